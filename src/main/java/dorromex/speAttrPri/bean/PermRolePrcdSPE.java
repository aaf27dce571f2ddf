package dorromex.speAttrPri.bean;

/**
 * Process special privilege granted to a role; the no-argument constructor fixes type to PROCESS.
 */
public class PermRolePrcdSPE extends SPE{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 角色编号
	 */
	private String roleId;
	/**
	 * 流程定义名称
	 */
	private String prcdName;

	/**
	 * 构造方法，特殊权限类型为“流程”
	 */
	public PermRolePrcdSPE(){
    type= PROCESS;
	}
	public PermRolePrcdSPE(String roleId,String prcdName) {
	  // this() sets the type, and only then are the role and process name filled in.
	  this();
		this.roleId = roleId;
		this.prcdName = prcdName;
	}
	/**
	 * @return Returns the processName.
	 */
	public String getPrcdName() {
		return prcdName;
	}
	/**
	 * @param processName The processName to set.
	 */
	public void setPrcdName(String processName) {
		this.prcdName = processName;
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
	 * Only the process name is displayed, so the role is not visible in lists.
	 */
	public String toString(){
	  return prcdName;
	}
}
