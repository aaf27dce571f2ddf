package dorromex.ui.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.customcomponent.basicClass.BasicJTable;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.UserDataSource;
import dorromex.ui.MainFrame;

class QueryPanelTest {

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

	@Test
	void anExactQueryAnswersFromTheDataAndSetGrantsThePermission() throws Throwable {
		MainFrame frame = TestSupport.frame();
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
		Drive.edt(() -> Drive.button(panel, "查询权限").doClick());
		assertEquals("取消", result.getValueAt(0, 3));
		Drive.edt(() -> Drive.button(window, "返回").doClick());
	}
}
