/*
 * Loads users from perm_user and attaches their Role objects through the PERM_USER_ROLE link rows.
 * It writes user rows, role links, the five per-user permission tables and the interface autorun
 * flags through DataClient. PERM_CODES, PERM_TABLES and PERM_NAMES are parallel arrays:
 * index(code) gives the position k that ties a permission-tree type to its table and its log name.
 * saveUser dispatches on the codes of the changed types. Reads turn failures into empty vectors.
 * Most writes pass MidLayerAccessException on, but changePassword and deleteUserRespon print the
 * error and carry on.
 */
package dorromex.data;

import agency.MidLayerAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import dorromex.model.MMI;
import dorromex.model.Perm;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.Station;
import dorromex.model.User;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.ui.PermConfigPanel;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserManagerPanel;

import support.DataClient;

/**
 * 用户的数据访问，与RoleDataSource对应。perm_user的各列，用户与角色的关联PERM_USER_ROLE，
 * 以及按用户名保存的各权限表。
 */
public class UserDataSource extends DataSource
{

    /**
     * readUsers reads these columns by position 0 to 16, so inserting a column anywhere but the
     * end shifts every text(record, n) call there.
     */
    private static final String USER_COLUMNS = "user_id,user_name,user_alias,password,user_descript,"
            + "create_date,expire_date,reminds_days,card_id,group_id,is_group_leader,perm_level,"
            + "has_all_funcs,default_context,context_id,app_id,default_picture";

    /** 可修改的基本信息列，与basicValues的顺序一致 */
    private static final String[] BASIC_COLUMNS = { "user_alias", "user_descript", "expire_date",
            "reminds_days", "card_id", "group_id", "is_group_leader", "perm_level",
            "default_context", "context_id", "app_id", "default_picture" };

    /** 权限树类型、对应的用户权限表和名称 */
    private static final int[] PERM_CODES = { PICTURE, INTERFACE, CONTEXT, PERM, REGION_LIST };

    /**
     * Same order as PERM_CODES: INTERFACE sits at position 1, so index(INTERFACE) is 1 and selects
     * perm_user_interface here and 人机应用 in PERM_NAMES.
     */
    private static final String[] PERM_TABLES = { "perm_user_pic", "perm_user_interface",
            "perm_user_context", "perm_user_oper", "perm_user_regions" };

    /**
     * Used only to build the operation log text in saveUser.
     */
    private static final String[] PERM_NAMES = { "画面", "人机应用", "场景", "操作", "责任区" };

    /**
     * getAllUser, 获取所有用户，角色已解析为Role对象
     * 
     * @return Vector[User]
     */
    public static Vector getAllUser()
    {
        // A null key field makes read fetch every perm_user row.
        return readUsers(null, null);
    }

    /**
     * getUser, 按用户名获取用户，没有时返回null
     */
    public static User getUser(String name)
    {
        Vector users = readUsers("user_name", name);
        // If several rows match the name, only the first is returned.
        return users.size() > 0 ? (User) users.get(0) : null;
    }

    /**
     * getUserByID, 按user_id获取用户，没有时返回null
     */
    public static User getUserByID(String id)
    {
        Vector users = readUsers("user_id", id);
        return users.size() > 0 ? (User) users.get(0) : null;
    }

    /**
     * checkUserName, 用户名是否已存在
     */
    public static boolean checkUserName(String name)
    {
        return getUser(name) != null;
    }

