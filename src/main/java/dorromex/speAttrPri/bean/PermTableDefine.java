package dorromex.speAttrPri.bean;

/**
 * One row of PERM_TABLE_DEFINE; a column id of "-1" stands for the whole table.
 */
public class PermTableDefine {

	/**
	 * 特殊权限序列号，主键
	 */
	private String speId;
	/**
	 * 表号
	 */
	private String tableId;
	/**
	 * 表名
	 */
	private String tableName;
	/**
	 * 列号
	 */
	private String colId;
	/**
	 * 列名
	 */
	private String colName;
	/**
	 * @return Returns the speId.
	 */
	public String getSpeId() {
		return speId;
	}
	/**
	 * @param speId The speId to set.
	 */
	public void setSpeId(String speId) {
		this.speId = speId;
	}
	/**
	 * @return Returns the tableId.
	 */
	public String getTableId() {
		return tableId;
	}
	/**
	 * @param tableId The tableId to set.
	 */
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	/**
	 * @return Returns the tableName.
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName The tableName to set.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return Returns the colId.
	 */
	public String getColId() {
		return colId;
	}
	/**
	 * @param colId The colId to set.
	 */
	public void setColId(String colId) {
		this.colId = colId;
	}
	/**
	 * @return Returns the colName.
	 */
	public String getColName() {
		return colName;
	}
	/**
	 * @param colName The colName to set.
	 */
	public void setColName(String colName) {
		this.colName = colName;
	}
}
