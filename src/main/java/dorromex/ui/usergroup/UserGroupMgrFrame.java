/*
 * Builds and runs a Swing window for managing user groups: a toolbar with close, new, save and
 * delete buttons sits above a split pane that holds a group tree on the left and a group edit
 * panel on the right. The constructor builds the GUI, and the tree is created lazily before the
 * edit panel, because the edit panel is first filled from the tree's first leaf. The new, save and
 * delete actions all swap the right side through newUserGroupInit. After a save or delete the tree
 * is reloaded, its first group is selected again, and the owning MainFrame is refreshed.
 */
package dorromex.ui.usergroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.model.Group;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.group.NewGroupPanel;
import dorromex.ui.tree.GroupUserTree;

import uiframework.ui.UIFrame;

import agency.MidLayerAccessException;

public class UserGroupMgrFrame extends UIFrame {

    private static final long serialVersionUID = 4690453349595863520L;

    private JToolBar northToolBar = null;
    private JButton exitButton = null;
    private JButton newUserGroupButton = null;
    private JButton saveButton = null;
    private JButton deleteButton = null;

    private JSplitPane jSplitPane = null;

    private JScrollPane jScrollPane = null;

    private JTree userGroupTree;

    private JPanel centerPanel;

    /**
     * Owning main window; initGUI reads its location, and close, save and delete call its refresh,
     * so it must be set before initGUI runs.
     */
    MainFrame frame = null;

    /**
     * The frame is assigned first because initGUI immediately reads frame.getLocation().
     */
    public UserGroupMgrFrame(MainFrame frame) {
        this.frame = frame;
        this.initGUI();
        initdata();
    }

    public void initGUI() {

        setUIApplicationFrame(this);

        this.setTitle("用户组管理窗口");

        this.setLayout(new BorderLayout());

        this.add(getNorthToolBar(), BorderLayout.NORTH);

        this.add(getJSplitPane(), BorderLayout.CENTER);

        // Places this window 100 pixels right of and 30 pixels below the owner, e.g. an owner at
        // (50,40) puts it at (150,70).
        this.setLocation(frame.getLocation().x + 100,
                frame.getLocation().y + 30);

        this.setSize(740, 450);

        this.setVisible(true);

    }

    private void initdata() {
    }

    private JToolBar getNorthToolBar() {
        if (northToolBar == null) {
            northToolBar = new JToolBar();
            northToolBar.setFloatable(false);
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
            northToolBar.setLayout(flowLayout);
            northToolBar.setEnabled(true);
            Border border = BorderFactory.createEtchedBorder();
            northToolBar.setBorder(border);
            northToolBar.setSize(new Dimension(1000, 43));
            northToolBar.add(getExitButton());

            JSeparator jps = new JSeparator(JSeparator.VERTICAL);
            Dimension d = jps.getPreferredSize();
            northToolBar.add(jps);
            // Only the height is changed to 20 and the separator keeps its own preferred width, so
            // it shows as a short vertical bar between the close button and the editing buttons.
            jps.setPreferredSize(new Dimension(d.width, 20));

            northToolBar.add(getNewUserGroupButton());
            northToolBar.add(getSaveButton());
            northToolBar.add(getDeleteButton());
        }
        return northToolBar;
    }

