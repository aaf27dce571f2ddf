/*
 * Holds one role's id, name and description, and loads each permission tree (picture, region, UI,
 * combined, context, region list) from RoleDataSource on first use, keyed by the role name. The
 * tree stays cached in its field until a setter replaces it. getPerms(int) and setPerms(int,
 * Vector) choose a tree by DataSource type constant. canAccessTo tests a target PermObject against
 * every entry of the tree matching the target's type, using the target's inScope. The *FromScreen
 * getters return the fields without loading, so they hold what the screen stored through the
 * setters. Adding, removing, updating and saving go through RoleDataSource.
 */
package dorromex.model;

import agency.MidLayerAccessException;

import java.io.Serializable;
import java.util.Vector;

import dorromex.data.DataSource;
import dorromex.data.RoleDataSource;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.ui.MainFrame;

@SuppressWarnings("all")
public class Role implements PermInterface, Serializable {	
	/** 角色名称描述最大可接收字符数32 */
	public static final int MAX_ROLENAME_CHARCOUNT = 32;
	
	/** 角色描述最大可接收字符数32 */
	public static final int MAX_DESCR_CHARCOUNT = 32;
	
	private String roleId;

	protected String roleName;

	protected String descr;
	
	//扩展属性
	private String has_all_funcs;
	
	//与画面权限对应的树
	private Vector picture = null;
	
	//保存所有管辖域权限树信息
	private Vector region = null;
	
	//与UI功能权限对应的树
	private Vector uis = null;
	
	//综合情景功能权限树
	private Vector perms = null;
	
	//与情景巡检功能对应的树
	private Vector contexts = null;
	
	/**
	 * Shared by all roles and filled once by getAllRoles; nothing in this class clears it, and
	 * getRoleNameById reads RoleDataSource directly rather than this cache.
	 */
	public static Vector allRoles;

	/**
	 * Filled lazily by getUsers and reloaded unconditionally by refreshUsers.
	 */
	public Vector users;
	
	//区域列表
	private Vector regionList;
	
