/*
 * Builds ModifyRoleDialog for the operator role selected in the main frame's tree and edits its
 * description. The test checks that 完成 stores the new description, disposes the wizard and
 * refreshes the 描述 field of the main form. The old description is written back in finally, whether
 * or not the assertions passed.
 */
package dorromex.ui.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.data.RoleDataSource;
import dorromex.model.Role;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserSteps;

class ModifyRoleTest {

	@Test
	void modifyStoresARolesDescription() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Role operator = RoleDataSource.getRole("operator");
		UserSteps.select(frame, operator);
		// The dialog gets the role object that DataSource holds as the current selection, which is
		// the same instance restored in finally.
		Role role = (Role) DataSource.getCurrentSelectPermObject();
		String old = role.getDescr();
		try {
			ModifyRoleDialog dialog = new ModifyRoleDialog(frame, "修改角色", true, role);
			dialog.pack();
			UserSteps.field(dialog.getContentPane(), "描述").setText("值班调度员");
			Drive.edt(() -> Drive.button(dialog.getContentPane(), "完成").doClick());
			assertFalse(dialog.isDisplayable(), "a save closes the wizard");
			assertEquals("值班调度员", RoleDataSource.getRole("operator").getDescr());
			assertEquals("值班调度员", UserSteps.field(frame.getUserManagerPanel().getUserAndRolePanel(), "描述").getText(),
					"the main form shows it");
		} finally {
			// Puts the old description back on the shared role object and calls `updateBasicInfo`
			// on it, so later tests find operator as before.
			role.setDescr(old);
			role.updateBasicInfo();
		}
	}
}
