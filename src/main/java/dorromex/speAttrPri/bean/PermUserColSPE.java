package dorromex.speAttrPri.bean;

import java.io.Serializable;

/**
 * Column special privilege of a user; it is keyed by table and column, and its type is fixed to
 * COLUMN by the constructor.
 */
public class PermUserColSPE extends SPE implements Serializable{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 用户编号
	 */
	private String userId;
	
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
	public PermUserColSPE(){
    type = COLUMN;		
	}
	public PermUserColSPE(String userId, String tabName , String colName) {
		this();
		this.userId = userId;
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
	 * @return Returns the userId.
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId The userId to set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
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
	 * Shows table and column joined by "--", as PermConfigPanel matches them.
	 */
	public String toString(){
		return tabName+"--"+colName;
	}
}
