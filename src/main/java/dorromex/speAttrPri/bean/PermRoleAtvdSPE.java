package dorromex.speAttrPri.bean;

/**
 * Activity special privilege granted to a role; the type is fixed by the constructor, so setters
 * only fill identifiers.
 */
public class PermRoleAtvdSPE extends SPE{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 角色编号
	 */
	private String roleId;
	/**
	 * 活动名称
	 */
	private String atvdName;
	
	/**
	 * 构造方法，特殊权限类型为“活动”
	 */
	public PermRoleAtvdSPE(){
		type = ACTIVITY;
	}
	public PermRoleAtvdSPE(String roleId, String atvdName) {
    // Calling this() first sets type to ACTIVITY for both constructors.
    this();
		this.roleId = roleId;
		this.atvdName = atvdName;
	}
	/**
	 * @return Returns the atvdName.
	 */
	public String getAtvdName() {
		return atvdName;
	}
	/**
	 * @param atvdName The atvdName to set.
	 */
	public void setAtvdName(String atvdName) {
		this.atvdName = atvdName;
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
	 * Only the activity name is displayed, so two roles with the same activity show identical
	 * text.
	 */
	public String toString(){
		return atvdName;
	}
}
