/*
 * Drives the user-management screens of the main frame end to end, checking each result both in
 * storage and in the UI. Most tests create a user through the new-user wizard via UserSteps, act
 * on the frame's trees, forms, actions or dialogs, then read the user back with UserDataSource and
 * inspect the UI. Swing work is run on the event thread through Drive.edt. Where user nodes under
 * a role may show up only after a selection, the tests poll with short sleeps. Names come from
 * UserSteps.uniqueName, so rows left by earlier runs do not collide.
 */
package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.data.UserDataSource;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.UserTree;
import support.DataClient;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

class UserJobsTest {

	/**
	 * Tests act on the frame TestSupport supplies, so its tree selection and DataSource's current
	 * selected object carry over from one step of a test to the next.
	 */
	private final MainFrame frame = TestSupport.frame();

	/**
	 * Maps a raw Vector of PermObject to their descriptions so assertions can use contains and
	 * equals; an element that is not a PermObject throws ClassCastException.
	 */
	private static List<String> descrs(Vector perms) {
		List<String> names = new ArrayList<String>();
		for (Object p : perms) {
			names.add(((PermObject) p).getDescr());
		}
		return names;
	}

	/**
	 * Collects every JTextField's text under the container, so a test can check that a form shows
	 * a value without knowing which field holds it.
	 */
	private static List<String> texts(Container c) {
		List<String> texts = new ArrayList<String>();
		for (JTextField f : Drive.all(c, JTextField.class)) {
			texts.add(f.getText());
		}
		return texts;
	}

	/**
	 * The stored user must carry the operator role, a permission copied from that role and the
	 * picture file name. The main tree must also hold the user under its role node and leave the
	 * user selected.
	 */
	@Test
	void newUserIsStoredAndAppearsUnderItsRole() throws Throwable {
		String name = UserSteps.uniqueName();
		UserSteps.create(name, "pass1234", "operator");
		User stored = UserDataSource.getUser(name);
		assertNotNull(stored, "用户创建成功");
		assertEquals("operator", ((Role) stored.getRoles().get(0)).getRoleName());
		assertTrue(descrs(stored.getPerms(5)).contains("遥控"), "the role's permissions are copied to the user");
		assertEquals("huadong.g", stored.getDefaultPicture(), "the configured picture's file name");
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		TreeNode operator = UserSteps.node((TreeNode) tree.getModel().getRoot(), stored.getRoles().get(0));
		assertNotNull(UserSteps.node(operator, stored));
		assertEquals(name, tree.getLastSelectedPathComponent().toString());
	}

	@Test
	void aDefaultPictureWithoutAPathIsStoredAsItIs() throws Throwable {
		String name = UserSteps.uniqueName();
		NewUserDialog dialog = new NewUserDialog(frame, "新建用户", true);
		UserSteps.fillFirst(dialog.first, name, "pass1234", "operator");
		// The first text field of the wizard's second page is taken as the picture field; the
		// stored value must equal the typed text unchanged.
		Drive.all(dialog.second, JTextField.class).get(0).setText("huadong.g");
		Drive.edt(() -> UserSteps.finish(dialog));
		assertEquals("huadong.g", UserDataSource.getUser(name).getDefaultPicture());
	}

