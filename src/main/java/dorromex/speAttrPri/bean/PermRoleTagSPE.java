package dorromex.speAttrPri.bean;

/**
 * Tag (挂牌) special privilege of a role, keyed by role name and tag name; the no-argument
 * constructor fixes type to TOKEN.
 */
public class PermRoleTagSPE extends SPE{

	/**
	 * 角色名称
	 */
	private String roleName;
	/**
	 * 挂牌名称
	 */
	private String tagName;

	/**
	 * 构造方法，特殊权限类型为“挂牌”
	 */
	public PermRoleTagSPE(){
    type = TOKEN;
	}

	public PermRoleTagSPE(String roleName, String tagName) {
	  this();
		this.roleName = roleName;
		this.tagName = tagName;
	}
	/**
	 * @return Returns the roleName.
	 */
	public String getRoleName() {
		return roleName;
	}
	/**
	 * @param roleName The roleName to set.
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * @return Returns the tagName.
	 */
	public String getTagName() {
		return tagName;
	}
	/**
	 * @param tagName The tagName to set.
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Only the tag name is displayed, so the role is not shown.
	 */
	public String toString(){
	  return tagName;
	}
}
