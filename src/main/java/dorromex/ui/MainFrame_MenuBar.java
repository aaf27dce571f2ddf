/*
 * Menu bar of the main window: its constructor builds every menu and item from the frame's shared
 * actions, then fixes the menu order and drops the inherited help menu. As a UserPermEvent
 * listener, it enables or disables the modify, delete, save and set password items according to
 * what was selected, removed or changed.
 */
package dorromex.ui;

import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;

import uiframework.ui.UIMenuBar;
import uiframework.uiPopupMenu.ui.UIMenu;
import uiframework.uiPopupMenu.ui.UIMenuItem;

/**
 * 父窗口的菜单项
 */
public class MainFrame_MenuBar extends UIMenuBar implements UserPermEventListener {

    public MainFrame frame;

    /**
     * 用户管理
     */
    public UIMenu menuUserMgr;

    public UIMenu menuPermMgr;

    /**
     * 用户组管理
     */
    public UIMenu menuUserGroupMgr;

    /**
     * 用户节点组管理
     */
    public UIMenu menuUserPointMgr;

    /**
     * 责任区管理
     */
    public UIMenu resAreaMgr;

    /**
     * 配置信息管理
     */
    public UIMenu confInfoMgr;


    /**
     * 设置用户节点组
     */
    public UIMenuItem menuItemUserGroupDef;

    /**
     * 增加用户
     */
    public UIMenuItem menuItemNewUser;

    /**
     * 增加角色
     */
    public UIMenuItem menuItemNewRole;

    /**
     * 修改用户角色关系
     */
    public UIMenuItem menuItemModiUR;

    /**
     * 删除用户
     */
    public UIMenuItem menuItemDeleteU;

    /**
     * 保存用户属性和权限
     */
    public UIMenuItem menuItemSaveU;

    /**
     * 设置密码
     */
    public UIMenuItem menuItemSetPassword;

    /**
     * 操作权限管理
     */
    public UIMenuItem menuItemOperPerm;

    /**
     * UI权限管理
     */
    public UIMenuItem menuItemUiPerm;
    /**
     * 同步数据库字段到权限库
     */
    public UIMenuItem menuItemFieldSyncPerm;

    /**
     * 角色标签管理
     */
    public UIMenuItem menuItemRoleTag;

    /**
     * 表定义
     */
    public UIMenuItem menuItemTableDefine;

    /**
     * 权限组件管理
     */
    public UIMenuItem perm_propnt;

    /**
     * 用户组管理
     */
    public UIMenuItem menuItemUserGroupMgr;

    /**
     * 配置信息管理
     */
    public UIMenuItem menuItemConfInfoMgr;


    /**
     * 增加责任区
     */
    public UIMenuItem menuItemResAreaAdd;

    /**
     * 删除责任区
     */
    public UIMenuItem menuItemResAreaDel;

    /**
     * 修改责任区
     */
    public UIMenuItem menuItemResAreaMod;

    /**
     * 构造
     */
    public MainFrame_MenuBar(MainFrame frame) {
        // The frame is stored before init because init reads every item's action from it.
        this.frame = frame;
        init();
        // init already added the user and permission menus; Container.add removes a child that is
        // already present before adding it again, so the final order is user, user group, user
        // node group, permission, responsibility area, then config.
        add(menuUserMgr);
        add(menuUserGroupMgr);
        add(menuUserPointMgr);
        add(menuPermMgr);
        add(resAreaMgr);
        add(confInfoMgr);
        // Drops the menu returned by the inherited getMenuHelp, so no help menu is shown.
        remove(getMenuHelp());
    }

