package dorromex.speAttrPri.bean;

/**
 * Tag (挂牌) special privilege of a user, keyed by user name and tag name; the no-argument
 * constructor fixes type to TOKEN.
 */
public class PermUserTagSPE extends SPE{

	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 挂牌名称
	 */
	private String tagName;

	/**
	 * 构造方法，特殊权限类型为“挂牌”
	 */
	public PermUserTagSPE(){
    type = TOKEN;
	}

	public PermUserTagSPE(String userName, String tagName) {
	  this();
		this.userName = userName;
		this.tagName = tagName;
	}
	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName The userName to set.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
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
	 * Only the tag name is displayed, so the user is not shown.
	 */
	public String toString(){
	  return tagName;
	}
}
