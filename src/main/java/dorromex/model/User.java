/*
 * Models one user account: identity fields, a permission level code, roles and cached permission
 * vectors for regions, region lists, pictures, interfaces, contexts and operation perms. Each
 * cached vector is loaded from UserDataSource by username when it is null or empty, and the
 * getRefreshed methods null a cache first to force a new query. setPermsByRoles fills the caches
 * from the roles instead, so it must run after roles hold Role objects. Static helpers fetch the
 * logged-in user through LoginCtrl and UserDataSource and judge from its permission level whether
 * it may change passwords or update other users. Equality and hashing use the username alone.
 */
package dorromex.model;

import agency.MidLayerAccessException;

import java.io.Serializable;
import java.util.Vector;

import login.LoginCtrl;
import login.MMIUser;

import dorromex.data.DataSource;
import dorromex.data.PermDataSource;
import dorromex.data.UserDataSource;
import dorromex.speAttrPri.bean.SPE;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserManagerPanel;

public class User implements PermInterface , Serializable{
	
	/**
	 * These limits count bytes in the platform default encoding, not characters: a name whose
	 * encoded form is 70 bytes keeps only its first 64 bytes, decoded back into a string.
	 */
	public static final int MAX_USERNAME_CHARCOUNT = 64;
	public static final int MAX_DESCR_CHARCOUNT = 100;
	public static final int MAX_PASSWORD_CHARCOUNT = 30;
	
	 /**
	  * Level codes are kept as strings; isSuperUser accepts both "0" and "1", and getPermLevelName
	  * gives them the same display name.
	  */
	 public final static String PERM_LEVEL_MANAGER = "0";
	 public final static String PERM_LEVEL_SUPER_USER = "1";
	 public final static String PERM_LEVEL_NORMAL_USER =  "2";	
	 public final static String PERM_LEVEL_SCHEDUL_CONTROL_USER =  "3";	
	    
	protected String userid;

	protected String username;
	
	protected String userAlias;

	protected String password;
	
	protected String descr;
	
	protected String createDate;
	
	protected String expireDate;
	
	protected String remindsDays;
	
	protected String cardId;
	
	protected String userGroupId;
	
	protected String userGroupNm;
	
	protected Group userGroup;
	
	protected String isGroupLeader;
	
	protected String has_all_funcs;
	
    /**
     * The permission caches below start as null; their getters treat null and empty alike as not
     * loaded and query UserDataSource again.
     */
    private Vector picture = null;

    private Vector region = null;

    private Vector regionList;
    
    private String regionName;
    
    private Vector uis = null;

    private Vector perms = null;

    private Vector contexts = null;
    
    private Vector autoRunUis = null;
    
    private Vector oldAutoRunUis = null;
    
    /**
     * Holds Role objects after the constructors, which resolve names through getUserRole, but
     * setRoleName and setRoles store whatever vector they are given.
     */
    protected Vector roles = new Vector();

	private String defaultContext = null;
	
	private String contextId;
	
	private String appId;
	
	private String defaultPicture = null;
	
	private boolean isRoleChanged = false;
	
	/**
	 * The empty default matches no level code, so isSuperUser and isNormalUser both return false
	 * until a level is set.
	 */
	private String permLevel = ""; 
	
	 private Vector<SPE> speList = new Vector();
    public User() {
    }

    /**
     * userName, password and roleRefs must be non-null because their getBytes or size is called; a
     * null descr is turned into "" by setUserDescr.
     */
    private User(	String userid,
					String userName,
					String userAlias,
					String password,
					String descr,
					String createDate,
					String expireDate,
					String remindsDays,
					String cardId,
					String userGroupId,
					String isGroupLeader,
					Vector roleRefs){
        super();
        this.setUserid(userid);
        this.setUserName(userName);
        this.setUserAlias(userAlias);
        this.setUserDescr(descr);
        // truncate the password to at most MAX_PASSWORD_CHARCOUNT bytes
        byte[] temp = password.getBytes();
        // With a limit of 30, a 34-byte password keeps bytes 0 to 29; a 30-byte password is stored
        // unchanged.
        if (temp.length > MAX_PASSWORD_CHARCOUNT){
					this.password = new String(temp, 0, MAX_PASSWORD_CHARCOUNT);
				}else{
				    this.password = password;
				}
        // getUserRole loads every role through Role.getAllRoles and drops names that match no
        // role, so an unknown role name is silently left out of roles.
        this.setRoles(getUserRole(roleRefs));
        this.setCreateDate(createDate);
        this.setExpireDate(expireDate);
        this.setRemindsDays(remindsDays);
        this.setCardId(cardId);
        this.setUserGroupId(userGroupId);
        this.setIsGroupLeader(isGroupLeader);
    }
    
