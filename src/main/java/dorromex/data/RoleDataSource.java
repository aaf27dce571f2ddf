/*
 * Reads and writes role permission data in the realtime database through DataClient: roles live in
 * perm_role, and per-role rows for contexts, pictures, interfaces, operations and responsibility
 * regions live in child tables keyed by role name. addRole writes the child tables first and the
 * perm_role row last, after setHas_all_funcsToRole has derived the has_all_funcs flag from the
 * role's collections. removeRole clears the same tables plus the special-attribute tables.
 * saveRole rewrites only the categories named in its data vector, swaps the main frame panel's
 * original vectors for the new ones and then refreshes has_all_funcs. getPerms reads one category
 * back into PermObject instances, and verifyRole builds a numbered text report of gaps; most
 * methods print and swallow database errors, while those declaring MidLayerAccessException rethrow
 * it.
 */
package dorromex.data;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import dorromex.model.Perm;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.Station;
import dorromex.model.User;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.ui.PermConfigPanel;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeNode;

import support.DataClient;

/**
 * Static-only helper; the database handle getter, the vec and row builders, the category constants
 * and helpers such as getPermObject, updatePerm and recordOperationInformation come from
 * DataSource or its ancestors, since none is declared here.
 */
public class RoleDataSource extends DataSource
{
   
    /**
     * Reads all perm_role rows and builds one Role per row; an empty table or a read exception
     * (which is only printed) yields an empty vector, never null.
     */
    public static Vector getAllRoles()
    {
        Vector roles = new Vector();
    

        // The order of these four names fixes the record indexes 0 to 3 read in the loop below.
        Vector<Object> colName=new Vector<Object>();
        colName.add("role_id");
        colName.add("role_name");
        colName.add("role_descript");
        colName.add("has_all_funcs");
        try
        {
        	Vector res = DataClient.RTDBRead(getPsbob_public(), "perm_role", colName);

            if (res != null && res.size() > 0)
            {
                for (int i = 0; i < res.size(); i++)
                {
                    /**
                     * 0-ID, 1-名称, 2-简介, 3-是否具有所有功能
                     */
                    Vector record = (Vector) res.get(i);
                    // A null cell becomes "", so the Role never gets a null id, name or
                    // description; has_all_funcs keeps the stored text as written by newRoleBasic
                    // or saveRole.
                    String roleId= record.get(0) == null ? "" : record.get(0)
                            .toString();
                    String name = record.get(1) == null ? "" : record.get(1)
                            .toString();
                    String descr = record.get(2) == null ? "" : record.get(2)
                            .toString();
                    String hasAllFuncs = record.get(3) == null ? "" : record
                            .get(3).toString();
                    
                    Role role = new Role(roleId, name, descr);
                    role.setHas_all_funcs(hasAllFuncs);
                    roles.add(role);
                    
                }
            }

		} catch (Exception e1) {
			e1.printStackTrace();
		}

        return roles;
    }

    /**
     * getUsers, 获取属于该角色的用户
     * 
     * @param role
     *            Role
     * @return Vector[user]
     */
    public static Vector getUsers(Role role)
    {

        // Scans every user from User.getAllUsers and keeps those holding a role with the same
        // name; matching is by role name only, not by id or object identity.
        Vector roleUsers = new Vector();
        Vector users = User.getAllUsers();

        for (int i = 0; i < users.size(); i++)
        {
            User user = (User) users.get(i);
            Vector roles = user.getRoles();

            for (int j = 0; j < roles.size(); j++)
            {
                if (((Role) (roles.get(j))).getRoleName().equals(
                        role.getRoleName()))
                {
                    roleUsers.add(user);
                    // Leaving the inner loop after the first match adds each user once, even if
                    // the user lists the same role name twice.
                    break;
                }
            }
        }
        return roleUsers;
    }

    /**
     * getRole, 获取角色
     * 
     * @param name
     *            String
     * @return Role
     */
    public static Role getRole(String name)
    {
        // Stays null when no row has this role_name or the read throws, so callers must check for
        // null.
        Role role = null;
        try {

    		// Filters perm_role on role_name; if several rows match, only the first record is
    		// turned into a Role.
    		Vector res = DataClient.RTDBRead(getPsbob_public(), "perm_role",
    		        vec("role_id", "role_name", "role_descript", "has_all_funcs"), "role_name", name);
            if (res != null && res.size() > 0)
            {
                /**
                 * 0-ID, 1-名称, 2-简介, 3-是否具有所有功能
                 */
                Vector record = (Vector) res.get(0);
                String roleId = record.get(0) == null ? "" : record.get(0)
                        .toString();
                String roleName = record.get(1) == null ? "" : record.get(1)
                        .toString();
                String descr = record.get(2) == null ? "" : record.get(2)
                        .toString();
                String hasAllFuncs = record.get(3) == null ? "" : record
                        .get(3).toString();

                role = new Role(roleId, roleName, descr);
                role.setHas_all_funcs(hasAllFuncs);
            }

		} catch (Exception e1) {
			e1.printStackTrace();
		}
        return role;
    }

