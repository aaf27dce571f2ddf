/*
 * Builds the role protection-signal class panel the way its menu action does, inside a
 * UIPlainDialog that is never shown. The test checks that the table lists every role with its
 * current classes, and that pressing cells toggles them. It then checks that confirming stores the
 * result, which is read back through `RoleDataSource.permPropntQuery`. Everything runs on the
 * event thread, since the table is driven by dispatched mouse events.
 */
package dorromex.ui.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.model.Role;
import dorromex.ui.MainFrame;
import dorromex.ui.actions.Perm_Propnt_ClassAction;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

class Perm_Propnt_ClassPanelTest {

	@Test
	void savesTheClassesTickedAndUntickedForARole() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			// Confirms that the 角色保护信号分级管理 item is wired to Perm_Propnt_ClassAction before copying
			// what that action builds.
			assertTrue(Drive.menuItem(frame, "权限管理", "角色保护信号分级管理").getAction() instanceof Perm_Propnt_ClassAction);
			// built as the action builds it; the dialog is modal, so it is not shown
			UIPlainDialog dialog = new UIPlainDialog(frame);
			Perm_Propnt_ClassPanel panel = new Perm_Propnt_ClassPanel(dialog);
			dialog.addUIPlainDialogContent(panel);
			JTable table = panel.getTable();
			// every role, unticked where it has no class
			List<String> roles = new ArrayList<String>();
			for (Object role : Role.getAllRoles()) {
				roles.add(((Role) role).getRoleName());
			}
			// One row per role, in the order of `Role.getAllRoles`, with the role name in column
			// 0.
			assertEquals(roles.size(), table.getRowCount());
			for (int r = 0; r < roles.size(); r++) {
				assertEquals(roles.get(r), table.getValueAt(r, 0));
			}
			assertEquals(false, table.getValueAt(roles.indexOf("sysadmin"), 1));
			int operator = roles.indexOf("operator");
			assertEquals(true, table.getValueAt(operator, 1), "operator's only class");
			// Pressing operator's ticked column 1 clears it, and pressing sysadmin's column 3 sets
			// it. After the confirm, sysadmin's classes read back as just "3". The query for
			// operator returns null, since it has no class left.
			press(table, operator, 1);
			int sysadmin = roles.indexOf("sysadmin");
			press(table, sysadmin, 3);
			assertEquals(true, table.getValueAt(sysadmin, 3));
			panel.confirmActionProformed(null);
			assertEquals("保存完毕！", TestSupport.lastMessage());
			assertEquals(List.of("3"), RoleDataSource.permPropntQuery("sysadmin"));
			assertNull(RoleDataSource.permPropntQuery("operator"), "its last class unticked");
			dialog.dispose();
		});
	}

	/**
	 * Sends a single MOUSE_PRESSED two pixels inside the cell, with no release or click. The test
	 * therefore relies on the table reacting to the press alone.
	 */
	private static void press(JTable table, int row, int column) {
		Rectangle cell = table.getCellRect(row, column, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				cell.x + 2, cell.y + 2, 1, false));
	}
}
