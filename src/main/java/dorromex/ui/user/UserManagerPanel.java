/*
 * Builds the user-management screen: a split pane with the user/role tree and a delete button on
 * the left, and on the right a tab set above a save button. The tab set holds user info, five
 * permission trees (scene, application, operation, picture, region) and a special-attribute panel.
 * Each part is created lazily by its getter and cached in a public field, so getCenterPanel pulls
 * in the whole hierarchy. The panel reacts to permission events by rebuilding a tree or reloading
 * special attributes. refresh() and refresh(int) recreate trees after data changes, re-check the
 * current selection's permissions from DataSource, record them as the original selection, and keep
 * each new tree ahead of the user tree in the shared listener list.
 */
package dorromex.ui.user;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.model.ContextPerm;
import dorromex.model.MMI;
import dorromex.model.Perm;
import dorromex.model.PermInterface;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.Set;
import dorromex.model.User;
import dorromex.speAttrPri.ui.PermConfigPanel;
import dorromex.speAttrPri.ui.TablePermPanel;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.role.RoleInfoPanel;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeNode;
import dorromex.ui.tree.UserTree;

/**
 * 用户管理，用 event方式处理事件
 */
public class UserManagerPanel extends JPanel implements UserPermEventListener {

	private static final long serialVersionUID = 1L;
	public MainFrame frame;
	public JSplitPane centerPanel;
	public JPanel northPanel;
	public JPanel halfPanel;

	public JScrollPane scrTree;
	public UserTree userTree;// 用户树

	public JPanel leftPanel;
	public JPanel rightPanel;

	public JPanel permPanel;

	/**
	 * Both info panels are created eagerly; getInfoPanel picks one of them for each selection.
	 */
	public UserInfoPanel userInfoPanel = new UserInfoPanel();
	public RoleInfoPanel roleInfoPanel = new RoleInfoPanel();

	public JPanel titlePanel;// 显示"权限信息"
	public JPanel saveBtnPanel;// 存放"保存"
	public JPanel updAndDelBtnPanel;

	public JLabel permtip = new JLabel("权限信息");

	public JTabbedPane tab1;
	public JTabbedPane tab2;

	public ModifyUserPanel srcUserOrRolePanel; // 用户和角色信息配置面板
	public JScrollPane srcContext; // 场景权限
	public JScrollPane srcPic; // 画面权限
	public JScrollPane srcApp; // 应用权限
	public JScrollPane srcPerm; // 操作权限
	public JScrollPane srcRegion; // 责任区权限

	public PermConfigPanel speConfigPanel;// 权限特殊配置面板

	public PermTree contextTree; // 场景权限树
	public PermTree picTree; // 画面权限树
	public PermTree appTree; // 应用权限树
	public PermTree permTree; // 操作权限树
	public PermTree regionTree; // 责任区权限树
	public PermTree responsTree;

	/**
	 * Snapshots of the permissions checked for the current selection. Some tree getters set them
	 * from a new tree's getSelectedPerm, and refresh(int) overwrites them with the selection's
	 * getPerms(type).
	 */
	private Vector<PermObject> oriContextPermVec = null; // 原始选中的场景权限
	private Vector<PermObject> oriAppPermVec = null; // 原始选中的应用权限
	private Vector<PermObject> oriPermPermVec = null; // 原始选中的操作权限
	private Vector<PermObject> oriPicPermVec = null; // 原始选中的画面权限
	private Vector<PermObject> oriRegionPermVec = null; // 原始选中的责任区权限

	private JScrollPane groupScroll;

	public JButton btnDelete;
	public JButton btnSave;

	public TablePermPanel tablePermPanel;

	/**
	 * With isStandard false the panel registers with the frame and gets a BorderLayout but builds
	 * no content, so no tree, tab or speConfigPanel exists until one of the getters is called.
	 */
	public UserManagerPanel(MainFrame frame, boolean isStandard) {
		super();
		this.frame = frame;
		this.frame.setUserManagerPanel(this);

		setLayout(new BorderLayout());
		if (isStandard) {
			add(this.getCenterPanel(), BorderLayout.CENTER);
		}
	}

