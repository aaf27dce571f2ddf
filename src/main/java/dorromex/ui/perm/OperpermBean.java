package dorromex.ui.perm;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for one row of perm_operate. The tree shows the user object, so a rename must also
 * set it.
 */
public class OperpermBean extends DefaultMutableTreeNode {
	private int permid;
	private String permname;
	private String perm_define;
	private String perm_descript;

	public OperpermBean(String userObject) {
		super(userObject);
	}

	/**
	 * @return Returns the permid (perm_id).
	 */
	public int getPermid() {
		return permid;
	}

	public void setPermid(int permid) {
		this.permid = permid;
	}

	/**
	 * @return Returns the permname (perm_name).
	 */
	public String getPermname() {
		return permname;
	}

	public void setPermname(String permname) {
		this.permname = permname;
	}

	/**
	 * @return Returns the perm_define.
	 */
	public String getPerm_define() {
		return perm_define;
	}

	public void setPerm_define(String perm_define) {
		this.perm_define = perm_define;
	}

	/**
	 * @return Returns the perm_descript.
	 */
	public String getPerm_descript() {
		return perm_descript;
	}

	public void setPerm_descript(String perm_descript) {
		this.perm_descript = perm_descript;
	}
}