    /** keyField为null时读取所有用户 */
    private static Vector readUsers(String keyField, String keyValue)
    {
        Vector users = new Vector();
        Vector res = read("perm_user", USER_COLUMNS, keyField, keyValue);
        // With no user rows, the link and role tables are not read at all.
        if (res.size() == 0)
        {
            return users;
        }
        // Every link row is read once, whatever the key, and is then filtered per user in the
        // loop; the cost grows as users × links × roles.
        Vector links = read("PERM_USER_ROLE", "user_id,role_id", null, null);
        Vector allRoles = Role.getAllRoles();
        for (int i = 0; i < res.size(); i++)
        {
            /**
             * 列顺序同USER_COLUMNS
             */
            Vector record = (Vector) res.get(i);
            String userId = text(record, 0);
            Vector roles = new Vector();
            for (int j = 0; j < links.size(); j++)
            {
                Vector link = (Vector) links.get(j);
                // Link rows of other users are skipped.
                if (!userId.equals(text(link, 0)))
                {
                    continue;
                }
                for (int k = 0; k < allRoles.size(); k++)
                {
                    Role role = (Role) allRoles.get(k);
                    // A link whose role_id matches no role from Role.getAllRoles is dropped
                    // without error; the break keeps only the first match.
                    if (role.getRoleId().equals(text(link, 1)))
                    {
                        roles.add(role);
                        break;
                    }
                }
            }
            // Columns 0 to 10 fill the constructor in order, then come the roles, then column 11
            // (perm_level); columns 12 to 16 are set by the setters below.
            User user = new User(userId, text(record, 1), text(record, 2), text(record, 3),
                    text(record, 4), text(record, 5), text(record, 6), text(record, 7),
                    text(record, 8), text(record, 9), text(record, 10), roles, text(record, 11));
            user.setHas_all_funcs(text(record, 12));
            user.setDefaultContext(text(record, 13));
            user.setContextId(text(record, 14));
            user.setAppId(text(record, 15));
            user.setDefaultPicture(text(record, 16));
            users.add(user);
        }
        return users;
    }

