/*
 * Tests the user-group manager window against the GROUP_USER table. One test deletes every group
 * and rebuilds the sample group through the window's own buttons. The other breaks the table and
 * checks each failure message, and that storage is left as it was. Rows are read and changed
 * directly with DataClient calls alongside the UI.
 */
package dorromex.ui.usergroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.ui.group.NewGroupPanel;
import support.DataClient;

class UserGroupMgrFrameTest {

	@Test
	void theFirstGroupIsCreatedAfterTheLastIsDeleted() throws Throwable {
		Drive.edt(() -> {
			UserGroupMgrFrame mgr = Drive.open(TestSupport.frame(), "用户组管理", "用户组管理", UserGroupMgrFrame.class);
			JTree tree = mgr.getTree();
			// The row count is read once, and row 0 is selected before each delete, because every
			// delete shrinks the tree.
			for (int i = tree.getRowCount(); i > 0; i--) {
				tree.setSelectionRow(0);
				Drive.click(mgr, "删除");
			}
			assertEquals(0, tree.getRowCount());
			List<JTextField> fields = Drive.all(Drive.all(mgr.getContentPane(), NewGroupPanel.class).get(0), JTextField.class);
			// With no groups left, the form's first field must be empty.
			assertEquals("", fields.get(0).getText());

			// the sample's group again, through the window's own button
			Drive.click(mgr, "新建用户组");
			NewGroupPanel panel = Drive.all(mgr.getContentPane(), NewGroupPanel.class).get(0);
			fields = Drive.all(panel, JTextField.class);
			fields.get(0).setText("值班组");
			fields.get(1).setText("1234");
			fields.get(2).setText("1234");
			JList users = Drive.all(panel, JList.class).get(0);
			for (int i = 0; i < users.getModel().getSize(); i++) {
				if (List.of("admin", "zhang").contains(users.getModel().getElementAt(i))) {
					users.addSelectionInterval(i, i);
				}
			}
			AbstractButton add = Drive.button(panel, ">>");
			// A raw MOUSE_CLICKED event is dispatched instead of doClick, so it reaches mouse
			// listeners on the button.
			add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			Drive.click(mgr, "保存");
			assertEquals("用户组创建成功!", TestSupport.lastMessage());
			// The new group must be the only row, with id 1 and both chosen members joined by a
			// semicolon.
			assertEquals("[[1, 值班组, admin;zhang]]", DataClient.RDBCommand("select GROUP_ID, GROUP_NAME, GROUP_USERS from "
					+ DataSource.getTableName("GROUP_USER")).toString());
			// the sample's password, for the other tests
			DataClient.RTDBUpdate(null, "GROUP_USER", "1", new Vector(List.of("GROUP_PASSWORD")),
					new Vector(List.of("7bce31c7da4a882e281f7b604f873410")));
			mgr.dispose();
		});
	}

	@Test
	void aGroupNotStoredIsReportedAsNotModifiedCreatedOrDeleted() throws Throwable {
		// The table's full contents are kept as text so the end of the test can prove that none of
		// the failures changed it.
		String table = DataSource.getTableName("GROUP_USER");
		String groups = DataClient.RDBCommand("select * from " + table).toString();
		UserGroupMgrFrame[] mgr = new UserGroupMgrFrame[1];
		// The window is opened before the column is renamed, so it loads its groups from an intact
		// table.
		Drive.edt(() -> mgr[0] = Drive.open(TestSupport.frame(), "用户组管理", "用户组管理", UserGroupMgrFrame.class));
		DataClient.RDBCommand("alter table" + table + "alter column GROUP_USERS rename to GROUP_USERS_GONE");
		try {
			Drive.edt(() -> {
				// With the users column renamed, saving the shown group and creating a new one
				// must each report their own failure message.
				Drive.click(mgr[0], "保存");
				assertEquals("用户组修改失败!", TestSupport.lastMessage());

				Drive.click(mgr[0], "新建用户组");
				NewGroupPanel panel = Drive.all(mgr[0].getContentPane(), NewGroupPanel.class).get(0);
				List<JTextField> fields = Drive.all(panel, JTextField.class);
				fields.get(0).setText("夜班组");
				fields.get(1).setText("1234");
				fields.get(2).setText("1234");
				Drive.all(panel, JList.class).get(0).setSelectedIndex(0);
				AbstractButton add = Drive.button(panel, ">>");
				add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				Drive.click(mgr[0], "保存");
				assertEquals("用户组创建失败!", TestSupport.lastMessage());
			});
		} finally {
			// Runs in finally so the column is restored and the window disposed even when an
			// assertion fails, leaving the table usable for later tests.
			DataClient.RDBCommand("alter table" + table + "alter column GROUP_USERS_GONE rename to GROUP_USERS");
			Drive.edt(() -> mgr[0].dispose());
		}
		Drive.edt(() -> mgr[0] = Drive.open(TestSupport.frame(), "用户组管理", "用户组管理", UserGroupMgrFrame.class));
		try {
			// With the table absent, delete must report failure, and the tree must keep its one
			// group; only the message's ending is fixed.
			TestSupport.withoutTable("GROUP_USER", () -> {
				mgr[0].getTree().setSelectionRow(0);
				Drive.click(mgr[0], "删除");
				assertTrue(TestSupport.lastMessage().endsWith("\"失败!"));
				assertEquals(1, mgr[0].getTree().getRowCount());
			});
		} finally {
			Drive.edt(() -> mgr[0].dispose());
		}
		// Storage must match the snapshot taken before any failure.
		assertEquals(groups, DataClient.RDBCommand("select * from " + table).toString());
	}
}
