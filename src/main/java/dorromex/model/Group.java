/*
 * Maps rows of the GROUP_USER table to Group objects and checks group logins. getAllGroup and
 * getGroupByGroupName run a select through DataClient.RDBCommand. They read columns 0 to 3 as id,
 * name, password and users, and split users on semicolons into userList. checkLogin hashes the
 * given password with Md5 and asks for a row with that name and hash. The PermInterface methods
 * keep no state.
 */
package dorromex.model;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Vector;

import dorromex.data.DataSource;
import dorromex.speAttrPri.util.DefaultComparator;
import dorromex.ui.MainFrame;

import support.DataClient;

public class Group implements PermInterface, Serializable {
	private String id = "";

	private String groupName = "";

	private String groupPassword = "";

	private String users = "";

	/**
	 * The loaders fill this with users.split(";"), so an empty users string gives a one-element
	 * array holding an empty string, not an empty array.
	 */
	private String[] userList;// 该group下所包含的用户

	/**
	 * Neither loader in this class fills this vector, so it stays null until setUserVector is
	 * called.
	 */
	private Vector<User> userVector;

	public Vector<User> getUserVector() {
		return userVector;
	}

	public void setUserVector(Vector<User> userVector) {
		this.userVector = userVector;
	}

	public String[] getUserList() {
		return userList;
	}

	public void setUserList(String[] userList) {
		this.userList = userList;
	}

	/**
	 * @return 返回 id。
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Returns the groupName.
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName
	 *            The groupName to set.
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return Returns the groupPassword.
	 */
	public String getGroupPassword() {
		return groupPassword;
	}

	/**
	 * @param groupPassword
	 *            The groupPassword to set.
	 */
	public void setGroupPassword(String groupPassword) {
		this.groupPassword = groupPassword;
	}

	/**
	 * @return Returns the users.
	 */
	public String getUsers() {
		return users;
	}

	/**
	 * @param users
	 *            The users to set.
	 */
	public void setUsers(String users) {
		this.users = users;
	}

	/**
	 * Every PermInterface getter here returns null and every setter or save ignores its input, so
	 * callers must be ready for null.
	 */
	@Override
	public void save() throws MidLayerAccessException {
	}

	@Override
	public Vector getUis() {
		return null;
	}

	@Override
	public Vector getPerms() {
		return null;
	}

	@Override
	public Vector getPerms(int i) {
		return null;
	}

	@Override
	public Vector getPicture() {
		return null;
	}

	@Override
	public Vector getRegion() {
		return null;
	}

	@Override
	public Vector getContexts() {
		return null;
	}

	@Override
	public void setUis(Vector uis) {
	}

	@Override
	public void setPerms(Vector perms) {
	}

	@Override
	public void setPerms(int i, Vector perms) {
	}

	@Override
	public void setContexts(Vector contexts) {
	}

	@Override
	public void setPicture(Vector picture) {
	}

	@Override
	public void setRegion(Vector region) {
	}

