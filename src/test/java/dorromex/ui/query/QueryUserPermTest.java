/*
 * Exercises the user-centred query tab, QueryUserPermPanel, inside a QueryPanel. holders() types a
 * permission name, queries the users and maps each listed user to its 快捷设置 text: 取消 when the user
 * holds the permission and 设置 when not. Pressing a user's cell grants the permission even without
 * the main frame. An unknown name grants nothing, a duty-area grant that cannot be saved keeps 设置,
 * and the holders of an operation permission follow the perm_user_oper data.
 */
package dorromex.ui.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.customcomponent.basicClass.BasicJComboBox;
import com.customcomponent.basicClass.BasicJTable;
import com.sunking.swing.JTreeComboBox;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.ui.user.UserSteps;
import support.DataClient;

class QueryUserPermTest {

	/** user name → 取消 (holds it) or 设置 (does not), as the 查询权限 tab lists them. */
	private static Map<String, Object> holders(QueryUserPermPanel panel, String perm) throws Throwable {
		// The name is set in the first combo box's editor rather than chosen from its items, so
		// names the box does not list can be queried too.
		Drive.all(panel, BasicJComboBox.class).get(0).getEditor().setItem(perm);
		Drive.edt(() -> Drive.button(panel, "查询用户").doClick());
		DefaultTableModel model = (DefaultTableModel) Drive.all(panel, BasicJTable.class).get(0).getModel();
		Map<String, Object> rows = new HashMap<String, Object>();
		for (int i = 0; i < model.getRowCount(); i++) {
			// Columns are found by their identifiers yhm and kjsz, and a user listed twice keeps
			// its last row.
			rows.put((String) model.getValueAt(i, model.findColumn("yhm")), model.getValueAt(i, model.findColumn("kjsz")));
		}
		return rows;
	}

	/** Presses the 快捷设置 cell of the user's row, as a click does. */
	private static void press(QueryUserPermPanel panel, String user) {
		BasicJTable table = Drive.all(panel, BasicJTable.class).get(0);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (user.equals(table.getValueAt(row, 0))) {
				Rectangle cell = table.getCellRect(row, 2, true);
				// Every row whose column 0 holds the user is pressed, in column 2.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 4, cell.y + 4, 1, false));
			}
		}
	}

	/** The user's 快捷设置 cell as it stands, without querying again. */
	private static Object cell(QueryUserPermPanel panel, String user) {
		BasicJTable table = Drive.all(panel, BasicJTable.class).get(0);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (user.equals(table.getValueAt(row, 0))) {
				return table.getValueAt(row, 2);
			}
		}
		return null;
	}

	@Test
	void setGrantsWithoutTheMainFrameAndAnUnknownNameGrantsNothing() throws Throwable {
		String name = UserSteps.uniqueName();
		UserSteps.create(name, "pass1234", "operator");
		QueryUserPermPanel panel = Drive.all(new QueryPanel(null), QueryUserPermPanel.class).get(0);
		assertEquals("设置", holders(panel, "无此权限").get(name));
		Drive.edt(() -> press(panel, name));
		// Without a matching permission the press leaves the cell at 设置.
		assertEquals("设置", cell(panel, name));
		assertEquals("设置", holders(panel, "应用程序――权限管理").get(name));
		Drive.edt(() -> press(panel, name));
		assertEquals("保存成功!", TestSupport.lastMessage());
		assertEquals("取消", cell(panel, name));
		Drive.edt(() -> Drive.button(panel, "人机应用").doClick());
		assertTrue(holders(panel, "无此应用").isEmpty());
	}

	@Test
	void aDutyAreaGrantThatCannotBeSavedKeepsSet() throws Throwable {
		QueryUserPermPanel panel = Drive.all(new QueryPanel(null, TestSupport.frame()), QueryUserPermPanel.class).get(0);
		JTreeComboBox areas = Drive.all(panel, JTreeComboBox.class).get(0);
		Drive.edt(() -> {
			Drive.button(panel, "责任区").doClick();
			TreePath station = areas.getTree().getPathForRow(Drive.row(areas.getTree(), "北郊变"));
			areas.addItem(station);
			areas.setSelectedItem(station);
		});
		// An empty permission name with the station chosen still lists zhang, who lacks the grant.
		assertEquals("设置", holders(panel, "").get("zhang"));
		// The modal area chooser is answered by QueryPanelTest's helper while PERM_RESREGION is
		// missing.
		QueryPanelTest.pressWithoutAreaTable(() -> press(panel, "zhang"));
		assertEquals("保存失败！", TestSupport.lastMessage());
		assertEquals("设置", cell(panel, "zhang"));
	}

	@Test
	void whoHoldsAnOperationPermissionComesFromTheData() throws Throwable {
		String name = UserSteps.uniqueName();
		UserSteps.create(name, "pass1234", "operator");
		QueryPanel query = new QueryPanel(null, TestSupport.frame());
		QueryUserPermPanel panel = Drive.all(query, QueryUserPermPanel.class).get(0);
		// A user just created with the operator role already holds 遥控 but not 应用程序――权限管理.
		assertEquals("取消", holders(panel, "遥控").get(name));
		assertEquals("设置", holders(panel, "应用程序――权限管理").get(name));
		// with 所有权限 unticked (admin's) nobody holds it, and those lacking it are listed all the same
		Vector all = DataClient.RTDBRead(null, "perm_user_oper",
				new Vector(List.of("username", "permname", "region1", "region2", "region3")), "permname", "all");
		// All perm_user_oper rows with permname all are removed here. The copies read just before
		// are rebuilt with getInsertVec and inserted again in the finally block, whatever the
		// assertion does.
		DataClient.RTDBRemove(null, "perm_user_oper", new Vector(List.of(new Vector(List.of("permname")), new Vector(List.of("all")))));
		try {
			assertEquals("设置", holders(panel, "应用程序――权限管理").get("admin"));
		} finally {
			for (Object row : all) {
				DataClient.RTDBInsert(null, "perm_user_oper", DataSource.getInsertVec(null, "perm_user_oper", (Vector) row));
			}
		}
	}
}
