package dorromex.speAttrPri.bean;

/**
 * Report special privilege granted to a role; the type is fixed to REPORT by the no-argument
 * constructor.
 */
public class PermRoleRepSPE extends SPE{

	/**
	 * 特殊权限序列号，主键
	 */	
	private String speId;
	/**
	 * 角色编号
	 */
	private String roleId;
	
	/**
	 * 报表名称
	 */
	private String reportName;

	/**
	 * 构造方法，特殊权限类型为“报表”
	 */
	public PermRoleRepSPE(){
    type = REPORT;
	}	
	
	public PermRoleRepSPE(String roleId,String reportName) {
	  // this() sets the type before the role and report name are assigned.
	  this();
		this.roleId = roleId;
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
	 * Only the report name is displayed; it is null if never set.
	 */
	public String toString(){
	  return reportName;
	}
}
