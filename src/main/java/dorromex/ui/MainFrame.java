/*
 * Main window of the user and permission manager: the constructor runs init inside a progress
 * dialog, which lays out the menu bar, toolbar, status bar and user panel, then registers them and
 * the frame itself with UserPermEventManager. The frame creates each action lazily and hands
 * itself to it, so every caller of a getter shares one action instance. Incoming permission events
 * become status bar text, and permission changes are recorded in DataSource. Closing the window
 * saves through DataSource and ends the process.
 */
package dorromex.ui;

import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.model.PermInterface;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.actions.ConfigAction;
import dorromex.ui.actions.DeleteResponsibilityAction;
import dorromex.ui.actions.DeleteUserRoleAction;
import dorromex.ui.actions.ExitAction;
import dorromex.ui.actions.ListAction;
import dorromex.ui.actions.ModifyResponsibilityAction;
import dorromex.ui.actions.ModifyUserRoleAction;
import dorromex.ui.actions.NewAppAction;
import dorromex.ui.actions.NewGroupAction;
import dorromex.ui.actions.NewPermAction;
import dorromex.ui.actions.NewResponsibilityAction;
import dorromex.ui.actions.NewRoleAction;
import dorromex.ui.actions.NewUserAction;
import dorromex.ui.actions.OperDorroMexAction;
import dorromex.ui.actions.Perm_Propnt_ClassAction;
import dorromex.ui.actions.QueryAction;
import dorromex.ui.actions.RefreshAction;
import dorromex.ui.actions.RoleTagConfigAction;
import dorromex.ui.actions.SaveUserRoleAction;
import dorromex.ui.actions.SetPasswordAction;
import dorromex.ui.actions.SynSafeKeyPasswordAction;
import dorromex.ui.actions.SyncDorroMexAction;
import dorromex.ui.actions.TableDefineAction;
import dorromex.ui.actions.UiDorroMexAction;
import dorromex.ui.actions.UserGroupDefAction;
import dorromex.ui.actions.UserGroupMgrAction;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.tree.UserTree;
import dorromex.ui.user.UserManagerPanel;

import uiframework.ui.UIFrame;
import uiframework.ui.UIStatusBar;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 主窗口
 *
 */
public class MainFrame extends UIFrame implements UserPermEventListener {

    /**
     * 工具条
     */
    private MainFrame_ToolBar mdToolbar = null;

    /**
     * 菜单
     */
    private MainFrame_MenuBar menuBar = null;

    /**
     * 退出
     */
    public ExitAction exitAction;

    /**
     * 刷新数据
     */
    public RefreshAction refreshAction;

    /**
     * 列表权限信息
     */
    public ListAction listAction;

    /**
     * 查询权限信息
     */
    public QueryAction queryAction;

    /**
     * 配置
     */
    public ConfigAction configAction;
    /**
     * 删除用户或角色
     */
    public DeleteUserRoleAction deleUAction;
    /**
     * 操作权限管理
     */
    public OperDorroMexAction operDorroMexAction;
    /**
     * UI权限管理
     */
    public UiDorroMexAction uiDorroMexAction;
    /**
     * 同步数据库字段到权限库
     */
    public SyncDorroMexAction syncDorroMexAction;
    /**
     * 新应用
     */
    public NewAppAction newAppAction;
    /**
     * 新权限
     */
    public NewPermAction newPermAction;
    /**
     * 用户节点组
     */
    public UserGroupDefAction userGroupDefAction;

    /**
     * 增加用户
     */
    public NewUserAction newUserAction;

    /**
     * 增加角色
     */
    public NewRoleAction newRoleAction;

    /**
     * 增加用户分组
     */
    public NewGroupAction newGroupAction;

    /**
     * 增加责任区
     */
    public NewResponsibilityAction newResponsibilityAction;

    /**
     * 保存
     */
    public SaveUserRoleAction saveUAction;
    /**
     * 设置密码
     */
    public SetPasswordAction setPassAction;

