/*
 * Exercises the save and delete actions of the main window against the data layer. A user or role
 * is created and selected through UserSteps, changed or removed, and the outcome is read back from
 * UserDataSource, RoleDataSource, User and the user tree. Deletes are made to fail by running them
 * while one table is unavailable, and each such failure must show 某些用户信息删除不成功!. A role that still
 * has users must not be deleted even with the tree's selection cleared.
 */
package dorromex.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.data.UserDataSource;
import dorromex.model.PermObject;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.UserTree;
import dorromex.ui.user.UserSteps;

class UserRoleActionsTest {

	private final MainFrame frame = TestSupport.frame();

	@Test
	void saveWithNothingSelectedInTheTreeStoresTheChange() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		Drive.edt(() -> {
			// The tick is made first and the tree selection cleared afterwards, so the save has to
			// act on the user selected earlier rather than on the tree's current selection.
			Drive.tick(frame.getUserManagerPanel().getPermTree(), "应用程序――权限管理");
			frame.getUserManagerPanel().getUserTree().clearSelection();
			frame.getSaveUAction().actionPerformed(null);
		});
		List<String> stored = new ArrayList<String>();
		for (Object p : UserDataSource.getPerms(user.getUserName(), 5)) {
			stored.add(((PermObject) p).getDescr());
		}
		assertTrue(stored.contains("应用程序――权限管理"), stored.toString());
	}

	@Test
	void aUserWhoseRemovalFailsStaysAndTheFailureIsShown() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		TestSupport.withoutTable("perm_user", () -> frame.getDeleUAction().actionPerformed(null));
		assertEquals("某些用户信息删除不成功!", TestSupport.lastMessage());
		// The user must remain in the database, in the cached user list and as a node under its
		// first role in the tree.
		assertNotNull(UserDataSource.getUser(user.getUserName()));
		assertTrue(User.getAllUsers().contains(user));
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		assertNotNull(UserSteps.node(UserSteps.node((TreeNode) tree.getModel().getRoot(), user.getRoles().get(0)), user));
	}

	@Test
	void aUserWhoseGroupsCannotBeRewrittenIsReportedAsNotWhollyDeleted() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		TestSupport.withoutTable("GROUP_USER", () -> frame.getDeleUAction().actionPerformed(null));
		assertEquals("某些用户信息删除不成功!", TestSupport.lastMessage());
	}

	@Test
	void aRoleWithUsersIsKeptWhenNothingIsSelectedInTheTree() throws Throwable {
		UserSteps.select(frame, RoleDataSource.getRole("operator"));
		Drive.edt(() -> {
			frame.getUserManagerPanel().getUserTree().clearSelection();
			frame.getDeleUAction().actionPerformed(null);
		});
		assertEquals("违法删除！角色下还有用户！请删除用户后再删除该角色!", TestSupport.lastMessage());
		assertNotNull(RoleDataSource.getRole("operator"));
	}
}
