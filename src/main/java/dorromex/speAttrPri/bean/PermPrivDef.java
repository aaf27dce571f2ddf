package dorromex.speAttrPri.bean;

/**
 * One privilege definition of a type; privIndex is compared as text with the number passed to
 * SPE.getPrivilegeStr.
 */
public class PermPrivDef {

	/**
	 * 权限索引号
	 */
	private String privIndex;
	/**
	 * 权限描述
	 */
	private String privDescrite;
	/**
	 * 权限类型
	 * 全表、表域、挂牌、流程、报表、活动
	 */
	private String privType;
	/**
	 * @return Returns the privDescrite.
	 */
	public String getPrivDescrite() {
		return privDescrite;
	}
	/**
	 * @param privDescrite The privDescrite to set.
	 */
	public void setPrivDescrite(String privDescrite) {
		this.privDescrite = privDescrite;
	}
	/**
	 * @return Returns the privIndex.
	 */
	public String getPrivIndex() {
		return privIndex;
	}
	/**
	 * @param privIndex The privIndex to set.
	 */
	public void setPrivIndex(String privIndex) {
		this.privIndex = privIndex;
	}
	/**
	 * @return Returns the privType.
	 */
	public String getPrivType() {
		return privType;
	}
	/**
	 * @param privType The privType to set.
	 */
	public void setPrivType(String privType) {
		this.privType = privType;
	}

	/**
	 * Lists and trees display the description; null when it was never set.
	 */
	public String toString(){
		return privDescrite;
	}


}