    /**
     * addRole, 新建角色
     * 
     * @param role
     *            Role
     */
    public static void addRole(Role role) throws MidLayerAccessException
    {
        // Child rows are written first and newRoleBasic runs last, so has_all_funcs is derived
        // from the same collections just stored. Only newRoleBasic can throw here: the other steps
        // print insert failures and continue, and child rows already written stay in place if the
        // perm_role insert then fails.
        newRoleContext(role);
        newRoleUI(role);
        newRolePicture(role);
        newRolePerm(role);
        newRoleRegion(role);
        newRoleBasic(role);
    }


    // 设置role是否有所有权限
    public static Role setHas_all_funcsToRole(Role role)
    {
        // Starts at "1" and drops to "0" once any checked entry in any of the five collections has
        // an id other than "all". Example: contexts [all] and uis [all, x] give "0" when x is
        // reached; five empty collections leave "1".
        String has_all_funcs = "1";
        Vector contexts = role.getContexts();
        for (int i = 0; i < contexts.size(); i++)
        {
            // Entries that are not PermObject are skipped and cannot clear the flag.
            if (contexts.get(i) instanceof PermObject)
            {
                if (!(((PermObject) (contexts.get(i))).getId().equals("all")))
                {
                    has_all_funcs = "0";
                    break;
                }
            }
        }

        Vector uis = role.getUis();
        for (int i = 0; i < uis.size(); i++)
        {
            if (uis.get(i) instanceof PermObject)
            {
                if (!(((PermObject) (uis.get(i))).getId().equals("all")))
                {
                    has_all_funcs = "0";
                    break;
                }
            }
        }

        Vector perms = role.getPerms();
        for (int i = 0; i < perms.size(); i++)
        {
            // This loop tests for Perm rather than PermObject, so only Perm entries of the perms
            // vector can clear the flag.
            if (perms.get(i) instanceof Perm)
            {
                if (!((((PermObject) (perms.get(i))).getId()).equals("all")))
                {
                    has_all_funcs = "0";
                    break;
                }
            }
        }

        // Pictures come from getPicture, the same collection newRolePicture writes.
        Vector pictures = role.getPicture();
        for (int i = 0; i < pictures.size(); i++)
        {
            if (pictures.get(i) instanceof PermObject)
            {
                if (!(((PermObject) (pictures.get(i))).getId().equals("all")))
                {
                    has_all_funcs = "0";
                    break;
                }
            }
        }

        // Regions here come from getRegion, while newRoleRegion and verifyRole use getRegionList.
        Vector regions = role.getRegion();
        for (int i = 0; i < regions.size(); i++)
        {
            if (regions.get(i) instanceof PermObject)
            {
                if (!(((PermObject) (regions.get(i))).getId().equals("all")))
                {
                    has_all_funcs = "0";
                    break;
                }
            }
        }

        // The passed role is modified in place and also returned, so callers may use either
        // reference.
        role.setHas_all_funcs(has_all_funcs);
        return role;
    }

    /**
     * removeRole, 删除角色 1,先删除role表,role_context,role_pic, 2,role_interface,role_regions
     * 3,role_tag,role_tab_spe,role_col_spe,role_prcd_spe,role_atvd_spe,role_rep_spe 4,role_oper
     * 
     * @param role
     *            Role
     */
    public static void removeRole(Role role) throws MidLayerAccessException
    {
        // 1.0 先删除role表,role_context,role_pic
        deleteRole(role, "perm_role", "role_name");
        // The child tables are keyed by the column rolename, while perm_role above uses role_name.
        deleteRole(role, "perm_role_context", "rolename");
        deleteRole(role, "perm_role_pic", "rolename");
        // 2.0 再删除role_interface,role_regions
        deleteRole(role, "perm_role_interface", "rolename");
        // Region rows go through deleteRoleRespon, which targets the local domain database and
        // only prints errors, so a failure here does not stop the removal.
        deleteRoleRespon(role, "perm_role_regions",
                "rolename");

        // 3.0 再删除role_tag,role_tab_spe,role_col_spe,role_prcd_spe,role_atvd_spe,role_rep_spe
        SQLAction.deleteUserSPEbyName("perm_role_tag",
                "rolename", role.getRoleName());
        // These special-attribute tables are keyed by role_id, so the role must carry its id as
        // well as its name; the tag table above is keyed by name.
        SQLAction.deleteUserSPEbyId("perm_role_tab_spe",
                "role_id", role.getRoleId());
        SQLAction.deleteUserSPEbyId("perm_role_col_spe",
                "role_id", role.getRoleId());
        SQLAction.deleteUserSPEbyId("perm_role_prcd_spe",
                "role_id", role.getRoleId());
        SQLAction.deleteUserSPEbyId("perm_role_atvd_spe",
                "role_id", role.getRoleId());
        SQLAction.deleteUserSPEbyId("perm_role_rep_spe",
                "role_id", role.getRoleId());

        // 4.0 再删除role_oper表
        deleteRole(role, "perm_role_oper",
                "rolename");
        // The audit entry is written only when every rethrowing deleteRole call succeeded, because
        // an exception from any of them leaves the method first.
        recordOperationInformation("删除了角色【" + role.getRoleName() + "】");
    }