	@Test
	void aUserWithoutRolesIsShownAndGetsTheChosenRole() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// Deletes the user's role row directly by user id, bypassing the UI, so the reloaded user
		// has no role when it reaches the form.
		DataClient.RTDBRemove(null, "PERM_USER_ROLE", user.getUserid());
		User loaded = UserDataSource.getUser(user.getUserName());
		ModifyUserPanel panel = frame.getUserManagerPanel().getUserAndRolePanel();
		// Event id 0 with the reloaded user makes the form load it; the form must still show the
		// user, and choosing a role must mark the role as changed.
		Drive.edt(() -> panel.UserPermEventPerformed(new UserPermEvent(frame, 0, loaded)));
		assertTrue(texts(panel).contains(user.getUserName()), "the user form shows the user");
		UserSteps.chooseRole(panel, "operator");
		User edited = panel.getCurrUser();
		assertTrue(edited.isRoleChanged());
		assertEquals("operator", ((Role) edited.getRoles().get(0)).getRoleName());
	}

	@Test
	void selectingAUserShowsItsPermissions() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// A role node is selected before the user, so the user's selection is a change from
		// another node; the permission tree, form and delete button must then all reflect the
		// user.
		UserSteps.select(frame, Role.getAllRoles().get(0));
		UserSteps.select(frame, user);
		UserManagerPanel panel = frame.getUserManagerPanel();
		assertTrue(descrs(panel.getPermTree().getSelectedPerm()).contains("遥控"));
		assertTrue(texts(panel.getUserAndRolePanel()).contains(user.getUserName()), "the user form shows the user");
		assertTrue(panel.getBtnDelete().isEnabled());
	}

	@Test
	void aPermissionChangeIsSavedAndSurvivesARefresh() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		PermTree tree = frame.getUserManagerPanel().getPermTree();
		// Ticking a permission enables save; after save and refresh, the permission must be both
		// in storage and selected again in the rebuilt tree.
		Drive.edt(() -> Drive.tick(tree, "应用程序――权限管理"));
		assertTrue(frame.getUserManagerPanel().getBtnSave().isEnabled());
		Drive.edt(() -> frame.getSaveUAction().actionPerformed(null));
		Drive.edt(() -> frame.getRefreshAction().actionPerformed(null));
		assertTrue(descrs(UserDataSource.getPerms(user.getUserName(), 5)).contains("应用程序――权限管理"));
		assertTrue(descrs(frame.getUserManagerPanel().getPermTree().getSelectedPerm()).contains("应用程序――权限管理"));
	}

	@Test
	void aSelectedUserIsDeletedAfterARefreshAndItsRoleIsShown() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// The refresh reloads the tree from storage before the user is selected. Deleting must
		// then report success, remove the row and the tree node, select the role node and show the
		// role's ticks in the app tree.
		Drive.edt(() -> frame.getRefreshAction().actionPerformed(null));
		UserSteps.select(frame, user);
		Drive.edt(() -> frame.getDeleUAction().actionPerformed(null));
		assertEquals("删除成功!", TestSupport.lastMessage());
		assertNull(UserDataSource.getUser(user.getUserName()));
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		TreeNode operator = UserSteps.node((TreeNode) tree.getModel().getRoot(), user.getRoles().get(0));
		assertNull(UserSteps.node(operator, user));
		assertEquals(operator, tree.getLastSelectedPathComponent());
		assertTrue(Drive.ticked(frame.getUserManagerPanel().getAppTree(), "graph"), "the role's tabs show its permissions");
	}

	@Test
	void ticksAndFormEditsInAnyOrderAreAllSaved() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		UserManagerPanel panel = frame.getUserManagerPanel();
		// The list is fetched before the edits; after the save the form is rebuilt, so the second
		// round looks the list up again.
		JList list = Drive.all(panel.getUserAndRolePanel(), JList.class).get(0);
		// All four kinds of change run in one event-thread batch before a single save, and each
		// must reach storage regardless of order.
		Drive.edt(() -> {
			Drive.tick(panel.getAppTree(), "dorromex");
			UserSteps.field(panel.getUserAndRolePanel(), "描述").setText("值班");
			Drive.tick(panel.getPermTree(), "应用程序――权限管理");
			clickItems(list, false); // every item, the last click included
			panel.getBtnSave().doClick();
		});
		User stored = UserDataSource.getUser(user.getUserName());
		assertEquals("值班", stored.getUserDescr());
		assertTrue(descrs(UserDataSource.getPerms(user.getUserName(), 3)).contains("权限管理"));
		assertTrue(descrs(UserDataSource.getPerms(user.getUserName(), 5)).contains("应用程序――权限管理"));
		assertEquals(List.of("告警窗", "图形浏览"), descrs(stored.getAutoRunUis()), "every clicked auto-run item");
		Drive.edt(() -> assertTrue(panel.getUserAndRolePanel().isValid(), "the rebuilt form is laid out after the save"));
		Drive.edt(() -> {
			// Only the items now ticked are pressed, so after the save the stored auto-run list
			// must be empty.
			clickItems(Drive.all(panel.getUserAndRolePanel(), JList.class).get(0), true);
			panel.getBtnSave().doClick();
		});
		assertEquals(List.of(), descrs(UserDataSource.getUser(user.getUserName()).getAutoRunUis()), "the ticked ones unticked");
	}

	/**
	 * Sends a MOUSE_PRESSED 2 pixels inside each cell's top-left corner and relies on a press
	 * toggling the item; with tickedOnly, only items whose CheckListItem is checked are pressed.
	 */
	private static void clickItems(JList list, boolean tickedOnly) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			Point at = list.indexToLocation(i);
			if (!tickedOnly || ((CheckListItem) list.getModel().getElementAt(i)).getCheck()) {
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, at.x + 2, at.y + 2, 1, false));
			}
		}
	}

	@Test
	void aRoleOpenedAfterANewUserJoinedItListsAllItsUsers() throws Throwable {
		// A new tree is built so no role node has been opened yet.
		UserTree tree = new UserTree(frame); // as the panel builds it at start: no role opened yet
		Drive.edt(tree::buildTree);
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		Drive.edt(() -> {
			// Event id 6 announces the new user to this tree before its role node is selected; the
			// role must then list every user it holds, not only the new one.
			tree.UserPermEventPerformed(new UserPermEvent(frame, 6, user));
			tree.setSelectionPath(new TreePath(tree.findUserObject(user.getRoles().get(0)).getPath()));
		});
		// A one-element array lets the event-thread lambda hand the found row back; it starts at
		// -1 and stays negative until the row is found.
		int[] zhang = { -1 };
		// Polls up to 100 times at 50 ms, about 5 seconds in all; on failure, the message lists
		// the tree's texts.
		for (int i = 0; i < 100 && zhang[0] < 0; i++) {
			Thread.sleep(50);
			Drive.edt(() -> zhang[0] = Drive.row(tree, "zhang"));
		}
		assertTrue(zhang[0] >= 0, Drive.texts(tree).toString());
	}

	@Test
	void aPasswordChangeIsStoredAndClosesItsDialog() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		UIPlainDialog dialog = new UIPlainDialog(frame);
		// The panel is built on the user that UserSteps.select left as DataSource's current
		// selected object.
		ModifyLoggingPassword panel = new ModifyLoggingPassword((User) DataSource.getCurrentSelectPermObject());
		dialog.addUIPlainDialogContent(panel);
		List<JPasswordField> fields = Drive.all(panel, JPasswordField.class);
		// in the order they are added: new, repeat, old
		fields.get(0).setText("newpass99");
		fields.get(1).setText("newpass99");
		fields.get(2).setText("pass1234");
		// A confirm with matching new passwords and the right old one must store the new password,
		// report success and dispose the dialog.
		Drive.edt(() -> panel.confirmActionProformed(null));
		assertEquals("密码修改成功", TestSupport.lastMessage());
		assertEquals("newpass99", UserDataSource.getUser(user.getUserName()).getPassword());
		assertFalse(dialog.isDisplayable(), "the dialog is closed");
	}

	@Test
	void modifyFromTheMenuStoresAUsersBasicInfo() throws Throwable {
		// The first menu of the menu bar must offer modify, delete, save and password items, and
		// selecting a user must enable the modify item.
		JMenu userMenu = frame.getMainMenuBar().getMenu(0);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < userMenu.getItemCount(); i++) {
			items.add(userMenu.getItem(i).getText());
		}
		assertTrue(items.containsAll(List.of("修改", "删除", "保存", "密码设置")), items.toString());
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		assertTrue(frame.getMainMenuBar().menuItemModiUR.isEnabled());
		ModifyUserDialog dialog = new ModifyUserDialog(frame, "修改用户", true, (User) DataSource.getCurrentSelectPermObject());
		// pack makes the dialog displayable without showing it, so a later false from
		// isDisplayable shows that saving disposed it.
		dialog.pack();
		UserSteps.field(dialog.getContentPane(), "描述").setText("新描述" + user.getUserName());
		Drive.edt(() -> Drive.button(dialog.getContentPane(), "完成").doClick());
		assertEquals("新描述" + user.getUserName(), UserDataSource.getUser(user.getUserName()).getUserDescr());
		assertFalse(dialog.isDisplayable(), "a save closes the wizard");
		assertEquals("新描述" + user.getUserName(), UserSteps.field(frame.getUserManagerPanel().getUserAndRolePanel(), "描述").getText(),
				"the main form shows it");
	}

	@Test
	void changingAUsersRoleMovesItToTheNewRole() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// Kept before the change, because the user read back afterwards carries the new role.
		Object operator = user.getRoles().get(0);
		UserSteps.select(frame, user);
		ModifyUserDialog dialog = new ModifyUserDialog(frame, "修改用户", true, (User) DataSource.getCurrentSelectPermObject());
		dialog.pack();
		UserSteps.chooseRole(dialog.getContentPane(), "sysadmin");
		Drive.edt(() -> Drive.button(dialog.getContentPane(), "完成").doClick());
		assertFalse(dialog.isDisplayable(), "a save closes the wizard");
		User stored = UserDataSource.getUser(user.getUserName());
		assertEquals("sysadmin", ((Role) stored.getRoles().get(0)).getRoleName());
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// The user node must now sit under the new role's node and no longer under the old one.
		assertNotNull(UserSteps.node(UserSteps.node(root, stored.getRoles().get(0)), stored));
		assertNull(UserSteps.node(UserSteps.node(root, operator), stored));
	}
}