    /**
     * Same as the private constructor, with the permission level set last so that no earlier step
     * sees it.
     */
    public User(	String userid,
			String userName,
			String userAlias,
			String password,
			String descr,
			String createDate,
			String expireDate,
			String remindsDays,
			String cardId,
			String userGroupId,
			String isGroupLeader,
					Vector roleRefs,
					String permLevel){
		this(userid,userName,userAlias,password,descr,createDate,expireDate,remindsDays,cardId,userGroupId,isGroupLeader,roleRefs);
		this.setPermLevel(permLevel);
    }
    
    /**
     * The result depends on the number of roles: with one role its vectors are copied as they are,
     * with more they are merged type by type.
     */
    public void setPermsByRoles(){
    	// At least one role is required, because roles.get(0) fails on an empty vector. With a
    	// single role, copies of the role's vectors are stored, so adding to or clearing the
    	// user's vectors leaves the role as it is.
    	if (roles.size() == 1){ 
    		Role role = (Role)roles.get(0);
    		this.setRegionList((Vector)role.getRegionList().clone());
    		this.setContexts((Vector)role.getContexts().clone());
    		this.setPerms((Vector)role.getPerms().clone());
    		this.setPicture((Vector)role.getPicture().clone());
    		this.setUis((Vector)role.getUis().clone());
    	}else{
    		// merge the permissions of all roles into copies of the first role's
    		Role role = (Role)roles.get(0);
    		Vector contexts = (Vector)role.getContexts().clone();
    		Vector perms = (Vector)role.getPerms().clone();
    		Vector picture = (Vector)role.getPicture().clone();
    		Vector uis = (Vector)role.getUis().clone();
    		// Each later role is folded into the running vectors by PermDataSource.permORperm, one
    		// call per permission type, so with roles A, B, C the result is (A or B) or C.
    		for (int index=1;index<roles.size() ; index++){
    			Role newRole = (Role)roles.get(index);
    			newRole.getRegion();
    			Vector newContexts = newRole.getContexts();
    			Vector newPerms = newRole.getPerms();
    			Vector newPicture = newRole.getPicture();
    			Vector newUis = newRole.getUis();
    			contexts = PermDataSource.permORperm(DataSource.CONTEXT,contexts,newContexts);
    			perms = PermDataSource.permORperm(DataSource.PERM,perms,newPerms);
    			picture = PermDataSource.permORperm(DataSource.PICTURE,picture,newPicture);
    			uis = PermDataSource.permORperm(DataSource.INTERFACE,uis,newUis);
    			
    		}
    		// Only the first role supplies the region list; region lists of later roles take no
    		// part in the result.
    		this.setRegionList((Vector)role.getRegionList().clone());
    		this.setContexts(contexts);
    		this.setPerms(perms);
    		this.setPicture(picture);
    		this.setUis(uis);
    	}
    	
    }
    
    /**
     * Compares with the stored password, which may have been cut to MAX_PASSWORD_CHARCOUNT bytes;
     * a null argument gives false, but a null stored password throws.
     */
    public boolean checkPassword(String newPwd){
        if (this.password.equals(newPwd)){
            return true;
        }
        return false;
    }
    
    public String getUserName(){
        return this.username;
    }
    
    public String getUserDescr(){
        // Callers get "" instead of null, so string work on the result needs no null check.
        return descr==null?"":descr;
    }
    
    public Vector getUserRole(){
        return this.roles;
    }
    
    public String getPassword(){
       return this.password;
    }

    /**
     * Unlike setUsername further down, this setter applies the byte limit; a null name throws from
     * getBytes.
     */
    public void setUserName(String newUserName){
        byte[] temp = newUserName.getBytes();
        if (temp.length > MAX_USERNAME_CHARCOUNT){
					this.username = new String(temp, 0, MAX_USERNAME_CHARCOUNT);
				}else{
				    this.username = newUserName;
				}
    }
    
