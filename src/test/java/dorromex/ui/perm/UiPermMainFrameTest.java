/*
 * Drives the window for man-machine applications opened from the 权限管理 menu. It adds, edits and
 * deletes an application through the form and checks the result in this window's tree, in the main
 * window's application tree and in the java_startup tables. It also checks that removing an
 * element from a DefaultCheckComboBoxModel keeps a JList's selection on the same value. Finally, a
 * save or delete refused by the database must show a failure message and change nothing.
 */
package dorromex.ui.perm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.ui.MainFrame;

import support.DataClient;

class UiPermMainFrameTest {

	private static UiPermMainFrame open(MainFrame frame) {
		return Drive.open(frame, "权限管理", "界面权限管理", UiPermMainFrame.class);
	}

	/** Selects the application in the window's tree, as a click on it does. */
	private static void select(UiPermMainFrame ui, String name) {
		JTree tree = Drive.all(ui.getContentPane(), JTree.class).get(0);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			// Each root child is an MMIDefineBean and is matched by getMMINAME(), not by its text.
			if (name.equals(((MMIDefineBean) root.getChildAt(i)).getMMINAME())) {
				tree.setSelectionPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
				return;
			}
		}
		throw new AssertionError(name + " is not in the tree");
	}

	private static List<String> appTab(MainFrame frame) {
		return Drive.texts(frame.getUserManagerPanel().getAppTree());
	}

	@Test
	void applicationsSavedThereShowInTheMainWindowAndKeepTheirChanges() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "app" + System.nanoTime();
		Drive.edt(() -> {
			UiPermMainFrame ui = open(frame);
			List<String> listed = Drive.texts(Drive.all(ui.getContentPane(), JTree.class).get(0));
			assertTrue(listed.containsAll(List.of("dorromex", "alarm", "graph")), listed.toString());
			Drive.click(ui, "新建人机应用");
			List<JTextField> fields = Drive.all(ui.getContentPane(), JTextField.class);
			// The form is filled by position and field 3 is left as it is; the fresh name keeps
			// the record apart from the sample ones.
			fields.get(0).setText(name);
			fields.get(1).setText(name + "应用");
			fields.get(2).setText(name + ".jnlp");
			fields.get(4).setText("jars/" + name + ".jar");
			fields.get(5).setText("x.Main");
			fields.get(6).setText("java");
			Drive.click(ui, "保存");
			Drive.click(ui, "关闭");
			assertTrue(appTab(frame).contains(name), appTab(frame).toString());

			ui = open(frame);
			select(ui, name);
			Drive.all(ui.getContentPane(), JTextField.class).get(1).setText(name + "改");
			Drive.click(ui, "保存");
			Drive.click(ui, "关闭");

			ui = open(frame);
			select(ui, name);
			fields = Drive.all(ui.getContentPane(), JTextField.class);
			// The reopened form must show the edited field 1 and keep field 5, which the edit did
			// not touch.
			assertEquals(name + "改", fields.get(1).getText());
			assertEquals("x.Main", fields.get(5).getText());
			Drive.click(ui, "删除");
			Drive.click(ui, "关闭");
			assertFalse(appTab(frame).contains(name));

			ui = open(frame);
			assertFalse(Drive.texts(Drive.all(ui.getContentPane(), JTree.class).get(0)).contains(name));
			ui.dispose();
		});
	}

	@Test
	void aJarRemovedFromTheListIsGoneFromItsViews() {
		DefaultCheckComboBoxModel model = new DefaultCheckComboBoxModel(new Object[] { "a.jar", "b.jar", "c.jar" });
		JList<Object> view = new JList<Object>(model);
		view.setSelectedIndex(2);
		// Removing b.jar moves c.jar from index 2 to index 1, and the view's selection must move
		// with it.
		model.removeElement("b.jar");
		assertEquals("c.jar", view.getSelectedValue());
	}

	/** The class path stored for the application. */
	private static String classPath(String name) throws Exception {
		// The name is pasted into the SQL text, and the class_path of the first row returned is
		// the result.
		return DataClient.RDBCommand("select class_path from java_startup_classpath where mmi_name='" + name + "'")
				.get(0).toString();
	}

	@Test
	void aSaveOrDeleteTheDatabaseRefusesIsShownAndChangesNothing() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			UiPermMainFrame ui = open(frame);
			String stored = classPath("alarm");
			select(ui, "alarm");
			Drive.all(ui.getContentPane(), JTextField.class).get(4).setText("jars/other.jar");
			// Each table is renamed away in turn while the same save is tried, and the finally
			// block renames it back before the next pass.
			for (String table : new String[] { "java_startup_cfg", "java_startup_classpath" }) {
				DataClient.RDBCommand("alter table " + table + " rename to " + table + "_gone");
				try {
					Drive.click(ui, "保存");
					assertEquals("人机应用保存失败！", TestSupport.lastMessage());
					if (table.equals("java_startup_cfg")) {
						// With java_startup_cfg missing, the failed save must leave the class path
						// unchanged as well. Delete and a new save fail too, and alarm is selected
						// again for the next pass.
						assertEquals(stored, classPath("alarm"));
						Drive.click(ui, "删除");
						assertEquals("人机应用删除失败！", TestSupport.lastMessage());
						Drive.click(ui, "新建人机应用");
						Drive.all(ui.getContentPane(), JTextField.class).get(0).setText("refused");
						Drive.click(ui, "保存");
						assertEquals("人机应用保存失败！", TestSupport.lastMessage());
						select(ui, "alarm");
					}
				} finally {
					DataClient.RDBCommand("alter table " + table + "_gone rename to " + table);
				}
			}
			List<String> listed = Drive.texts(Drive.all(ui.getContentPane(), JTree.class).get(0));
			assertTrue(listed.contains("alarm") && !listed.contains("refused"), listed.toString());
			ui.dispose();
		});
	}
}