	/**
	 * 
	 * 获取所有用户组Vector。
	 */
	public static Vector<Group> getAllGroup() {
		// If RDBCommand throws, the trace is printed and v keeps its initial empty vector, so the
		// method returns an empty list instead of failing.
		String sql = "select GROUP_ID, GROUP_NAME,GROUP_PASSWORD,GROUP_USERS from "
				+ DataSource.getTableName("GROUP_USER");
		Vector groups = new Vector<Group>();
		Vector<Vector> v = new Vector<Vector>();

		try {
			v = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if (v != null) {
			DataUnit du = null;
			for (int i = 0; i < v.size(); i++) {
				Group group = new Group();
				Vector vector = v.get(i);
				// Null rows are skipped, and cells are read by position, so the select must keep
				// the order id, name, password, users.
				if (vector != null) {
					group.setId(((DataUnit) vector.get(0)).toString());
					group.setGroupName(((DataUnit) vector.get(1)).toString());
					group.setGroupPassword(((DataUnit) vector.get(2))
							.toString());
					group.setUsers(((DataUnit) vector.get(3)).toString());
					group.setUserList(group.getUsers().split(";"));
					groups.add(group);
				}
			}
		}
		// 按用户组名进行排序
		Collections.sort(groups, new DefaultComparator());
		return groups;
	}

	/**
	 * 
	 * 根据用户组名获取用户组及其相关信息。
	 */
	public static Group getGroupByGroupName(String groupName) {
		String sql = "select GROUP_ID, GROUP_NAME,GROUP_PASSWORD,GROUP_USERS from "
				+ DataSource.getTableName("GROUP_USER")
				+ " where GROUP_NAME='"
				+ quoteSql(groupName)
				+ "'";
		Vector groups = new Vector();
		Vector<Vector> v = new Vector<Vector>();
		try {
			v = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// This empty Group is returned even when no row matches or the query fails, so callers get
		// a Group with empty id and name rather than null. Only the first row is read.
		Group group = new Group();
		if (v != null && v.size() != 0) {
			DataUnit du = null;
			Vector vector = v.get(0);
			if (vector != null) {
				group.setId(((DataUnit) vector.get(0)).toString());
				group.setGroupName(((DataUnit) vector.get(1)).toString());
				group.setGroupPassword(((DataUnit) vector.get(2)).toString());
				group.setUsers(((DataUnit) vector.get(3)).toString());
				group.setUserList(group.getUsers().split(";"));
				groups.add(group);
			}
		}
		return group;
	}

	/**
	 * 
	 * 检验用户名、密码。
	 */
	public static boolean checkLogin(Group group) {
		// The plain password on the argument is hashed first, so GROUP_PASSWORD must hold the
		// lowercase hex string from Md5 for the row to match.
		String password = Md5(group.getGroupPassword());
		String sql = "select GROUP_ID from "
				+ DataSource.getTableName("GROUP_USER") + " where GROUP_NAME='"
				+ quoteSql(group.getGroupName()) + "' and GROUP_PASSWORD='" + password
				+ "'";
		Vector v = new Vector();

		try {
			v = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		boolean ok = false;
		// True only when the first returned row has a non-null first cell with a non-empty string
		// form. A failed query leaves v empty and gives false.
		if (v != null && v.size() > 0 && v.get(0) != null
				&& ((Vector) v.get(0)).size() > 0
				&& ((Vector) v.get(0)).get(0) != null
				&& !"".equals(((DataUnit) ((Vector) v.get(0)).get(0))
						.toString())) {
			ok = true;
		}
		return ok;
	}

	// 单引号加倍，使取值无法结束SQL字符串常量
	private static String quoteSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 
	 * 计算字符串的MD5值，返回32位十六进制串。
	 * 
	 * @param pwd
	 * @return
	 */
	public static String Md5(String pwd) {
		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			// Bytes come from the platform default charset, so the hash of non-ASCII text depends
			// on it. A null pwd throws NullPointerException here.
			md.update(pwd.getBytes());
			byte[] bts = md.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < bts.length; offset++) {
				int i;
				// Each signed byte is mapped to 0..255 and written as two hex digits. For example,
				// byte -5 becomes 251 and then fb, and byte 10 becomes 0a through the padding
				// zero. The 16 digest bytes give 32 characters.
				i = bts[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scans an already loaded list without touching the database and returns the first group whose
	 * name equals groupName exactly, or null.
	 */
	public static Group getGroupbyNameFromAllGroup(Vector<Group> groupList,
			String groupName) {
		for (int i = 0; i < groupList.size(); i++) {
			Group group = groupList.get(i);
			if (group.getGroupName().equals(groupName)) {
				return group;
			}
		}
		return null;
	}

	public String toString() {
		return getGroupName();
	}

	@Override
	public void save(MainFrame mainFrame) throws MidLayerAccessException {
	}

	@Override
	public void setRegionList(Vector regionList) {
	}
}
