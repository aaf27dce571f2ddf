package dorromex.speAttrPri.bean;

import java.io.Serializable;

/**
 * Whole-table special privilege of a role; the type is fixed to TABLE by the no-argument
 * constructor.
 */
public class PermRoleTabSPE extends SPE implements Serializable{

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
	 * 构造方法，特殊权限类型为“全表”
	 */
	public PermRoleTabSPE(){
    type = TABLE;
		}
	public PermRoleTabSPE(String roleId, String tabName) {
		// this() sets the type first, so both constructors yield a TABLE entry.
		this();
		this.roleId = roleId;
		this.tabName = tabName;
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
   * Only the table name is displayed, without the role.
   */
  public String toString(){
    return tabName;
  }
}