	public String getHas_all_funcs() {
		return has_all_funcs;
	}

	public void setHas_all_funcs(String has_all_funcs) {
		this.has_all_funcs = has_all_funcs;
	}

	/**
	 * Null is turned into "" before the byte limit is applied, so descr is never set to null here.
	 */
	public void setUserDescr(String newDesc){
	  if(newDesc == null){
	  	newDesc = "";
	  }
	  byte[] temp = newDesc.getBytes();
	  if (temp.length > MAX_DESCR_CHARCOUNT){
			this.descr = new String(temp, 0, MAX_DESCR_CHARCOUNT);
		}else{
		    this.descr = newDesc;
		}
    }

    public void setRoleName(Vector roleNames){
        this.roles = roleNames;
    }

    /**
     * The local password changes only when UserDataSource.changePassword returns 1; any other
     * value leaves it as it was and gives 0.
     */
    public int changePassword(String newPwd){
		if (UserDataSource.changePassword(this, newPwd)==1){
		    this.password=newPwd;
		    return 1;
		}
       return 0;
    }
    
    public void add() throws MidLayerAccessException {
        UserDataSource.addUser(this);
    }
    
    public void updateBasicInfo() throws MidLayerAccessException{
        UserDataSource.updateUserBasic(this);
    }

	public void updateAutoRunInfo() throws MidLayerAccessException {
		UserDataSource.updateUserAutoRun(this);
	}
	
    public void save() throws MidLayerAccessException {
        
    }
    
    public void savePerm(PermObject perm) throws MidLayerAccessException{
        UserDataSource.addUserPerm(this, perm);
    }
    
    
    /**
     * Each getter loads the stored permissions first if its cache is empty, so the new entry is
     * appended to the loaded set; types without a case, such as REGION_LIST or SPE, are ignored.
     */
    public void addPerm(PermObject perm){
        switch (perm.getPermType()){
	        case DataSource.REGION:
	            this.getRegion().add(perm);
	            break;
	        case DataSource.PICTURE:
	            this.getPicture().add(perm);
	            break;
	        case DataSource.INTERFACE:
	            this.getUis().add(perm);
	            break;
	        case DataSource.CONTEXT:
	            this.getContexts().add(perm);
	            break;
	        case DataSource.PERM:
	            this.getPerms().add(perm);
	            break;
	    }
    }

    public void remove() throws MidLayerAccessException {
        UserDataSource.removeUser(this);
    }
    
    /**
     * An empty query result stays empty, so every later call queries again.
     */
    public Vector getPicture() {
        if (this.picture == null || this.picture.size()==0){
            this.picture = new Vector();
			this.picture = UserDataSource.getPerms(this.username, DataSource.PICTURE);
        }
        return this.picture;
    }
    
    /**
     * Returns the cache without loading, so the result may be null or hold unsaved edits.
     */
    public Vector getPictureFromScreen(){
        return this.picture;
    }
    
    /**
     * All five vectors must already be non-null. They are cleared in place, which also empties any
     * other holder of the same vector. Each getter then reloads because its vector is empty.
     */
    public void reload(){
        this.perms.removeAllElements();
        this.contexts.removeAllElements();
        this.picture.removeAllElements();
        this.region.removeAllElements();
        this.uis.removeAllElements();
        
        this.getPerms();
        this.getContexts();
        this.getRegion();
        this.getPicture();
        this.getUis();
    }
    
    /**
     * Two users are equal when their usernames match; a null username on either side throws, and
     * hashCode agrees by hashing the same name.
     */
    public boolean equals(Object obj){
        if (obj instanceof User){
            return((User)obj).getUserName().equals(this.getUserName());
        }else{
            return false;
        }
    }
    
    public int hashCode(){
        return this.getUserName().hashCode();
    }

