package dorromex.speAttrPri.bean;

import java.io.Serializable;

/**
 * Whole-table special privilege of a user; the type is fixed to TABLE by the no-argument
 * constructor.
 */
public class PermUserTabSPE extends SPE implements Serializable{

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
	 * 构造方法，特殊权限类型为“全表”
	 */
	public PermUserTabSPE(){
    type = TABLE;
		}
	public PermUserTabSPE(String userId, String tabName) {
		this();
		this.userId = userId;
		this.tabName = tabName;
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
  
  public String toString(){
    return tabName;
  }
}
