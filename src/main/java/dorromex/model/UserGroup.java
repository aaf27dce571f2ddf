/*
 * Maps rows of the permission-group table to UserGroup objects and keeps that table and its node
 * table in step. Reads go through DataSource and DataClient.RDBCommand, and writes go through
 * DataClient.RTDBSql against DataSource.getPsbob_public(). Node rows are tied to a group by its
 * name rather than its id, and a has_all_machines value of "1" means the group stores no node
 * rows. Write methods print any exception, carry on with the remaining statements and report
 * failure only through a false return.
 */
package dorromex.model;

import agency.MidLayerAccessException;

import java.util.Vector;

import dorromex.data.DataSource;

import support.DataClient;

public class UserGroup {
	private String group_id;
	private String group_name;
	private String group_desc;
	private Vector groupNodes;
	private String has_all_machines;
	
	
	/**
	 * Builds one UserGroup per row, reading columns 0 to 3 as id, name, description and
	 * all-machines flag. Each value is concatenated with "", so a null column becomes the text
	 * "null". Node names are not loaded here; getGroupNodes fetches them on its first call.
	 */
	public static Vector<UserGroup> getAllUserGroup(){
		Vector v = new Vector();
		Vector allGroup;
		allGroup=DataSource.getAllUserGroup();
		for(int i=0;i<allGroup.size();i++){
			UserGroup ug = new UserGroup();
			Vector ve = (Vector)allGroup.get(i);
			ug.setGroup_id(ve.get(0)+"");
			ug.setGroup_name(ve.get(1)+"");
			ug.setGroup_desc(ve.get(2)+"");
			ug.setHas_all_machines(ve.get(3)+"");
			v.add(ug);
		}
		return v;
	}
	
	/**
	 * 取得最小的可用的用户组ID
	 */
	public static long getUserGroupMinAvailableId(){
		// Passes table perm_group, column group_id and 1 to DataSource, which decides how the free
		// id is picked.
		return DataSource.getMinAvailableId("perm_group","group_id",1);
	}
	