	public Role(String roleId,String roleName, String descr) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.descr = descr;
	}
	
	/**
	 * 将该角色从数据库中删除
	 * @throws MidLayerAccessException 
	 */
	public void remove() throws MidLayerAccessException {
		RoleDataSource.removeRole(this);
	}
	
	/**
	 * 获取所有角色
	 * 
	 * @return  所有角色
	 */
	public static Vector getAllRoles(){
		if(allRoles==null)
			allRoles = RoleDataSource.getAllRoles();
		return allRoles;
	}
	
	public static String getRoleNameById(String roleid){
		// Returns "" when no role has this id; roleid must not be null because equals is called on
		// it.
		String roleName = "";
		Vector allrole = RoleDataSource.getAllRoles();
		for(int i = 0; i < allrole.size(); i++){
			if(roleid.equals(((Role)allrole.get(i)).getRoleId())){
				roleName = ((Role)allrole.get(i)).getRoleName();
				break;
			}
		}
		return roleName;
	}

	/**
	 * @return 返回 roleName。
	 */
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * @return 返回 descr。
	 */
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * @return 返回 has_all_func。
	 */
	public String getHas_all_funcs() {
		return has_all_funcs;
	}
	
	public String getRoleId() {
		return roleId;
	}	
	
	public static long getRoleMinAvailableId() {
		return DataSource.getMinAvailableId("perm_role", "role_id", 1L);
	}
	
	

	public void setHas_all_funcs(String has_all_funcs) {
		this.has_all_funcs = has_all_funcs;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * 返回画面树
	 * */
	public Vector getPicture() {
		// A null or empty cache triggers a reload by roleName. If the screen stored an empty
		// Vector, this getter replaces it with the stored tree, while getPictureFromScreen still
		// returns the empty one.
		if(picture==null||picture.size()==0){
			picture = new Vector();
			picture = RoleDataSource.getPerms(roleName,DataSource.PICTURE);		
		}
		return picture;
	}
	
	/**
	 * 根据当前操作界面上选择的权限，加载画面权限
	 * */
	public Vector getPictureFromScreen(){
		// May be null when the tree was neither loaded nor set.
		return this.picture;
	}

	public void setPicture(Vector picture) {
		this.picture = picture;
	}

	/**
	 * 返回管辖区域树
	 * */
	public Vector getRegion() {
		if(region==null||region.size()==0){
			region = new Vector();
			region = RoleDataSource.getPerms(roleName,DataSource.REGION);		
		}
		return region;
	}

	public void setRegion(Vector region) {
		this.region = region;
	}

	/**
	 * 返回UI权限树
	 * */
	public Vector getUis() {
		if(uis==null||uis.size()==0){
			uis = new Vector();
			uis = RoleDataSource.getPerms(roleName,DataSource.INTERFACE);		
		}
		return uis;
	}
	
	/**
	 * 根据当前操作界面上选择的权限，加载UI权限
	 * */
	public Vector getUisFromScreen(){
		return this.uis;
	}

	public void setUis(Vector uis) {
		this.uis = uis;
	}

	/**
	 * 返回综合权限树
	 * */
	public Vector getPerms() {
		if(perms==null||perms.size()==0){
			perms = new Vector();
			perms = RoleDataSource.getPerms(roleName,DataSource.PERM);		
		}
		return perms;
	}
	
	/**
	 * 根据当前操作界面上选择的权限，加载综合权限
	 * */
	public Vector getPermsFromScreen(){
		return this.perms;
	}

	public void setPerms(Vector perms) {
		this.perms = perms;
	}
	
	/**
	 * 返回情景巡检树
	 * */
	public Vector getContexts() {
		if(contexts==null||contexts.size()==0){
			contexts = new Vector();
			contexts = RoleDataSource.getPerms(roleName,DataSource.CONTEXT);		
		}
		return contexts;
	}
	
	/**
	 * 根据当前操作界面上选择的权限，加载情景巡检权限
	 * */
	public Vector getContextsFromScreen(){
		return this.contexts;
	}

	public void setContexts(Vector contexts) {
		this.contexts = contexts;
	}

	public String toString() {
		return roleName;
	}

	public Vector getUsers() {
		// Only null triggers loading, so unlike the permission trees an empty user list stays
		// cached.
		if(users == null){
			users = RoleDataSource.getUsers(this);
		}
		return users;
	}
	
	public void setUsers(Vector<User> users) {
		this.users = users;
	}
	
	public void refreshUsers(){
		users = RoleDataSource.getUsers(this);
	}
	
	/**
	 * 将这个角色信息保存到数据库中
	 * @throws MidLayerAccessException 
	 */
	public void add() throws MidLayerAccessException{
		RoleDataSource.addRole(this);
	}
	
	public void updateBasicInfo() throws MidLayerAccessException{
		RoleDataSource.updateRoleBasic(this);
	}
	
	/**
	 * 重写equals方法，根据roleName判断两个角色是否相等
	 */
	public boolean equals(Object obj){		
		boolean is_equal = false;
		if(obj instanceof Role){
			// Equality compares role names only; the other role's name must not be null.
			if(((Role)obj).getRoleName().equals(this.getRoleName())){
				is_equal = true;
			}
		}
		return is_equal;
	}
	
	/**
	 * 根据权限类型，读取对应的权限树
	 * @param permType 权限类型
	 * @return 权限树（直接用于KTree的树）
	 * */
	public Vector getPerms(int permType){
		Vector pTreeTable = new Vector();
		// The cached trees are returned as they are, so a caller that changes one changes the
		// role's state. SPE is rebuilt on every call from three queries: tag data by role name,
		// and tables and columns by role id. An unknown type yields an empty Vector.
		switch(permType){
			case DataSource.REGION:{
				return getRegion();
			}case DataSource.PICTURE:{
				return getPicture();
			}case DataSource.INTERFACE:{
				return getUis();
			}case DataSource.CONTEXT:{
				return getContexts();				
			}case DataSource.PERM:{
				return getPerms();
			}case DataSource.SPE:{
				Vector func_list = new Vector();
				//角色属性域及数据
				func_list.addAll(SQLAction.queryRoleTagSPEByName(getRoleName()));
				//角色有属性数据的表
				func_list.addAll(SQLAction.queryRoleTabSPEById(getRoleId()));
				//角色有属性数据的列（按r/w区分）
				func_list.addAll(SQLAction.queryRoleColSPEById(getRoleId()));
				return func_list;
			}case DataSource.REGION_LIST: {
				return this.getRegionList();
			}default:{
				return pTreeTable;
			}
		}	
	}

	/**
	 * 设置权限树
	 * @param 权限树类型
	 * @param 对应权限类型的PERM树 
	 * @return 无
	 * */
	public void setPerms(int permType,Vector value){
		// There is no REGION or SPE case, so those types and unknown ones are silently ignored.
		switch(permType){
			case DataSource.PICTURE:{
				setPicture(value);
				break;
			}case DataSource.INTERFACE:{
				setUis(value);
				break;
			}case DataSource.CONTEXT:{
				setContexts(value);				
				break;
			}case DataSource.PERM:{
				setPerms(value);
				break;
			}
			case DataSource.REGION_LIST: {
				setRegionList(value);
				break;
			}
		}
	}
	
	public Vector getHasPermStPermUnits(){
		Vector st = new Vector();
		// A region entry with id "all" returns every station at once. Companies and districts
		// contribute their stations, stations add themselves, and other node types are ignored.
		// Duplicates are kept: granting a company and also one of its stations adds that station
		// twice.
		if(getRegion()!=null&&getRegion().size()>0){
			for(int i=0;i<getRegion().size();i++){
				PermObject po = (PermObject)getRegion().get(i);
				if(po.getId().equals("all")){//如果为全厂，则，取出所有的风场，并返回,跳出循环
					Vector allst = Station.getAllStations();
					for(int j=0;j<allst.size();j++){
						st.add(allst.get(j));
					}
					return st;
				}else if(po instanceof Company){
					Vector sts = ((Company)po).getStations();
					for(int j=0;j<sts.size();j++){
						st.add(sts.get(j));
					}
				}else if(po instanceof District){
					Vector sts = ((District)po).geSts();
					for(int j=0;j<sts.size();j++){
						st.add(sts.get(j));
					}	
				}else if(po instanceof Station){
					st.add(po);
				}
			}
		}
		return st;
	}
	
	public Vector getHasPermStIDs(){
		Vector stIds = new Vector();
		Vector st = getHasPermStPermUnits();
		for(int i=0;i<st.size();i++){
			// Every element is cast to Station, which holds because getHasPermStPermUnits adds
			// only stations.
			stIds.add(((Station)st.get(i)).getId());
		}
		return stIds;
	}
	
	/**
	 * 判断角色对某个操作对象是否有某项具体权限
	 * @param pt 权限类型
	 * @param op_type 具体操作类型
	 * @param op_id 具体操作标识
	 * @return true-表示有，false-表示无
	 * */
	public boolean canAccessTo(
			int pt,
			String op_type,
			String op_id
		){
		boolean hasPerm = false;
		//获取相应的权限树
		Vector pTreeTable = getPerms(pt);
		// The target is resolved from the type and id strings; a null target or a null tree gives
		// false, and the first granted entry whose scope covers the target gives true.
		PermObject po = DataSource.getPermObject(op_type, op_id);
		if(po!=null&&pTreeTable!=null){
			for(int i=0;i<pTreeTable.size();i++){
				PermObject perm = (PermObject)pTreeTable.get(i);
				if(po.inScope(perm)){
					return true;
				}
			}
		}
		return hasPerm;
	}
	
	/**
	 * 判断角色对某个操作对象是否有某项具体权限
	 * @param po 操作对象（包含类型和ID信息）
	 * @return true-表示有，false-表示无
	 * */
	public boolean canAccessTo(
			PermObject po
		){
		boolean hasPerm = false;
		if(po!=null){
			//获取相应的权限树
			Vector pTreeTable = getPerms(po.getPermType());
			for(int i=0;i<pTreeTable.size();i++){
				PermObject perm = (PermObject)pTreeTable.get(i);
				if(po.inScope(perm)){
					return true;
				}
			}
		}
		return hasPerm;
	}

	@Override
	public void save() throws MidLayerAccessException {
		
	}
	
	/**
	 * 根据角色标识，返回角色管控信息
	 * @param roleName 角色标识
	 * @return 角色控制信息列表
	 * */
	public static Vector<String> getRoleCtrlInfo(
			String roleName
		){
		return DataSource.getCtrlRoleName(roleName);
	}

	/**
	 * 记录是否采用角色管理
	 * @param roleType 使用角色类型
	 * @return 无
	 * */
	public static void saveIsRoleManager(int roleType){
		RoleDataSource.saveIsRoleManager(roleType);		
	}
	
	
	/**
	 * @return the regionList
	 */
	public Vector getRegionList() {
		// Same lazy rule as the other trees: a null or empty list reloads by roleName.
		if(regionList == null || regionList.size()==0) {
			regionList = new Vector();
			regionList = RoleDataSource.getPerms(roleName,DataSource.REGION_LIST);
		}
		return regionList;
	}
	/**
	 * @return the regionListScreen
	 */
	public Vector getRegionListFromScreen() {
		return regionList;
	}
	
	/**
	 * @param regionList the regionList to set
	 */
	public void setRegionList(Vector regionList) {
		this.regionList = regionList;
	}
	
	public void save(MainFrame mf) throws MidLayerAccessException {
		// Passes the modification list held by DataSource along with the frame.
		RoleDataSource.saveRole(this, mf, DataSource.getModify_list());
	}
	
}
