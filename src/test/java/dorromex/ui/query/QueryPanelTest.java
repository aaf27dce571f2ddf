/*
 * Exercises the permission query panel, both built directly and opened from the toolbar's 权限查询
 * button. A query fills the result table, and pressing a row's 快捷设置 cell grants the permission,
 * after which the cell reads 取消 instead of 设置. Grants are checked through the message shown and
 * through UserDataSource. For duty areas, pressing opens a modal area chooser, which
 * pressWithoutAreaTable answers from the test thread while PERM_RESREGION is missing. The failed
 * save must then leave the cell at 设置 and the user's regions unchanged.
 */
package dorromex.ui.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.customcomponent.basicClass.BasicJTable;
import com.sunking.swing.JTreeComboBox;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.UserDataSource;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.role.RegionsSelectPane;
import dorromex.ui.user.UserSteps;
import support.DataClient;

class QueryPanelTest {

	/**
	 * Selects the item whose text matches. When several match the last one wins, and when none
	 * matches the selection is left as it was.
	 */
	private static void choose(JComboBox box, String text) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (text.equals(box.getItemAt(i).toString())) {
				box.setSelectedIndex(i);
			}
		}
	}

	/** The query panel of the window the toolbar button opened (it is not modal). */
	private static QueryPanel shown() {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && !Drive.all(w, QueryPanel.class).isEmpty()) {
				return Drive.all(w, QueryPanel.class).get(0);
			}
		}
		throw new AssertionError("权限查询 opened no window");
	}

	/** Presses the 快捷设置 cell of the first row, as a click does. */
	private static void press(BasicJTable result) {
		Rectangle cell = result.getCellRect(0, 3, true);
		result.dispatchEvent(new MouseEvent(result, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 4, cell.y + 4, 1, false));
	}

	/**
	 * Runs the press on the event thread and confirms the choice of the user's areas that it opens,
	 * while PERM_RESREGION is missing, as when the data layer fails on it.
	 */
	static void pressWithoutAreaTable(Runnable press) throws Throwable {
		AtomicBoolean done = new AtomicBoolean();
		DataClient.RDBCommand("ALTER TABLE PERM_RESREGION RENAME TO PERM_RESREGION_GONE");
		try {
			// The press goes through invokeLater because the chooser it opens is modal and would
			// block a waiting call. Meanwhile this thread polls every 50 ms, up to 200 times, for
			// a showing RegionsSelectPane and presses its 确定.
			SwingUtilities.invokeLater(() -> {
				press.run();
				done.set(true);
			});
			for (int i = 0; i < 200 && !done.get(); i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && !Drive.all(w, RegionsSelectPane.class).isEmpty()) {
						Drive.edt(() -> Drive.button(w, "确定").doClick());
					}
				}
				Thread.sleep(50);
			}
		} finally {
			DataClient.RDBCommand("ALTER TABLE PERM_RESREGION_GONE RENAME TO PERM_RESREGION");
		}
		// done is set only after the press has returned, so this fails if the chooser was not
		// answered during the polling.
		assertTrue(done.get());
	}

	@Test
	void aPanelWithoutTheMainFrameGrantsAndAnUnknownNameGrantsNothing() throws Throwable {
		QueryPanel panel = new QueryPanel(UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator"));
		BasicJTable result = Drive.all(panel, BasicJTable.class).get(0);
		JComboBox condition = Drive.all(panel, JComboBox.class).get(1);
		Drive.edt(() -> {
			// There is no such permission, so pressing the cell grants nothing and leaves 设置.
			condition.setSelectedItem("无此权限");
			Drive.button(panel, "查询权限").doClick();
			press(result);
		});
		assertEquals("设置", result.getValueAt(0, 3));
		Drive.edt(() -> {
			choose(condition, "应用程序――权限管理");
			Drive.button(panel, "查询权限").doClick();
			press(result);
		});
		assertEquals("保存成功!", TestSupport.lastMessage());
		assertEquals("取消", result.getValueAt(0, 3));
		Drive.edt(() -> {
			// In 人机应用 mode an unknown application gives no rows at all.
			Drive.button(panel, "人机应用").doClick();
			condition.setSelectedItem("无此应用");
			Drive.button(panel, "查询权限").doClick();
		});
		assertEquals(0, result.getRowCount());
	}

	@Test
	void aDutyAreaGrantThatCannotBeSavedIsNotShownOrKept() throws Throwable {
		MainFrame frame = TestSupport.frame();
		User user = null;
		// Takes the sample user zhang from the cached list; user stays null if zhang is absent.
		for (Object u : User.getAllUsers()) {
			user = "zhang".equals(((User) u).getUserName()) ? (User) u : user;
		}
		QueryPanel panel = new QueryPanel(user, frame);
		BasicJTable result = Drive.all(panel, BasicJTable.class).get(0);
		JTreeComboBox areas = Drive.all(panel, JTreeComboBox.class).get(0);
		Drive.edt(() -> {
			Drive.button(panel, "责任区").doClick();
			JTree tree = areas.getTree();
			TreePath station = tree.getPathForRow(Drive.row(tree, "北郊变"));
			tree.setSelectionPath(station); // as the click on it in the drop-down does
			areas.addItem(station);
			areas.setSelectedItem(station);
			Drive.button(panel, "查询权限").doClick();
		});
		assertEquals("设置", result.getValueAt(0, 3));
		// The duty-area grant fails to save, so the cell must stay 设置 and the user's regions must
		// not gain 北郊变.
		pressWithoutAreaTable(() -> press(result));
		assertEquals("保存失败！", TestSupport.lastMessage());
		assertEquals("设置", result.getValueAt(0, 3));
		assertFalse(user.getRegion().toString().contains("北郊变"));
	}

	@Test
	void anExactQueryAnswersFromTheDataAndSetGrantsThePermission() throws Throwable {
		MainFrame frame = TestSupport.frame();
		// The toolbar button opens a non-modal window, so the test thread carries on and finds the
		// panel with shown().
		Drive.edt(() -> Drive.button(frame.getToolbar(), "权限查询").doClick());
		QueryPanel panel = shown();
		Window window = SwingUtilities.getWindowAncestor(panel);
		BasicJTable result = Drive.all(panel, BasicJTable.class).get(0);
		Drive.edt(() -> {
			choose(Drive.all(panel, JComboBox.class).get(0), "zhang");
			choose(Drive.all(panel, JComboBox.class).get(1), "应用程序――权限管理");
			Drive.button(panel, "查询权限").doClick();
		});
		assertEquals("设置", result.getValueAt(0, 3));
		Drive.edt(() -> {
			Rectangle cell = result.getCellRect(0, 3, true);
			result.dispatchEvent(new MouseEvent(result, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 4, cell.y + 4, 1, false));
		});
		assertEquals("保存成功!", TestSupport.lastMessage());
		assertTrue(UserDataSource.getPerms("zhang", 5).toString().contains("应用程序――权限管理"));
		// Querying again reads the data afresh, and the granted permission now shows 取消.
		Drive.edt(() -> Drive.button(panel, "查询权限").doClick());
		assertEquals("取消", result.getValueAt(0, 3));
		Drive.edt(() -> Drive.button(window, "返回").doClick());
	}
}