	public String getGroup_desc() {
		return group_desc;
	}
	public String getGroup_id() {
		return group_id;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public static boolean isPermGroupExist(String groupId) {
		// A null or empty id returns false without a query. A failed query is printed and also
		// gives false, so a lookup error reads the same as a missing group.
		if(groupId == null || "".equals(groupId))
			return false;
		String query;
		query = "SELECT * FROM "+DataSource.getTableName("PERM_GROUP")+" WHERE GROUP_ID='"+sqlText(groupId)+"'";
		Vector result = null;
		try {
			result = DataClient.RDBCommand(query);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		if(result != null && result.size()>0)
			return true;
		return false;
	}
	
	
	/**
	 * Writes the group row, then one node row per entry unless the flag is "1". group_id and
	 * has_all_machines are spliced in unquoted, so both must hold numeric text, and the flag must
	 * be non-null for the check that follows.
	 */
	public static boolean saveUserGroup(UserGroup userGroup){
		boolean isSuccess = true;
		String sql = "INSERT perm_group(group_id,group_name,group_descript,has_all_machines) "
			+"VALUES("+userGroup.getGroup_id()+",'"+sqlText(userGroup.getGroup_name())+"','"+sqlText(userGroup.getGroup_desc())+"',"+userGroup.getHas_all_machines()+")";
		try{
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group", sql);
		}catch(Exception e){
			e.printStackTrace();
			isSuccess = false;
		}
		if(!userGroup.getHas_all_machines().equals("1")){
			// If setGroupNodes was never called, this reads the node list from the database by the
			// group's name.
			Vector nodes = userGroup.getGroupNodes();
			for(int i=0;i<nodes.size();i++){
				sql = "INSERT perm_group_node (group_name,node_name) "
					+"VALUES('"+sqlText(userGroup.getGroup_name())+"','"+sqlText(nodes.get(i))+"')";
				try{
					DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group_node", sql);
				}catch(Exception e){
					e.printStackTrace();
					isSuccess = false;
				}
			}
		}
		return isSuccess;
	}
	
	
	/**
	 * Updates the group row by the new object's id. Node rows are deleted under the old name and
	 * reinserted under the new one, so a rename moves them. For example, renaming A to B deletes
	 * the nodes of 'A' and inserts the new list under 'B'.
	 */
	public static boolean modifyUserGroup(UserGroup oldUserGroup, UserGroup userGroup){
		boolean isSuccess = true;
		String sql = "UPDATE perm_group SET group_name='"+sqlText(userGroup.getGroup_name())+"',group_descript='"
					+sqlText(userGroup.getGroup_desc())+"',has_all_machines="+userGroup.getHas_all_machines()+" WHERE group_id="+userGroup.getGroup_id();
		try{
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group", sql);
		}catch(Exception e){
			e.printStackTrace();
			isSuccess = false;
		}
		sql = "DELETE perm_group_node WHERE group_name='"+sqlText(oldUserGroup.getGroup_name())+"'";
		try{
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group_node", sql);
		}catch(Exception e){
			e.printStackTrace();
			isSuccess = false;
		}
		if(!userGroup.getHas_all_machines().equals("1")){
			Vector nodes = userGroup.getGroupNodes();
			for(int i=0;i<nodes.size();i++){
				sql = "INSERT perm_group_node (group_name,node_name) "
					+"VALUES('"+sqlText(userGroup.getGroup_name())+"','"+sqlText(nodes.get(i))+"')";
				try{
					DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group_node", sql);
				}catch(Exception e){
					e.printStackTrace();
					isSuccess = false;
				}
			}
		}
		return isSuccess;
	}
	
	
	/**
	 * Deletes by id, then deletes the node rows by name. The second delete runs even when the
	 * first has failed.
	 */
	public static boolean deleteUserGroup(UserGroup userGroup){
		boolean isSuccess = true;
		String sql = null;
		sql = "DELETE perm_group WHERE group_id="+userGroup.getGroup_id();
		try{
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group", sql);
		}catch(Exception e){
			e.printStackTrace();
			isSuccess = false;
		}
		userGroup.getGroupNodes();
		sql = "DELETE perm_group_node WHERE group_name='"+sqlText(userGroup.getGroup_name())+"'";
		try{
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_group_node", sql);
		}catch(Exception e){
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Lazy cache. The first call queries node names ordered by name and stores them, and later
	 * calls return the same vector without querying. After a failed query an empty list stays
	 * cached, and setGroupNodes replaces the cache.
	 */
	public Vector getGroupNodes() {
		if(groupNodes!=null)
			return groupNodes;
		groupNodes = new Vector();
		Vector v = new Vector();
		try {
			String sql = "select node_name from "+DataSource.getTableName("perm_group_node")
					+" where group_name='"+sqlText(getGroup_name())+"' order by node_name";
			v = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i=0;i<v.size();i++)
			groupNodes.add(((Vector)v.get(i)).get(0)+"");
		return groupNodes;
	}
	
	public String getHas_all_machines() {
		return has_all_machines;
	}
	
	public void setGroupNodes(Vector groupNodes) {
		this.groupNodes = groupNodes;
	}
	
	public void setHas_all_machines(String has_all_machines) {
		this.has_all_machines = has_all_machines;
	}

	/**
	 * Reloads every group on each call and scans them in order. Returns "" when no id matches;
	 * groupId must be non-null.
	 */
	public static String getGroupNameByGroupId(String groupId){
		Vector all = UserGroup.getAllUserGroup();
		String groupName = "";
		for(int i=0;i<all.size();i++){
			if(groupId.equals(((UserGroup)all.get(i)).getGroup_id())){
				groupName = ((UserGroup)all.get(i)).getGroup_name();
				break;
			}
		}
		return groupName;
	}

	@Override
	public String toString(){
		return getGroup_name();
	}

	/**
	 * Any value goes through String.valueOf, so null becomes "null", and each single quote is
	 * doubled so the text fits inside a quoted SQL literal: it's becomes it''s.
	 */
	private static String sqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}


}