	/**
	 * Same as passing isStandard true: the whole component hierarchy is built at once.
	 */
	public UserManagerPanel(MainFrame frame) {
		super();
		this.frame = frame;
		this.frame.setUserManagerPanel(this);

		setLayout(new BorderLayout());
		add(this.getCenterPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	public JSplitPane getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JSplitPane();
			// The right side is built first. Its getters create the permission trees and register
			// them with UserPermEventManager, so they come before the user tree, which
			// getLeftPanel registers afterwards. refresh(int) keeps that order for rebuilt trees.
			centerPanel.setRightComponent(getRightPanel());
			centerPanel.setLeftComponent(getLeftPanel());
			centerPanel.setOneTouchExpandable(true);
			// 170 pixels is the initial width of the left user-tree pane.
			centerPanel.setDividerLocation(170);
		}
		return centerPanel;
	}

	/**
	 * This method initializes northPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getNorthPanel() {
		if (northPanel == null) {
			northPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			flowLayout1.setAlignment(FlowLayout.LEFT);
			northPanel.setLayout(flowLayout1);

		}
		return northPanel;
	}

	/**
	 * This method initializes userTree
	 * 
	 * @return UserTree
	 */

	public UserTree getUserTree() {
		if (userTree == null) {
			userTree = new UserTree(frame);
			userTree.buildTree();
			// getFirstLeaf follows first children downwards; a root with no children is its own
			// first leaf, so in that case the root is selected.
			DefaultMutableTreeNode fnode = ((DefaultMutableTreeNode) userTree.getModel().getRoot())
					.getFirstLeaf();// 树的第一个叶子节点
			userTree.setSelectionPath(new TreePath(fnode.getPath()));// 选中第一个
			// The rebuild in refreshUserTreeAftChangeRole also goes through this getter, so the
			// new tree is registered here too.
			UserPermEventManager.getInstance().addKHEventListener(userTree);
		}
		return userTree;
	}