    /**
     * newRoleBasic, 新建perm_role记录
     * 
     * @param role
     *            Role
     */
    public static void newRoleBasic(Role role) throws MidLayerAccessException
    {
        // Recomputes has_all_funcs from the role's collections so the inserted flag agrees with
        // the child rows.
        role = setHas_all_funcsToRole(role);
        String roleId = role.getRoleId();

        String roleName = role.getRoleName();

        String descr = role.getDescr();

        String hasAllFuncs = role.getHas_all_funcs();

        try
		{
	        // The failure is printed and rethrown so the caller of addRole learns the perm_role
	        // row was not written.
	        DataClient.RTDBInsert(getPsbob_public(), "perm_role", row(
	                "role_id,role_name,role_descript,has_all_funcs", roleId, roleName, descr, hasAllFuncs));
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
			throw e1;
		}
    }
    

    /**
     * 根据传进来的新role（主要是植入了新的已别名），更新库perm_role中的role记录
     * @param newRole 新的Role对象
     */
    public static void updateRoleBasic(Role newRole) throws MidLayerAccessException
    {
    	// Only role_descript changes; the row is located by role id, so the name and has_all_funcs
    	// stay as stored.
    	String descr = newRole.getDescr();

    	try
    	{
    		DataClient.RTDBUpdate(getPsbob_public(), "perm_role", newRole.getRoleId(), vec("role_descript"),
    		        vec(descr));
    	} catch (MidLayerAccessException e)
    	{
    		// Rethrown so saveRole's caller sees a failed alias update.
    		e.printStackTrace();
    		throw e;
    	}
    }

    /**
     * newRoleContext, 新建role_context表
     * 
     * @param role
     *            Role
     * @return List
     */
    public static List<String> newRoleContext(Role role)
    {
        // Each PermObject context yields one perm_role_context row of name, id and type; the
        // returned list holds descriptions and is filled before each insert, so entries whose
        // insert failed still appear in it.
        String roleName = role.getRoleName();
        Vector contexts = role.getContexts();
        List<String> contextNames = new ArrayList<String>();
        for (int i = 0; i < contexts.size(); i++)
        {
            // Non-PermObject entries write no row and add no name.
            if (contexts.get(i) instanceof PermObject)
            {
                contextNames
                        .add(((PermObject) (contexts.get(i))).getDescr());

                try
    		    {
    		        DataClient.RTDBInsert(getPsbob_public(), "perm_role_context", row("rolename,contextname,contexttype",
    		                roleName, ((PermObject) (contexts.get(i))).getId(), ((PermObject) (contexts.get(i))).getType()));
    		    } catch (MidLayerAccessException e1)
    		    {
    		        e1.printStackTrace();
    		    }
            }

        }
        return contextNames;
    }

    /**
     * newRolePicture, 新建role_pic表
     * 
     * @param role
     *            Role
     * @return List
     */
    public static List<String> newRolePicture(Role role)
    {

        String roleName = role.getRoleName();
        Vector pictures = role.getPicture();
        List<String> pictureNames = new ArrayList<String>();
        for (int i = 0; i < pictures.size(); i++)
        {
            // This cast runs before the instanceof test below, so every element of the picture
            // vector must be a PermObject.
            pictureNames.add(((PermObject) (pictures.get(i))).getDescr());
            if (pictures.get(i) instanceof PermObject)
            {
                try
    		    {
    		        // Stores the id as picname and the type as pictype; getPerms reads these two
    		        // columns back for the PICTURE case.
    		        DataClient.RTDBInsert(getPsbob_public(), "perm_role_pic", row("rolename,picname,pictype",
    		                roleName, ((PermObject) (pictures.get(i))).getId(), ((PermObject) (pictures.get(i))).getType()));
    		    } catch (MidLayerAccessException e1)
    		    {
    		        e1.printStackTrace();
    		    }
            }
        }
        return pictureNames;
    }

    /**
     * newRoleUI, 新建role_interface表
     * 
     * @param newRole
     *            Role
     * @return List
     */
    public static List<String> newRoleUI(Role newRole)
    {

        String roleName = newRole.getRoleName();
        Vector uis = newRole.getUis();
        List<String> uiNames = new ArrayList<String>();
        for (int i = 0; i < uis.size(); i++)
        {
            if (uis.get(i) instanceof PermObject)
            {
                // Only the id is stored in perm_role_interface; getPerms reads it back with the
                // fixed type "mmi".
                uiNames.add(((PermObject) (uis.get(i))).getDescr());

                try
    		    {
    		        DataClient.RTDBInsert(getPsbob_public(), "perm_role_interface", row("rolename,interface",
    		                roleName, ((PermObject) (uis.get(i))).getId()));
    		    } catch (MidLayerAccessException e1)
    		    {
    		        e1.printStackTrace();
    		    }
            }
        }
        return uiNames;
    }

