/*
 * Action that saves pending user-manager changes and opens the dialog for modifying a
 * responsibility area. It also holds static helpers that rewrite the PERM_RESREGION rows of a
 * region in the realtime database: modifyResponsibility opens the local domain, deletes the
 * region's rows by regionname, then inserts one row for each PermObject in permNodes. regionName
 * and permNodes are static, so every instance shares them, and each constructor resets one of
 * them.
 */
package dorromex.ui.actions;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.responsArea.ModifyResponsAreaDialog;
import dorromex.ui.tree.PermTree;

import support.DataClient;

/**
 * 用户管理模块，责任区权限管理修改操作
 * 
 * 
 */
public class ModifyResponsibilityAction extends AbstractAction {

    private MainFrame            frame;
    private PermTree             tree;
    /**
     * Shared by all instances; both the delete and the inserts key on this region name.
     */
    private static String        regionName;
    /**
     * Shared list of nodes to insert; entries that are not PermObject are skipped.
     */
    private static Vector permNodes;

    public ModifyResponsibilityAction(MainFrame frame) {
        super("修改责任区", Toolkit.getIcon("role.gif"));
        this.frame = frame;
        this.regionName = null;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "修改责任区配置");
    }

    public ModifyResponsibilityAction(MainFrame frame, PermTree tree) {
        super("修改责任区");
        this.frame = frame;
        this.tree = tree;
        this.permNodes = null;
    }

    public void actionPerformed(ActionEvent e) {
        // 将userManagePanel中缓存信息写入数据库
        DataSource.queryAndSave(frame, true);
        new ModifyResponsAreaDialog(frame);

    }
    private void modifyResponsibility() {
        // The delete runs before the inserts, so the region ends up with only the rows built from
        // permNodes rather than old rows plus new ones.
        String domainName = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);
        deleteUserPerm("PERM_RESREGION", this.regionName, "regionname", domainName);
        createResponsibility(domainName);
    }
    public static void deleteUserPerm(String tab, String ctx, String field,
            String domainName) {

        // For a region named North's this builds DELETE PERM_RESREGION WHERE regionname =
        // 'North''s'; a failure is printed and swallowed, so the caller still goes on to the
        // inserts.
        String sql = "DELETE " + tab + " WHERE " + field + " = '" + literal(ctx) + "'";
        try {
            DataClient.RTDBSql(domainName, tab, sql);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal; a null value
     * becomes the text null through String.valueOf.
     */
    private static String literal(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
    
    private static void createResponsibility(String domainName) {
        String tab1 = "PERM_RESREGION";

        for (int i = 0; i < permNodes.size(); i++) {
            if (permNodes.get(i) instanceof PermObject) {
                // A node whose id is all is stored as one wildcard row, with objname, objpath and
                // objtype all set to all and layer 0.
                if (((PermObject) permNodes.get(i)).getId().equals("all")) {
                    String sql = "INSERT " + tab1
                            + " (regionname,objname,objpath,objtype,objlayer) VALUES(" + "'"
                            + literal(regionName) + "','" + "all" + "','"
                            + "all" + "'," + "'" + "all" + "',0)";
                    try {
                        DataClient.RTDBSql(domainName, tab1, sql);
                    } catch (MidLayerAccessException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Other nodes store description, path and type as quoted text and the layer
                // unquoted as a number; a failed insert is printed and the loop moves on to the
                // next node.
                String sql = "INSERT " + tab1
                        + " (regionname,objname,objpath,objtype,objlayer) VALUES("
                        + "'" + literal(regionName)
                        + "','"
                        + literal(((PermObject) permNodes.get(i)).getDescr()) + "'"
                        + "," + "'"
                        + literal(((PermObject) permNodes.get(i)).getPath()) + "',"
                        + "'" + literal(((PermObject) permNodes.get(i)).getType())
                        + "'," + ((PermObject) permNodes.get(i)).getLayer()
                        + ")";
                try {
                    DataClient.RTDBSql(domainName, tab1, sql);
                } catch (MidLayerAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