	/**
	 * Permission side: tabs fill the centre and the save strip sits below.
	 */
	public JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new BorderLayout());
			rightPanel.add(getPermPanel(), BorderLayout.CENTER);
		}
		return rightPanel;
	}

	public JPanel getLeftPanel() {
		if (leftPanel == null) {
			scrTree = new JScrollPane();
			// The scroll pane has not been laid out yet, so getWidth returns 0 here; only the
			// 700-pixel preferred height matters, and the width comes from the split divider.
			scrTree.setPreferredSize(new Dimension(scrTree.getWidth(), 700));
			scrTree.setBorder(BorderFactory.createEtchedBorder());
			scrTree.getViewport().add(getUserTree());
			scrTree.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			leftPanel = new JPanel();
			leftPanel.setLayout(new BorderLayout());
			leftPanel.add(scrTree, BorderLayout.CENTER);
			leftPanel.add(getDelAndUpdBtnPanel(), BorderLayout.SOUTH);

		}
		return leftPanel;
	}

	public JPanel getPermPanel() {
		if (permPanel == null) {
			permPanel = new JPanel();
			permPanel.setLayout(new BorderLayout());
			permPanel.add(getHalfPanel(), BorderLayout.CENTER);
			permPanel.add(getSaveBtnPanel(), BorderLayout.SOUTH);
		}
		return permPanel;
	}

	public JPanel getSaveBtnPanel() {
		if (saveBtnPanel == null) {
			saveBtnPanel = new JPanel();
			saveBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
			saveBtnPanel.add(getBtnSave(), BorderLayout.CENTER);
			saveBtnPanel.setBorder(BorderFactory.createEtchedBorder());
			// getWidth is still 0 before layout, so this fixes only the 40-pixel height of the
			// button strip.
			saveBtnPanel.setPreferredSize(new Dimension(saveBtnPanel.getWidth(), 40));
		}
		return saveBtnPanel;
	}

	public JPanel getDelAndUpdBtnPanel() {
		if (updAndDelBtnPanel == null) {
			updAndDelBtnPanel = new JPanel();
			updAndDelBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
			updAndDelBtnPanel.add(getBtnDelete(), BorderLayout.CENTER);
			updAndDelBtnPanel.setBorder(BorderFactory.createEtchedBorder());
			updAndDelBtnPanel.setPreferredSize(new Dimension(updAndDelBtnPanel.getWidth(), 40));
		}
		return updAndDelBtnPanel;
	}

	public JPanel getTitlePanel() {
		if (titlePanel == null) {
			titlePanel = new JPanel();
			titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
			titlePanel.setBackground(DataSource.lightBlue);
			titlePanel.add(permtip);
			titlePanel.setBorder(BorderFactory.createEtchedBorder());
			titlePanel.setPreferredSize(new Dimension(titlePanel.getWidth(), 30));
		}
		return titlePanel;
	}

	public JPanel getInfoPanel() {
		// A Role selection gets the role panel; a User selection, or no selection at all, gets the
		// user panel.
		if (DataSource.getCurrentSelectPermObject() != null) {
			if (DataSource.getCurrentSelectPermObject() instanceof Role) {
				return roleInfoPanel;
			} else {
				return userInfoPanel;
			}
		} else {
			return userInfoPanel;
		}
	}

	public void UserPermEventPerformed(UserPermEvent e) {
		// Only four event types are handled and the rest are ignored. The role and user branches
		// need speConfigPanel, which getTab2 creates.
		if (e.getEventType() == UserPermEvent.MODIFY_MMI) { // 刷新人机应用树
			refresh(DataSource.INTERFACE);
		} else if (e.getEventType() == UserPermEvent.MODIFY_PERM) { // 刷新操作权限树
			refresh(DataSource.PERM);
		} else if (e.getEventType() == UserPermEvent.CUR_ROLE_EVENT) { // 重新加载角色的特殊属性
			// The event data is cast according to the event type, so CUR_ROLE_EVENT must carry a
			// Role and CUR_USER_EVENT a User.
			Role role = (Role) e.getEventData();
			speConfigPanel.loadTableData(role);
		} else if (e.getEventType() == UserPermEvent.CUR_USER_EVENT) { // 重新加载用户的特殊属性
			User user = (User) e.getEventData();
			speConfigPanel.loadTableData(user);
		}

	}

	public void refresh() {

		// Runs first. It reads the node that was selected before the refresh and the current
		// object's isRoleChanged flag.
		refreshUserTreeAftChangeRole(); // 角色改变后刷新

		DataSource.refresh();
		getUserAndRolePanel().refresh();

		if (DataSource.getCurrentSelectPermObject() != null) {
			// The permission lists held on the selected object are set to null before the
			// refresh(type) calls below read them back through getPerms(type).
			DataSource.getCurrentSelectPermObject().setPerms(null); // 操作权限
			DataSource.getCurrentSelectPermObject().setUis(null);
			DataSource.getCurrentSelectPermObject().setRegion(null); // 责任区权限
			DataSource.getCurrentSelectPermObject().setContexts(null); // 场景权限
			DataSource.getCurrentSelectPermObject().setPicture(null);
			DataSource.getCurrentSelectPermObject().setRegionList(null); // 责任区范围
		}

		// Each tree is rebuilt and re-checked. The special-attribute panel is reloaded last from
		// the user tree's selection, which the first step may have changed.
		refresh(DataSource.PERM);
		refresh(DataSource.INTERFACE);
		refresh(DataSource.CONTEXT);
		refresh(DataSource.PICTURE);
		refresh(DataSource.REGION_LIST);
		refreshSpeConfigPanel();
	}

	/**
	 * 角色变化后刷新用户树
	 */
	private void refreshUserTreeAftChangeRole() {

		// user tree update
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) userTree.getLastSelectedPathComponent();
		// If nothing is selected in the user tree, there is nothing to restore.
		if (dmtn == null)
			return;

		User selUser = null;
		Role selRole = null;
		String selName = "";
		// The selected node's name is kept so that the node can be found again in the rebuilt
		// tree.
		if (dmtn.getUserObject() instanceof User) {
			selUser = (User) dmtn.getUserObject();
			selName = ((User) dmtn.getUserObject()).getUserName();
		} else {
			selRole = (Role) dmtn.getUserObject();
			selName = ((Role) dmtn.getUserObject()).getRoleName();
		}

		// The tree is rebuilt only when DataSource holds a User; a Role selection or no selection
		// leaves it untouched.
		if (DataSource.getCurrentSelectPermObject() instanceof Role) {
			return;
		}

		User curuser = (User) DataSource.getCurrentSelectPermObject();
		if (curuser == null)
			return;

		// The tree is rebuilt when the current user's role assignment changed, because its node
		// may move to another role branch.
		if ((selUser == null && selRole == null) || curuser.isRoleChanged()) {
			// The old tree is unregistered before the field is cleared. getUserTree then builds
			// and registers the new tree and selects its first leaf, and that default is replaced
			// below.
			UserPermEventManager.getInstance().removeKHEventListener(userTree);
			scrTree.getViewport().remove(getUserTree());
			userTree = null;
			scrTree.getViewport().add(getUserTree());
			DefaultMutableTreeNode fnode = null;
			TreePath fpath = null;
			if (dmtn.getUserObject() instanceof User) {
				// If a user other than the current one was selected, that user is looked up again.
				// Otherwise the current user is found under its first role: for example, a user
				// moved from role A to roles [B, C] is reselected under B.
				if (!selName.equals(curuser.getUserName())) {
					fpath = this.getUserObjTreePath(selUser);
				} else {
					fpath = this.getUserObjTreePath(curuser);
				}
			} else {
				// A selected role node is looked up again in the rebuilt tree.
				fnode = userTree.findUserObject(selRole);
				fpath = new TreePath(fnode.getPath());
			}

			// update tree node
			userTree.setSelectionPath(fpath);
			userTree.updateUI();
		}
	}

	/**
	 * get user's TreePath;
	 * 
	 * @param user
	 * @return the path of the user under its first role, or null if not found
	 */
	private TreePath getUserObjTreePath(User user) {
		// Only the first role is searched, so the user must have at least one role. A user listed
		// under several roles is found under the first one: roles [A, B] give a path under A.
		DefaultMutableTreeNode rnode = userTree.findUserObject(user.getRoles().get(0));
		DefaultMutableTreeNode rnodeChild = userTree.getRoleWithChildren(rnode);
		DefaultMutableTreeNode userNode = userTree.findUserObject(rnodeChild, user);
		// Returns null when the user is not a child of that role's node.
		if (userNode == null) {
			return null;
		}
		return new TreePath(userNode.getPath());
	}

	/**
	 * @Title: isSynUser
	 * @Description: 验证用户变化
	 * @return boolean 返回类型
	 */
	private boolean isSynUser() {
		// Expects a selected node that holds a User. Returns true only when that User equals the
		// object selected in DataSource, and false for a Role selection.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) userTree.getLastSelectedPathComponent();
		User userObj = (User) selectedNode.getUserObject();
		if (DataSource.getCurrentSelectPermObject() instanceof Role) {
			return false;
		}

		if (!((User) DataSource.getCurrentSelectPermObject()).equals(userObj)) {
			return false;
		}
		return true;
	}

	/**
	 * 特殊属性配置面板刷新
	 */
	public void refreshSpeConfigPanel() {
		// With no selection, only the panel's tree is updated. With a selection, the selected
		// node's object, which must implement PermInterface, is loaded first.
		if (userTree.getSelectionPath() == null) {
			speConfigPanel.updateTree();
		} else {
			DefaultMutableTreeNode enode = (DefaultMutableTreeNode) userTree.getSelectionPath()
					.getLastPathComponent();
			PermInterface permInter = (PermInterface) enode.getUserObject();

			speConfigPanel.loadTableData(permInter);

			speConfigPanel.updateTree();
		}
		// Both edit buttons end up disabled after every refresh, whichever branch ran.
		speConfigPanel.getAddButton().setEnabled(false);
		speConfigPanel.getDelButton().setEnabled(false);
	}

	@SuppressWarnings(value = { "cast", "unchecked" })
	public void refresh(int type) {
		// Each case follows the same steps. It unregisters the old tree, removes it from its
		// scroll pane and nulls the field so the getter builds and registers a fresh tree. It then
		// checks the current selection's permissions in the new tree and keeps them as the
		// original selection.
		switch (type) {
		case DataSource.INTERFACE: // 人机应用
			UserPermEventManager.getInstance().removeKHEventListener(appTree);
			srcApp.getViewport().remove(getAppTree());
			appTree = null;
			// The application data is reloaded after the old tree is removed and before the getter
			// builds the new one.
			MMI.refresh();
			srcApp.getViewport().add(getAppTree());
			if (DataSource.getCurrentSelectPermObject() != null) {
				Vector curperms = DataSource.getCurrentSelectPermObject().getPerms(type);
				appTree.setSelectedPerm(curperms);
				setOriAppPermVec(curperms);
			}
			break;
		case DataSource.PERM: // 操作权限
			UserPermEventManager.getInstance().removeKHEventListener(permTree);
			srcPerm.getViewport().remove(getPermTree());
			permTree = null;
			Perm.refresh();
			srcPerm.getViewport().add(getPermTree());
			if (DataSource.getCurrentSelectPermObject() != null) {
				Vector curperms = DataSource.getCurrentSelectPermObject().getPerms(type);
				// The operation, scene and picture trees are fully expanded before checking; the
				// application and region trees are not.
				PermTreeNode.expandAllChild((PermTreeNode) permTree.getModel().getRoot());
				permTree.setSelectedPerm(curperms);
				setOriPermPermVec(curperms);
			}
			break;
		case DataSource.CONTEXT: // 场景
			UserPermEventManager.getInstance().removeKHEventListener(contextTree);
			srcContext.getViewport().remove(getContextTree());
			contextTree = null;
			ContextPerm.refresh();
			srcContext.getViewport().add(getContextTree());
			if (DataSource.getCurrentSelectPermObject() != null) {
				Vector curperms = DataSource.getCurrentSelectPermObject().getPerms(type);
				PermTreeNode.expandAllChild((PermTreeNode) contextTree.getModel().getRoot());
				contextTree.setSelectedPerm(curperms);
				setOriContextPermVec(curperms);
			}
			break;
		case DataSource.PICTURE: // 画面
			UserPermEventManager.getInstance().removeKHEventListener(picTree);
			srcPic.getViewport().remove(getPicTree());
			picTree = null;
			Set.refresh();
			srcPic.getViewport().add(getPicTree());
			if (DataSource.getCurrentSelectPermObject() != null) {
				Vector curperms = DataSource.getCurrentSelectPermObject().getPerms(type);
				PermTreeNode.expandAllChild((PermTreeNode) picTree.getModel().getRoot());
				picTree.setSelectedPerm(curperms);
				setOriPicPermVec(curperms);
			}
			break;
		case DataSource.REGION_LIST: // 责任区
			UserPermEventManager.getInstance().removeKHEventListener(regionTree);
			srcRegion.getViewport().remove(getRegionTree());
			regionTree = null;
			// Unlike the other cases, no model data is reloaded before the region tree is rebuilt.
			srcRegion.getViewport().add(getRegionTree());

			if (DataSource.getCurrentSelectPermObject() != null) {
				Vector curperms = DataSource.getCurrentSelectPermObject().getPerms(type);
				regionTree.setSelectedPerm(curperms);
				setOriRegionPermVec(curperms);
			}

			break;

		default:
			// An unknown type changes nothing and skips the listener reordering below.
			return;
		}
		// 新树排回用户树之前：用户树在删除等事件中重新选中节点后，权限树才不会再把勾选清空
		ArrayList listeners = UserPermEventManager.getInstance().getKhEventListeners();
		for (int i = 0; i < listeners.size(); i++) {
			if (((UserPermEventManager.ListenerData) listeners.get(i)).getListener() == userTree) {
				listeners.add(i, listeners.remove(listeners.size() - 1));
				break;
			}
		}
	}

	/**
	 * This method initializes tab2, which display user,role,object info
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	public JTabbedPane getTab2() {
		if (tab2 == null) {
			tab2 = new JTabbedPane();
			tab2.add(getUserAndRolePanel(), "用户信息");
			tab2.add(getSrcContext(), "场景"); // context
			tab2.add(getSrcApp(), "人机应用"); // application
			tab2.add(getSrcPerm(), "操作权限"); // operation
			tab2.add(getSrcPic(), "画面"); // picture
			tab2.add(getSrcRegion(), "责任区"); // region
			tab2.add(getSpeConfigPanel(), "特殊属性");
			tab2.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) { // 选中特殊属性时显示数据
					// Index 6 is the seventh tab, the special-attribute panel, so adding, removing
					// or reordering the tabs above means this index must change.
					if (tab2.getSelectedIndex() == 6) { // 特殊属性的索引值
						((PermConfigPanel) getSpeConfigPanel()).updateTree();
					}
				}
			});
		}
		return tab2;
	}

	/**
	 * This method initializes srcUserOrRolePanel
	 * 
	 * @return ModifyUserPanel
	 */
	public ModifyUserPanel getUserAndRolePanel() {
		if (srcUserOrRolePanel == null) {
			// getTab2 creates this panel before any permission tree, so its registration comes
			// ahead of theirs in the listener list.
			srcUserOrRolePanel = new ModifyUserPanel(1, frame);
			UserPermEventManager.getInstance().addKHEventListener(srcUserOrRolePanel);
		}
		return srcUserOrRolePanel;
	}

	/**
	 * This method initializes jScrollPane, which is related
	 * contextTree
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getSrcContext() {
		if (srcContext == null) {
			srcContext = new JScrollPane();
			srcContext.getViewport().add(getContextTree());
		}
		return srcContext;
	}

	/**
	 * This method initializes jScrollPane, which is related picTree
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getSrcPic() {
		if (srcPic == null) {
			srcPic = new JScrollPane();
			srcPic.getViewport().add(getPicTree());
		}
		return srcPic;
	}

	/**
	 * This method initializes jScrollPane, which is related
	 * appTree
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getSrcApp() {
		if (srcApp == null) {
			srcApp = new JScrollPane();
			srcApp.getViewport().add(getAppTree());
		}
		return srcApp;
	}

	/**
	 * This method initializes jScrollPane, which is related
	 * regionTree
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getSrcRegion() {
		if (srcRegion == null) {
			srcRegion = new JScrollPane();

			// The viewport shows regionTree; this separate tree is only registered with the event
			// manager, with the extra arguments null and 9.
			PermTree tempTree = new PermTree(DataSource.REGION_LIST, DataSource.MODIFY, frame);
			srcRegion.getViewport().add(getRegionTree());

			UserPermEventManager.getInstance().addKHEventListener(tempTree, null, 9);
		}
		return srcRegion;
	}

	public JPanel getSpeConfigPanel() {
		if (speConfigPanel == null) {
			speConfigPanel = new PermConfigPanel(frame);
		}
		return speConfigPanel;
	}

	/**
	 * This method initializes contextTree
	 * 
	 * @return javax.swing.JTree
	 */
	public PermTree getContextTree() {
		if (contextTree == null) {
			// Each tree getter builds a MODIFY-mode tree for its permission type and registers it.
			// This one, unlike the picture, application, region and operation getters, leaves
			// oriContextPermVec unset until refresh(CONTEXT).
			contextTree = new PermTree(DataSource.CONTEXT, DataSource.MODIFY, frame);
			UserPermEventManager.getInstance().addKHEventListener(contextTree);
		}
		return contextTree;
	}

	public Vector<PermObject> getOriContextPermVec() {
		return oriContextPermVec;
	}

	public void setOriContextPermVec(Vector<PermObject> v) {
		oriContextPermVec = v;
	}

	public Vector<PermObject> getOriAppPermVec() {
		return oriAppPermVec;
	}

	public void setOriAppPermVec(Vector<PermObject> v) {
		oriAppPermVec = v;
	}

	public Vector<PermObject> getOriPermPermVec() {
		return oriPermPermVec;
	}

	public void setOriPermPermVec(Vector<PermObject> v) {
		oriPermPermVec = v;
	}

	public Vector<PermObject> getOriPicPermVec() {
		return oriPicPermVec;
	}

	public void setOriPicPermVec(Vector<PermObject> v) {
		oriPicPermVec = v;
	}

	public Vector<PermObject> getOriRegionPermVec() {
		return oriRegionPermVec;
	}

	public void setOriRegionPermVec(Vector<PermObject> v) {
		oriRegionPermVec = v;
	}

	/**
	 * This method initializes picTree
	 * 
	 * @return javax.swing.JTree
	 */
	public PermTree getPicTree() {
		if (picTree == null) {
			picTree = new PermTree(DataSource.PICTURE, DataSource.MODIFY, frame);
			// The original selection starts as whatever the new tree has checked; refresh(int)
			// later replaces it with the selection's permissions.
			oriPicPermVec = picTree.getSelectedPerm();
			UserPermEventManager.getInstance().addKHEventListener(picTree);
		}
		return picTree;
	}

	/**
	 * This method initializes appTree
	 * 
	 * @return javax.swing.JTree
	 */
	public PermTree getAppTree() {
		if (appTree == null) {
			appTree = new PermTree(DataSource.INTERFACE, DataSource.MODIFY, frame);
			oriAppPermVec = appTree.getSelectedPerm();

			UserPermEventManager.getInstance().addKHEventListener(appTree);
		}
		return appTree;
	}

	/**
	 * This method initializes regionTree
	 * 
	 * @return javax.swing.JTree
	 */
	public PermTree getRegionTree() {
		if (regionTree == null) {
			regionTree = new PermTree(DataSource.REGION_LIST, DataSource.MODIFY, frame);
			oriRegionPermVec = regionTree.getSelectedPerm();
			UserPermEventManager.getInstance().addKHEventListener(regionTree);
		}
		return regionTree;
	}

	/**
	 * This method initializes halfPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getHalfPanel() {
		if (halfPanel == null) {
			halfPanel = new JPanel();
			halfPanel.setLayout(new GridLayout(1, 0));
			halfPanel.add(getTab2());
		}
		return halfPanel;
	}

	private JScrollPane getResponsibilityTree() {
		// Builds a new tree on every call, keeps it in no field, and overwrites oriRegionPermVec
		// with that tree's selection.
		PermTree tempTree = new PermTree(DataSource.REGION_LIST, DataSource.MODIFY, frame);
		oriRegionPermVec = tempTree.getSelectedPerm();
		UserPermEventManager.getInstance().addKHEventListener(tempTree, null, 9);
		return new JScrollPane(tempTree);
	}

	/**
	 * This method initializes srcPerm, which is related to permTree
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getSrcPerm() {
		if (srcPerm == null) {
			srcPerm = new JScrollPane();
			srcPerm.getViewport().add(getPermTree());
		}
		return srcPerm;
	}

	public PermTree getPermTree() {
		if (permTree == null) {
			permTree = new PermTree(DataSource.PERM, DataSource.MODIFY, frame);
			oriPermPermVec = permTree.getSelectedPerm();
			UserPermEventManager.getInstance().addKHEventListener(permTree);
		}
		return permTree;
	}

	/**
	 * This method initializes btnDelete
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getBtnDelete() {
		if (btnDelete == null) {
			// Both buttons take their action from the frame, so their label and behaviour are
			// defined there.
			btnDelete = new JButton(frame.getDeleUAction());
		}
		return btnDelete;
	}

	/**
	 * This method initializes btnSave
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new JButton(frame.getSaveUAction());
			btnSave.setEnabled(false);
		}
		return btnSave;
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	class ResponsibilityAddAction extends AbstractAction {

		public ResponsibilityAddAction() {
			super("添加责任区");
		}

		public void actionPerformed(ActionEvent e) {

		}

	}

	class ResponsibilityDeleteAction extends AbstractAction {

		public ResponsibilityDeleteAction() {
			super("删除责任区");
		}

		public void actionPerformed(ActionEvent e) {

		}

	}

}