    /**
     * Like the other public action fields, this stays null until its getter runs, so read it
     * through the getter rather than directly.
     */
    public SynSafeKeyPasswordAction synAction;

    public ModifyUserRoleAction modiUserAction;

    /**
     * 角色分组管理
     */
    public RoleTagConfigAction roleTagAction;

    /**
     * 表定义管理
     */
    public TableDefineAction tableDefineAction;
    /**
     * 角色权限属性对应管理
     */
    public Perm_Propnt_ClassAction perm_Propnt_ClassAction;
    /**
     * 用户分组管理
     */
    public UserGroupMgrAction userGroupMgrAction;

    /**
     * 删除责任区
     */
    public DeleteResponsibilityAction delResponsibilityAction;

    /**
     * 修改责任区
     */
    public ModifyResponsibilityAction modResponsibilityAction;

    /**
     * 最下面的状态条
     */
    private UIStatusBar statusBar = null;
    /**
     * 状态标签
     */
    private JLabel statusLabel = null;

    /**
     * 当前状态文字
     */
    private String statusString = null;

    /**
     * 用户管理面板
     */
    private UserManagerPanel userManagerPanel = null;

    /**
     * 构造方法
     *
     * @throws HeadlessException HeadlessException
     */
    public MainFrame() throws HeadlessException {

        // init runs as the dialog's task and the constructor waits for it; any exception is caught
        // here, reported in a message box and printed, and the frame is still constructed,
        // possibly only partly set up.
        UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
            public void run(UIProgressDialog progressDialog) {
                try {
                    MainFrame.this.init();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "界面初始化失败！");
                    e.printStackTrace();
                }
            }
        }, this, "初始化", "正在进行权限管理界面初始化，请稍候...");

    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // On WINDOW_CLOSING, exit() saves and calls System.exit, which does not return, so
        // super.processWindowEvent is reached only for the other event types.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            exit();
        }
        super.processWindowEvent(e);
    }

    /**
     * 保存修改后退出程序
     */
    public void exit() {
        // Saving comes first; dispose and System.exit run only after queryAndSave returns, and
        // System.exit ends the process even if other windows are still open.
        DataSource.queryAndSave(this, true);
        dispose();
        System.exit(0);
    }

    /**
     * 初始化
     */
    private void init() throws Exception {

        //框架初始化
        initialize(getMainMenuBar(), getToolbar(), getUIStatusBar(), null, getUserManagerPanel());
        // The window starts without always-on-top, and the listener below clears it again each
        // time the frame is minimized.
        setAlwaysOnTop(false);
        //最小化后关闭置顶
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowIconified(WindowEvent e) {
                setAlwaysOnTop(false);
            }
        });

        //注册自己的一些KHEventListener
        UserPermEventManager.getInstance().addKHEventListener(getUserManagerPanel());
        // The panel, toolbar, menu bar and frame all receive the same UserPermEvents; the menu bar
        // uses them to enable items and the frame uses them to update the status text.
        UserPermEventManager.getInstance().addKHEventListener(getToolbar());
        UserPermEventManager.getInstance().addKHEventListener(getMainMenuBar());
        UserPermEventManager.getInstance().addKHEventListener(this);
        // 启动时选中的节点在以上监听器注册之前已选中，这里再选中一次，与点击它一样
        UserTree userTree = getUserManagerPanel().getUserTree();
        // The current path is saved, then clearing both the tree selection and DataSource's
        // current object makes the reselect a real change, so JTree fires a selection event that
        // the new listeners see; if no path was selected, first is null and the tree stays
        // unselected.
        TreePath first = userTree.getSelectionPath();
        userTree.clearSelection();
        DataSource.setCurrentSelectPermObject(null);
        userTree.setSelectionPath(first);
    }

    /**
     * 得到状态工具条
     */
    public UIStatusBar getUIStatusBar() {
        // Created once, with the status label added and dragging turned off; later calls return
        // the same bar.
        if (statusBar == null) {
            statusBar = new UIStatusBar();
            statusBar.add(getStatusLabel());
            statusBar.setFloatable(false);
        }
        return statusBar;
    }

    /**
     * 状态标签，每次取用时刷新文字
     */
    private JLabel getStatusLabel() {
        // Each call rewrites the label text from getStatusString, so calling it also refreshes the
        // shown status, e.g. 当前状态：用户权限浏览和修改 at startup.
        if (statusLabel == null) {
            statusLabel = new JLabel();
        }
        statusLabel.setText("当前状态：" + getStatusString());
        return statusLabel;
    }

    /**
     * Falls back to the startup text when setStatusString has not been called yet.
     */
    private String getStatusString() {
        if (statusString == null) {
            statusString = "用户权限浏览和修改";
        }
        return statusString;
    }

    /**
     * Built lazily with this frame, whose action getters it calls during its own construction.
     */
    public MainFrame_MenuBar getMainMenuBar() {
        if (menuBar == null) {
            menuBar = new MainFrame_MenuBar(this);
        }
        return menuBar;
    }

    /**
     * 刷新数据
     */
    public void refresh() {

        // Delegates to the user panel, creating it first if it does not exist yet.
        getUserManagerPanel().refresh();
    }

    /**
     * Built lazily once and shared with init, which lays it out and registers it for events.
     */
    public MainFrame_ToolBar getToolbar() {
        if (mdToolbar == null) {
            mdToolbar = new MainFrame_ToolBar(this);
        }
        return mdToolbar;
    }

    public void rebootApp() {
    }

    /**
     * Each action getter below follows one pattern: it creates the action with this frame on the
     * first call and then returns the same instance, so menu items and other controls built from a
     * getter share that action's state.
     */
    public ExitAction getExitAction() {
        if (exitAction == null) {
            exitAction = new ExitAction(this);
        }
        return exitAction;
    }

    public RefreshAction getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new RefreshAction(this);
        }
        return refreshAction;
    }

    public ListAction getListAction() {
        if (listAction == null) {
            listAction = new ListAction(this);
        }
        return listAction;
    }

    public QueryAction getQueryAction() {
        if (queryAction == null) {
            queryAction = new QueryAction(this);
        }
        return queryAction;
    }

    public ConfigAction getConfigAction() {
        if (configAction == null) {
            configAction = new ConfigAction(this);
        }
        return configAction;
    }

    public DeleteUserRoleAction getDeleUAction() {
        if (deleUAction == null) {
            deleUAction = new DeleteUserRoleAction(this);
        }
        return deleUAction;
    }


    public NewAppAction getNewAppAction() {
        if (newAppAction == null) {
            newAppAction = new NewAppAction(this);
        }
        return newAppAction;
    }

    public NewPermAction getNewPermAction() {
        if (newPermAction == null) {
            newPermAction = new NewPermAction(this);
        }
        return newPermAction;
    }

    public UserGroupDefAction getUserGroupDefAction() {
        if (userGroupDefAction == null) {
            userGroupDefAction = new UserGroupDefAction(this);
        }
        return userGroupDefAction;
    }

    public NewUserAction getNewUserAction() {
        if (newUserAction == null) {
            newUserAction = new NewUserAction(this);
        }
        return newUserAction;
    }

    public NewGroupAction getNewGroupAction() {
        if (newGroupAction == null) {
            newGroupAction = new NewGroupAction(this);
        }
        return newGroupAction;
    }

    public NewResponsibilityAction getNewResponsibilityAction() {
        if (newResponsibilityAction == null) {
            newResponsibilityAction = new NewResponsibilityAction(this);
        }
        return newResponsibilityAction;
    }

    public NewRoleAction getNewRoleAction() {
        if (newRoleAction == null) {
            newRoleAction = new NewRoleAction(this);
        }
        return newRoleAction;
    }

    public SaveUserRoleAction getSaveUAction() {
        if (saveUAction == null) {
            saveUAction = new SaveUserRoleAction(this);
        }
        return saveUAction;
    }

    public SetPasswordAction getSetPassAction() {
        if (setPassAction == null) {
            setPassAction = new SetPasswordAction(this);
        }
        return setPassAction;
    }

    public SynSafeKeyPasswordAction getSynAction() {
        if (synAction == null) {
            synAction = new SynSafeKeyPasswordAction(this);
        }
        return synAction;
    }

    public OperDorroMexAction getOperDorroMexAction() {
        if (operDorroMexAction == null) {
            operDorroMexAction = new OperDorroMexAction(this);
        }
        return operDorroMexAction;
    }

    public UiDorroMexAction getUiDorroMexAction() {
        if (uiDorroMexAction == null) {
            uiDorroMexAction = new UiDorroMexAction(this);
        }
        return uiDorroMexAction;
    }

    public SyncDorroMexAction getSyncDorroMexAction() {
        if (syncDorroMexAction == null) {
            syncDorroMexAction = new SyncDorroMexAction(this);
        }
        return syncDorroMexAction;
    }

    public ModifyUserRoleAction getModiUserAction() {
        if (modiUserAction == null) {
            modiUserAction = new ModifyUserRoleAction(this);
        }
        return modiUserAction;
    }

    /**
     * Builds the panel with the one-argument constructor when none exists;
     * getUserManagerPanel(boolean) and the setter also write this field, and whichever runs first
     * decides the panel.
     */
    public UserManagerPanel getUserManagerPanel() {
        if (userManagerPanel == null) {
            userManagerPanel = new UserManagerPanel(this);
        }
        return userManagerPanel;
    }

    /**
     * Replaces the stored panel only; init registered the panel that existed at that time with
     * UserPermEventManager, and a panel set afterwards is not registered here.
     */
    public void setUserManagerPanel(UserManagerPanel userManagerPanel) {
        this.userManagerPanel = userManagerPanel;
    }

    /**
     * Uses the two-argument constructor with false when no panel exists yet; if one already
     * exists, it is returned as it is, whatever the argument.
     */
    public UserManagerPanel getUserManagerPanel(boolean create) {
        if (userManagerPanel == null) {
            userManagerPanel = new UserManagerPanel(this, false);
        }
        return userManagerPanel;
    }

    public UserGroupMgrAction getUserGroupMgrAction() {
        if (userGroupMgrAction == null) {
            userGroupMgrAction = new UserGroupMgrAction(this);
        }
        return userGroupMgrAction;
    }

    public DeleteResponsibilityAction getDelResponsibilityAction() {
        if (delResponsibilityAction == null) {
            delResponsibilityAction = new DeleteResponsibilityAction(this);
        }
        return delResponsibilityAction;
    }

    public ModifyResponsibilityAction getModResponsibilityAction() {
        if (modResponsibilityAction == null) {
            modResponsibilityAction = new ModifyResponsibilityAction(this);
        }
        return modResponsibilityAction;
    }

    /**
     * Turns each UserPermEvent into status bar text; event data is cast to Role or User according
     * to the event type, so a mismatched payload throws ClassCastException. Only CHANGE_PERM_EVENT
     * touches DataSource, and unknown types are ignored.
     */
    @Override
    public void UserPermEventPerformed(UserPermEvent event) {
        if (event.getEventType() == UserPermEvent.CUR_ROLE_EVENT)//选择了某个角色
        {
            // Role events use role.toString(), e.g. 查看角色 R的权限 for a role whose toString is R.
            Role role = (Role) event.getEventData();
            setStatusString("查看角色 " + role.toString() + "的权限");
        } else if (event.getEventType() == UserPermEvent.REMOVE_ROLE_EVENT)//删除了某个角色
        {
            Role role = (Role) event.getEventData();
            setStatusString("删除角色 " + role.toString());
        } else if (event.getEventType() == UserPermEvent.CUR_USER_EVENT)//选择了某个用户的权限
        {
            User user = (User) event.getEventData();
            // Builds one line: name a, description b and roles described X and Y give 查看用户权限 用户名：a
            // 描述：b 所属角色【 X Y 】缺省场景:…, followed by the default picture; with null or empty roles
            // the brackets stay empty.
            StringBuffer buffer = new StringBuffer();
            buffer.append("查看用户权限 ");
            buffer.append("用户名：");
            buffer.append(user.getUserName());
            buffer.append(" 描述：");
            buffer.append(user.getUserDescr());
            buffer.append(" 所属角色【 ");
            Vector roles = user.getRoles();
            if (roles != null && roles.size() > 0) {
                for (int i = 0; i < roles.size(); i++) {
                    Role role = (Role) roles.get(i);
                    buffer.append(role.getDescr());
                    buffer.append(" ");
                }
            }
            buffer.append("】");
            buffer.append("缺省场景:" + user.getDefaultContext());
            buffer.append(" 缺省画面：" + user.getDefaultPicture());

            setStatusString(buffer.toString());
        } else if (event.getEventType() == UserPermEvent.REMOVE_USER_EVENT)//选择删除了某个用户
        {
            User user = (User) event.getEventData();
            setStatusString("删除用户 " + user.toString());
        } else if (event.getEventType() == UserPermEvent.ADD_ROLE_EVENT)//选择了添加角色
        {
            Role role = (Role) event.getEventData();
            setStatusString("添加角色 " + role.toString());
        } else if (event.getEventType() == UserPermEvent.ADD_USER_EVENT)//选择添加用户
        {
            User user = (User) event.getEventData();
            setStatusString("添加用户 " + user.toString());
        } else if (event.getEventType() == UserPermEvent.CHANGE_ROLE_BASIC_EVENT)//修改了某个角色的信息
        {
            Role role = (Role) event.getEventData();
            setStatusString("角色 " + role.toString() + "基本信息修改");
        } else if (event.getEventType() == UserPermEvent.CHANGE_USER_BASIC_EVENT)//修改了某个用户的信息
        {
            User user = (User) event.getEventData();
            setStatusString("用户 " + user.toString() + "基本信息修改");
        } else if (User.isUpdableUser() && event.getEventType() == UserPermEvent.CHANGE_PERM_EVENT)//权限修改成功,记录需要保存的修改
        {
            // Reached only when User.isUpdableUser() is true; with no current perm object the
            // event is ignored and the status text stays as it was.
            PermInterface permObject = DataSource.getCurrentSelectPermObject();
            if (permObject != null) {
                // Event data here must be an Integer, which is passed to
                // DataSource.addModifyRecord as the record of this change.
                DataSource.addModifyRecord((Integer) event.getEventData());
                setStatusString("修改" + permObject.toString() + "的权限");
            }
        }
    }

    /*
     *设定对应的状态（显示在状态栏上）
     */
    public void setStatusString(String str) {
        this.statusString = str;
        // The text is stored first so that getStatusLabel, which rebuilds the label from
        // getStatusString, shows it; the label is created here if the status bar has not been
        // built yet.
        getStatusLabel().setText("当前状态：" + getStatusString());
    }

    /**
     * Created lazily like the other actions; the menu bar uses it for its role tag item.
     */
    public RoleTagConfigAction getRoleTagAction() {
        if (roleTagAction == null) {
            roleTagAction = new RoleTagConfigAction(this);
        }
        return roleTagAction;
    }

    public TableDefineAction getTableDefineAction() {
        if (tableDefineAction == null) {
            tableDefineAction = new TableDefineAction(this);
        }
        return tableDefineAction;
    }

    /**
     * Created lazily; the menu bar's permission menu places this item last.
     */
    public Perm_Propnt_ClassAction getPerm_Propnt_ClassAction() {
        if (null == perm_Propnt_ClassAction) {
            perm_Propnt_ClassAction = new Perm_Propnt_ClassAction(this);
        }
        return perm_Propnt_ClassAction;
    }
}