    /**
     * newRolePerm, 新建role_oper表
     * 
     * @param role
     *            Role
     * @return List
     */
    public static List<String> newRolePerm(Role role)
    {

        String roleName = role.getRoleName();
        Vector perms = role.getPerms();
        List<String> permNames = new ArrayList<String>();
        Perm perm = null;
        for (int i = 0; i < perms.size(); i++)
        {
            // A Perm is stored under its description as permname with each region flag as 1 or 0;
            // region1 true, region2 false, region3 true gives 1, 0, 1.
            if (perms.get(i) instanceof Perm)
            {
                perm = (Perm) (perms.get(i));
                String permName = perm.getDescr();
                permNames.add(permName);
                int r1 = perm.region1 ? 1 : 0;
                int r2 = perm.region2 ? 1 : 0;
                int r3 = perm.region3 ? 1 : 0;

                try
    		    {
    		        DataClient.RTDBInsert(getPsbob_public(), "perm_role_oper", row(
    		                "rolename,permname,region1,region2,region3", roleName, permName, r1, r2, r3));
    		    } catch (MidLayerAccessException e1)
    		    {
    		        e1.printStackTrace();
    		    }
            }

            // An entry with id "all" is stored with permname "all" and all three region columns
            // set to 1.
            if (perms.get(i) instanceof PermObject)
            {
                if (((PermObject) (perms.get(i))).getId().equals("all"))
                {
                    try
        		    {
        		        DataClient.RTDBInsert(getPsbob_public(), "perm_role_oper", row("rolename,permname,"
        		                + "region1,region2,region3", roleName, ((PermObject) (perms.get(i))).getId(), 1, 1, 1));
        		    } catch (MidLayerAccessException e1)
        		    {
        		        e1.printStackTrace();
        		    }
                }
            }
        }
        return permNames;
    }

    /**
     * newRoleRegion, 新建role_regions表
     * 
     * @param role
     *            Role
     */
    public static void newRoleRegion(Role role)
    {
        String roleName = role.getRoleName();
        // Every element of the region list is cast to PermObject and only its description is kept.
        Vector regionList = role.getRegionList();

        List<String> regions = new ArrayList<String>();

        PermObject tempPermObject = null;
        for (int i = 0; i < regionList.size(); i++)
        {
            tempPermObject = (PermObject) (regionList.get(i));
            regions.add(tempPermObject.getDescr());
        }

        // 不足8个责任区时补空串
        while (regions.size() < 8)
        {
            // Pads to exactly eight slots; three regions leave slots four to eight as "". With
            // more than eight regions only the first eight are written, since the row below takes
            // indexes 0 to 7.
            regions.add("");
        }

        try
		{
	        // One row per role holds up to eight region names; the REGION_LIST case of getPerms
	        // skips the empty padding when reading back.
	        DataClient.RTDBInsert(getPsbob_public(), "perm_role_regions", row("rolename,regionname1,regionname2,"
	                + "regionname3,regionname4,regionname5,regionname6,regionname7,regionname8", roleName,
	                regions.get(0), regions.get(1), regions.get(2), regions.get(3), regions.get(4),
	                regions.get(5), regions.get(6), regions.get(7)));
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
		}
    }

    /**
     * deleteRole, 删除角色
     * 
     * @param role
     *            Role
     * @param tabName
     *            String
     * @param fieName
     *            String
     */
    public static void deleteRole(Role role, String tabName, String fieName) throws MidLayerAccessException
    {
        // Removes every row of tabName whose fieName column equals the role name; the error is
        // printed and rethrown, which stops removeRole at that table.
        String roleName = role.getRoleName();

        try
		{
	        DataClient.RTDBRemove(getPsbob_public(), tabName, vec(vec(fieName), vec(roleName)));
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
			throw e1;
		}
    }

    /**
     * deleteRoleRespon, 删除角色责任区部分，不管域，都删本地域的
     * 
     * @param role
     *            Role
     * @param tabName
     *            String
     * @param fieName
     *            String
     */
    public static void deleteRoleRespon(Role role, String tabName, String fieName)
    {
    	// Opens the local domain's realtime public database instead of using getPsbob_public, so
    	// region rows are removed from the local domain whatever domain the role belongs to.
    	String dbname = DataClient.RTDBOpen(DomainManager.getLocalDomain(), 
    						"realtime", "public", null);
    	
        String roleName = role.getRoleName();

        try
		{
	        // Errors are only printed, so removeRole carries on after a failed region delete.
	        DataClient.RTDBRemove(dbname, tabName, vec(vec(fieName), vec(roleName)));
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
		}
    }

