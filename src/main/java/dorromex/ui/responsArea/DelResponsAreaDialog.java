/*
 * Modal dialog that deletes responsibility-area (region) permissions chosen in a PermTree built
 * from DataSource.REGION_LIST. On confirm, the inner panel checks each selected region against the
 * user and role region tables. If a region is still referenced, or a check fails, a message is
 * shown and nothing is deleted. Otherwise a progress dialog runs deleteUser, which handles each
 * region in turn: it fires a RESPONS_DELETE event, opens a realtime-database session, deletes the
 * permission entries and records the operation. The panel creates regionTree, and the outer dialog
 * reads it.
 */
package dorromex.ui.responsArea;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.ui.MainFrame;
import dorromex.ui.actions.ModifyResponsibilityAction;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeMouseHander;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class DelResponsAreaDialog extends UIPlainDialog {
    private static final long serialVersionUID = 7801435899977600048L;
    private MainFrame frame;
    private DelResponsAreaPanel panel;
    /**
     * Package-private, and assigned in the DelResponsAreaPanel constructor, which this dialog's
     * constructor runs before anything reads the field.
     */
    PermTree regionTree;

    public DelResponsAreaDialog(MainFrame frame) {
        // Modal, with frame as its owner.
        super(frame, true);
        this.frame = frame;
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        panel = new DelResponsAreaPanel();
        this.addUIPlainDialogContent(panel);
        // A helper thread posts the title, the 450 by 600 size and the centring to the event
        // dispatch thread. The setVisible(true) below is modal, so this constructor does not
        // return until the dialog is closed.
        new Thread() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        DelResponsAreaDialog.this.setTitle("删除责任区权限");
                        DelResponsAreaDialog.this.setSize(450, 600);
                        DelResponsAreaDialog.this.centerWindow(DelResponsAreaDialog.this);
                    }
                });
            }
        }.start();
        this.setVisible(true);
    }

    /**
     * Returns the current selection of the shared tree.
     */
    public Vector<PermObject> getPermNodes() {
        return regionTree.getSelectedPerm();
    }

    /**
     * Clamps a copy of the window size to the screen, then places the window so the margins are
     * equal. For example, a 450x600 window on a 1920x1080 screen goes to (735, 240). On an axis
     * where the window is larger than the screen, it is placed at 0. The window itself is not
     * resized.
     */
    public void centerWindow(Window window) {
        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension winDim = window.getSize();
        if (winDim.height > scrDim.height)
            winDim.height = scrDim.height;
        if (winDim.width > scrDim.width)
            winDim.width = scrDim.width;
        window.setLocation((scrDim.width - winDim.width) / 2,
                (scrDim.height - winDim.height) / 2);
    }

    /**
     * Inner panel that holds the tree and the confirm logic; it writes the outer regionTree field
     * and uses the outer frame.
     */
    class DelResponsAreaPanel extends UIPlainDialogPanel {
        /**
         * Description of the region currently being processed. deleteUser sets it before building
         * the event and the delete call, so both use the same region.
         */
        private String respName = null;

        public void setRespName(String respName) {
            this.respName = respName;
        }

        public DelResponsAreaPanel() {
            this.setLayout(new BorderLayout());
            this.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 10));
            // The tree is created here, inside the panel constructor, which sets the outer
            // regionTree field.
            regionTree = new PermTree(DataSource.REGION_LIST);
            // Every PermTreeMouseHander on the tree gets setSelectionMode(false) and
            // setSingleSelect(false); other mouse listeners are left unchanged.
            MouseListener[] listeners = regionTree.getMouseListeners();
            for (MouseListener listener : listeners) {
                if (listener instanceof PermTreeMouseHander) {
                    System.err.println("=== lisn ===" + listener);
                    PermTreeMouseHander hander = (PermTreeMouseHander) listener;
                    hander.setSelectionMode(false);
                    hander.setSingleSelect(false);
                }
            }
            this.add(new JScrollPane(regionTree), BorderLayout.CENTER);
        }

        /**
         * With nothing selected, a prompt is shown and the method returns without confirming.
         * After a Yes answer, every selected region is checked in order, and the first region that
         * exeDelOperation rejects ends the method before any deletion. Only when all regions pass
         * does deleteUser run under a blocking progress dialog, followed by the success message
         * and the base confirm handling. frame.refresh runs after the confirm question whatever
         * the answer, but not after the early returns.
         */
        @Override
        public void confirmActionProformed(ActionEvent event) {
            if (!hasSelectedPermNode()) {
                JOptionPane.showMessageDialog(DelResponsAreaDialog.this, "请选择要删除的责任区!");
                return;
            }

            Vector selectedPerm = regionTree.getSelectedPerm();

            // No and Cancel skip the deletion.
            if (JOptionPane.showConfirmDialog(DelResponsAreaDialog.this, "是否要删除该责任区？") == JOptionPane.YES_OPTION
) {
                // All regions are checked before any is deleted, so one rejection leaves every
                // selected region in place.
                for (PermObject object : (Vector<PermObject>) selectedPerm) {
                    this.setRespName(object.getDescr());
                    if (!this.exeDelOperation(object.getDescr()))
                        return;
                }
                // This call waits for the task to finish, so the success message appears only
                // after every region has been processed.
                UIProgressDialog.executeForegroundAndWait(this
                        .deleteUser(selectedPerm), frame, "保存",
                        "正在删除责任区信息，请稍候...");
                JOptionPane.showMessageDialog(DelResponsAreaDialog.this, "删除成功!");
                DelResponsAreaPanel.super.confirmActionProformed(event);
            }
            frame.refresh();
        }

        /**
         * Returns a task but does not run it. When run, the task handles the regions in list
         * order. For each one it sets respName and fires RESPONS_DELETE with frame as the source.
         * It then opens a session on the local domain's "realtime" database with application
         * "public" and a null user, and passes that session id to deleteUserPerm with
         * "PERM_RESREGION", the region name and "regionname". Finally it records the deletion.
         * Each region opens its own session.
         */
        private ProgressTask deleteUser(final Vector<PermObject> permNodes) {
            return new ProgressTask() {
                public void run(UIProgressDialog dialog) {
                    for (PermObject object : (Vector<PermObject>) permNodes) {
                        DelResponsAreaPanel.this.setRespName(object.getDescr());
                        UserPermEventManager.getInstance().fireUserPermEvent(
                                new UserPermEvent(frame,
                                        UserPermEvent.RESPONS_DELETE,
                                        respName));
                        String sDom = DomainManager.getLocalDomain();
                        String sDbName = "realtime";
                        String sAppName = "public";
                        String usr = null;
                        String sID = DataClient.RTDBOpen(sDom, sDbName, sAppName,
                                usr);
                        ModifyResponsibilityAction.deleteUserPerm("PERM_RESREGION", respName, "regionname", sID);
                        DataSource.recordOperationInformation("删除责任区【"
                                + object.getDescr() + "】");
                    }
                }
            };
        }

        /**
         * Lists the referencing roles first and then the users, then returns false. Only the first
         * element of each result row, a DataUnit, is shown. A failed check also returns false.
         */
        private boolean exeDelOperation(String regionName) {
            // Both queries run before either result is examined; a null from either one means that
            // query failed.
            Vector userNames = checkUserRelationship(regionName);
            Vector roleNames = checkRoleRelationship(regionName);
            if (userNames == null || roleNames == null) {
                JOptionPane.showMessageDialog(DelResponsAreaDialog.this, "查询责任区【" + regionName + "】的关联关系失败，责任区删除操作被中止！");
                return false;
            }
            // Example: a region used by one role and two users produces a message that lists the
            // role name, then both user names, each followed by two non-breaking spaces.
            if (userNames.size() != 0 || roleNames.size() != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("<html>");
                builder
                        .append("<font size=4 color=rgb(255,96,96)>责任区删除操作被中止！<br><br></font>");
                builder
                        .append("<font size=4 color=rgb(255,96,96)>检测到"
                                + "以下与责任区【" + regionName
                                + "】的关联关系,请解除后再删除责任区!</font><br><br>");
                if (roleNames.size() != 0) {
                    StringBuilder roleStr = new StringBuilder();
                    for (Vector v : (Vector<Vector>) roleNames) {
                        DataUnit unit = (DataUnit) v.get(0);
                        roleStr.append(unit.getStringData() + "&nbsp;&nbsp;");
                    }
                    builder.append("<font size =5><strong>角色:</strong></font>");
                    builder.append("<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
                            + roleStr.toString() + "<br><br>");
                }

                if (userNames.size() != 0) {
                    StringBuilder userStr = new StringBuilder();
                    for (Vector v : (Vector<Vector>) userNames) {
                        DataUnit unit = (DataUnit) v.get(0);
                        userStr.append(unit.getStringData() + "&nbsp;&nbsp;");
                    }
                    builder.append("<font size =5><strong>用户:</strong></font>");
                    builder.append("<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
                            + userStr.toString() + "<br>");
                }

                builder.append("</html>");
                // Shown with a null parent, whereas the other messages use this dialog as their
                // parent.
                JOptionPane.showMessageDialog(null, builder.toString());
                return false;
            }
            return true;
        }

        private Vector checkUserRelationship(String regionName) {
            // Compares the region name with all eight regionname columns joined by OR, so a user
            // row matches whichever column holds the region. For example, O'Hara becomes 'O''Hara'
            // in every clause. A null name is concatenated as the text null.
            String tableName = "perm_user_regions";
            // quotes are doubled so the name stays inside the SQL literal
            String quotedName = regionName == null ? null : regionName.replace("'", "''");
            StringBuilder sebuilder = new StringBuilder();
            sebuilder.append("select username from ");
            // The real table name comes from DataSource.getTableName.
            sebuilder.append(DataSource.getTableName(tableName));
            sebuilder.append(" where regionname1 = '" + quotedName + "'");
            sebuilder.append(" or regionname2 = '" + quotedName + "'");
            sebuilder.append(" or regionname3 = '" + quotedName + "'");
            sebuilder.append(" or regionname4 = '" + quotedName + "'");
            sebuilder.append(" or regionname5 = '" + quotedName + "'");
            sebuilder.append(" or regionname6 = '" + quotedName + "'");
            sebuilder.append(" or regionname7 = '" + quotedName + "'");
            sebuilder.append(" or regionname8 = '" + quotedName + "'");
            String sql = sebuilder.toString();

            // A failed query is printed and returns null, so the deletion is stopped.
            Vector userNames = null;
            try {
                userNames = DataClient.RDBCommand(sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
                return null;
            }
            // A null result with no exception counts as no rows, so the region is treated as
            // unreferenced.
            if (userNames == null) {
                userNames = new Vector();
            }
            return userNames;
        }

        private Vector checkRoleRelationship(String regionName) {
            // Same eight-column match as checkUserRelationship, against the role table. A failed
            // query likewise returns null.
            String tableName = "perm_role_regions";
            // quotes are doubled so the name stays inside the SQL literal
            String quotedName = regionName == null ? null : regionName.replace("'", "''");
            StringBuilder sebuilder = new StringBuilder();
            sebuilder.append("select rolename from ");
            sebuilder.append(DataSource.getTableName(tableName));
            sebuilder.append(" where regionname1 = '" + quotedName + "'");
            sebuilder.append(" or regionname2 = '" + quotedName + "'");
            sebuilder.append(" or regionname3 = '" + quotedName + "'");
            sebuilder.append(" or regionname4 = '" + quotedName + "'");
            sebuilder.append(" or regionname5 = '" + quotedName + "'");
            sebuilder.append(" or regionname6 = '" + quotedName + "'");
            sebuilder.append(" or regionname7 = '" + quotedName + "'");
            sebuilder.append(" or regionname8 = '" + quotedName + "'");
            String sql = sebuilder.toString();

            Vector roleNames = null;
            try {
                roleNames = DataClient.RDBCommand(sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
                return null;
            }
            if (roleNames == null) {
                roleNames = new Vector();
            }
            return roleNames;
        }

        /**
         * Handles a single region. It fires RESPONS_DELETE on the calling thread first, then opens
         * the session and calls deleteUserPerm under a blocking progress dialog. Unlike
         * deleteUser, it records no operation information.
         */
        private void delete(final String respName) {
            UserPermEventManager.getInstance().fireUserPermEvent(
                    new UserPermEvent(frame,
                            UserPermEvent.RESPONS_DELETE,
                            respName));

            UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
                public void run(UIProgressDialog dialog) {
                    String sDom = DomainManager.getLocalDomain();
                    String sDbName = "realtime";
                    String sAppName = "public";
                    String usr = null;
                    String sID = DataClient.RTDBOpen(sDom, sDbName, sAppName,
                            usr);
                    ModifyResponsibilityAction.deleteUserPerm("PERM_RESREGION",
                            respName, "regionname", sID);
                }
            }, frame, "删除", "正在删除责任区信息，请稍候...");

        }

        /**
         * True when the tree has at least one selected permission.
         */
        private boolean hasSelectedPermNode() {
            return regionTree.getSelectedPerm().size() != 0;
        }

        public String getTitlePanelContent() {
            return "删除责任区权限";
        }
    }
}
