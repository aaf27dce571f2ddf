/*
 * Checks the refusals the user jobs rely on. These are bad input on the new-user first page and in
 * the password dialog, and deleting a role that still has users. They also include saves that fail
 * because perm_user is missing, or disappears partway through. Each case shows its message, keeps
 * the dialog open and leaves stored data unchanged. Dialogs are built and packed directly instead
 * of shown, so the tests never wait on a modal window.
 */
package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.data.RoleDataSource;
import dorromex.data.UserDataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.tree.UserTree;
import support.DataClient;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/** The refusals the user jobs rest on: each shows its message and stores nothing. */
class UserGuardsTest {

	private final MainFrame frame = TestSupport.frame();

	@Test
	void theNewUserPageRefusesBadInput() throws Throwable {
		String taken = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator").getUserName();
		String name = UserSteps.uniqueName();
		// Cases: a blank name, a name already stored, a three-character password, and a repeat
		// that differs. The repeat field is overwritten after `fillFirst` so that it can differ
		// from the password.
		String[][] cases = { { " ", "pass1234", "pass1234", "用户名不能为空！" },
				{ taken, "pass1234", "pass1234", "用户名与库里已有用户名重复！请重新输入" },
				{ name, "abc", "abc", "密码长度不能小于4位" },
				{ name, "pass1234", "pass4321", "输入的两遍口令不相同！请重新输入。" } };
		for (String[] c : cases) {
			NewUserDialog dialog = new NewUserDialog(frame, "新建用户", true);
			dialog.pack();
			UserSteps.fillFirst(dialog.first, c[0], c[1], "operator");
			Drive.all(dialog.first, JPasswordField.class).get(1).setText(c[2]);
			Drive.edt(() -> Drive.button(dialog.getContentPane(), "下一步").doClick());
			assertEquals(c[3], TestSupport.lastMessage());
			// Staying on the first page shows as its next-panel identifier still being COVER_PAGE.
			assertEquals("COVER_PAGE", dialog.first.getNextPanelIdentifier(), c[3]);
			dialog.dispose();
		}
		assertNull(UserDataSource.getUser(name));
	}

