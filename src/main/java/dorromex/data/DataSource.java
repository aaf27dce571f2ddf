/*
 * Static data-access hub for the permission manager UI. It reads model and grid data from realtime
 * database handles that DataClient opens on first use, and from relational queries. It turns those
 * results into the lists the trees and dialogs show, and writes permission changes back as SQL
 * statements. Graph-directory listings are parsed once per category and cached in hAllMap until
 * refresh clears them. Editing code records change categories in modify_list and sets
 * currentSelectPermObject; queryAndSave later confirms, saves and resets that state. Most failures
 * are printed and swallowed, so callers get empty vectors, null or default values rather than
 * exceptions.
 */
package dorromex.data;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.evtserv.evtsender.EvtSenderService;
import agency.message.locater.Locator;
import agency.message.perm.PermAgency;

import context.Context;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import login.LoginCtrl;
import login.MMIApp;
import login.MMIAppConfig;

import mdl.MDLOutputStream;
import mdl.priv_public.UDataValue;
import mdl.warnservice.APP_TO_WARN_SERVICE_MESSAGE_STRU;
import mdl.warnservice.APP_TO_WARN_SERVICE_MESSAGE_STRUHolder;
import mdl.warnservice.ONE_WARN_MESSAGE_STRU;
import mdl.warnservice.SEQ_FIELD_VALUE;
import mdl.warnservice.SEQ_WARN_MESSAGE_TYPE;

import operanaconfig.DataUtil;

import dorromex.model.App;
import dorromex.model.Bay;
import dorromex.model.Company;
import dorromex.model.ContextPerm;
import dorromex.model.District;
import dorromex.model.KV;
import dorromex.model.Line;
import dorromex.model.MMI;
import dorromex.model.Perm;
import dorromex.model.PermInterface;
import dorromex.model.PermObject;
import dorromex.model.Picture;
import dorromex.model.PsAppPerm;
import dorromex.model.Role;
import dorromex.model.Station;
import dorromex.model.SubSet;
import dorromex.model.User;
import dorromex.speAttrPri.util.PermTreeHandler;
import dorromex.ui.MainFrame;
import dorromex.ui.role.UserSelectPane;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * Every member is static, so the cached handles, the modify list and the current selection are
 * shared by every caller in the JVM. There is no instance state.
 */
public class DataSource {
    /**
     * Cached handle of the "scada" realtime database, filled by getPsbob_id on first use. Readers
     * such as getAllCos and getStationsByAreaId pass it to DataClient.RTDBRead.
     */
    public static String psbob_id = null;
    public static String psbob_d_id = null;    // dscada数据库
    /**
     * When false, getPsbob_id hands out the "dscada" handle instead, so every model read in this
     * class switches database without any other change.
     */
    public static boolean useScada = true;

    /**
     * Cache keyed by graph category; each value is the table tableHash built from that category's
     * directory listing. refresh empties it so the next tableHash call reads the directory again.
     */
    private static Hashtable hAllMap = new Hashtable(); //存储整个目录下面的所有的信息

    /**
     * Returns the cached handle, opening it on the first call. While the cached value is null,
     * each call tries RTDBOpen again. With useScada false it returns the "dscada" handle and never
     * touches psbob_id.
     */
    public static String getPsbob_id() {
        //不使用scada时改用dscada数据库
        if (!useScada) {
            return getPsbob_id_d();
        }
        if (psbob_id == null) {
            psbob_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
        }
        return psbob_id;
    }

    /**
     * Lazily built list of top-level graph sets; see getAll_sets. refresh resets it to null.
     */
    private static Vector all_sets;
    public static final boolean DEBUG = false;

    //系统重量级资源树
    public static final int REGION = 1;
    /**
     * The REGION to CONTEXT codes name the resource trees. updatePerm switches on PICTURE,
     * INTERFACE and CONTEXT to choose which delete and insert helpers run.
     */
    public static final int PICTURE = 2;
    public static final int INTERFACE = 3;
    public static final int CONTEXT = 4;

    //系统树类型
    public static final int USERORROLE = 13;
    /**
     * The codes from here on are stored in modify_list as change categories and switched on by
     * updatePerm. queryAndSave treats USERORROLE as the user-membership change of a role. PERM and
     * REGION_LIST select the operation-permission and region branches of updatePerm.
     */
    public static final int PERM = 5;
    public static final int SPE = 6;
    public static final int TABLE_PERM = 7; //倒表类型
    public static final int GROUP = 8;      //用户组类型
    public static final int REGION_LIST = 9;          //列出所有的责任区
    public static final int REGION_ADD = 10;       //添加责任区
    public static final int REGION_MODIFY = 11;        //修改责任区
    public static final int USER_RESPONS_SELECT = 12;        //选择责任区

    //重量级资源树描述
    public static final String REGION_DESCR = "责任区";
    public static final String PICTURE_DESCR = "画面";
    public static final String INTERFACE_DESCR = "人机应用";
    public static final String CONTEXT_DESCR = "场景";
    public static final String PERM_DESCR = "操作权限";
    public static final String SPE_DESCR = "特殊属性";
    public static final String TABLE_PERM_DESCR = "倒表";
    public static final String GROUP_DESCR = "用户组树";

    /** 所有类型 */
    public static final String CO = "co";
    public static final String DV = "dv";
    public static final String ST = "st";
    public static final String LN = "ln";
    public static final String BAY = "bgroup";
    public static final String KV_2 = "kv";
    public static final String MMI_2 = "mmi";
    public static final String MMIGROUP = "group";
    public static final String PM = "perm";
    public static final String RT = "r_table";
    public static final String CX = "context";
    public static final String PSAPP = "psApp";
    public static final String SET = "set";
    public static final String SUBSET = "subset";
    public static final String PIC = "picture";

    /**
     * Joins modeName and the table name in getTableName.
     */
    private static final String sep = ".";

    /**
     * Schema prefix that getTableName puts in front of every relational table name this class
     * queries.
     */
    private static final String modeName = "EMS";


    /**
     * Cached handle of the "public" realtime database; every permission write in this class goes
     * through it.
     */
    public static String psbob_public;

    protected static Properties databaseParams = null;

    public static final int NEW = 0;
    public static final int MODIFY = 1;

    /**
     * Zero means not yet loaded. getRegionGranularity fills it from PERM_CONFIG or falls back to
     * 3, and refresh puts it back to 0.
     */
    public static int regionGranularity = 0;

    public static int isRoleManager = 0;     //是否是分层管理模式  0是大集中 1是分层

    /** 倒表的方案名称 */
    public static final String dir_key = "@tableData@";

    /** 绿色 */
    public static Color lightGreen = new Color(137, 187, 151);//层次的浅绿色
    /**
     * Shared UI colours kept here so panels use the same shades.
     */
    public static Color darkGreen = new Color(0, 128, 64);

    /** 浅蓝色 */
    public static Color lightBlue = new Color(198, 210, 226);

    public static Color darkBlue = new Color(143, 167, 197);

