/*
 * Drives the permission configuration panel that the 配置信息 menu item's ConfigAction opens. Tests
 * set the area granularity and the role-manager mechanism, save with confirmActionProformed, and
 * read the stored values back through DataSource and Role or by building a fresh panel. A test
 * that changes the sample settings saves them back at its end, because other tests expect
 * granularity 3 and the flag as the sample has it. A save made while PERM_CONFIG is unavailable
 * must report failure.
 */
package dorromex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.ui.actions.ConfigAction;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

class PopedomConfigTest {

	/** The panel as ConfigAction builds it; its dialog is modal, so it is not shown. */
	private static PopedomConfig open(MainFrame frame) {
		assertTrue(Drive.menuItem(frame, "配置信息", "配置信息").getAction() instanceof ConfigAction);
		UIPlainDialog dialog = new UIPlainDialog(frame);
		PopedomConfig config = new PopedomConfig(dialog, frame);
		dialog.addUIPlainDialogContent(config);
		return config;
	}

	@Test
	void savesTheRoleManagersAndTheGranularity() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			PopedomConfig config = open(frame);
			// The first combo box holds the granularity, and index n stores level n+1: index 3
			// gives 4―电压级 and getRegionGranularity() 4, while index 2 gives back 3.
			JComboBox granularity = Drive.all(config, JComboBox.class).get(0);
			assertEquals("3―厂站级", granularity.getSelectedItem());
			RoleAdminConfigPanel managers = Drive.all(config, RoleAdminConfigPanel.class).get(0);
			// The click sets DataSource's flag to 1 before anything is saved.
			Drive.click(managers, "是否启用角色管理员机制");
			assertEquals(1, DataSource.getIsRoleManager());
			JTable table = managers.getTable();
			int row = 0;
			while (!"sysadmin".equals(table.getValueAt(row, 0))) {
				row++;
			}
			// A press on sysadmin's row in the operator column makes operator a role that sysadmin
			// manages, which getRoleCtrlInfo shows as [operator] after the save.
			Rectangle cell = table.getCellRect(row, table.getColumnModel().getColumnIndex("operator"), true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 1, false));
			granularity.setSelectedIndex(3);
			config.confirmActionProformed(null);
			assertEquals("保存完毕！", TestSupport.lastMessage());
			assertEquals("[operator]", Role.getRoleCtrlInfo("sysadmin").toString());
			assertEquals(4, DataSource.getRegionGranularity());

			config = open(frame);
			granularity = Drive.all(config, JComboBox.class).get(0);
			assertEquals("4―电压级", granularity.getSelectedItem());
			managers = Drive.all(config, RoleAdminConfigPanel.class).get(0);
			assertTrue(managers.getChecBox().isSelected());
			assertEquals(1, managers.getIsRoleManager());
			// back to the sample's level and flag for the other tests
			granularity.setSelectedIndex(2);
			Drive.click(managers, "是否启用角色管理员机制");
			config.confirmActionProformed(null);
			assertEquals(3, DataSource.getRegionGranularity());
		});
	}

	@Test
	void savesTheGranularityWithoutAMainWindow() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			PopedomConfig config = new PopedomConfig(new UIPlainDialog(frame));
			JComboBox granularity = Drive.all(config, JComboBox.class).get(0);
			granularity.setSelectedIndex(3);
			config.confirmActionProformed(null);
			config = new PopedomConfig(new UIPlainDialog(frame));
			granularity = Drive.all(config, JComboBox.class).get(0);
			assertEquals("4―电压级", granularity.getSelectedItem());
			// back to the sample's level
			granularity.setSelectedIndex(2);
			config.confirmActionProformed(null);
		});
	}

	@Test
	void aLevelTheDatabaseRefusesIsShown() throws Throwable {
		MainFrame frame = TestSupport.frame();
		PopedomConfig[] config = new PopedomConfig[1];
		Drive.edt(() -> config[0] = open(frame));
		// The save runs while PERM_CONFIG is unavailable and must show the failure message.
		TestSupport.withoutTable("PERM_CONFIG", () -> config[0].confirmActionProformed(null));
		assertEquals("保存失败！", TestSupport.lastMessage());
	}
}
