package dorromex.speAttrPri.bean;

/**
 * Report special privilege granted to a single user; the type is fixed to REPORT by the
 * no-argument constructor.
 */
public class PermUserRepSPE extends SPE{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 用户编号
	 */
	private String userId;
	
	/**
	 * 报表名称
	 */
	private String reportName;

	/**
	 * 构造方法，特殊权限类型为“报表”
	 */
	public PermUserRepSPE(){
    type = REPORT;
	}	
	
	public PermUserRepSPE(String userId,String reportName) {
	  this();
		this.userId = userId;
		this.reportName = reportName;
	}
	/**
	 * @return Returns the reportName.
	 */
	public String getReportName() {
		return reportName;
	}
	/**
	 * @param reportName The reportName to set.
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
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
	
	public String toString(){
	  return reportName;
	}
}
