package dorromex.speAttrPri.bean;

/**
 * Process special privilege granted to a single user; the no-argument constructor fixes type to
 * PROCESS.
 */
public class PermUserPrcdSPE extends SPE{

	/**
	 * 特殊权限序列号，主键
	 */
	private String speId;
	/**
	 * 用户编号
	 */
	private String userId;
	/**
	 * 流程定义名称
	 */
	private String prcdName;
	  
	/**
	 * 构造方法，特殊权限类型为“流程”
	 */
	public PermUserPrcdSPE(){
    type = PROCESS;
	}
	  
	public PermUserPrcdSPE(String userId,String prcdName) {
	  // this() sets the type before the user and process name are assigned.
	  this();
    this.userId = userId;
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
	 * Only the process name is displayed, so the user is not shown.
	 */
	public String toString(){
	  return prcdName;
	}
}