	/**
	 * Manager ("0") and super user ("1") both count as super users.
	 */
	public boolean isSuperUser(){
		
		if (PERM_LEVEL_MANAGER.equals(this.getPermLevel())
				|| PERM_LEVEL_SUPER_USER.equals(this.getPermLevel())) {
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isNormalUser(){
		
		if (PERM_LEVEL_NORMAL_USER.equals(this.getPermLevel())) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * getLoginUserObj returns a blank User when no login is found; its null name and empty level
	 * make this return false for any non-empty name.
	 */
	public static boolean canModPassword(String userName){
		if (userName == null || "".equals(userName)){
			return false;
		}
		
		User currUserObj = User.getLoginUserObj();
		if (currUserObj.isSuperUser() || userName.equals(currUserObj.getUserName())){
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * With a User selected in DataSource, a normal user may update only its own entry; a super
	 * user may update any, and with no User selected only a super user passes.
	 */
	public static boolean isUpdableUser(){
		User currUserObj = User.getLoginUserObj();
		boolean canByRole = false;
		if (DataSource.getCurrentSelectPermObject() instanceof User){
			String userName = ((User)DataSource.getCurrentSelectPermObject()).getUserName();
			canByRole = userName.equals(currUserObj.getUserName()) && currUserObj.isNormalUser();
		}
		return canByRole || currUserObj.isSuperUser();
	}
	
	// resolves role names to Role objects; Role entries are kept as they are
	public static Vector getUserRole(Vector ids){
	Vector roleCache = Role.getAllRoles();
		Vector result = new Vector();
		for (int i = 0 ; i< ids.size(); i++){
			 if (!(ids.get(i) instanceof Role)){
				 for (int j = 0; j < roleCache.size(); j++){
				   	Role r = (Role) roleCache.get(j);
				   	if (r.getRoleName().equals(ids.get(i))){
							result.add(r);
							break;
				   	}
				 }
			}else{
				result.add(ids.get(i)); 
			}
		}
		ids = result;
		return ids;
    }
	
	/**
	 * Filled on the first getAllUsers call and then returned as is until something sets this
	 * public field back to null.
	 */
	public static Vector<User> allUsers;
	public static Vector getAllUsers(){
		if (allUsers == null){
			allUsers = UserDataSource.getAllUser();
		}
		return allUsers;
	}
	
	/**
	 * Asks DataSource for the lowest free value of user_id in perm_user, passing 1 as the third
	 * argument.
	 */
	public static long getUserMinAvailableId(){
            return DataSource.getMinAvailableId("perm_user", "user_id", 1);
	}
    

    public void setUsername(String username) {
        this.username = username;
    }

	public String getCardId() {
		return cardId;
	}

	public String getIsGroupLeader() {
		return isGroupLeader;
	}

	public String getRemindsDays() {
		return remindsDays;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public String getUserGroupNm() {
		return userGroupNm;
	}

	public Group getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(Group userGroup) {
		this.userGroup = userGroup;
	}

	public String getUserid() {
		return userid;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getExpireDate() {
		// A null or empty expiry is replaced by "0" and stored, so later reads see "0" too.
		if(this.expireDate == null || "".equals(this.expireDate)){
			this.expireDate = "0";
		}
		return expireDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setIsGroupLeader(String isGroupLeader) {
		this.isGroupLeader = isGroupLeader;
	}

	public void setRemindsDays(String remindsDays) {
		this.remindsDays = remindsDays;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	public void setUserGroupNm(String userGroupNm) {
		this.userGroupNm = userGroupNm;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

    public Vector getRoles() {
        return roles;
    }
    public void setRoles(Vector roles) {
        this.roles = roles;
    }

    /**
     * Loads DataSource.REGION entries, which getHasPermStPermUnits expands into stations.
     */
    public Vector getRegion() {
        if (this.region == null || this.region.size() ==0){
            this.region = new Vector();
			this.region =  UserDataSource.getPerms(this.username, DataSource.REGION);
        }
        return this.region;
    }
    
    /**
     * Same lazy load as getRegion, but for DataSource.REGION_LIST.
     */
    public Vector getRegionList() {
        if (this.regionList == null || this.regionList.size() ==0){
        	
            this.regionList = new Vector();
			this.regionList =  UserDataSource.getPerms(this.username, DataSource.REGION_LIST);
        }
        return this.regionList;
    }
    
    /**
     * Queries on every call, whatever the cache holds, and keeps the result as the new cache.
     */
    public Vector getRefreshedRegionList() {
       
           this.regionList = new Vector();
		this.regionList = UserDataSource.getPerms(this.username,
				DataSource.REGION_LIST);
		return this.regionList;
	}
	
	public Vector getRegionListFromScreen(){
		return this.regionList;
	}

    public void setRegion(Vector region) {
        this.region = region;
    }

    public Vector getUis() {
        if (this.uis == null || this.uis.size() ==0){
            this.uis = new Vector();
            this.uis = UserDataSource.getPerms(this.username, DataSource.INTERFACE);
        }
        return this.uis;
    }
    
    public Vector getUisFromScreen(){
        return this.uis;
    }

    public void setUis(Vector uis) {
        this.uis = uis;
    }

    
    public Vector<SPE> getSpeList() {
		return speList;
	}

	public void setSpeList(Vector<SPE> speList) {
		this.speList = speList;
	}

    public Vector getPerms() {
        if (this.perms == null ||  this.perms.size() ==0){
            this.perms = new Vector();
            this.perms =  UserDataSource.getPerms(this.username, DataSource.PERM);
        }
        return this.perms;
    }
    
    public Vector getPermsFromScreen(){
        return this.perms;
    }

    public void setPerms(Vector perms) {
        this.perms = perms;
    }
    
    public Vector getContexts() {
        if (this.contexts == null || this.contexts.size()==0){
            this.contexts = new Vector();
            this.contexts = UserDataSource.getPerms(this.username, DataSource.CONTEXT);
        }
        return this.contexts;
    }
    
    public Vector getContextsFromScreen(){
        return this.contexts;
    }

    public void setContexts(Vector contexts) {
        this.contexts = contexts;
    }
    
	public String getDefaultContext() {
		return defaultContext;
	}

	public void setDefaultContext(String defaultContext) {
		this.defaultContext = defaultContext;
	}
	
	public String getAppId() {
		return appId;
	}

	public String getContextId() {
		return contextId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}
	
	public String getDefaultPicture() {
		return defaultPicture;
	}

	public void setDefaultPicture(String defaultPicture) {
		this.defaultPicture = defaultPicture;
	}

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPicture(Vector picture) {
        this.picture = picture;
    }
    public String toString(){
        return username;
    }

    /**
     * Unlike getPerms(), this overload always queries afresh through getRefreshedPerms.
     */
    public Vector getPerms(int type) {
        return getRefreshedPerms(type);
    }
    
    /**
     * Each case nulls its cache so the lazy getter queries again, except SPE, which returns the
     * in-memory list, and REGION, which builds an uncached vector; an unknown type gives a new
     * empty vector.
     */
    public Vector getRefreshedPerms(int type) {
        Vector result = new Vector();
        switch(type){
	        case DataSource.REGION:
	        	this.regionList = null;
	        	Vector regionListVec = this.getRegionList();
                PermObject unit = new PermObject();
                Vector res = new Vector();
				// REGION uses only the first region-list entry: its descr is looked up with
				// DataSource.getResponsibilityByName and each returned name nm becomes a
				// PermObject(nm, nm); an empty list gives an empty vector.
				if(regionListVec != null && regionListVec.size() != 0){
					Vector respos = DataSource.getResponsibilityByName(((PermObject)regionListVec.get(0)).getDescr());
					for(Object obj:respos){
						String nm = obj.toString();
						res.add(new PermObject(nm,nm));
					}
				}
				return res;
	        case DataSource.PICTURE:
	            this.picture = null;
	            return this.getPicture();
	        case DataSource.INTERFACE:
	            this.uis = null;
	            return this.getUis();
	        case DataSource.CONTEXT:
	            this.contexts = null;
	            return this.getContexts();
	        case DataSource.PERM:
	            this.perms = null;
	            return this.getPerms();
	        case DataSource.SPE:
	            return this.getSpeList();
	        case DataSource.REGION_LIST:
	        	this.regionList = null;
	            return this.getRegionList();
			default:
			    break;
	    }
        return result;
    }
    
    /**
     * REGION has no cache to set, so it is ignored; unknown types are ignored as well.
     */
    public void setPerms(int type, Vector perms) {
        switch(type){
	        case DataSource.REGION:
	            break;
	        case DataSource.PICTURE:
	            this.setPicture(perms);
	            break;
	        case DataSource.INTERFACE:
	            this.setUis(perms);
	            break;
	        case DataSource.CONTEXT:
	            this.setContexts(perms);
	            break;
	        case DataSource.PERM:
	            this.setPerms(perms);
	            break;
	        case DataSource.SPE:
	            this.setSpeList(perms);
	            break;
	        case DataSource.REGION_LIST:
	            this.setRegionList(perms);
	            break;
			default:
			    break;
	    }
    }
    /**
     * Hands the vector to the UserManagerPanel's Ori setter for that type; REGION and SPE have no
     * Ori setter and are ignored.
     */
    public void setOriPerms(MainFrame mf, int type, Vector perms) {
    	UserManagerPanel up = mf.getUserManagerPanel();
    	switch(type){
    	case DataSource.PICTURE:
    		up.setOriPicPermVec(perms);
    		break;
    	case DataSource.INTERFACE:
    		up.setOriAppPermVec(perms);
    		break;
    	case DataSource.CONTEXT:
    		up.setOriContextPermVec(perms);
    		break;
    	case DataSource.PERM:
    		up.setOriPermPermVec(perms);
    		break;
    	case DataSource.REGION_LIST:
    		up.setOriRegionPermVec(perms);
    		break;
    	default:
    	    break;
    	}
    }
    /**
     * Queries the operation perms afresh on each call; an entry with id "all" grants any
     * operation, otherwise a Perm must match the descr and pass isRegion for
     * DataSource.getBelongRegion().
     */
    public boolean hasOperationPerm(String per) {
    	Vector perms = this.getRefreshedPerms(DataSource.PERM);
        boolean flag = false;
        if (perms != null){
        	for (int i =0; i < perms.size() ; i++){
	            PermObject po = (PermObject)perms.get(i);
	            if (po.getId().equals("all")){
	                flag = true;
	            	break;
	            }
	            if (po instanceof Perm){
	                if (po.getDescr().equals(per) && ((Perm)po).isRegion(DataSource.getBelongRegion())){
	                    flag = true;
	                    break;
	                }
	            }
	        }
	    }
        return flag;
    }
    
    /**
     * The requested object is built by DataSource.getPermObject and passes if it is inScope of any
     * of the user's freshly loaded entries of that type; a null object or null vector gives false.
     */
    public boolean canAccessTo(int permType, String id, String descr){
        Vector vec  =  this.getPerms(permType);
        PermObject po = DataSource.getPermObject(id, descr);
        boolean result = false;
        if (po != null && vec != null){
	        for (int i = 0; i<vec.size(); i++){
	            PermObject unit = (PermObject)vec.get(i);
	            if (po.inScope(unit)){
	                result = true;
	                break;
	            }
	        }
        }
        return result;
    }
    
    /**
     * Also passes when the string forms of the two objects match, even if inScope does not hold.
     */
    public boolean canAccessTo(PermObject po){
        boolean result = false;
        if (po == null){
            return result;
        }
        Vector vec = this.getPerms(po.getPermType());
        
        for (int i = 0 ; i < vec.size(); i++){
            PermObject unit = (PermObject)vec.get(i);
            if (po.inScope(unit) || po.toString().equals(unit.toString())){
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Expands region permissions into stations: an "all" entry adds every station and returns at
     * once, a Company or District adds its stations, a Station adds itself, and other entries are
     * skipped.
     */
    public Vector getHasPermStPermUnits(){
    	Vector result = new Vector();
    	if(getRegion() == null || getRegion().size() <= 0){
    		return result;
    	}
    	PermObject pu = null;
    	for(int i=0;i<getRegion().size();i++){
    		pu = (PermObject)getRegion().get(i);
    		if(pu.getId().equals("all")){
    			Vector sts = Station.getAllStations();
    			for(int j=0;j<sts.size();j++){
					result.add(sts.get(j));
    			}
    			return result;
    		}
			// No de-duplication is done, so a station listed both alone and under its company
			// appears twice.
			if(pu instanceof Company){
				Company c = (Company)pu;
				Vector sts = c.getStations();
				for(int j=0;j<sts.size();j++){
					result.add(sts.get(j));
				}
				continue;
			}
			if(pu instanceof District){
				District d = (District)pu;
				Vector sts = d.geSts();
				for(int j=0;j<sts.size();j++){
					result.add(sts.get(j));
				}
				continue;
			}
			if(pu instanceof Station){
				result.add(pu);
				continue;
			}
    	}
    	return result;
    }
    

    /**
     * Every entry is cast to Station, so the vector from getHasPermStPermUnits must hold stations
     * only.
     */
    public Vector getHasPermStIDs(){
    	Vector result = new Vector();
    	Vector sts = this.getHasPermStPermUnits();
    	for(int i=0;i<sts.size();i++){
    		result.add(((Station)sts.get(i)).getId());
    	}
    	return result;
    }

	/**
	 * Unlike the permission caches, this reloads only on null, so an empty result is kept and not
	 * queried again.
	 */
	public Vector getAutoRunUis() {
		if (this.autoRunUis == null) {
			this.autoRunUis = new Vector();
			this.autoRunUis = UserDataSource.getUserMMIAutoRun(this);
		}
		return this.autoRunUis;
	}

	public void setAutoRunUis(Vector autoRunUis) {
		this.autoRunUis = autoRunUis;
	}

	public Vector getOldAutoRunUis() {
		return oldAutoRunUis;
	}
	
	public void setOldAutoRunUis(Vector oldAutoRunUis) {
		this.oldAutoRunUis = oldAutoRunUis;
	}

	public void setRegionList(Vector region) {
		this.regionList = region;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public boolean isRoleChanged() {
		return isRoleChanged;
	}

	public void setRoleChanged(boolean isRoleChanged) {
		this.isRoleChanged = isRoleChanged;
	}
	
	/**
	 * Passes the pending changes from DataSource.getModify_list() along with the frame to
	 * UserDataSource.saveUser.
	 */
	public void save(MainFrame mf) throws MidLayerAccessException {
        UserDataSource.saveUser(this, mf, DataSource.getModify_list());
    }
	
    public String getPermLevel() {
		return permLevel;
	}

	public void setPermLevel(String permLevel) {
		this.permLevel = permLevel;
	}
	
   /**
    * Codes "0" and "1" share one display name; an unknown code gives "".
    */
   public static String getPermLevelName (String code){
	if (PERM_LEVEL_MANAGER.equals(code) || PERM_LEVEL_SUPER_USER.equals(code)){
		return "管理用户";
	}
	if (PERM_LEVEL_NORMAL_USER.equals(code)){
		return "一般用户";
	}
	if (PERM_LEVEL_SCHEDUL_CONTROL_USER.equals(code)){
		return "调控用户";
	}
	
	return "";
}
   
   /**
    * The shared display name maps back to "1", so converting code "0" to a name and back yields
    * "1"; an unknown name gives "".
    */
   public static String getPermLeveCode(String name){
	if ("管理用户".equals(name)){
		return PERM_LEVEL_SUPER_USER;
	}
	if ("一般用户".equals(name)){
		return PERM_LEVEL_NORMAL_USER;
	}
	if ("调控用户".equals(name)){
		return PERM_LEVEL_SCHEDUL_CONTROL_USER;
	}
	
	return "";
}
   
   /**
    * Queries UserDataSource on every call; with no login the name "" is looked up, and if no user
    * is found a blank User is returned, so the result is never null.
    */
   public static User getLoginUserObj(){
	   MMIUser currMMIUserObj =  LoginCtrl.getInstance().getLoginMMIUser();
	   String userName = "";
	   if (currMMIUserObj!=null){
			userName = currMMIUserObj.getUserName();
	   }
	   User usr = UserDataSource.getUser(userName);
	   if (usr == null){
		   usr = new User();
	   }
	   return usr;
	   
   }
   
   public static boolean hasUpdPermission(User user){
	   if (getLoginUserObj() == null){
			return false;
	   }
	   return hasUpdPermission(user.getUserName());
   }
   
   /**
    * A super user may update anyone; a normal user only the user with its own name.
    */
   public static boolean hasUpdPermission(String userName){
	   User currUserObj = User.getLoginUserObj();
	   if (currUserObj.isSuperUser() ||
			(currUserObj.isNormalUser() && currUserObj.getUserName().equals(userName) )){
		   return true;
	   }
	   return false;
   }
   
}
