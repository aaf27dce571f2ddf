package dorromex.speAttrPri.bean;

import java.io.Serializable;

/**
 * Column special privilege of a role; it is keyed by table and column, and its type is fixed to
 * COLUMN by the constructor.
 */
public class PermRoleColSPE extends SPE implements Serializable{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 角色编号
	 */
	private String roleId;
	
	/**
	 * 表名
	 */
	private String tabName;
	/**
	 * 列名
	 */
	private String colName;
	
	/**
	 * 构造方法，特殊权限类型为“表域”
	 */
	public PermRoleColSPE(){
    type = COLUMN;		
	}
	public PermRoleColSPE(String roleId, String tabName , String colName) {
		// this() runs first, so type is COLUMN before the identifiers are set.
		this();
		this.roleId = roleId;
		this.tabName = tabName;
		this.colName = colName;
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
	/**
	 * @return Returns the roleId.
	 */
	public String getRoleId() {
		return roleId;
	}
	/**
	 * @param roleId The roleId to set.
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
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
	 * @return Returns the tableName.
	 */
	public String getTabName() {
		return tabName;
	}
	/**
	 * @param tableName The tableName to set.
	 */
	public void setTabName(String tableName) {
		this.tabName = tableName;
	}
	
	/**
	 * Shows table and column joined by "--", for example "T1--C2"; an unset part prints as "null".
	 */
	public String toString(){
		return tabName+"--"+colName;
	}
}
