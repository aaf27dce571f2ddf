/*
 * Saves permission ticks for the auditor role from the user manager panel and reads them back
 * through RoleDataSource. One test checks that a saved tick is still shown after the refresh that
 * follows the save. The other checks that a tick made before editing the description is stored
 * along with the description in the same save.
 */
package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.ui.tree.UserTree;

class RoleSaveTest {

	private final UserManagerPanel panel = TestSupport.frame().getUserManagerPanel();

	/**
	 * Selecting auditor in the user tree loads its tabs into the panel. Callers do this on the
	 * event thread.
	 */
	private void selectAuditor() {
		UserTree tree = panel.getUserTree();
		tree.setSelectionPath(new TreePath(tree.findUserObject(RoleDataSource.getRole("auditor")).getPath()));
	}

	@Test
	void aRolesTickedPermissionIsSavedAndTickedAgainAfterTheRefresh() throws Throwable {
		Drive.edt(() -> {
			selectAuditor();
			Drive.tick(panel.getPermTree(), "遥控");
			// The tick alone must enable the save button before it is pressed.
			assertTrue(panel.getBtnSave().isEnabled());
			panel.getBtnSave().doClick();
		});
		assertEquals("保存完毕！", TestSupport.lastMessage());
		// written through the realtime route, read back through the relational one
		assertEquals("[遥控]", RoleDataSource.getPerms("auditor", 5).toString());
		assertTrue(Drive.ticked(panel.getPermTree(), "遥控"), "the tab rebuilt by the refresh shows it");
	}

	@Test
	void aTickMadeBeforeADescriptionEditIsSavedWithIt() throws Throwable {
		Drive.edt(() -> {
			selectAuditor();
			// The tick on the context tree comes first and the description edit second; one save
			// must store both.
			Drive.tick(panel.getContextTree(), "研究态");
			UserSteps.field(panel.getUserAndRolePanel(), "描述").setText("审计员");
			panel.getBtnSave().doClick();
		});
		assertEquals("审计员", RoleDataSource.getRole("auditor").getDescr());
		assertEquals("[研究态]", RoleDataSource.getPerms("auditor", 4).toString());
	}
}
