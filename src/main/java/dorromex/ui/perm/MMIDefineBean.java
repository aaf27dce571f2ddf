package dorromex.ui.perm;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for one program definition. Fields are plain Strings, null until set. ID1 is the row
 * key in java_startup_cfg and ID2 the row key in java_startup_classpath.
 */
public class MMIDefineBean extends DefaultMutableTreeNode {
	private String MMINAME;
	private String ID1;
	private String DESCR;
	private String ADDRESS;
	private String SCRIPT_NAME;
	private String ID2;
	private String CLASSPATH;
	private String MAINCLASS;
	private String UITYPE;
	private String VM_ARGS;
	private String MMI_ARGS;
	/**
	 * Comma-separated jar names. Each name loses its last four characters before it is written to
	 * the classpath table.
	 */
	private String SUPPORTJARS;

	/**
	 * The tree shows the user object. Changing MMINAME later does not change that label.
	 */
	public MMIDefineBean(String userObject) {
		super(userObject);
	}

	/**
	 * @return Returns the aDDRESS.
	 */
	public String getADDRESS() {
		return ADDRESS;
	}

	/**
	 * @param address
	 *            The aDDRESS to set.
	 */
	public void setADDRESS(String address) {
		ADDRESS = address;
	}

	/**
	 * @return Returns the cLASSPATH.
	 */
	public String getCLASSPATH() {
		return CLASSPATH;
	}

	/**
	 * @param classpath
	 *            The cLASSPATH to set.
	 */
	public void setCLASSPATH(String classpath) {
		CLASSPATH = classpath;
	}

	/**
	 * @return Returns the dESCR.
	 */
	public String getDESCR() {
		return DESCR;
	}

	/**
	 * @param descr
	 *            The dESCR to set.
	 */
	public void setDESCR(String descr) {
		DESCR = descr;
	}

	/**
	 * @return Returns the vM_ARGS.
	 */
	public String getVM_ARGS() {
		return VM_ARGS;
	}

	/**
	 * @param vm_args
	 *            The vM_ARGS to set.
	 */
	public void setVM_ARGS(String vm_args) {
		VM_ARGS = vm_args;
	}

	/**
	 * @return Returns the sCRIPT_NAME.
	 */
	public String getSCRIPT_NAME() {
		return SCRIPT_NAME;
	}

	/**
	 * @param script_name
	 *            The sCRIPT_NAME to set.
	 */
	public void setSCRIPT_NAME(String script_name) {
		SCRIPT_NAME = script_name;
	}

	/**
	 * @return Returns the mAINCLASS.
	 */
	public String getMAINCLASS() {
		return MAINCLASS;
	}

	/**
	 * @param mainclass
	 *            The mAINCLASS to set.
	 */
	public void setMAINCLASS(String mainclass) {
		MAINCLASS = mainclass;
	}

	/**
	 * @return Returns the mMINAME.
	 */
	public String getMMINAME() {
		return MMINAME;
	}

	/**
	 * @param mminame
	 *            The mMINAME to set.
	 */
	public void setMMINAME(String mminame) {
		MMINAME = mminame;
	}

	/**
	 * @return Returns the mMI_ARGS.
	 */
	public String getMMI_ARGS() {
		return MMI_ARGS;
	}

	/**
	 * @param mmi_args
	 *            The mMI_ARGS to set.
	 */
	public void setMMI_ARGS(String mmi_args) {
		MMI_ARGS = mmi_args;
	}

	/**
	 * @return Returns the sUPPORTJARS.
	 */
	public String getSUPPORTJARS() {
		return SUPPORTJARS;
	}

	/**
	 * @param supportjars
	 *            The sUPPORTJARS to set.
	 */
	public void setSUPPORTJARS(String supportjars) {
		SUPPORTJARS = supportjars;
	}

	/**
	 * @return Returns the uITYPE.
	 */
	public String getUITYPE() {
		return UITYPE;
	}

	/**
	 * @param uitype
	 *            The uITYPE to set.
	 */
	public void setUITYPE(String uitype) {
		UITYPE = uitype;
	}
	/**
	 * Used as the key when updating and deleting the java_startup_cfg row.
	 */
	public String getID1() {
		return ID1;
	}
	/**
	 * Used as the key when updating and deleting the java_startup_classpath row.
	 */
	public String getID2() {
		return ID2;
	}
	public void setID1(String id1) {
		ID1 = id1;
	}
	public void setID2(String id2) {
		ID2 = id2;
	}
}
