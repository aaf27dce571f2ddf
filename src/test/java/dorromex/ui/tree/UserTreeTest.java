/*
 * Checks that deleting a user who belongs to two roles removes its node from under each role in
 * the user tree. The second membership is written straight to PERM_USER_ROLE and also added to the
 * user object the tree holds. The tree is then refreshed by selecting auditor, and the test waits
 * until the user's node appears there.
 */
package dorromex.ui.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.data.RoleDataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserSteps;
import support.DataClient;

class UserTreeTest {

	@Test
	void aUserOfTwoRolesIsDeletedFromUnderBoth() throws Throwable {
		MainFrame frame = TestSupport.frame();
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		// the user joins auditor as well, in the database and in the user the tree holds
		Role auditor = (Role) Role.getAllRoles().get(Role.getAllRoles().indexOf(RoleDataSource.getRole("auditor")));
		DataClient.RDBCommand("insert into" + DataSource.getTableName("PERM_USER_ROLE") + "values ("
				+ user.getUserid() + ", " + auditor.getRoleId() + ")");
		user.getRoles().add(auditor);
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		UserSteps.select(frame, auditor);
		// Polls up to 100 times at 50 ms for the user's node to appear under auditor.
		for (int i = 0; i < 100 && UserSteps.node(UserSteps.node(root, auditor), user) == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(UserSteps.node(UserSteps.node(root, auditor), user));
		UserSteps.select(frame, user);
		Drive.edt(() -> frame.getDeleUAction().actionPerformed(null));
		assertEquals("删除成功!", TestSupport.lastMessage());
		// After the delete, no node for the user remains under its first role, operator, or under
		// auditor.
		assertNull(UserSteps.node(UserSteps.node(root, user.getRoles().get(0)), user));
		assertNull(UserSteps.node(UserSteps.node(root, auditor), user));
	}
}