    /**
     * changePassword, 修改口令
     * 
     * @return 1成功，0失败
     */
    public static int changePassword(User user, String newPwd)
    {
        try
        {
            // The update is keyed by user id; the method returns 1 when DataClient does not throw
            // and 0 when it throws MidLayerAccessException.
            DataClient.RTDBUpdate(getPsbob_public(), "perm_user", user.getUserid(), vec("password"),
                    vec(newPwd));
            return 1;
        } catch (MidLayerAccessException e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * addUser, 新建用户：perm_user记录、所属角色、各项权限和自启动界面
     */
    public static void addUser(User user) throws MidLayerAccessException
    {
        // Five fixed fields, then the twelve BASIC_COLUMNS, make 17 fields; values is built in the
        // same order, so both vectors must stay the same length.
        Vector fields = vec("user_id", "user_name", "password", "create_date", "has_all_funcs");
        fields.addAll(Arrays.asList(BASIC_COLUMNS));
        Vector values = vec(user.getUserid(), user.getUserName(), user.getPassword(),
                user.getCreateDate(), user.getHas_all_funcs());
        values.addAll(basicValues(user));
        Vector record = new Vector();
        for (int i = 0; i < fields.size(); i++)
        {
            // Each column becomes a [field, value] pair inside the single record.
            record.add(vec(fields.get(i), values.get(i)));
        }
        DataClient.RTDBInsert(getPsbob_public(), "perm_user", vec(record));
        // The perm_user row is written first, then the role links, then the five permission
        // tables, then autorun. The empty old list makes every autorun interface of the user count
        // as newly added.
        writeRoles(user);
        for (int k = 0; k < PERM_CODES.length; k++)
        {
            insertPerms(user, k);
        }
        writeAutoRun(user, new Vector());
    }

    /**
     * updateUserBasic, 更新perm_user中可修改的基本信息
     */
    public static void updateUserBasic(User user) throws MidLayerAccessException
    {
        // Columns and values are matched by position, so basicValues must follow BASIC_COLUMNS
        // exactly.
        DataClient.RTDBUpdate(getPsbob_public(), "perm_user", user.getUserid(),
                vec((Object[]) BASIC_COLUMNS), basicValues(user));
    }

    private static Vector basicValues(User user)
    {
        return vec(user.getUserAlias(), user.getUserDescr(), user.getExpireDate(),
                user.getRemindsDays(), user.getCardId(), user.getUserGroupId(),
                user.getIsGroupLeader(), user.getPermLevel(), user.getDefaultContext(),
                user.getContextId(), user.getAppId(), user.getDefaultPicture());
    }

    /**
     * updateUserAutoRun, 按修改前的自启动界面写入autorun标志
     */
    public static void updateUserAutoRun(User user) throws MidLayerAccessException
    {
        // When the user carries no earlier autorun list, the current state is read from
        // perm_user_interface and used as the old list.
        writeAutoRun(user, user.getOldAutoRunUis() == null ? getUserMMIAutoRun(user) : user
                .getOldAutoRunUis());
    }

    /**
     * 取消不再自启动的界面，设置新增的自启动界面。用户只有"all"界面权限时，为该界面插入一条记录。
     */
    private static void writeAutoRun(User user, Vector oldUis) throws MidLayerAccessException
    {
        // Worked case: old {A,B}, new {B,C}, stored rows {C}. A is set to autorun 0, B is left as
        // it is, and C is set to 1. If the stored rows held "all" but not C, a new row (user, C,
        // "1") would be inserted instead.
        String userName = user.getUserName();
        Vector oldIds = ids(oldUis);
        Vector newIds = ids(user.getAutoRunUis());
        // The ids of the user's stored interface permissions, read before any change made here.
        Vector rows = ids(getPerms(userName, INTERFACE));
        for (int i = 0; i < oldIds.size(); i++)
        {
            if (!newIds.contains(oldIds.get(i)))
            {
                // Each row is addressed by the (user name, interface id) pair.
                DataClient.RTDBUpdate(getPsbob_public(), "perm_user_interface",
                        vec(userName, oldIds.get(i)), vec("autorun"), vec("0"));
            }
        }
        for (int i = 0; i < newIds.size(); i++)
        {
            String id = (String) newIds.get(i);
            if (oldIds.contains(id))
            {
                continue;
            }
            // An id that is neither stored nor covered by "all" is skipped, so autorun is never
            // set on an interface the user has no permission for.
            if (rows.contains(id))
            {
                DataClient.RTDBUpdate(getPsbob_public(), "perm_user_interface", vec(userName, id),
                        vec("autorun"), vec("1"));
            } else if (rows.contains("all"))
            {
                DataClient.RTDBInsert(getPsbob_public(), "perm_user_interface", getInsertVec(
                        getPsbob_public(), "perm_user_interface", vec(userName, id, "1")));
            }
        }
    }

    private static Vector ids(Vector perms)
    {
        Vector ids = new Vector();
        // A null list yields an empty id vector.
        for (int i = 0; perms != null && i < perms.size(); i++)
        {
            ids.add(((PermObject) perms.get(i)).getId());
        }
        return ids;
    }

    /**
     * getUserMMIAutoRun, 用户登录时自启动的人机界面
     * 
     * @return Vector[MMI]
     */
    public static Vector getUserMMIAutoRun(User user)
    {
        Vector mmis = new Vector();
        // Only rows with autorun "1" whose interface resolves through MMI.getMMI are returned.
        Vector records = read("perm_user_interface", "interface,autorun", "username", user.getUserName());
        for (int i = 0; i < records.size(); i++)
        {
            Vector record = (Vector) records.get(i);
            MMI mmi = "1".equals(text(record, 1)) ? MMI.getMMI(text(record, 0)) : null;
            if (mmi != null)
            {
                mmis.add(mmi);
            }
        }
        return mmis;
    }

    /**
     * addUserPerm, 给用户增加一项权限。责任区对象加入user.getRegionName()所指的责任区；
     * 操作权限在三个区都授予，替换该用户原有的同名记录。
     */
    public static void addUserPerm(User user, PermObject po) throws MidLayerAccessException
    {
        int type = po.getPermType();
        // Region objects are stored in PERM_RESREGION under the user's current region name, not in
        // a per-user table.
        if (type == REGION)
        {
            String regionName = user.getRegionName();
            // The region type is 1 when the region name contains 配电 and 0 otherwise.
            int regionType = regionName.contains("配电") ? 1 : 0;
            Vector where;
            Vector row;
            // For the "all" object every row of the region is removed and one row with "all" in
            // name, path and type and layer "0" is inserted.
            if ("all".equals(po.getId()))
            {
                where = vec(vec("regionname"), vec(regionName));
                row = vec(regionName, "all", "all", "all", "0", regionType);
            } else
            {
                where = vec(vec("regionname", "objname", "objtype"),
                        vec(regionName, po.getDescr(), po.getType()));
                row = vec(regionName, po.getDescr(), po.getPath(), po.getType(), po.getLayer(), regionType);
            }
            // Removing the matching rows before inserting keeps at most one row per region, name
            // and type.
            DataClient.RTDBRemove(getPsbob_public(), "PERM_RESREGION", where);
            DataClient.RTDBInsert(getPsbob_public(), "PERM_RESREGION",
                    getInsertVec(getPsbob_public(), "PERM_RESREGION", row));
            return;
        }
        // A type that is neither REGION nor one of the five tree types is ignored.
        int k = index(type);
        if (k < 0)
        {
            return;
        }
        Vector one = new Vector();
        one.add(po);
        // For a Perm, updatePerm is called twice: first with the object only on the original side,
        // then only on the new side. That is how the same-named row is replaced with all three
        // region flags set. Other types get only the second call.
        if (po instanceof Perm)
        {
            ((Perm) po).setRegion1(true);
            ((Perm) po).setRegion2(true);
            ((Perm) po).setRegion3(true);
            updatePerm(one, new Vector(), user.getUserName(), PERM_TABLES[k], "username", type);
        }
        updatePerm(new Vector(), one, user.getUserName(), PERM_TABLES[k], "username", type);
    }

    /**
     * removeUser, 删除用户及其角色关联、权限和特殊属性权限
     */
    public static void removeUser(User user) throws MidLayerAccessException
    {
        // The user row is removed by name and the role links by id. A failure in either throws
        // before any permission table is touched.
        DataClient.RTDBRemove(getPsbob_public(), "perm_user",
                vec(vec("user_name"), vec(user.getUserName())));
        DataClient.RTDBRemove(getPsbob_public(), "PERM_USER_ROLE", user.getUserid());
        for (int k = 0; k < PERM_TABLES.length; k++)
        {
            // Each of the five permission tables is cleared by user name. These calls print their
            // own errors instead of throwing.
            deleteUserRespon(user, PERM_TABLES[k], "username");
        }
        // Tag privileges are keyed by user name and the other special tables by user id.
        SQLAction.deleteUserSPEbyName("perm_user_tag", "username", user.getUserName());
        SQLAction.deleteUserSPEbyId("perm_user_tab_spe", "user_id", user.getUserid());
        SQLAction.deleteUserSPEbyId("perm_user_col_spe", "user_id", user.getUserid());
        SQLAction.deleteUserSPEbyId("perm_user_prcd_spe", "user_id", user.getUserid());
        SQLAction.deleteUserSPEbyId("perm_user_atvd_spe", "user_id", user.getUserid());
        SQLAction.deleteUserSPEbyId("perm_user_rep_spe", "user_id", user.getUserid());
        recordOperationInformation("删除了用户【" + user.getUserName() + "】");
    }

    /**
     * deleteUserRespon, 删除表中该名称的所有记录（角色调用时传入以角色名命名的用户）
     */
    public static void deleteUserRespon(User user, String tabName, String fieName)
    {
        try
        {
            // Errors are printed and swallowed, so callers such as removeUser and saveUser keep
            // going.
            DataClient.RTDBRemove(getPsbob_public(), tabName, vec(vec(fieName), vec(user.getUserName())));
        } catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * saveUser, 保存用户，data为修改过的权限树类型
     */
    public static void saveUser(User user, MainFrame mainFrame, Vector data)
            throws MidLayerAccessException
    {
        // data holds Integer codes. Each code is handled on its own and writes its own log entry.
        String userName = user.getUserName();
        UserManagerPanel panel = mainFrame.getUserManagerPanel();
        for (int i = 0; i < data.size(); i++)
        {
            int code = ((Integer) data.get(i)).intValue();
            // k >= 0 only for the five tree types. SPE and USERORROLE take the branches below, and
            // any other code writes nothing and logs nothing.
            int k = index(code);
            String info = null;
            if (k >= 0)
            {
                Vector newPerms = screenPerms(user, code);
                // The original list comes from the panel and the new list from the screen.
                // setOriPerms then records the written list, so the next save compares against it.
                updatePerm(oriPerms(panel, code), newPerms, userName, PERM_TABLES[k], "username", code);
                user.setOriPerms(mainFrame, code, newPerms);
                info = "修改了【" + userName + "】用户的" + PERM_NAMES[k] + "权限";
            } else if (code == SPE)
            {
                PermConfigPanel.userSave(user);
                info = "修改了【" + userName + "】用户的特殊属性权限";
            } else if (code == USERORROLE)
            {
                // The basic columns are written every time this code is present, whether or not
                // the roles changed.
                setCurrentSelectPermObject(user);
                updateUserBasic(user);
                boolean rewriteUis = false;
                if (user.isRoleChanged())
                {
                    // 换了角色：用户的权限改为新角色的权限（本次已单独修改的权限类型除外）
                    writeRoles(user);
                    // k is reused here. Example: data = [INTERFACE, USERORROLE] with a role
                    // change. Interface permissions are left alone, and the other four types are
                    // cleared and rewritten from the screen.
                    for (k = 0; k < PERM_CODES.length; k++)
                    {
                        if (!data.contains(Integer.valueOf(PERM_CODES[k])))
                        {
                            deleteUserRespon(user, PERM_TABLES[k], "username");
                            insertPerms(user, k);
                            // Becomes true only when the interface table was cleared and
                            // rewritten.
                            rewriteUis |= PERM_CODES[k] == INTERFACE;
                        }
                    }
                }
                // After a rewrite every interface row is new, so autorun is applied against an
                // empty old list. Otherwise the earlier autorun list is compared.
                if (rewriteUis)
                {
                    writeAutoRun(user, new Vector());
                } else
                {
                    updateUserAutoRun(user);
                }
                info = "修改了用户【" + userName + "】的基本信息";
            }
            if (info != null)
            {
                recordOperationInformation(info);
            }
        }
    }

    /**
     * Delete-then-insert replaces all role links; an empty role list leaves the user with none.
     */
    private static void writeRoles(User user) throws MidLayerAccessException
    {
        DataClient.RTDBRemove(getPsbob_public(), "PERM_USER_ROLE", user.getUserid());
        Vector roles = user.getRoles();
        for (int i = 0; i < roles.size(); i++)
        {
            DataClient.RTDBInsert(getPsbob_public(), "PERM_USER_ROLE", getInsertVec(getPsbob_public(),
                    "PERM_USER_ROLE", vec(user.getUserid(), ((Role) roles.get(i)).getRoleId())));
        }
    }

    /** 把用户当前的某类权限全部写入 */
    private static void insertPerms(User user, int k)
    {
        // With an empty original list, every permission on screen is written as new.
        updatePerm(new Vector(), screenPerms(user, PERM_CODES[k]), user.getUserName(),
                PERM_TABLES[k], "username", PERM_CODES[k]);
    }

    /**
     * Linear search that returns -1 for any code outside PERM_CODES.
     */
    private static int index(int code)
    {
        for (int k = 0; k < PERM_CODES.length; k++)
        {
            if (PERM_CODES[k] == code)
            {
                return k;
            }
        }
        return -1;
    }

    /**
     * The default branch serves REGION_LIST and any other code. A null screen list becomes an
     * empty vector so callers can iterate it.
     */
    private static Vector screenPerms(User user, int code)
    {
        Vector perms;
        switch (code)
        {
        case PICTURE:
            perms = user.getPictureFromScreen();
            break;
        case INTERFACE:
            perms = user.getUisFromScreen();
            break;
        case CONTEXT:
            perms = user.getContextsFromScreen();
            break;
        case PERM:
            perms = user.getPermsFromScreen();
            break;
        default:
            perms = user.getRegionListFromScreen();
        }
        return perms == null ? new Vector() : perms;
    }

    /**
     * Any code not listed returns the region-list originals.
     */
    private static Vector oriPerms(UserManagerPanel panel, int code)
    {
        switch (code)
        {
        case PICTURE:
            return panel.getOriPicPermVec();
        case INTERFACE:
            return panel.getOriAppPermVec();
        case CONTEXT:
            return panel.getOriContextPermVec();
        case PERM:
            return panel.getOriPermPermVec();
        default:
            return panel.getOriRegionPermVec();
        }
    }

    /**
     * getPerms, 获取用户的权限对象
     * 
     * @param userName
     *            String
     * @param permType
     *            int 1责任区对象,2画面,3人机应用,4场景,5操作权限,9责任区列表
     * @return Vector
     */
    public static Vector getPerms(String userName, int permType)
    {
        Vector perms = new Vector();
        Vector records;
        switch (permType)
        {
        case REGION:
        {
            // 用户各责任区中的对象
            Vector regions = getPerms(userName, REGION_LIST);
            for (int i = 0; i < regions.size(); i++)
            {
                String regionName = ((PermObject) regions.get(i)).getDescr();
                if ("".equals(regionName))
                {
                    continue;
                }
                records = read("PERM_RESREGION", "objpath,objname,objtype,objlayer", "regionname", regionName);
                for (int j = 0; j < records.size(); j++)
                {
                    /**
                     * 0-path, 1-name, 2-type, 3-layer
                     */
                    Vector record = (Vector) records.get(j);
                    // Rows whose name and type do not resolve through getPermObject are dropped.
                    PermObject permObj = getPermObject(text(record, 1), text(record, 2));
                    if (permObj != null)
                    {
                        permObj.setPath(text(record, 0));
                        // An empty layer becomes 0. A non-numeric layer makes Integer.parseInt
                        // throw NumberFormatException out of getPerms.
                        permObj.setLayer("".equals(text(record, 3)) ? 0 : Integer.parseInt(text(record, 3)));
                        perms.add(permObj);
                    }
                }
            }
            break;
        }
        case PICTURE:
            addPermObjects(perms, read("perm_user_pic", "picname,pictype", "username", userName), null);
            break;
        case INTERFACE:
            // Interface rows all get the fixed type MMI_2 and operation rows the type PM. Picture
            // and context rows take their type from column 1.
            addPermObjects(perms, read("perm_user_interface", "interface", "username", userName), MMI_2);
            break;
        case CONTEXT:
            addPermObjects(perms, read("perm_user_context", "contextname,contexttype", "username", userName),
                    null);
            break;
        case PERM:
            addPermObjects(perms, read("perm_user_oper", "permname,region1,region2,region3", "username",
                    userName), PM);
            break;
        case REGION_LIST:
            // Each row has eight region columns, and every non-empty one becomes a PermObject
            // whose id and description are both the region name.
            records = read("perm_user_regions", "regionname1,regionname2,regionname3,regionname4,"
                    + "regionname5,regionname6,regionname7,regionname8", "username", userName);
            for (int i = 0; i < records.size(); i++)
            {
                Vector record = (Vector) records.get(i);
                for (int k = 0; k < record.size(); k++)
                {
                    // 保存时补的空串不是责任区
                    String regionName = text(record, k);
                    if (!"".equals(regionName))
                    {
                        perms.add(new PermObject(regionName, regionName));
                    }
                }
            }
            break;
        default:
            // Any type outside the cases above throws IllegalArgumentException.
            throw new IllegalArgumentException("Illegal perm type");
        }
        return perms;
    }

    /**
     * 第0列是名称；type为null时第1列是类型。操作权限的第1-3列是一区到三区的标志。
     */
    private static void addPermObjects(Vector perms, Vector records, String type)
    {
        for (int i = 0; i < records.size(); i++)
        {
            Vector record = (Vector) records.get(i);
            // Example operation row ("x", "1", "0", "1"): the type is PM, and the flags become
            // region1 true, region2 false, region3 true.
            PermObject permObj = getPermObject(text(record, 0), type == null ? text(record, 1) : type);
            if (permObj instanceof Perm)
            {
                ((Perm) permObj).setRegion1("1".equals(text(record, 1)));
                ((Perm) permObj).setRegion2("1".equals(text(record, 2)));
                ((Perm) permObj).setRegion3("1".equals(text(record, 3)));
            }
            // Names that getPermObject cannot resolve are skipped.
            if (permObj != null)
            {
                perms.add(permObj);
            }
        }
    }

    /** 读取表的fields列（逗号分隔），keyField不为null时只读keyField = keyValue的记录；失败时返回空Vector */
    private static Vector read(String table, String fields, String keyField, String keyValue)
    {
        Vector result = null;
        // The field list is split on commas without trimming, so it must contain no spaces.
        Vector names = vec((Object[]) fields.split(","));
        try
        {
            result = keyField == null ? DataClient.RTDBRead(getPsbob_public(), table, names)
                    : DataClient.RTDBRead(getPsbob_public(), table, names, keyField, keyValue);
        } catch (MidLayerAccessException e1)
        {
            e1.printStackTrace();
        }
        // A failed or null read gives an empty vector, so callers cannot tell a failure from an
        // empty table.
        return result == null ? new Vector() : result;
    }

    private static String text(Vector record, int k)
    {
        // A null cell reads as the empty string.
        return record.get(k) == null ? "" : record.get(k).toString();
    }

    /**
     * verifyUser, 校验用户权限
     * 
     * @return String
     */
    public static String verifyUser(User user)
    {
        StringBuffer result = new StringBuffer();
        // n numbers each finding in order. Example: a user with no contexts and no interfaces gets
        // "(1)…场景" and then "(2)…人机界面".
        int n = 1;
        try
        {
            if (user.getContexts().size() == 0)
            {
                result.append("(" + n + ")" + "错误：用户没有任何场景权限! \n");
                n++;
            }

            if (user.getPerms().size() == 0)
            {
                result.append("(" + n + ")" + "提示：用户没有任何操作权限! \n");
                n++;
            }

            if (user.getPicture().size() == 0)
            {
                result.append("(" + n + ")" + "提示：用户没有任何画面权限! \n");
                n++;
            }

            if (user.getUis().size() == 0)
            {
                result.append("(" + n + ")" + "错误：用户没有任何人机界面的权限! \n");
                n++;
            }

            if (user.getRegionList().size() == 0)
            {
                result.append("(" + n + ")" + "提示：用户没有任何责任区权限! \n");
                n++;
            }

            /**
             * 用户有组态的图画面权限时，必须有对应厂站图画面的权限
             */
            Vector stIDVector = user.getHasPermStIDs();
            // Maps a station id to its list of picture names; stations missing from the map are
            // skipped.
            HashMap st_pic_map = getStPicMap();
            for (int i = 0; i < stIDVector.size(); i++)
            {
                String stID = stIDVector.get(i).toString();
                ArrayList pic_list = (ArrayList) st_pic_map.get(stID);
                if (pic_list == null)
                {
                    continue;
                }
                for (int k = 0; k < pic_list.size(); k++)
                {
                    String pic = pic_list.get(k).toString();
                    // Only pictures whose names end in "epp" are checked, and a finding is added
                    // only when canAccessTo denies the picture.
                    if (!pic.endsWith("epp") || user.canAccessTo(PICTURE, pic, "picture"))
                    {
                        continue;
                    }
                    Station st = Station.getStation(stID);
                    // The station description is shown when Station.getStation finds the station;
                    // otherwise the raw id is shown.
                    result.append("(" + n + ")" + "错误：用户有" + (st != null ? st.getDescr() : stID)
                            + "的权限，却没有其对应厂站图画面" + pic + "的权限！ \n");
                    n++;
                }
            }
        } catch (Exception ex)
        {
            // Any exception stops the checks but keeps the findings gathered so far.
            ex.printStackTrace();
        }
        // With no findings, only the no-error text is returned; otherwise a completion line
        // follows the findings.
        if (result.toString().equals(""))
        {
            result.append("权限校验完毕：没有发现错误");
        } else
        {
            result.append("权限校验完毕!");
        }
        return result.toString();
    }
}
