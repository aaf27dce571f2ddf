package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.UserTree;

class RoleSaveTest {

	@Test
	void aRolesTickedPermissionIsSavedAndTickedAgainAfterTheRefresh() throws Throwable {
		MainFrame frame = TestSupport.frame();
		UserManagerPanel panel = frame.getUserManagerPanel();
		Drive.edt(() -> {
			UserTree tree = panel.getUserTree();
			tree.setSelectionPath(new TreePath(tree.findUserObject(RoleDataSource.getRole("auditor")).getPath()));
			Drive.tick(panel.getPermTree(), "遥控");
			assertTrue(panel.getBtnSave().isEnabled());
			panel.getBtnSave().doClick();
		});
		assertEquals("保存完毕！", TestSupport.lastMessage());
		// written through the realtime route, read back through the relational one
		assertEquals("[遥控]", RoleDataSource.getPerms("auditor", 5).toString());
		assertTrue(Drive.ticked(panel.getPermTree(), "遥控"), "the tab rebuilt by the refresh shows it");
	}
}