    /*
    *初始化
    */
    public void init() {
        menuUserMgr = new UIMenu();
        menuUserMgr.setText("用户管理");

        menuPermMgr = new UIMenu();
        menuPermMgr.setText("权限管理");

        menuUserGroupMgr = new UIMenu();
        menuUserGroupMgr.setText("用户组管理");

        menuUserPointMgr = new UIMenu();
        menuUserPointMgr.setText("用户节点组管理");

        resAreaMgr = new UIMenu();
        resAreaMgr.setText("责任区管理");

        confInfoMgr = new UIMenu();
        confInfoMgr.setText("配置信息");

        // Every item is built from an action obtained through the frame's lazy getters, so each
        // action object is the same one the frame hands to any other caller.
        menuItemUserGroupDef = new UIMenuItem(frame.getUserGroupDefAction());
        menuItemNewUser = new UIMenuItem(frame.getNewUserAction());
        menuItemNewRole = new UIMenuItem(frame.getNewRoleAction());
        menuItemDeleteU = new UIMenuItem(frame.getDeleUAction());
        menuItemSaveU = new UIMenuItem(frame.getSaveUAction());
        menuItemSetPassword = new UIMenuItem(frame.getSetPassAction());

        menuItemOperPerm = new UIMenuItem(frame.getOperDorroMexAction());
        menuItemUiPerm = new UIMenuItem(frame.getUiDorroMexAction());
        menuItemFieldSyncPerm = new UIMenuItem(frame.getSyncDorroMexAction());

        menuItemModiUR = new UIMenuItem(frame.getModiUserAction());
        menuItemRoleTag = new UIMenuItem(frame.getRoleTagAction());
        perm_propnt = new UIMenuItem(frame.getPerm_Propnt_ClassAction());
        menuItemTableDefine = new UIMenuItem(frame.getTableDefineAction());
        menuItemUserGroupMgr = new UIMenuItem(frame.getUserGroupMgrAction());

        // The user group and user node group menus each hold a single item.
        menuUserGroupMgr.add(menuItemUserGroupMgr);
        menuUserPointMgr.add(menuItemUserGroupDef);

        menuItemConfInfoMgr = new UIMenuItem(frame.getConfigAction());
        confInfoMgr.add(menuItemConfInfoMgr);

        menuItemResAreaAdd = new UIMenuItem(frame.getNewResponsibilityAction());
        menuItemResAreaDel = new UIMenuItem(frame.getDelResponsibilityAction());
        menuItemResAreaMod = new UIMenuItem(frame.getModResponsibilityAction());
        resAreaMgr.add(menuItemResAreaAdd);
        resAreaMgr.add(menuItemResAreaDel);
        resAreaMgr.add(menuItemResAreaMod);

        menuUserMgr.add(menuItemNewUser);

        menuUserMgr.add(menuItemNewRole);
        menuUserMgr.add(menuItemModiUR);
        menuUserMgr.add(menuItemDeleteU);
        menuUserMgr.add(menuItemSaveU);
        menuUserMgr.add(menuItemSetPassword);
        menuPermMgr.add(menuItemOperPerm);
        menuPermMgr.add(menuItemUiPerm);
        // The separator splits the operation and UI permission items from the table, sync, role
        // tag and component items.
        menuPermMgr.addSeparator();
        menuPermMgr.add(menuItemTableDefine);
        menuPermMgr.add(menuItemFieldSyncPerm);
        menuPermMgr.add(menuItemRoleTag);
        menuPermMgr.add(perm_propnt);

        add(menuUserMgr);
        add(menuPermMgr);

        // These four items start disabled and stay so until a selection event arrives through
        // UserPermEventPerformed.
        menuItemModiUR.setEnabled(false);
        menuItemDeleteU.setEnabled(false);
        menuItemSaveU.setEnabled(false);
        menuItemSetPassword.setEnabled(false);
    }

    /**
     * 根据事件类型更新菜单项的可用状态
     */
    @Override
    public void UserPermEventPerformed(UserPermEvent event) {

        // A selection with non-null data enables modify and delete, disables save, and enables set
        // password only for users; a null selection leaves every item as it was. Removal disables
        // all four items.
        if (event.getEventType() == UserPermEvent.CUR_ROLE_EVENT || event.getEventType() == UserPermEvent.CUR_USER_EVENT)//选择了某项
        {
            if (event.getEventData() != null) {
                menuItemModiUR.setEnabled(true);
                menuItemDeleteU.setEnabled(true);
                // Selecting an entry turns save off again until the next permission change.
                menuItemSaveU.setEnabled(false);
                if (event.getEventType() == UserPermEvent.CUR_USER_EVENT) {
                    menuItemSetPassword.setEnabled(true);
                } else {
                    menuItemSetPassword.setEnabled(false);
                }
            }
        } else if (event.getEventType() == UserPermEvent.REMOVE_USER_EVENT || event.getEventType() == UserPermEvent.REMOVE_ROLE_EVENT) {
            menuItemModiUR.setEnabled(false);
            menuItemSetPassword.setEnabled(false);
            menuItemDeleteU.setEnabled(false);
            menuItemSaveU.setEnabled(false);
        } else if (event.getEventType() == UserPermEvent.CHANGE_PERM_EVENT) {
            // Enabled on every CHANGE_PERM_EVENT; whether the change is recorded is decided in
            // MainFrame.
            menuItemSaveU.setEnabled(true);
        }
    }


}