    /**
     * The one-touch and divider settings run on every call, including calls from newUserGroupInit,
     * so each panel swap puts the divider back at 150 pixels.
     */
    public JSplitPane getJSplitPane() {
        if (jSplitPane == null) {
            jSplitPane = new JSplitPane();
            // The left side must be set first: getJScrollPane creates userGroupTree, which
            // getCenterPanel reads directly. Inside getCenterPanel, newUserGroupInit calls back
            // into this method, finds jSplitPane already assigned and sets the right side itself.
            jSplitPane.setLeftComponent(getJScrollPane());
            jSplitPane.setRightComponent(getCenterPanel());
        }
        jSplitPane.setOneTouchExpandable(true);// 为真时在分隔条上显示方向箭头
        jSplitPane.setDividerLocation(150);// 初始分隔条位置
        return jSplitPane;
    }

    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setBorder(BorderFactory.createLineBorder(
                    SystemColor.activeCaptionBorder, 1));
            jScrollPane.setViewportView(getTree());
        }
        return jScrollPane;
    }

    /**
     * Builds a panel only on the first call, from the Group stored on the tree root's first leaf;
     * later calls return whatever newUserGroupInit stored last.
     */
    private JPanel getCenterPanel() {
        if (this.centerPanel == null) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) userGroupTree
                    .getModel().getRoot();
            Group group = (Group) root.getFirstLeaf().getUserObject();
            newUserGroupInit(group);
        }
        return this.centerPanel;
    }

    /**
     * A null group gives a blank panel for entering a new group. Each call replaces centerPanel,
     * so the save action always works on the panel currently shown.
     */
    public void newUserGroupInit(Group group) {
        centerPanel = new NewGroupPanel(group, this);
        getJSplitPane().setRightComponent(centerPanel);
    }

    public JTree getTree() {
        if (userGroupTree == null) {
            userGroupTree = new GroupUserTree(this);
        }
        return userGroupTree;
    }

    /**
     * Resolves the name against /dorromex/res/ through Toolkit's class, e.g. "role.gif" becomes
     * "/dorromex/res/role.gif".
     */
    public static ImageIcon getIcon(String pic) {
        String path = "/dorromex/res/" + pic;
        Toolkit.class.getResource(path);
        return new ImageIcon(Toolkit.class.getResource(path));
    }

    public JButton getExitButton() {
        if (this.exitButton == null) {
            this.exitButton = new JButton("关闭", Toolkit.getIcon("Exit16.gif"));
            this.exitButton.setToolTipText("关闭");
            this.exitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Disposes this window before refreshing the owner so that the owner redraws
                    // with any changes made here.
                    UserGroupMgrFrame.this.dispose();
                    frame.refresh();
                }
            });
        }
        return this.exitButton;
    }

    private JButton getNewUserGroupButton() {
        if (this.newUserGroupButton == null) {
            this.newUserGroupButton = new JButton("新建用户组", Toolkit.getIcon("role.gif"));
            this.newUserGroupButton.setToolTipText("新建用户组");
            newUserGroupButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Shows a blank panel. Delete is disabled because no group is selected any
                    // more, and row -1 clears the tree selection.
                    newUserGroupInit(null);
                    UserGroupMgrFrame.this.getDeleteButton().setEnabled(false);
                    getTree().setSelectionRow(-1);
                }
            });
        }
        return this.newUserGroupButton;
    }

    public JButton getDeleteButton() {
        if (this.deleteButton == null) {
            this.deleteButton = new JButton("删除", Toolkit.getIcon("file", "16",
                    "Delete", 16));
            this.deleteButton.setToolTipText("删除");
            this.deleteButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) userGroupTree
                            .getLastSelectedPathComponent();
                    // Does nothing when no node is selected, when the root (which has no parent)
                    // is selected, or when the node does not hold a Group.
                    if (treeNode == null || treeNode.getParent() == null
                            || !(treeNode.getUserObject() instanceof Group)) {
                        return;
                    }
                    Group group = (Group) treeNode.getUserObject();
                    int confirm = (JOptionPane.showConfirmDialog(
                            UserGroupMgrFrame.this, "确定要删除用户组\""
                                    + group.getGroupName() + "\"?", "确认",
                            JOptionPane.OK_CANCEL_OPTION));
                    // Cancelling or closing the dialog returns anything but OK, so the delete is
                    // abandoned.
                    if (confirm != JOptionPane.OK_OPTION) {
                        return;
                    }
                    // 删除用户组
                    try {
                        NewGroupPanel.del(group);
                    } catch (MidLayerAccessException e) {
                        JOptionPane.showMessageDialog(UserGroupMgrFrame.this,
                                "删除\"" + group.getGroupName() + "\"失败!");
                        // On a failed delete only the error is shown: nothing is logged and
                        // neither the tree nor the owner is refreshed.
                        return;
                    }
                    // The operation is logged only after the delete succeeds.
                    DataSource.recordOperationInformation("删除用户组【"
                            + group.getGroupName() + "】");

                    JOptionPane.showMessageDialog(UserGroupMgrFrame.this,
                            "删除\"" + group.getGroupName() + "\"成功!");
                    // The tree is reloaded and a group is reselected before the owner refreshes,
                    // so the panel never keeps showing the deleted group.
                    afterUpdateGroupUser();
                    frame.refresh();
                }
            });
        }
        return this.deleteButton;
    }

    public JButton getSaveButton() {
        if (this.saveButton == null) {
            this.saveButton = new JButton("保存", Toolkit.getIcon("file", "16",
                    "save", 16));
            this.saveButton.setToolTipText("保存");
            this.saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The current panel is always a NewGroupPanel, because centerPanel is assigned
                    // only in newUserGroupInit.
                    NewGroupPanel editPanel = (NewGroupPanel) getCenterPanel();
                    if (!editPanel.validData()) {
                        return;
                    }
                    // An existing group is modified; otherwise the panel's contents are inserted
                    // as a new group.
                    if (editPanel.isGroupExist()) {
                        editPanel.modify();
                    } else {
                        editPanel.save();
                    }
                    afterUpdateGroupUser();
                    frame.refresh();
                }
            });
        }
        return this.saveButton;
    }

    /**
     * Reloads the tree after a change. An empty group map leads to a blank new-group panel;
     * otherwise the root's first child is shown, selected and made deletable. If the map has
     * entries but the root has no children, the current panel stays.
     */
    private void afterUpdateGroupUser() {
        GroupUserTree tree = (GroupUserTree) getTree();
        tree.initData();
        if (tree.getGroupMap().isEmpty()) {// 用户组树变成了空树
            newUserGroupInit(null);
        } else {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree
                    .getModel().getRoot();
            if (root.getChildCount() != 0) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) root
                        .getFirstChild();
                newUserGroupInit((Group) child.getUserObject());
                getDeleteButton().setEnabled(true);
                tree.setSelectionPath(new TreePath(child.getPath()));
            }
        }
    }

    public void rebootApp() {
    }

    public static void main(String[] args) {
        // Creates the window on the event dispatch thread, with a new MainFrame as its owner.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new UserGroupMgrFrame(new MainFrame());
            }
        });
    }
}