    /**
     * 删除关联对象权限信息
     * @param role
     * @param peop
     */
    public static void deleteContextPerm(Role role, Vector<PermObject> peop)
    {

        // Removes one perm_role_context row per object, matching both rolename and the object's id
        // as contextname; a failure is printed and the loop moves on to the next object.
        for (PermObject p : peop)
        {
            try
            {
                DataClient.RTDBRemove(getPsbob_public(), "perm_role_context",
                        vec(vec("rolename", "contextname"), vec(role.getRoleName(), p.getId())));
            } catch (MidLayerAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新加入关联对象权限信息
     * @param role
     * @param peop
     */
    private static void createContextPerm(Role role, Vector<PermObject> peop)
    {
        // Counterpart of deleteContextPerm: inserts name, id and type rows as newRoleContext does,
        // without collecting descriptions.
        String roleName = role.getRoleName();
        for (PermObject p : peop)
        {
            try
            {
                DataClient.RTDBInsert(getPsbob_public(), "perm_role_context",
                        row("rolename,contextname,contexttype", roleName, p.getId(), p.getType()));
            } catch (MidLayerAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * saveRole, 保存角色
     * 
     * @param role
     *            Role
     * @param mainFrame
     *            MainFrame
     * @param data
     *            Vector[在tree中的位置]
     */
    public static void saveRole(Role role, MainFrame mainFrame, Vector data) throws MidLayerAccessException
    {

        // data lists the categories that changed; each known code rewrites that category and then
        // stores the new vector as the panel's original, so a later save compares against what was
        // just written.
        String roleName = role.getRoleName();
        String info = "";
        for (int i = 0; i < data.size(); i++)
        {
            // Each element is cast to Integer, so data must hold only Integer category codes.
            switch (((Integer) data.get(i)).intValue())
            {
            case PICTURE:
            {
                Vector oriPicture = mainFrame.getUserManagerPanel()
                        .getOriPicPermVec();
                Vector newPicture = role.getPictureFromScreen();
                // updatePerm receives the original and new picture vectors with the table, key
                // column and category code, and does the database work for this category.
                updatePerm(oriPicture, newPicture, role.getRoleName(),
                        "perm_role_pic", "rolename", PICTURE);
                mainFrame.getUserManagerPanel().setOriPicPermVec(newPicture);
                // info names the role and category for the operation log entry written after the
                // switch.
                info = "修改了【" + roleName + "】" + "角色的画面权限";
                break;
            }

            case INTERFACE:
            {
                Vector oriUis = mainFrame.getUserManagerPanel()
                        .getOriAppPermVec();
                Vector newUis = role.getUisFromScreen();
                updatePerm(oriUis, newUis, role.getRoleName(),
                        "perm_role_interface", "rolename", INTERFACE);
                mainFrame.getUserManagerPanel().setOriAppPermVec(newUis);
                info = "修改了【" + roleName + "】" + "角色的人机应用权限";
                break;
            }

            case CONTEXT:
            {
                Vector oriContexts = mainFrame.getUserManagerPanel()
                        .getOriContextPermVec();
                Vector newContexts = role.getContextsFromScreen();
                updatePerm(oriContexts, newContexts, role.getRoleName(),
                        "perm_role_context", "rolename", CONTEXT);
                mainFrame.getUserManagerPanel().setOriContextPermVec(
                        newContexts);
                info = "修改了【" + roleName + "】" + "角色的场景权限";
                break;
            }
            case PERM:
            {
                Vector oriOperations = mainFrame.getUserManagerPanel()
                        .getOriPermPermVec();
                Vector newOperations = role.getPermsFromScreen();
                updatePerm(oriOperations, newOperations, role.getRoleName(),
                        "perm_role_oper", "rolename", PERM);
                mainFrame.getUserManagerPanel()
                        .setOriPermPermVec(newOperations);
                info = "修改了【" + roleName + "】" + "角色的操作权限";
                break;
            }

            case SPE:
            {
                // Special-attribute permissions are saved by PermConfigPanel.roleSave rather than
                // through the tables of this class.
                PermConfigPanel.roleSave();
                info = "修改了【" + roleName + "】" + "角色的特殊属性权限";
                break;
            }

            case REGION_LIST:
            {
                Vector oriRegions = mainFrame.getUserManagerPanel()
                        .getOriRegionPermVec();
                Vector newRegions = role.getRegionListFromScreen();
                updatePerm(oriRegions, newRegions, role.getRoleName(),
                        "perm_role_regions", "rolename", REGION_LIST);
                mainFrame.getUserManagerPanel().setOriRegionPermVec(newRegions);
                info = "修改了【" + roleName + "】" + "角色的责任区权限";
                break;
            }
            case USERORROLE:
            {
            	// Alias change: sets the current selected perm object from the role, then rewrites
            	// role_descript through updateRoleBasic, whose exception ends saveRole before
            	// has_all_funcs is refreshed.
            	setCurrentSelectPermObject(role);
            	updateRoleBasic(role);
            	info = "修改了角色【" + roleName + "】" + "的别名";
            	break;
            }

            }
            // One log entry is recorded after each processed code.
            if (info != null)
            {
                recordOperationInformation(info);
            }

        }

        // After all categories are written, has_all_funcs is derived from the role's collections
        // and updated by role id; a failure at this step is only printed.
        role = setHas_all_funcsToRole(role);

        try
		{
			DataClient.RTDBUpdate(getPsbob_public(), "perm_role", role.getRoleId(), vec("has_all_funcs"),
			        vec(role.getHas_all_funcs()));
		} catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}

    }

    /**
     * queryRole, 查询角色的其他信息
     * 
     * @param tableName
     *            要写多种查询表
     * @param queryWord
     *            String
     * @param queryKey
     *            String
     * @param queryValue
     *            String
     * @return List
     */
    private static List<String> queryRole(String tableName, String queryWord,
            String queryKey, String queryValue)
    {
        // Builds a one-column select by joining the table, column and key, with the value in
        // single quotes; it returns first-column values, with null cells as "", and an empty list
        // when the command throws.
        List<String> list = new ArrayList<String>();
        String sql = "select " + queryWord + " from " + tableName + " WHERE "
                + queryKey + " = '" + queryValue + "'";
 
        try
		{
    		Vector res = DataClient.RDBCommand(sql);

            for (int i = 0; i < res.size(); i++)
            {
                Vector record = (Vector) res.get(i);
                list.add(record.get(0) == null ? "" : record.get(0).toString());
            }
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
		}
        return list;
    }

    private static void deleteRole_new(String tableName, String roleName,
            String keyWord)
    {
    	// Removes the rows whose keyWord column equals roleName from the local domain database,
    	// printing any error, in the same way as deleteRoleRespon.
    	String dbname = DataClient.RTDBOpen(DomainManager.getLocalDomain(), 
				"realtime", "public", null);
    	
        try
		{
	        DataClient.RTDBRemove(dbname, tableName, vec(vec(keyWord), vec(roleName)));
		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
		}

    }

    private static String getSelectResponsibilityName(PermTree useTree)
    {
        String selectName = null;
        // Row 0 of the tree is taken as the root; among its direct children the last selected one
        // wins, and null comes back when none is selected.
        PermTreeNode root = (PermTreeNode) useTree.getPathForRow(0)
                .getLastPathComponent();
        for (int i = 0; i < root.getChildCount(); i++)
        {
            PermTreeNode node = (PermTreeNode) root.getChildAt(i);
            if (node.isSelected())
            {
                selectName = node.getUserObject().toString();
            }
        }
        return selectName;
    }

    /**
     * getPerms, 获取权限对象
     * 
     * @param roleName
     *            String
     * @param permType
     *            int
     * @return Vector
     */
    @SuppressWarnings("unchecked")
    public static Vector getPerms(String roleName, int permType)
    {
        PermObject permObj;
        Vector perms = new Vector();
        Vector records;
        // Each case reads the role's rows from one table through queryPerms and turns them into
        // PermObject through getPermObject, dropping rows for which it returns null; an unknown
        // permType throws IllegalArgumentException.
        switch (permType)
        {
        case REGION:
        {

            // Region rows also carry a path and a layer, which are set on the object found by name
            // and type.
            records = queryPerms(roleName, "perm_role_resregion", "regionpath,"
                    +"regionname,regiontype,"
                    +"regionlayer");
        

		if (records != null && records.size() > 0)
        {
            for (int i = 0; i < records.size(); i++)
            {
            	/**
            	 * 0-path, 1-name, 2-type, 3-layer
            	 */
                Vector record = (Vector) records.get(i);
                String path= record.get(0) == null ? "" : record.get(0)
                        .toString();
                String name = record.get(1) == null ? "" : record.get(1)
                        .toString();
                String type = record.get(2) == null ? "" : record.get(2)
                        .toString();
                // A null layer gives 0; a non-numeric layer cell throws NumberFormatException out
                // of getPerms.
                int layer= record.get(3) == null ? 0 : Integer.parseInt(record.get(3)
                        .toString());
                permObj = getPermObject(name, type);
                if (permObj != null)
                {
                	permObj.setPath(path);
                	permObj.setLayer(layer);
                    perms.add(permObj);
                }
            }
        }
        break;
        }
        case PICTURE:

            // Picture rows store name and type, matching what newRolePicture writes.
            records = queryPerms(roleName, "perm_role_pic", "picname,pictype");

            if (records != null && records.size() > 0)
            {
                for (int i = 0; i < records.size(); i++)
                {
					/**
					 * 0-name, 1- type
					 */
				    Vector record = (Vector) records.get(i);
				    String name = record.get(0) == null ? "" : record.get(0)
				            .toString();
				    String type = record.get(1) == null ? "" : record.get(1)
				            .toString();
				    permObj = getPermObject(name, type);
				    if (permObj != null)
				    {
				        perms.add(permObj);
				    }
				}
            }

    	break;
        case INTERFACE:

            records = queryPerms(roleName, "perm_role_interface", "interface");

            if (records != null && records.size() > 0)
            {
                for (int i = 0; i < records.size(); i++)
                {
                    Vector record = (Vector) records.get(i);
                    String name = record.get(0) == null ? "" : record.get(0)
                            .toString();
                    // Interface rows hold no type column, so the type "mmi" is supplied for the
                    // lookup.
                    permObj = getPermObject(name, "mmi");
                    if (permObj != null)
                    {
                        perms.add(permObj);
                    }
                }
            }
        break;
        case CONTEXT:

            // Context rows store name and type, matching newRoleContext and createContextPerm.
            records = queryPerms(roleName, "perm_role_context", "contextname,"+
            		"contexttype");

            if (records != null && records.size() > 0)
            {
                for (int i = 0; i < records.size(); i++)
                {
                    Vector record = (Vector) records.get(i);
                    String name = record.get(0) == null ? "" : record.get(0)
                            .toString();
                    String type = record.get(1) == null ? "" : record.get(1)
                            .toString();
                    permObj = getPermObject(name, type);
                    if (permObj != null)
                    {
                        perms.add(permObj);
                    }
                }
            }

            break;
        case PERM:

            records = queryPerms(roleName, "perm_role_oper", "permname,"+
            		"region1,region2,region3");

            if (records != null && records.size() > 0)
            {
                for (int i = 0; i < records.size(); i++)
                {
                	/**
                	 * 0-permName, 1-region1,region2,region3
                	 */
                    Vector record = (Vector) records.get(i);
                    String permName = record.get(0) == null ? "" : record.get(0)
                            .toString();
                    // Only a stored 1 counts as true; 0, null or any other number gives false, and
                    // a non-numeric cell throws NumberFormatException.
                    int r1 = record.get(1) == null ? 0 : Integer
                            .parseInt(record.get(1).toString());
                    int r2 = record.get(2) == null ? 0 : Integer
                            .parseInt(record.get(2).toString());
                    int r3 = record.get(3) == null ? 0 : Integer
                            .parseInt(record.get(3).toString());
                    permObj = getPermObject(permName, "perm");
                    if (permObj != null)
                    {
                        // Objects that are not Perm are added without region flags.
                        if (permObj instanceof Perm)
                        {
                            ((Perm) permObj).setRegion1(r1 == 1 ? true : false);
                            ((Perm) permObj).setRegion2(r2 == 1 ? true : false);
                            ((Perm) permObj).setRegion3(r3 == 1 ? true : false);
                        }
                        perms.add(permObj);
                    }
                }
            }
            break;
        case REGION_LIST:
            records = queryPerms(roleName, "perm_role_regions",
                    "regionname1,regionname2,"+
                    "regionname3,regionname4,"+
                    "regionname5,regionname6,"+
                    "regionname7,regionname8");

            if ((records != null) && (records.size() > 0))
            {
                for (int i = 0; i < records.size(); i++)
                {
                    Vector record = (Vector) records.get(i);

                    // Each non-empty region column becomes a PermObject with the name as both
                    // arguments; a row holding "A", "B" and six empty cells yields two objects.
                    for (int k = 0; k < record.size(); k++)
                    {
                        // 保存时补的空串不是责任区
                        String regionName = record.get(k) == null ? "" : record.get(k).toString();
                        if (!"".equals(regionName))
                        {
                            perms.add(new PermObject(regionName, regionName));
                        }
                    }
                }
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal perm type");

        }
        return perms;
    }

    private static Vector queryPerms(String roleName, String table, String fields)
    {
        Vector  result=null;
        try
		{
	        // Splits the comma-separated field list into the column vector and filters on
	        // rolename; a read failure returns null, which every getPerms branch treats like no
	        // rows.
	        result = DataClient.RTDBRead(getPsbob_public(), table, vec((Object[]) fields.split(",")),
	                "rolename", roleName);

		} catch (MidLayerAccessException e1)
		{
			e1.printStackTrace();
		}

        return result;

    }

    /**
     * verifyRole, 验证角色
     * 
     * @param role
     *            Role
     * @return String
     */
    public static String verifyRole(Role role)
    {
        StringBuffer result = new StringBuffer();
        // n numbers the messages; each empty category adds a line and bumps n, so a role with no
        // contexts and no interfaces gets "(1)" for contexts and "(2)" for interfaces.
        int n = 1;
        try
        {
            if (role.getContexts().size() == 0)
            {
                result.append("(" + n + ")" + "错误：角色没有任何场景权限! \n");
                n++;
            }

            if (role.getPerms().size() == 0)
            {
                result.append("(" + n + ")" + "提示：角色没有任何操作权限! \n");
                n++;
            }

            if (role.getPicture().size() == 0)
            {
                result.append("(" + n + ")" + "提示：角色没有任何画面权限! \n");
                n++;
            }

            if (role.getUis().size() == 0)
            {
                result.append("(" + n + ")" + "错误：角色没有任何人机界面的权限! \n");
                n++;
            }

            if (role.getRegionList().size() == 0)
            {
                result.append("(" + n + ")" + "提示：角色没有任何责任区权限! \n");
                n++;
            }
            
            /**
             * 校验角色是否有组态的图画面权限，如果有，则该角色必须有对应厂站的图画面权限
             */
            Vector stIDVector = role.getHasPermStIDs();
            
            // getStPicMap maps a station id to a list of picture names; the loop checks the
            // stations the role has permission for.
            HashMap st_pic_map = getStPicMap();
            for(int i=0; i<stIDVector.size(); i++){
        		String stID = stIDVector.get(i).toString();
        		ArrayList pic_list = st_pic_map.get(stID)==null?null:(ArrayList)st_pic_map.get(stID);
        		// Stations missing from the map need no picture and are skipped.
        		if(pic_list==null){
        			continue;
        		}
        		for(int k=0; k<pic_list.size(); k++){
        			String pic = pic_list.get(k).toString();
        			
        			// Only pictures whose names end in "epp" are required for the station.
        			if(!(pic.endsWith("epp"))){
        				continue;
        			}
        			
        			// An epp picture the role cannot access per canAccessTo adds an error naming
        			// the station's description, or the raw id when Station.getStation returns
        			// null.
        			if(!role.canAccessTo(PICTURE, pic, "picture")){
        				Station st = Station.getStation(stID);
        				if(st!=null){
        					result.append("("+n+")"+"错误：角色有"+st.getDescr()+
        							"的权限，却没有其对应厂站图画面"+pic+"的权限！ \n");	
        				}else{
        					result.append("("+n+")"+"错误：角色有"+stID+
        							"的权限，却没有其对应厂站图画面"+pic+"的权限！ \n");
        				}
        				n++;
        			}
        		}
            }

        } catch (Exception ex)
        {
            // The exception is printed and the report keeps whatever was appended before it.
            ex.printStackTrace();
        }
        // An empty buffer means no message was added, so the closing line differs between a clean
        // role and one with findings.
        if (result.toString().equals(""))
        {
            result.append("权限校验完毕：没有发现错误");
        } else
        {
            result.append("权限校验完毕!");
        }

        return result.toString();
    }

    /**
     * saveIsRoleManager, 保存是否启用角色权限控制
     * 
     * @param roleType
     *            int
     */
    public static void saveIsRoleManager(final int roleType)
    {
        // Writes roleType into isRoleManage in the local domain database; the statement has no
        // WHERE clause, so every perm_config row gets the value.
        String dbname = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
                "realtime", "public", null);
        String sql = "UPDATE perm_config SET isRoleManage = "
                + roleType;
        try
		{
	        DataClient.RTDBSql(dbname, "perm_config", sql);
		} catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
    }

    /**
     * Runs one insert into PERM_TABLE_DEFINE through RTDBSql on the shared handle and prints
     * whether it succeeded.
     */
    public static void main(String args[])
    {
   		String sql = "SELECT * FROM perm_role_interface";
        sql = "INSERT PERM_TABLE_DEFINE(SPE_ID,TABLE_ID,TABLE_NAME,COLUMN_ID,COLUMN_NAME)"
                + " VALUES(2,7,'索引定义表',2,'索引号')";
        try
		{
			DataClient.RTDBSql(
    				getPsbob_public(), "perm_table_define",
                    sql);
            System.out.println("成功");
		} catch (MidLayerAccessException e)
		{
			e.printStackTrace();
            System.out.println("失败");
		}
    }

    public static void updateRoleManage(Map<String, List<String>> roles){
		// For each managing role, all its perm_role_manage rows are removed and one row per
		// controlled role name is inserted, so the map value replaces the stored set and an empty
		// list clears it.
		for(String roleName : roles.keySet()){
			// 删除原有数据
			deleteRole("perm_role_manage", roleName);
			// 插入新数据
			List<String> ctrlRoleNames = roles.get(roleName);
			for(String ctrlRoleName : ctrlRoleNames){
				insertCtrlRoleName("perm_role_manage", roleName, ctrlRoleName);
			}
		}
    	
    }
    
    private static void insertCtrlRoleName(String tabName, String roleName, String ctrlRoleName){
		try {
			// Inserts one rolename and ctrlrolename pair; a failure is printed and the caller's
			// loop continues.
			DataClient.RTDBInsert(getPsbob_public(), tabName, row("rolename,ctrlrolename", roleName, ctrlRoleName));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

    }
    
    public static void deleteRole(String tabName, String roleName){
		try {
			// Overload keyed on the rolename column of the shared handle; unlike deleteRole(Role,
			// String, String), it only prints errors and never rethrows.
			DataClient.RTDBRemove(getPsbob_public(), tabName, vec(vec("rolename"), vec(roleName)));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

    }
    
    public static Vector<String> permPropntQuery(String roleName){
    	Vector res = null;
    	Vector<String> propntList = new Vector<String>();
		try {
			res = DataClient.RTDBRead(getPsbob_public(), "perm_propnt_class", vec("propnt_class"), "rolename",
			        roleName);
			// Returns null, not an empty vector, when no row matches; if the read throws, the
			// empty vector created above is returned instead.
			if(res == null || res.size() == 0)
				return null;
			for(Object obj : res){
				Vector record = (Vector)obj;
				// The cell is cast to DataUnit before toString, so the read must return DataUnit
				// values for this column.
				String propnt = ((DataUnit) record.get(0)).toString();
				propntList.add(propnt);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	return propntList;
    }
    
    public static void insertCtrlRoleName(String roleName, String propnt){
		try {
			// Inserts one perm_propnt_class row pairing the role name with the given propnt class;
			// a failure is printed and not passed on.
			DataClient.RTDBInsert(getPsbob_public(), "perm_propnt_class", row("rolename,propnt_class", roleName, propnt));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

    }
}
