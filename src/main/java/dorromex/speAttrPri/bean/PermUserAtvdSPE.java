package dorromex.speAttrPri.bean;

/**
 * Activity special privilege granted to a single user rather than a role; the no-argument
 * constructor fixes type to ACTIVITY.
 */
public class PermUserAtvdSPE extends SPE{

  /**
   * 特殊权限序列号，主键
	 */
	private String speId;
	/**
	 * 用户编号
	 */
	private String userId;
	/**
	 * 活动名称
	 */
	private String atvdName;

	/**
	 * 构造方法，特殊权限类型为“活动”
	 */
	public PermUserAtvdSPE(){
    type = ACTIVITY;
	}

	public PermUserAtvdSPE(String userId, String atvdName) {
	  // this() sets the type before the user and activity name are assigned.
	  this();
		this.userId = userId;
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
	 * Only the activity name is displayed, so the user is not shown.
	 */
	public String toString(){
		return atvdName;
	}
}