	@Test
	void thePasswordDialogRefusesBadInputAndStaysOpen() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// Each case is old password, new password, repeat, message; the panel's fields are new,
		// repeat, old, hence the indices below. The cases are a wrong old password, a new one
		// shorter than six, a new one equal to the old apart from a leading space, and a differing
		// repeat.
		String[][] cases = { { "wrong99", "newpass99", "newpass99", "原密码不匹配！请重新输入" },
				{ "pass1234", "short", "short", "密码长度不得少于6位！" },
				{ "pass1234", " pass1234", " pass1234", "新密码不能与原密码相同！" },
				{ "pass1234", "newpass99", "newpass98", "两次输入的新密码不一致,请重新输入" } };
		for (String[] c : cases) {
			UIPlainDialog dialog = new UIPlainDialog(frame);
			ModifyLoggingPassword panel = new ModifyLoggingPassword(user);
			dialog.addUIPlainDialogContent(panel);
			List<JPasswordField> fields = Drive.all(panel, JPasswordField.class);
			fields.get(0).setText(c[1]);
			fields.get(1).setText(c[2]);
			fields.get(2).setText(c[0]);
			Drive.edt(() -> panel.confirmActionProformed(null));
			assertEquals(c[3], TestSupport.lastMessage());
			assertTrue(dialog.isDisplayable(), c[3]);
			dialog.dispose();
		}
		// None of the four attempts changed the stored password.
		assertEquals("pass1234", UserDataSource.getUser(user.getUserName()).getPassword());
	}

	@Test
	void aRoleWithUsersIsNotDeleted() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		UserSteps.select(frame, user.getRoles().get(0));
		// Any confirmation shown during the delete is answered with cancel. The answer is set back
		// to YES in finally, so other tests still confirm.
		TestSupport.answer = JOptionPane.CANCEL_OPTION;
		try {
			Drive.edt(() -> frame.getDeleUAction().actionPerformed(null));
		} finally {
			TestSupport.answer = JOptionPane.YES_OPTION;
		}
		assertEquals("违法删除！角色下还有用户！请删除用户后再删除该角色!", TestSupport.lastMessage());
		assertNotNull(RoleDataSource.getRole("operator"));
	}

	@Test
	void aNewUserThatCannotBeStoredIsNotListed() throws Throwable {
		String name = UserSteps.uniqueName();
		NewUserDialog dialog = new NewUserDialog(frame, "新建用户", true);
		dialog.pack();
		UserSteps.fillFirst(dialog.first, name, "pass1234", "operator");
		Drive.edt(() -> {
			// Three clicks on 下一步 reach the last page, where 完成 stores the user.
			for (int i = 0; i < 3; i++) {
				Drive.button(dialog.getContentPane(), "下一步").doClick();
			}
		});
		TestSupport.withoutTable("perm_user", () -> Drive.button(dialog.getContentPane(), "完成").doClick());
		assertEquals("部分用户信息保存失败！", TestSupport.lastMessage());
		assertTrue(dialog.isDisplayable(), "the wizard stays open");
		// The new user object must not have been added to the in-memory user list.
		assertFalse(User.getAllUsers().contains(dialog.getNewUser()));
		dialog.dispose();
	}

	@Test
	void aModifyThatCannotBeSavedKeepsTheWizardOpen() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		ModifyUserDialog dialog = new ModifyUserDialog(frame, "修改用户", true, (User) DataSource.getCurrentSelectPermObject());
		dialog.pack();
		UserSteps.field(dialog.getContentPane(), "描述").setText("新描述");
		TestSupport.withoutTable("perm_user", () -> Drive.button(dialog.getContentPane(), "完成").doClick());
		assertEquals("用户信息保存失败！", TestSupport.lastMessage());
		assertTrue(dialog.isDisplayable(), "the wizard stays open");
		// The second attempt also moves the user to sysadmin, which first removes it from its old
		// role. That also fails without the table, and the user stays under operator.
		UserSteps.chooseRole(dialog.getContentPane(), "sysadmin");
		TestSupport.withoutTable("perm_user", () -> Drive.button(dialog.getContentPane(), "完成").doClick());
		assertEquals("用户信息保存失败！", TestSupport.lastMessage(), "the user could not be removed for its new role");
		assertTrue(dialog.isDisplayable(), "the wizard stays open");
		assertEquals("operator", ((Role) UserDataSource.getUser(user.getUserName()).getRoles().get(0)).getRoleName());
		dialog.dispose();
	}

	@Test
	void aUserThatCannotBeAddedBackForItsNewRoleIsNotShownAsAdded() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		ModifyUserDialog dialog = new ModifyUserDialog(frame, "修改用户", true, (User) DataSource.getCurrentSelectPermObject());
		dialog.pack();
		UserSteps.chooseRole(dialog.getContentPane(), "sysadmin");
		// the table goes missing once the user has been removed
		UserPermEventListener loss = e -> {
			try {
				if (e.getEventType() == 8) {
					DataClient.RDBCommand("ALTER TABLE perm_user RENAME TO perm_user_gone");
				}
			} catch (Exception x) {
				throw new RuntimeException(x);
			}
		};
		UserPermEventManager.getInstance().addKHEventListener(loss);
		try {
			Drive.edt(() -> Drive.button(dialog.getContentPane(), "完成").doClick());
		} finally {
			UserPermEventManager.getInstance().removeKHEventListener(loss);
			DataClient.RDBCommand("ALTER TABLE perm_user_gone RENAME TO perm_user");
		}
		assertEquals("用户信息保存失败！", TestSupport.lastMessage());
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		// After the failed save, the user must have no node under sysadmin in the user tree.
		assertNull(UserSteps.node(UserSteps.node((TreeNode) tree.getModel().getRoot(), RoleDataSource.getRole("sysadmin")), user));
	}
}