    /** 橘黄色 */
    public static Color darkOrage = new Color(255, 128, 64);
    //返回dscada的psbob_id
    public static String getPsbob_id_d() {
        // Same lazy open-and-cache pattern as getPsbob_id, for the "dscada" database. A null
        // result is retried on the next call.
        if (psbob_d_id == null) {
            psbob_d_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "dscada", null);
        }
        return psbob_d_id;
    }

    /**
     * True once any change category has been recorded since the last clearModifyInfo; queryAndSave
     * only saves when this holds.
     */
    public static boolean isModified() {
        return modify_list.size() > 0;
    }

    /**
     * Called after a save or a cancel so the next edit starts from an empty change set.
     */
    public static void clearModifyInfo() {
        modify_list.clear();
    }

    //保存完整的修改记录
    public static void addModifyRecord(Integer i) {
        // modify_list acts as a set: recording the same category twice keeps one entry, so its
        // size counts distinct categories.
        if (!modify_list.contains(i)) {
            modify_list.add(i);
        }
    }

    /** 当前用户选定的权限对象 */
    public static PermInterface currentSelectPermObject = null;

    /** 用于记录修改 */
    public static Vector modify_list = new Vector();

    /** 按表结构组织待插入的字段名和值 */
    public static Vector getInsertVec(String dbID, String ds, Vector vec) {
        // Builds one insert record by pairing each schema column name, taken from element 0 of the
        // schema row, with the value at the same position in vec. A null value becomes "". vec
        // needs at least as many entries as the table has columns. If the schema read fails,
        // v_scheam stays empty and the result is a vector holding one empty pair list.
        Vector v_result = new Vector();
        Vector pairs = new Vector();
        Vector v_scheam = new Vector();
        try {
            v_scheam = DataClient.RTDBGetSchema(dbID, ds);
        } catch (MidLayerAccessException e2) {
            e2.printStackTrace();
        }
        for (int i = 0; i < v_scheam.size(); i++) {
            Vector pair = new Vector();
            // Element 0 of each schema row is taken as the column name; column order in the schema
            // fixes which value in vec it pairs with.
            pair.add(((Vector)v_scheam.get(i)).get(0).toString());
            if (vec.get(i) == null) {
                pair.add("");
            }
            else {
                pair.add(vec.get(i).toString());
            }
            pairs.add(pair);
        }
        // The pairs are wrapped once more so the result has the shape of a list of records holding
        // a single record.
        v_result.add(pairs);
        return v_result;
    }

    /** 由各值组成的Vector，null按空串写入 */
    public static Vector vec(Object... values)
    {
        // Converts nulls to "" so every position holds a value; for example vec("a", null, 3)
        // gives ["a", "", 3].
        Vector vec = new Vector();
        for (int i = 0; i < values.length; i++)
        {
            vec.add(values[i] == null ? "" : values[i]);
        }
        return vec;
    }

    /** 供RTDBInsert的一条记录：fields中的各列名与values按位置配成[列名, 值] */
    public static Vector row(String fields, Object... values)
    {
        // Splits the comma list without trimming, so "id, name" yields a column named " name".
        // values must have at least as many entries as there are names. Example: row("id,name", 5,
        // null) gives [[["id",5],["name",""]]], one record of two [name, value] pairs.
        String[] names = fields.split(",");
        Vector record = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            record.add(vec(names[i], values[i]));
        }
        // record is passed as a single Object, so vec wraps it into a one-element vector holding
        // the record.
        return vec(record);
    }

    /**
     * Defaults to 1; getBelongRegion overwrites it from the REGION property when one can be read.
     */
    public static int belongRegion = 1; //本机所处分区

    /**
     * Finds the smallest id at or above startId that the table does not use yet. All used ids >=
     * startId are read, sorted, and compared with the sequence startId, startId+1, and so on. The
     * first mismatch is a gap. If the query fails or finds nothing, startId itself is returned.
     */
    public static long getMinAvailableId(String tableName, String fieldId, long startId) {
        long availabeId = startId;
        Vector vec_ids = null;
        try {
            vec_ids = DataUtil.getDataFromRDB("select " + fieldId + " from " + getTableName(tableName) + " where " + fieldId + ">=" + startId);
        } catch (MidLayerAccessException e1) {
            e1.printStackTrace();
        }
        if (vec_ids == null || vec_ids.size() < 1)
            return availabeId;
        // fact_help holds the ids expected when there is no gap, one per id read, so the two
        // arrays line up position by position.
        long[] fact_id = new long[vec_ids.size()];
        long[] fact_help = new long[fact_id.length];
        for (int i = 0; i < fact_id.length; i++)
            fact_id[i] = ((DataUnit)((Vector)vec_ids.get(i)).get(0)).getLongData();
        for (int i = 0; i < fact_help.length; i++)
            fact_help[i] = startId + i;
        // Swap sort into ascending order; the gap scan below needs the ids ordered.
        for (int i = 0; i < fact_id.length; i++) {
            for (int j = i + 1; j < fact_id.length; j++) {
                if (fact_id[i] > fact_id[j]) {
                    long temp = fact_id[i];
                    fact_id[i] = fact_id[j];
                    fact_id[j] = temp;
                }
            }
        }

        // Example with startId 10: ids 10, 11, 13 compare with 10, 11, 12 and the mismatch at
        // index 2 gives 12. Ids 10, 11, 12 match fully, so the code falls through to the largest
        // id plus one, 13.
        boolean isMaxValue = true;
        for (int i = 0; i < fact_help.length; i++) {
            if (fact_help[i] != fact_id[i]) {
                availabeId = fact_help[i];
                isMaxValue = false;
                break;
            }
        }
        if (isMaxValue) {
            availabeId = fact_id[fact_id.length - 1] + 1;
        }
        return availabeId;
    }


    /**
     * Reads every node's id and name into NodeInfo objects. A failed query returns the nodes read
     * so far, which is none, since the read happens before the loop.
     */
    public static Vector<NodeInfo> getAllNodeInfos() {
        Vector<NodeInfo> allNodes = new Vector<NodeInfo>();
        String sql = "select node_id,node_name from " + DataSource.getTableName("mng_node_info");
        try {
            Vector tmp = DataClient.RDBCommand(sql);
            NodeInfo nodeInfo;
            for (int i = 0; i < tmp.size(); i++) {
                nodeInfo = new NodeInfo();
                // Concatenating with "" turns any cell into text, including a null cell, which
                // becomes "null".
                nodeInfo.setNode_id(((Vector)tmp.get(i)).get(0) + "");
                nodeInfo.setNode_name(((Vector)tmp.get(i)).get(1) + "");
                allNodes.add(nodeInfo);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return allNodes;
    }

    /**
     * 询问并保存当前权限对象的修改
     */
    public static void queryAndSave(final MainFrame frame, final boolean isCloseApp) {
        // Does nothing when no permission object is selected. With unsaved changes, it saves them
        // inside a progress dialog, offers a user-membership save for roles, then resets the save
        // button and the change list. The special-config panel is refreshed in every case where an
        // object is selected.
        if (getCurrentSelectPermObject() != null) {
            if (isModified()) {
                // Only on close is the user asked. From other callers, pending changes are saved
                // without asking.
                if (isCloseApp) {
                    int isSave = JOptionPane.showConfirmDialog(frame, "保存对" + getCurrentSelectPermObject() + "权限所做的修改么？",
                            UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION);
                    // Any answer other than YES, including closing the dialog, discards the edits,
                    // clears the change list and returns before anything is written.
                    if (isSave != JOptionPane.YES_OPTION) {
                        frame.getUserManagerPanel().getUserAndRolePanel().cancelModify();
                        initUserManagerPanelUi(frame);
                        return;
                    }else{
                        //更新用户树上的节点对象
                        updateUserTreeNode(frame);
                    }
                }
                // Runs the save in the foreground and waits, so the role handling and the
                // completion message below only run after save returns. A MidLayerAccessException
                // is reported in a message box and does not stop the rest of this method.
                UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
                    public void run(UIProgressDialog progressDlg) {
                        DataSource.getCurrentSelectPermObject();
                        try {
                            DataSource.getCurrentSelectPermObject().save(frame);
                        } catch (MidLayerAccessException e) {
                            JOptionPane.showMessageDialog(null, "某些权限保存失败！");
                            e.printStackTrace();
                        }
                    }
                }, frame, "保存", "正在进行" + getCurrentSelectPermObject() + "权限信息的保存，请稍候...");

                // For a role, the user-membership step runs unless USERORROLE is the only recorded
                // change. Example: a list of [USERORROLE] skips it, while [PERM, USERORROLE]
                // removes USERORROLE and then asks which users to save.
                if (getCurrentSelectPermObject() instanceof Role) {
                    Vector modify_list = getModify_list();
                    if (!(modify_list.size() == 1 && ((Integer)modify_list.get(0)).intValue() == USERORROLE)) {
                        if (getModify_list().contains(USERORROLE)) {
                            getModify_list().removeElement(USERORROLE);
                        }
                        Role role = (Role)getCurrentSelectPermObject();

                        Vector vector = role.getUsers();
                        // The user selection dialog only appears when the role has at least one
                        // user.
                        if (vector != null && vector.size() > 0) {
                            UserSelectPane selectPane = new UserSelectPane(vector);
                            Vector selUsers = selectPane.showDialog(frame);
                            SaveModifyRoleUsers task = new SaveModifyRoleUsers(role, selUsers,frame);
                            UIProgressDialog.executeForegroundAndWait(task, frame, "保存", "正在进行用户信息的保存，请稍候...");
                        }
                    }
                }
                // Shown after both save steps, even if save reported a failure above.
                JOptionPane.showMessageDialog(frame, "保存完毕！");
                initUserManagerPanelUi(frame);
            }
            // Runs whether or not anything was saved, so the panel reflects the selection that is
            // current now.
            frame.getUserManagerPanel().refreshSpeConfigPanel();
        }
    }

    private static void updateUserTreeNode(MainFrame frame) {
        // Replaces the tree node's user object with the current selection so the tree shows the
        // edited object after the save.
        frame.getUserManagerPanel().getUserTree().getNode(getCurrentSelectPermObject())
                .setUserObject(getCurrentSelectPermObject());
    }

    private static void initUserManagerPanelUi(MainFrame frame) {
        // Disables saving and empties modify_list, so isModified is false until the next edit is
        // recorded.
        frame.getUserManagerPanel().getBtnSave().setEnabled(false);
        clearModifyInfo();
        frame.refresh();
    }

    /** 获取所有的公司 */
    public static Vector getAllCos() {
        // Reads id and name of every company row. On any exception the empty vector made here is
        // returned.
        Vector vec_cos = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_cos = DataClient.RTDBRead(getPsbob_id(), "company", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_cos;
    }

    /** 获取所有的间隔 */
    public static Vector getAll_bays() {
        // Each row holds id, name and vl_id in that order; errors give an empty vector.
        Vector vec_Bays = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        v_filter.add("vl_id");
        try {
            vec_Bays = DataClient.RTDBRead(getPsbob_id(), "bay", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_Bays;
    }

    /** 获取所有的供电分区 */
    public static Vector getAll_dvs() {
        // Reads id and name of every supply district from the subcontrolarea table.
        Vector vec_dvs = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_dvs = DataClient.RTDBRead(getPsbob_id(), "subcontrolarea", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_dvs;
    }

    /** 根据公司获取供电分区 */
    public static Vector<District> getDistrictsByCompanyId(String companyId) {
        // Reads districts whose cmpy_id equals companyId and wraps each row as a District.
        Vector vec_dvs = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_dvs = DataClient.RTDBRead(getPsbob_id(), "subcontrolarea", v_filter, "cmpy_id", companyId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        Vector<District> districts = new Vector<District>();
        String id;
        String descr;
        // Column 0 is the id and column 1 the name. When the name cell is null, the id is used as
        // the description, so a row [7, null] becomes District("7", "7").
        if (vec_dvs != null && vec_dvs.size() > 0) {
            for (int i = 0; i < vec_dvs.size(); i++) {
                id = ((DataUnit)((Vector)vec_dvs.get(i)).get(0)).toString();
                descr = id;
                if (((Vector)vec_dvs.get(i)).get(1) != null) {
                    descr = ((DataUnit)((Vector)vec_dvs.get(i)).get(1)).toString();
                }
                districts.add(new District(id, descr));
            }
        }
        return districts;
    }

    /** 根据供电分区获取配电站 */
    public static Vector<Station> getStationsByAreaId(String areaId) {
        // Same row-to-model mapping as getDistrictsByCompanyId, filtering substations on
        // subarea_id.
        Vector vec_ros = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_ros = DataClient.RTDBRead(getPsbob_id(), "substation", v_filter, "subarea_id", areaId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Vector<Station> stations = new Vector<Station>();
        String id;
        String descr;
        if (vec_ros != null && vec_ros.size() > 0) {
            for (int i = 0; i < vec_ros.size(); i++) {
                id = ((DataUnit)((Vector)vec_ros.get(i)).get(0)).toString();
                descr = id;
                if (((Vector)vec_ros.get(i)).get(1) != null) {
                    descr = ((DataUnit)((Vector)vec_ros.get(i)).get(1)).toString();
                }
                stations.add(new Station(id, descr));
            }
        }
        return stations;
    }

    /** 根据厂站获取电压等级 */
    public static Vector<KV> getKvsByStId(String stId) {
        // Voltage levels filtered on st_id, mapped to KV with the id as fallback description.
        Vector vec_kvs = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_kvs = DataClient.RTDBRead(getPsbob_id(), "voltagelevel", v_filter, "st_id", stId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Vector<KV> kvs = new Vector<KV>();
        String id;
        String descr;
        if (vec_kvs != null && vec_kvs.size() > 0) {
            for (int i = 0; i < vec_kvs.size(); i++) {
                id = ((DataUnit)((Vector)vec_kvs.get(i)).get(0)).toString();
                descr = id;
                if (((Vector)vec_kvs.get(i)).get(1) != null) {
                    descr = ((DataUnit)((Vector)vec_kvs.get(i)).get(1)).toString();
                }
                kvs.add(new KV(id, descr));
            }
        }
        return kvs;
    }

    /** 根据电压等级获取间隔 */
    public static Vector<Bay> getBaysByKvId(String kvId) {
        // Bays filtered on vl_id. Here cells are read with toString rather than cast to DataUnit,
        // and the third column is kept as the bay's kv_id.
        Vector vec_bays = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        v_filter.add("vl_id");
        try {
            vec_bays = DataClient.RTDBRead(getPsbob_id(), "bay", v_filter, "vl_id", kvId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Vector<Bay> bays = new Vector<Bay>();
        String id;
        String descr;
        String bayKvId;
        if (vec_bays != null && vec_bays.size() > 0) {
            for (int i = 0; i < vec_bays.size(); i++) {
                // A null vl_id cell leaves kv_id as "", never null.
                id = ((Vector)vec_bays.get(i)).get(0).toString();
                descr = id;
                bayKvId = "";
                if (((Vector)vec_bays.get(i)).get(1) != null) {
                    descr = ((Vector)vec_bays.get(i)).get(1).toString();
                }
                if (((Vector)vec_bays.get(i)).get(2) != null) {
                    bayKvId = ((Vector)vec_bays.get(i)).get(2).toString();
                }
                Bay bay = new Bay(id, descr);
                bay.kv_id = bayKvId;
                bays.add(bay);
            }
        }
        return bays;
    }


    /** 获取所有的配电站 */
    public static Vector getAll_sts() {
        // Unfiltered substation list with id and name per row.
        Vector vec_sts = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_sts = DataClient.RTDBRead(getPsbob_id(), "substation", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_sts;
    }

    /** 获取所有的电压等级 */
    public static Vector getAll_kvs() {
        // Unfiltered voltage-level list with id and name per row.
        Vector vec_kvs = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        try {
            vec_kvs = DataClient.RTDBRead(getPsbob_id(), "voltagelevel", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_kvs;
    }

    /** 获取所有的o2o */
    public static Vector getAll_oo_co_dv() {
        // Company-to-district link rows: first_id is the company and second_id the district.
        Vector vec_oo_co_dv = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("first_id"); // 公司id
        v_filter.add("second_id"); // 供电分区id
        try {
            vec_oo_co_dv = DataClient.RTDBRead(getPsbob_id(), "comp_subctrlarea", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_oo_co_dv;
    }

    /** 获取所有的o2o */
    public static Vector getAll_oo_dv_st() {
        // Built from the substation table itself: each row is [district id, station id], so no
        // separate link table is read.
        Vector vec_oo_dv_st = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("subarea_id"); // 供电分区
        v_filter.add("id"); // 配电站
        try {
            vec_oo_dv_st = DataClient.RTDBRead(getPsbob_id(), "substation", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_oo_dv_st;
    }

    /** 获取所有的o2o */
    public static Vector getAll_oo_st_kv() {
        // Rows of [station id, voltage-level id] taken straight from voltagelevel.
        Vector vec_oo_st_kv = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("st_id"); // 配电站
        v_filter.add("id"); // 电压等级
        try {
            vec_oo_st_kv = DataClient.RTDBRead(getPsbob_id(), "voltagelevel", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_oo_st_kv;
    }

    /** 获取所有的线路 id ,name,st_id,stz_id */
    public static Vector getAll_lns() {
        // Line rows with id, name, st_id and stz_id in that order.
        Vector vec_lns = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("id");
        v_filter.add("name");
        v_filter.add("st_id");
        v_filter.add("stz_id");
        try {
            vec_lns = DataClient.RTDBRead(getPsbob_id(), "pasln", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_lns;
    }

    /** 获取所有的o2o */
    public static Vector getAll_oo_dv_ln() {
        // District-to-line link rows read as first_id and second_id.
        Vector vec_oo_dv_ln = new Vector();
        Vector v_filter = new Vector();
        v_filter.add("first_id");
        v_filter.add("second_id");
        try {
            vec_oo_dv_ln = DataClient.RTDBRead(getPsbob_id(), "subctrlarea_acline", v_filter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return vec_oo_dv_ln;
    }

    /** 获取所有的责任区 */
    public static Vector getAllResponsibility() {
        // Collects the distinct region names in the order they first appear. An empty result and a
        // query failure both give an empty vector.
        String tableName = getTableName("PERM_RESREGION");
        String sql = "select REGIONNAME from " + tableName;
        Vector vec_responsibility = null;
        Vector vec_result = new Vector();//存储责任区名字
        try {
            vec_responsibility = DataClient.RDBCommand(sql);
            if (vec_responsibility == null || vec_responsibility.size() == 0) {
                return vec_result;
            }
            DataUnit data = null;
            for (Iterator iterator = vec_responsibility.iterator(); iterator.hasNext();) {
                Vector v = (Vector)iterator.next();
                data = (DataUnit)v.get(0);
                // The contains check on a Vector removes duplicate names, one linear search per
                // row.
                if (!vec_result.contains(data.getStringData())) {
                    vec_result.add(data.getStringData());
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return vec_result;
    }

    /** 根据责任区名获取其包含的对象 */
    public static Vector getResponsibilityByName(String name) {
        // Lists the distinct object names stored under one region name.
        String tableName = getTableName("PERM_RESREGION");
        // The name is quote-escaped before being placed inside the SQL literal.
        String sql = "select OBJNAME from " + tableName + " where REGIONNAME = '" +
                     escapeLiteral(name) + "'";
        Vector vec_responsibility = null;
        Vector vec_result = new Vector();
        try {
            vec_responsibility = DataClient.RDBCommand(sql);
            if (vec_responsibility == null || vec_responsibility.size() == 0) {
                return vec_result;
            }
            DataUnit data = null;
            for (Iterator iterator = vec_responsibility.iterator(); iterator.hasNext();) {
                Vector v = (Vector)iterator.next();
                data = (DataUnit)v.get(0);
                if (!vec_result.contains(data.getStringData())) {
                    vec_result.add(data.getStringData());
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return vec_result;
    }

    /** 所有的场景 */
    public static Vector getAllContext() {
        // Wraps every context that Context.getAllContexts returns in a ContextPerm, keeping the
        // same order.
        ArrayList all_contexts = Context.getAllContexts();
        Vector contextPerms = new Vector();
        for (int i = 0; i < all_contexts.size(); i++) {
            Context context = (Context) all_contexts.get(i);
            contextPerms.add(new ContextPerm(context));
        }
        return contextPerms;
    }


    /**
     * 根据场景描述和应用名得到场景id和应用id
     * @param context
     * @param appName
     * @return
     */
    public static Vector<String> getContextIdAppIdByContextDescAppName(String context, String appName) {
        // Finds the first context whose description equals context. The result is [contextId,
        // appId] when the app name is found under it, [contextId] when it is not, and empty when
        // no context matches. Ids are returned as strings.
        Vector<String> vec_result = new Vector<String>();
        String sc_id = "";
        String yy_id = "";
        ArrayList all_contexts = Context.getAllContexts();
        for (int i = 0; i < all_contexts.size(); i++) {
            Context context_i = (Context) all_contexts.get(i);
            // Only the first matching context is used; later contexts with the same description
            // are never examined.
            if (context_i.getDescr().equals(context)) {
                vec_result.add(context_i.getContextId() + "");
                Vector appVec = App.getApps(context_i.getContextId());
                for (int j = 0; j < appVec.size(); j++) {
                    if (((App)appVec.get(j)).getAppName().equals(appName)) {
                        vec_result.add(((App)appVec.get(j)).getAppID() + "");
                        return vec_result;
                    }
                }
                // Returns here without an app id rather than searching further contexts.
                return vec_result;
            }
        }
        return vec_result;
    }

    /**
     * 根据场景id和应用id得到场景描述和应用名
     * @param sc_id
     * @param yy_id
     * @return
     */
    public static Vector<String> getContextDescrAppNameByContextIdAppId(String sc_id, String yy_id) {
        // Reverse of the method above: matches the context by its id as a string. It returns
        // [description, appName], [description] or an empty vector by the same rules.
        Vector<String> vec_result = new Vector<String>();
        String context = "";
        String appname = "";
        ArrayList all_contexts = Context.getAllContexts();
        for (int i = 0; i < all_contexts.size(); i++) {
            Context context_i = (Context) all_contexts.get(i);
            // Comparison is on text, so sc_id must be written exactly as the id converts to a
            // string.
            if ((context_i.getContextId() + "").equals(sc_id)) {
                vec_result.add(context_i.getDescr());
                Vector appVec = App.getApps(context_i.getContextId());
                for (int j = 0; j < appVec.size(); j++) {
                    if ((((App)appVec.get(j)).getAppID() + "").equals(yy_id)) {
                        vec_result.add(((App)appVec.get(j)).getAppName());
                        return vec_result;
                    }
                }
                return vec_result;
            }
        }
        return vec_result;
    }


    /** 所有的MMI应用 */
    public static Vector getAllMMI() {
        // Builds one 12-slot row per MMI config, in the hashtable's key order, which is not
        // defined. Slots 0, 2, 3, 8 and 9 hold name, description, address, app type and VM args;
        // slot 11 holds the class path. The other slots are "".
        Hashtable appCfgFiles = MMIApp.getAppCfgFiles();
        Vector vector = new Vector();
        for (Iterator iterator = appCfgFiles.keySet().iterator(); iterator.hasNext();) {
            String key = (String)iterator.next();
            MMIAppConfig config = (MMIAppConfig)appCfgFiles.get(key);
            Vector vec = new Vector();
            vec.add(config.getMmiName()); //0
            vec.add(""); //1
            vec.add(config.getDescr()); //2
            vec.add(config.getAddress());//3
            vec.add(""); //4
            vec.add(""); //5
            vec.add(""); //6
            vec.add(""); //7
            vec.add(config.getAppType()); //8
            vec.add(config.getVmArgs()); //9
            vec.add(""); //10
            String classPath = "";
            // Each class-path entry gets ".jar," appended; for ["a", "b"] this builds
            // "a.jar,b.jar," before the trailing comma is cut.
            for (int i = 0; i < config.getClassPath().length; i++) {
                classPath += config.getClassPath()[i] + ".jar,";
            }
            classPath = classPath.substring(0, classPath.length() - 1);
            vec.add(classPath);//11
            vector.add(vec);
        }
        return vector;
    }

    /**
     * Same row layout as getAllMMI, but the class path is built differently.
     */
    public static Vector getAllMMIForUiPerm() {
        Hashtable appCfgFiles = MMIApp.getAppCfgFiles();
        Vector vector = new Vector();
        for (Iterator iterator = appCfgFiles.keySet().iterator(); iterator.hasNext();) {
            String key = (String)iterator.next();
            MMIAppConfig config = (MMIAppConfig)appCfgFiles.get(key);
            Vector vec = new Vector();
            vec.add(config.getMmiName());  //0
            vec.add("");  //1
            vec.add(config.getDescr());   //2
            vec.add(config.getAddress());   //3
            vec.add("");   //4
            vec.add("");   //5
            vec.add("");   //6
            vec.add("");     //7
            vec.add(config.getAppType());   //8
            vec.add(config.getVmArgs());     //9
            vec.add("");   //10
            String classPath = "";
            for (int i = 0; i < config.getClassPath().length; i++) {
                // Removes "jars/" from each entry and adds no ".jar" suffix: ["jars/a.jar",
                // "b.jar"] becomes "a.jar,b.jar" once the trailing comma is cut.
                classPath += config.getClassPath()[i].replace("jars/", "") + ",";
            }
            classPath = classPath.substring(0, classPath.length() - 1);
            vec.add(classPath);//11
            vector.add(vec);
        }
        return vector;
    }

    /** 获取所有的图集 */
    public static Vector getAll_sets() {
        // Built once with the single set "display" and reused until refresh sets it to null.
        if (all_sets == null) {
            all_sets = new Vector();
            all_sets.add("display");
        }
        return all_sets;
    }

    /** 获取某个图集下的子图集 */
    public static Vector getSubSets(String set) {
        // Lists the directory names under data/graph/<local region>/<set>/; any of the three
        // listed errors leaves the empty vector.
        Vector vec_result = new Vector();
        try {
            vec_result = DataClient.listDirName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() +
                    File.separator + set +
                    File.separator);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        }
        return vec_result;
    }



    /** 获取某个权限对象描述 */
    public static Vector getPermObject(String descr) {
        // Case-sensitive substring search across all model lists. Each type is matched on its own
        // fields: company, district, station and bay on id or description; KV on id or voltage
        // value; MMI and set on id only; Perm, subset and picture on description; context on id or
        // description; app on name. An empty descr matches every object, since indexOf("") is 0.
        Vector result = new Vector();
        // getAllCompany is called again on every access in this loop, so it runs several times per
        // company.
        for (int i = 0; i < Company.getAllCompany().size(); i++) {
            if (((Company)Company.getAllCompany().get(i)).getId().indexOf(descr) != -1 ||
                    ((Company)Company.getAllCompany().get(i)).getDescr().indexOf(descr) != -1) {
                result.add(Company.getAllCompany().get(i));
            }
        }
        for (int i = 0; i < District.getAllDvs().size(); i++) {
            if (((District)District.getAllDvs().get(i)).getId().indexOf(descr) != -1 ||
                    ((District)District.getAllDvs().get(i)).getDescr().indexOf(descr) != -1) {
                result.add(District.getAllDvs().get(i));
            }
        }
        for (int i = 0; i < KV.getAllKVs().size(); i++) {
            if (((KV)KV.getAllKVs().get(i)).getId().indexOf(descr) != -1 ||
                    String.valueOf(((KV)KV.getAllKVs().get(i)).getVl()).indexOf(descr) != -1) {
                result.add(KV.getAllKVs().get(i));
            }
        }
        for (int i = 0; i < Station.getAllStations().size(); i++) {
            if (((Station)Station.getAllStations().get(i)).getId().indexOf(descr) != -1 ||
                    ((Station)Station.getAllStations().get(i)).getDescr().indexOf(descr) != -1) {
                result.add(Station.getAllStations().get(i));
            }
        }
        for (int i = 0; i < Bay.getAllbays().size(); i++) {
            if ( ((Bay)Bay.getAllbays().get(i)).getId().indexOf(descr) != -1 ||
                    ((Bay)Bay.getAllbays().get(i)).getDescr().indexOf(descr) != -1) {
                result.add(Bay.getAllbays().get(i));
            }
        }
        // MMIs are matched on id only.
        Vector allIds = MMI.getAllMMIs();
        for (int i = 0; i < allIds.size(); i++) {
            MMI mmi = (MMI)allIds.get(i);
            if (mmi.getId().indexOf(descr) != -1) {
                result.add(mmi);
            }
        }
        Vector allPerms = Perm.getAllPerms();
        for(int i = 0; i < allPerms.size(); i++){
            Perm perm = (Perm)allPerms.get(i);
            if(perm.getDescr().indexOf(descr) != -1){
                try {
                    // Matching Perms are added as clones rather than the shared instances.
                    result.add(perm.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A context's apps are checked whether or not the context itself matched, so an app can be
        // returned without its parent.
        Vector allContextPerm = ContextPerm.getAllContextPerm();
        if(allContextPerm != null && allContextPerm.size() > 0){
            for(int i = 0; i < allContextPerm.size(); i++){
                ContextPerm contextPerm = (ContextPerm)allContextPerm.get(i);
                if((contextPerm.getContext().getContextId() + "").indexOf(descr) != -1 ||
                        contextPerm.getContext().getDescr().indexOf(descr) != -1){
                     result.add(contextPerm);
                }
                Vector children = contextPerm.getChildren();
                for(int j = 0; j < children.size(); j++){
                    PsAppPerm psAppPerm = (PsAppPerm)children.get(j);
                    if(psAppPerm.getApp().getAppName().indexOf(descr) != -1){
                        result.add(psAppPerm);
                    }
                }
            }
        }
        // Sets, subsets and pictures are walked three levels deep. Each level is matched on its
        // own, as with contexts and apps.
        Vector allSets = dorromex.model.Set.getAllSets();
        for(int i = 0; i < allSets.size(); i++){
            dorromex.model.Set set = (dorromex.model.Set)allSets.get(i);
            if(set.getId().indexOf(descr) != -1){
                result.add(set);
            }
            Vector children = set.getChildren();
            for(int j = 0; j < children.size(); j++){
                SubSet subset = (SubSet)children.get(j);
                if(subset.getDescr().indexOf(descr) != -1){
                    result.add(subset);
                }
                Vector subChildren = subset.getChildren();
                for(int k = 0; k < subChildren.size(); k++){
                    Picture picObj = (Picture)subChildren.get(k);
                    if(picObj.getDescr().indexOf(descr) != -1){
                        result.add(picObj);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps an id and a type key to a model object. An id of "all", in any case, wins over the type
     * and returns a new synthetic object. A type key not listed below returns null.
     */
    public static PermObject getPermObject(String id, String type) {
        PermObject permObject = null;
        if (id.equalsIgnoreCase("all")) {
            permObject = new PermObject("all", "所有权限");
        }
        else if (type.equalsIgnoreCase(DataSource.CO)) {
            permObject = Company.getCompany(id);
        }
        else if (type.equalsIgnoreCase(DataSource.DV)) {
            permObject = District.getDistrict(id);
        }
        else if (type.equalsIgnoreCase(DataSource.ST)) {
            permObject = Station.getStation(id);
        }
        else if (type.equalsIgnoreCase(DataSource.LN)) {
            permObject = Line.getLine(id);
        }
        else if (type.equalsIgnoreCase(DataSource.KV_2)) {
            permObject = KV.getKV2(id);
        }
        else if (type.equalsIgnoreCase(DataSource.BAY)) {
            permObject = Bay.getBay(id);
        }
        else if (type.equalsIgnoreCase(DataSource.CX)) {
            permObject = ContextPerm.getContextPerm(id);
        }
        else if (type.equalsIgnoreCase(DataSource.PSAPP)) {
            permObject = PsAppPerm.getPsAppPerm(id);
        }
        else if (type.equalsIgnoreCase(DataSource.MMI_2)) {
            permObject = MMI.getMMI(id);
        }
        else if (type.equalsIgnoreCase(DataSource.PM)) {
            permObject = Perm.getPerm(id);
        }
        else if(type.equalsIgnoreCase(DataSource.SET)){
            permObject = dorromex.model.Set.getSet(id);
        }
        else if(type.equalsIgnoreCase(DataSource.SUBSET)){
            permObject = SubSet.getSubSet(id);
        }
        else if(type.equalsIgnoreCase(DataSource.PIC)){
            permObject = Picture.getPicture(id);
        }
        // null here means either an unknown type or whatever the chosen lookup returns for an
        // unknown id.
        return permObject;
    }

    /**
     * Returns the non-blank picture names stored under subSet in the category's cached table.
     * Cells that are null, "null" or "" are dropped. Passing dir_key as subSet returns all of the
     * category's entries.
     */
    public static Vector getPictures(String category, String subSet) {
        Vector result = new Vector();
        // Fills all_sets if it is still null; the returned vector is not used here.
        getAll_sets();
        // tableHash returns the whole cache, so the category's own table has to be picked out
        // before subSet is looked up. An unknown subSet gives null and an empty result.
        Vector vec_pics = (Vector)((Hashtable)tableHash(category).get(category)).get(subSet);
        if (vec_pics != null && vec_pics.size() > 0) {
            for (int i = 0; i < vec_pics.size(); i++) {
                if (vec_pics.get(i) != null && !vec_pics.get(i).toString().equals("null") &&
                    !vec_pics.get(i).toString().equals("")) {
                    result.add(vec_pics.get(i).toString());
                }
            }
        }
        return result;
    }

    /**
     * Lists the file names in dir; any of the three listed errors leaves an empty vector.
     */
    public static Vector getPictures(String dir) {
        Vector pictrueList = new Vector();
        try {
                pictrueList = DataClient.listFileName(DomainManager.getLocalDomain(), dir);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        }
        return pictrueList;
    }

    /**
     * Lazy open of the "public" realtime database, cached after the first non-null result and
     * retried while null.
     */
    public static String getPsbob_public() {
        if (psbob_public == null) {
            psbob_public = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);
        }
        return psbob_public;
    }

    /**
     * Manual check that opens the public handle and prints the bays of one voltage level.
     */
    public static void main(String[] args) {
        System.out.println(getPsbob_public());
        System.out.println(getBaysByKvId("113152942382514177"));
    }

    /**
     * Exposes the live cache itself, so changes made by a caller affect later tableHash lookups.
     */
    public static Hashtable gethAllMap() {
        return hAllMap;
    }

    /** 所有的权限 */
    public static Vector getAllPerm() {
        // Each row is perm_id, perm_name, perm_define and perm_descript, sorted by name; any error
        // returns an empty vector.
        Vector vec = new Vector();
        try {
            vec = DataClient.RDBCommand("select perm_id,perm_name,perm_define,perm_descript from " +
                                        getTableName("perm_operate") +
                                        " order by perm_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vec;
    }

    /** 所有的用户组 */
    public static Vector getAllUserGroup() {
        // Each row is group_id, group_name, group_descript and has_all_machines, sorted by group
        // name.
        Vector vec = new Vector();
        try {
            vec = DataClient.RDBCommand("select group_id,group_name,group_descript,has_all_machines " +
                                        "from " + getTableName("perm_group") +
                                        " order by group_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vec;
    }

    /**
     * Qualifies a table name with the schema prefix, sep and a fixed suffix, and pads it with one
     * space on each side. The spaces let callers concatenate the result straight into SQL, as in
     * "from" + getTableName(x).
     */
    public static String getTableName(String perm) {
        StringBuffer sb = new StringBuffer();
        sb.append(" ");
        sb.append(modeName);
        sb.append(sep);
        sb.append(perm);
        sb.append("@o2000");
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; a'b becomes a''b. A
     * null value turns into the text "null".
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /** 读取某个图集目录的内容，按方案分组后缓存 */
    public static Hashtable tableHash(String category) {
        // On a cache hit the directory is not read again, even if it has changed since; only
        // refresh forces a new read.
        if (hAllMap.get(category) != null) {
            return hAllMap;
        }
        Vector v_content = new Vector();
        try {
            v_content = DataClient.listDirName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() +
                    File.separator + category +
                    File.separator);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        }


        // Parses the listing line by line. A line starting with "#" opens a named scheme, taking
        // the name from its second token, and a line starting with "* *" closes it. Lines between
        // the two are the scheme's pictures; lines outside any scheme go to "@other@". A "#" line
        // needs at least two tokens.
        Hashtable hReturn = new Hashtable();

        // An empty listing still caches an empty table for the category, so later calls do not
        // read it again.
        if (v_content.size() != 0) {
            int i;
            // bStart is true while inside a scheme. bEqual marks the closing line so that it is
            // not also recorded as a picture.
            boolean bStart = false; //是否处于某个方案之内
            boolean bEqual = false;
            Vector v_temp = null;
            Vector other_pictures = new Vector();

            Vector all_pictures = new Vector();
            String name = null; //表示权限对象方案

            Vector all_subnames = new Vector();
            for (i = 0; i < v_content.size(); i++) {
                bEqual = false;
                boolean bHead = false; //方案开始行
                String key = v_content.elementAt(i).toString();
                // Splits the entry on whitespace; only the first token of a picture line is kept.
                Vector temp = subStringVector(key);
                if (key.startsWith("#")) {
                    bHead = true;
                    bStart = true;
                }
                else if (key.startsWith("* *")) {
                    bStart = false;
                    bEqual = true;
                    all_pictures.add(category + "//" +name);
                    hReturn.put(name, v_temp);
                    all_subnames.add(name);
                }
                // A header starts a new list. Example for category "c": lines "# g1", "a.pic", "*
                // *", "b.pic" give g1=[a.pic], @other@=[b.pic], @tableData@=[c//g1, b.pic] and
                // @subNames@=[g1].
                if (bHead) {
                    name = temp.get(1).toString();
                    v_temp = new Vector();
                }
                else if (bStart) {
                    v_temp .add(temp.get(0).toString());
                }
                else if (!bEqual) {
                    other_pictures.add(temp.get(0).toString());
                    all_pictures.add(temp.get(0).toString());
                }


            }
            // These three reserved keys sit in the same table as the scheme names, so a scheme
            // given one of these names would be overwritten.
            hReturn.put("@other@", other_pictures);
            hReturn.put("@tableData@", all_pictures);
            hReturn.put("@subNames@",all_subnames);
        }
        // Stored even when the directory read failed, so a failed read is cached as an empty
        // table.
        hAllMap.put(category, hReturn);
        return hAllMap;

    }


    /**
     * ch is a set of delimiter characters, not a whole separator string. Empty tokens are skipped,
     * so "a,,b" with "," gives [a, b].
     */
    public static Vector subStringVector(String str, String ch) {
        Vector vec = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(str, ch);
        while (tokenizer.hasMoreTokens()) {
            vec.add(tokenizer.nextToken());
        }
        return vec;
    }


    /**
     * The object queryAndSave asks about and saves; null means nothing is selected and saving is
     * skipped.
     */
    public static PermInterface getCurrentSelectPermObject() {
        return currentSelectPermObject;
    }

    public static void setCurrentSelectPermObject(PermInterface currentSelectPermObject) {
        DataSource.currentSelectPermObject = currentSelectPermObject;
    }

    /**
     * 组成 区域/应用 数组
     */
    public static String[] contexts = null;
    /**
     * 用于存储应用和区域的对应关系
     */
    public static HashMap contextApps = new HashMap();

    /**
     * Reverse map of contextApps. getContextBob puts identical strings in key and value, so both
     * maps hold the same pairs.
     */
    public static HashMap appContexts = new HashMap();//存储的是value － key的关系

    /**
     * 获取场景和应用相关的信息
     *
     * @return
     */
    public static String[] getContextBob() {
        // Built once from all contexts and their apps, then reused. refresh does not reset it, so
        // contexts added later only appear in a new JVM.
        if (contexts == null) {
            Vector contexts_bob = new Vector();
            ArrayList all_contexts = Context.getAllContexts();
            for (int i = 0; i < all_contexts.size(); i++) {
                Context context = (Context) all_contexts.get(i);
                //描述为空时使用场景名
                String contextName = context.getContextName();
                String descr = context.getDescr();
                // A null or blank description falls back to the context name.
                String name = descr != null && !descr.trim().equals("") ? descr : contextName;
                Vector apps = App.getApps(context.getContextId());
                for (int j = 0; j < apps.size(); j++) {
                    String appName = ((App) apps.get(j)).getAppName();
                    // Each entry reads "<context>//<app>", for example "Main//Viewer", and is also
                    // registered in both lookup maps.
                    String key = name.concat("//").concat(appName);
                    String value = name.concat("//").concat(appName);
                    contextApps.put(key, value);
                    appContexts.put(value, key);
                    contexts_bob.add(key);
                }
            }
            // The array keeps context order, with apps in the order App.getApps returns them.
            contexts = new String[contexts_bob.size()];
            for (int i = 0; i < contexts_bob.size(); i++) {
                String name = contexts_bob.get(i).toString();
                contexts[i] = name;
            }
        }
        return contexts;
    }

    /**
     * 修改记录
     *
     * @return
     */
    public static Vector getModify_list() {
        // Returns the live list, so callers such as queryAndSave can remove entries from it
        // directly.
        return modify_list;
    }

    /**
     * 刷新数据
     */
    public static void refresh() {
        // Clears the graph-listing cache, the set list and the region granularity, so each is read
        // again on next use. Database handles and contexts stay cached.
        hAllMap.clear();
        all_sets = null;
        DataSource.regionGranularity = 0;
    }

    /**
     * 获取权限系统的责任区分层
     *
     * @return
     */
    public static int getRegionGranularity() {
        // The query only runs while the value is 0. A missing row and a query error both give 3. A
        // value parseInt cannot read throws NumberFormatException to the caller.
        if (regionGranularity == 0) {
            String tableName = DataSource.getTableName("PERM_CONFIG");
            String sql = "select REGION_GRANULARITY from " + tableName;
            try {
                Vector v_data = DataClient.RDBCommand(sql);
                if (v_data != null && v_data.size() != 0) {
                    // Only the first column of the first row is used.
                    regionGranularity = Integer.parseInt(((Vector) v_data.
                            elementAt(0)).get(0).toString());
                } else {
                    regionGranularity = 3;//表示没有获取到缺省是三层
                }
            }
            catch (MidLayerAccessException ex) {
                //若是出现错误那么默认就是获取三层的权限配置模式
                regionGranularity = 3;
                ex.printStackTrace();
            }

        }
        return regionGranularity;
    }


    /**
     * 获取是否是分层模式
     * 0：大集中
     * 1：分层管理
     * @return
     */
    public static int getIsRoleManager() {
        // Queried again on every call, with no caching. No row or a query error gives 0; the
        // static field is updated each time as well.
        String tableName = DataSource.getTableName("PERM_CONFIG");
        String sql = "select ISROLEMANAGE from " + tableName;
        try {
            Vector v_data = DataClient.RDBCommand(sql);
            if (v_data != null && v_data.size() != 0) {
                isRoleManager = Integer.parseInt(((Vector) v_data.
                        elementAt(0)).get(0).toString());
            }
            else {
                isRoleManager = 0;//表示没有获取到缺省是大集中
            }
        }
        catch (MidLayerAccessException ex) {
            //若是出现错误那么默认就是大集中模式
            isRoleManager = 0;
            ex.printStackTrace();
        }
        return isRoleManager;
    }

    /**
     * 获得当前角色管理的角色名称
     *
     * @param rolename
     */
    public static Vector<String> getCtrlRoleName(String rolename) {
        // Returns the CTRLROLENAME of every PERM_ROLE_MANAGE row whose ROLENAME matches, in row
        // order, using an escaped literal.
        Vector v_ctrlName = new Vector();
        Vector v_data = null;
        String tableName = getTableName("PERM_ROLE_MANAGE");
        String sql = "SELECT CTRLROLENAME FROM " + tableName +
                     " WHERE ROLENAME = '" +
                     escapeLiteral(rolename) + "'";

        try {
            v_data = DataClient.RDBCommand(sql);
            for (Iterator iterator = v_data.iterator(); iterator.hasNext();) {
                Vector element = (Vector) iterator.next();
                v_ctrlName.add(((DataUnit) element.get(0)).toString());
            }
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }

        return v_ctrlName;

    }

    /**
     * Reads REGION from mgrconfig.properties, first through the MMI file loader and then from
     * local/mgrconfig.properties. When no REGION value is found, or reading or parsing fails, the
     * previous belongRegion, 1 by default, is returned.
     */
    public static int getBelongRegion(){
     Properties mgrConfig = new Properties();
     try {
                // A null or empty result from the MMI loader sends the lookup to the local config
                // file.
                mgrConfig = getMMiProperties("mgrconfig.properties");
                SystemConfig.getSystemWorkingDir();
                if(mgrConfig == null || mgrConfig.size() == 0){
                    mgrConfig = SystemConfig.getConfigFileProperties("local/mgrconfig.properties");
                }
                // Parsed into the static field, so the value read here stays in place for later
                // callers.
                if(mgrConfig.getProperty("REGION") != null){
                    belongRegion = Integer.parseInt(mgrConfig.getProperty("REGION"));
                }
            } catch (Exception ex) {
                System.err.println("从mgrconfig.properties文件中获取本机所处分区出错，返回默认值1");
                ex.printStackTrace();
            } finally{
                // The loaded properties are not kept; only belongRegion survives this call.
                mgrConfig.clear();
            }
            return belongRegion;
    }

    /**
     * 加载文件中的Properties信息
     *
     * @param fileName 文件的名字
     * @return Properties对象
     */
    public static Properties getMMiProperties(String fileName) {
        // Returns null when the file cannot be opened or loaded, and a filled Properties
        // otherwise. The stream is closed in every case, and a failure to close is ignored.
        Properties prop = new Properties();
        InputStream inStream = SystemConfig.getMMiFileInputStream(fileName);
        if (inStream == null) {
            return null;
        }
        try {
            prop.load(inStream);
            // Applied after load so callers see values with SystemConfig's encoding conversion.
            SystemConfig.convertEncoding(prop);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ex1) {
                    //关闭失败时忽略
                }
            }
        }
        return prop;
    }

    /**
     * Asks PermAgency for the users holding an operation permission and returns element 1 of its
     * reply. Any of the four listed errors gives an empty vector.
     */
    public static Vector<String> getUsersByOper(String perm){
        Vector users = new Vector();
        try {
            users = (Vector)PermAgency.getUsersByOperate(perm, 1).get(1);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Map returned by getStPicMap; this class itself never adds entries to it.
     */
    public static HashMap stPicMap = new HashMap();

    public static HashMap getStPicMap() {
        if(stPicMap.size() == 0){

        }
        return stPicMap;
    }

    /**
     * Splits on StringTokenizer's default whitespace set, so runs of spaces or tabs count as one
     * separator.
     */
    public static Vector subStringVector(String str) {
        Vector vec = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(str);
        while (tokenizer.hasMoreTokens()) {
            vec.add(tokenizer.nextToken());
        }
        return vec;
    }



    /**
     * Sends one warning event describing a change made by the logged-in user. The message is built
     * and serialized on the calling thread, and only the send runs on a new thread. Errors there
     * are printed, never reported to the caller.
     */
    public static void recordOperationInformation(String message){
          Date now =new Date();
          long nodeId = Long.valueOf(DataClient.getCurrentNodeID());
          String hostname = DataClient.getLocalHostName();
          int mmi_no = 1600;
          String mmi_name = "DorroMex";
          String mmi_type = "";
          // Minute-resolution timestamp placed at the front of the message text.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
          String loginUserName = LoginCtrl.getInstance().getLoginMMIUserName();
          // Prefix of timestamp, host and user; the caller's message is appended after it.
          String realMessage = sdf.format(now)+"\t"+hostname+"的节点上"+loginUserName+"用户触发了信息的变更，"+loginUserName +"用户";
          int warnPri = 3;//告警等级
          realMessage += message;
          long warn_id = 45035996273705080L;

          // Five field values in fixed order: time in epoch seconds, node id, warning id, priority
          // and text.
          UDataValue o1 = new UDataValue();
          o1.c_time(System.currentTimeMillis() / 1000);
          UDataValue o2 = new UDataValue();
          o2.c_long(nodeId);
          UDataValue o3 = new UDataValue();
          o3.c_long(warn_id);
          UDataValue o4 = new UDataValue();
          o4.c_int(warnPri);
          UDataValue o5 = new UDataValue();
          o5.c_string(realMessage);   //告警内容为这次修改的信息
          // The order of this array is the order in which the fields are written.
          UDataValue[] objs = {o1, o2, o3, o4, o5};

          SEQ_FIELD_VALUE seq_field = new SEQ_FIELD_VALUE();
          seq_field.setValue(objs);

          // A single warning is sent, which matches the warn_num of 1 set below.
          ONE_WARN_MESSAGE_STRU[] one_warn = new ONE_WARN_MESSAGE_STRU[1];
          one_warn[0] = new ONE_WARN_MESSAGE_STRU();
          one_warn[0].setApp_no(mmi_no);
          one_warn[0].setIs_restrain((short) 0);
          one_warn[0].setNode_id(nodeId);
          one_warn[0].setOp_type((short) 0);
          one_warn[0].setSeq_field_info(seq_field);
          one_warn[0].setWarn_type(53);

          SEQ_WARN_MESSAGE_TYPE seqWarnMessage = new SEQ_WARN_MESSAGE_TYPE();
          seqWarnMessage.setValue(one_warn);
          APP_TO_WARN_SERVICE_MESSAGE_STRU app_to_warn_service_message_stru =
                            new APP_TO_WARN_SERVICE_MESSAGE_STRU();
          app_to_warn_service_message_stru.setWarn_num(1L);
          app_to_warn_service_message_stru.setSeq_warn_message(seqWarnMessage);

          APP_TO_WARN_SERVICE_MESSAGE_STRUHolder app_to_warn_service_message_struHolder =
                            new APP_TO_WARN_SERVICE_MESSAGE_STRUHolder();
          app_to_warn_service_message_struHolder.setValue(
                            app_to_warn_service_message_stru);
          // Serialized before the thread starts, so the thread only reads a finished stream that
          // nothing else changes.
          final MDLOutputStream mdlOutputStream = new MDLOutputStream();
          app_to_warn_service_message_struHolder._write(mdlOutputStream);

          // Sending off the calling thread keeps a slow lookup or send from blocking the UI.
          new Thread() {
              @Override
              public void run() {
                  try {
                      // The target server is looked up on every call, so a server change between
                      // calls is followed.
                      String psBobId = Locator.getLocatorResult("rtdb_server_P",
                              Context.REALTIME, "public",
                              null, null).getServerName();

                      EvtSenderService.send(DomainManager.getLocalDomain(),
                                            Context.REALTIME,
                                            "APP_TO_WARN_SERVICE_EVENT",
                                            6, mdlOutputStream,
                                            psBobId);
                  } catch (LocatorException ex) {
                      ex.printStackTrace();
                  } catch (DataFaultException ex) {
                      ex.printStackTrace();
                  } catch (ServiceConnectionException ex) {
                      ex.printStackTrace();
                  } catch (ProxyFaultException ex) {
                      ex.printStackTrace();
                  }
              }
          }.start();
      }
    /**
     * Looks up user_id for a user name in the public database and returns "0" when no row is found
     * or the read fails.
     */
    private static String getUserId(String userName){
        Vector filter = new Vector();
        filter.add("user_id");
        Vector data = new Vector();
        try {
            data = DataClient.RTDBRead(DataSource.getPsbob_public(), "perm_user",filter,"user_name",userName);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        if(data.size() > 0){
           return ((DataUnit)((Vector)data.get(0)).get(0)).toString();
        }
        return "0";
    }




    /**
     * Appends the after-edit label and then each entry in brackets; ["A", "B"] adds "【A】【B】". An
     * empty list leaves message unchanged.
     */
    protected static void genModifyAfterMessage(StringBuilder message,
                                                List<String> afterPerm) {
        if (afterPerm.size() == 0) {
            return;
        }
        message.append("   修改后的权限:");
        for (String modifyInfo : afterPerm) {
            message.append("【").append(modifyInfo).append("】");
        }
    }

    /**
     * Appends the before-edit label and then each entry in brackets. An entry starting with "all"
     * is written as the all-permissions label instead, so ["all", "X"] becomes the label followed
     * by 【X】.
     */
    protected static void genModifyBeforeMessage(StringBuilder message,
                                                 List<String> beforePerm) {
        if (beforePerm.size() == 0) {
            return;
        }
        message.append("修改前的权限: ");
        if (beforePerm.size() == 0) {
            message.append("【无权限】");
        }
        for (String modifyInfo : beforePerm) {
            if (modifyInfo.startsWith("all")) {
                message.append("【所有权限】");
            }
            else {
                message.append("【").append(modifyInfo).append("】");
            }
        }
    }

    /**
     * Saves the context permissions of the user or role shown on screen. PermTreeHandler compares
     * the panel's original context list with the list now on screen, and the deletions run before
     * the insertions. Any other kind of object is ignored.
     */
    public static void updateContextPerm(MainFrame frame,PermInterface perm){
        Vector oriContextPerms = frame.getUserManagerPanel().getOriContextPermVec();
        String id = "";
        Vector contextPerms = null;
        String tabName = "";
        String column = "";
       // Users and roles use different tables and key columns. The key value is the user name or
       // the role name.
       if(perm instanceof User){
            User user = (User)perm;
            contextPerms = user.getContextsFromScreen();
            id = user.getUserName();
            tabName = "perm_user_context";
            column = "username"; //对应上面的字段名
       }else if(perm instanceof Role){
            Role role = (Role)perm;
            contextPerms = role.getContextsFromScreen();
            id = role.getRoleName();
            tabName = "perm_role_context";
            column = "rolename";
       }else{
           //既不是角色也不是人员，不做处理
           return ;
       }
      // The deleted and added lists come from PermTreeHandler's comparison of the two vectors.
      PermTreeHandler tree = new PermTreeHandler(oriContextPerms, contextPerms);
      //处理删除
      deleteContextPerm(id, tree.getDeledPerms(),tabName,column);
      // Inserts run after deletes so that deleting an "all" entry cannot remove rows added in the
      // same save.
      createContextPerm(id, tree.getAddedPerms(),tabName,column);
      // The saved list becomes the new baseline, so the next save only writes changes made after
      // this one.
      frame.getUserManagerPanel().setOriContextPermVec(contextPerms);
    }


    /**
     * 新建或者删除或者修改权限
     * @param oriContextPerms 修改前的权限
     * @param finalContextPerms 修改后的权限
     * @param id 用户或角色名
     * @param tabName
     * @param column
     * @param permIndex 权限类型
     */
    public static void updatePerm(Vector<PermObject> oriContextPerms,Vector<PermObject> finalContextPerms,String id,String tabName,String column,int permIndex){
        // Applies the difference between two permission vectors for one user or role to tabName.
        // Which delete, insert and update helpers run depends on permIndex. Codes without a case
        // here write nothing, and each failed SQL statement is printed while the rest still run,
        // so a save can be partial.
        PermTreeHandler tree = new PermTreeHandler(oriContextPerms, finalContextPerms);
        switch(permIndex){
            // Pictures: deletes first, then inserts, for the same reason as in updateContextPerm.
            case DataSource.PICTURE:
                //处理删除
                deletePicPerm(id, tree.getDeledPerms(),tabName,column);
                createPicPerm(id, tree.getAddedPerms(),tabName,column);
                break;
            // Role interface rows are inserted without an autorun value. User rows get autorun 0
            // from createInterfacePerm.
            case DataSource.INTERFACE:
               deleteInterfacePerm(id, tree.getDeledPerms(),tabName,column);
               if(tabName.equals("perm_role_interface")){
                   createRoleInterfacePerm(id, tree.getAddedPerms(),tabName,column);

               }else{//用户保存的时候
                   createInterfacePerm(id, tree.getAddedPerms(),tabName,column);
               }
                break;
                case DataSource.CONTEXT:
                 //处理删除
                deleteContextPerm(id, tree.getDeledPerms(),tabName,column);
                createContextPerm(id, tree.getAddedPerms(),tabName,column);
                break;
                // Operation permissions also get an update pass for entries whose region flags
                // changed.
                case DataSource.PERM:
                 //处理删除
                deleteOperPerm(id, tree.getDeledPerms(),tabName,column);
                //增加
                createOperPerm(id, tree.getAddedPerms(),tabName,column);
                //处理修改
                updOperPerm(id, tree.getUpdPerms(),tabName,column);
                break;
                // Regions are not diffed. All region rows for the id are deleted, and one row with
                // up to eight region names is written from the final list. The deletes are keyed
                // on username or rolename depending on the table.
                case DataSource.REGION_LIST:
                 //处理删除
                User user = new User();
                user.setUsername(id);
                // Only "perm_user_regions" is treated as the user table; every other table name
                // deletes by rolename.
                if("perm_user_regions".equals(tabName)){
                    UserDataSource.deleteUserRespon(user,tabName,"username");
                }else{
                    UserDataSource.deleteUserRespon(user,tabName,"rolename");
                }
                //增加
                createRegionPerm(id, getFormatedRegionList(finalContextPerms),tabName,column);
                break;
        }
    }

    /**
     * Builds the eight values for createRegionPerm. The list starts with eight "" entries, and
     * each description is inserted at its own index, pushing the blanks right. Example: two
     * regions A and B give [A, B, "", ...], of which createRegionPerm reads only the first eight.
     * A null entry is skipped, and the entries after it keep their own indexes.
     */
    private static Vector getFormatedRegionList(Vector responList){
        Vector vec = new Vector();
        String nullStr = "";
        for(int i = 0; i < 8; i++){
            vec.add(nullStr);
        }
        for(int j = 0; j < responList.size(); j++){
            if(responList.get(j) != null){
              // add(index, value) inserts rather than replaces, so the list grows by one with each
              // region.
              vec.add(j,((PermObject)responList.get(j)).getDescr());
            }
        }
        return vec;
    }

    /**
     * 删除场景下的权限信息
     * @param id 用户或角色名
     * @param deledPerms 权限信息
     * @param tabName
     * @param column
     */
    private static void deleteContextPerm(String id, Vector deledPerms,String tabName,String column) {
        // An entry with id "all" deletes every row of this user or role. Any other entry deletes
        // only the row whose contextname equals the entry's id.
        for(Iterator iterator = deledPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            String sql = null;
            if("all".equals(permObject.getId())){
                sql = "DELETE " + tabName + " WHERE " + column + " = '" + escapeLiteral(id) + "'";
            }else{
                sql = "DELETE " + tabName + " WHERE " + column
                + " = '" + escapeLiteral(id) + "'" + " AND " + "contextname"
                + " = '" + escapeLiteral(permObject.getId()) + "'";
            }
            // Each statement runs on its own. A failure is printed and the loop goes on with the
            // next entry.
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
            }
        }
    }
//处理人机应用删除

    private static void deleteInterfacePerm(String id, Vector deledPerms,String tabName,String column) {
        // Same delete rule as deleteContextPerm, matching on the interface column.
        StringBuffer buffer = new StringBuffer("(");
       for(Iterator iterator = deledPerms.iterator(); iterator.hasNext();){
           PermObject permObject = (PermObject)iterator.next();
           String sql = null;
           if("all".equals(permObject.getId())){
             sql = "DELETE " + tabName + " WHERE " + column                    + " = '" + escapeLiteral(id) + "'";
           }else{
             sql = "DELETE " + tabName + " WHERE " + column
                        + " = '" + escapeLiteral(id) + "'" + " AND " + "interface"                        + " = '" + escapeLiteral(permObject.getId()) + "'";
           }
           try {
               DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);

           } catch (MidLayerAccessException e1) {
               e1.printStackTrace();
           }
       }
    }

    /**
     * Same delete rule, matching picture rows on picname.
     */
    private static void deletePicPerm(String id, Vector deledPerms,String tabName,String column) {
        for(Iterator iterator = deledPerms.iterator(); iterator.hasNext();){
            PermObject p = (PermObject)iterator.next();
            String sql = null;
            if("all".equals(p.getId())){
                sql = "DELETE " + tabName + " WHERE " + column + " = '" + escapeLiteral(id) + "'";
            }else{
                sql = "DELETE " + tabName + " WHERE " + column
               + " = '" + escapeLiteral(id) + "'" + " AND " + "picname"
               + " = '" + escapeLiteral(p.getId()) + "'";
            }
           try {
               DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
           } catch (MidLayerAccessException e1) {
               e1.printStackTrace();
           }
        }
    }

    /**
     * Operation permissions are matched by description, not id. The description used by the
     * synthetic all-permissions object maps to "all", which deletes every row of the id.
     */
    private static void deleteOperPerm(String id, Vector deledPerms,String tabName,String column){
        for(Iterator iterator = deledPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            String permType = permObject.getDescr();
            if("所有权限".equals(permType)){
                permType = "all";
            }
            String sql  = null;
            if("all".equals(permType)){
                sql = "DELETE " + tabName + " WHERE " + column + " = '" + escapeLiteral(id) + "'";
            }else{
              sql = "DELETE " + tabName + " WHERE " + column
              + " = '" + escapeLiteral(id) + "'" + " AND " + "permname"
              + " = '" + escapeLiteral(permType) + "'";
            }
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Deletes one row per entry, matching regionname against the entry's description.
     */
    private static void deleteRegionPerm(String id, Vector deledPerms,String tabName,String column){
         for(Iterator iterator = deledPerms.iterator(); iterator.hasNext();){
           PermObject permObject = (PermObject)iterator.next();

           String sql = null;
           sql = "DELETE " + tabName + " WHERE " + column
                 + " = '" + escapeLiteral(id) + "'" + " AND " + "regionname"
                 + " = '" + escapeLiteral(permObject.getDescr()) + "'";
           try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
           } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
           }
         }
    }

    /**
     * Only Perm entries whose isChange is true are written. Each region flag is stored as 1 or 0.
     * Example: region1 true with the others false sets region1=1, region2=0 and region3=0 on the
     * row matched by id and permname.
     */
    private static void updOperPerm(String id, Vector updPerms,String tabName,String column){
        for(Iterator iterator = updPerms.iterator(); iterator.hasNext();){
          Perm perm = (Perm)iterator.next();
          if(!perm.isChange()) continue;
          String sql = null;
          int zqr1 = perm.region1 == true ? 1 : 0;
          int zqr2 = perm.region2 == true ? 1 : 0;
          int zqr3 = perm.region3 == true ? 1 : 0;
          sql = "UPDATE " + tabName + " SET "
                + "region1" + "=" + zqr1 + " , "
                + "region2" + " = " + zqr2 + " , "
                + "region3" + " = " + zqr3 + " WHERE "
                + column
                + " = '" + escapeLiteral(id) + "'" + " AND " + "permname"
                + " = '" + escapeLiteral(perm.getDescr()) + "'";
          try {
            DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
        } catch (MidLayerAccessException e1) {
            e1.printStackTrace();
        }
        }
    }

    /**
     * One row per added context: the id, the context's id as contextname and its type as
     * contexttype.
     */
    private static void createContextPerm(String id, Vector addedPerms,String tabName,String column) {
        for(Iterator iterator = addedPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            String sql = "INSERT " + tabName + " (" + column + ",contextname,contexttype) VALUES ('" +
                         escapeLiteral(id) + "','" + escapeLiteral(permObject.getId()) + "','" + escapeLiteral(permObject.getType()) +
                         "')";
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
    }
//插入责任分区
    private static void createRegionPerm(String id, Vector<String> addedPerms,String tabName,String column) {
            // Writes a single row whose eight region columns come from addedPerms indexes 0 to 7.
            // The list must hold at least eight entries, as getFormatedRegionList provides.
            String sql = "INSERT " + tabName + " ("
                       + column
                       + ",regionname1,regionname2,regionname3,regionname4,regionname5,regionname6,regionname7,regionname8) VALUES ('" +
                         escapeLiteral(id) + "','" + escapeLiteral(addedPerms.get(0))+ "','" +
                         escapeLiteral(addedPerms.get(1)) + "','" + escapeLiteral(addedPerms.get(2)) + "','" +
                         escapeLiteral(addedPerms.get(3)) + "','" + escapeLiteral(addedPerms.get(4)) + "','" +
                         escapeLiteral(addedPerms.get(5)) + "','" + escapeLiteral(addedPerms.get(6)) + "','" +
                         escapeLiteral(addedPerms.get(7)) + "')";
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
    }

    /**
     * User interface rows: one per added object, with autorun fixed at 0.
     */
    private static void createInterfacePerm(String id, Vector addedPerms,String tabName,String column) {
        for(Iterator iterator = addedPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            String sql = "INSERT " + tabName + " (" + column + ",interface,autorun) VALUES ('" +
                           escapeLiteral(id) + "','" + escapeLiteral(permObject.getId()) + "'," + 0 + ")";
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Role interface rows carry only the key column and the interface id.
     */
    private static void createRoleInterfacePerm(String id, Vector addedPerms,String tabName,String column) {
        for(Iterator iterator = addedPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            String sql = "INSERT " + tabName + " (" + column + ",interface) VALUES ('" +
                           escapeLiteral(id) + "','" + escapeLiteral(permObject.getId()) + "')";
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows for "perm_user_pic" also get privilege 2; other picture tables store only the id,
     * picname and pictype.
     */
    private static void createPicPerm(String id, Vector addedPerms,String tabName,String column) {
        String sql = null;
        for(Iterator iterator = addedPerms.iterator(); iterator.hasNext();){
            PermObject permObject = (PermObject)iterator.next();
            if("perm_user_pic".equals(tabName)){
                sql = "INSERT " + tabName + " (" + column
                + ",picname,pictype,privilege) VALUES('"+ escapeLiteral(id)
                + "','" + escapeLiteral(permObject.getId())+ "','" + escapeLiteral(permObject.getType())
                + "'" + "," +  2 + ")";
            }else{
                  sql = "INSERT " + tabName + " (" + column + ",picname,pictype) VALUES('" +
                          escapeLiteral(id) + "','" + escapeLiteral(permObject.getId()) + "','" + escapeLiteral(permObject.getType()) +
                          "')";
            }
            try {
                DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);
            }catch ( MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each Perm entry, a row is inserted with its description and region flags as 1 or 0. An
     * entry whose id is "all" gets a row with permname "all" and all three flags set to 1.
     */
    private static void createOperPerm(String id, Vector<PermObject> addedPerms, String tabName, String column) {
        for (int i = 0; i < addedPerms.size(); i++) {
            if (addedPerms.get(i) instanceof Perm) {
                Perm perm = (Perm) addedPerms.get(i);
                String descr = perm.getDescr();
                int zqr1 = perm.region1 == true ? 1 : 0;
                int zqr2 = perm.region2 == true ? 1 : 0;
                int zqr3 = perm.region3 == true ? 1 : 0;
                String sql = "INSERT " + tabName + " (" + column +
                ",permname,region1,region2,region3) VALUES('" + escapeLiteral(id) +
                "','" + escapeLiteral(descr) + "'," + zqr1 + "," + zqr2 + "," +  zqr3 + ")";
                try {
                    DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);

                } catch (MidLayerAccessException e) {
                    e.printStackTrace();
                }
            }
            // Checked separately from the Perm branch above, so an "all" entry that is not a Perm,
            // such as the object getPermObject creates, is still saved.
            if ( (addedPerms.get(i) instanceof PermObject) && addedPerms.get(i).getId().equals("all")) {
                String sql = "INSERT " + tabName + "(" + column +
                ",permname,region1,region2,region3) VALUES('"  + escapeLiteral(id) + "','" +  escapeLiteral(addedPerms.get(i).getId()) + "',1,1,1)";
                try {
                    DataClient.RTDBSql(DataSource.getPsbob_public(), tabName, sql);

                } catch (MidLayerAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

          /**
           * Holds one row from the node info table. getAllNodeInfos fills both fields as text.
           */
          public static class NodeInfo {
              private String node_id;
              private String node_name;

              public String getNode_id() {
                  return node_id;
              }

              public String getNode_name() {
                  return node_name;
              }

              public void setNode_id(String node_id) {
                  this.node_id = node_id;
              }

              public void setNode_name(String node_name) {
                  this.node_name = node_name;
              }

              /**
               * Returns the name so list and combo boxes show node names rather than object text.
               */
              @Override
              public String toString() {
                  return this.getNode_name();
              }
          }
}
