/*
 * Drives the operation-permission window opened from the 权限管理 menu, creating, editing and deleting
 * permissions through its buttons and form fields. Each step checks the message shown, the records
 * OperpermData returns and the permission tree of the main window. Names made from
 * System.nanoTime() keep a test's permission apart from the sample ones such as 遥控 and 挂牌. The
 * tests cover refusal of an empty or taken name, a pending new permission being offered for saving
 * when the selection moves or the window closes, and a failed save or delete leaving both tree and
 * data unchanged.
 */
package dorromex.ui.perm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.ui.MainFrame;

import support.DataClient;

class OperPermMainFrameTest {

	private static OperPermMainFrame open(MainFrame frame) {
		return Drive.open(frame, "权限管理", "操作权限管理", OperPermMainFrame.class);
	}

	/** The form's fields: ID, 名称, 定义, 描述. */
	private static List<JTextField> fields(OperPermMainFrame op) {
		return Drive.all(op.getContentPane(), JTextField.class);
	}

	private static void select(OperPermMainFrame op, String name) {
		// Root children are matched by their text, setting the selection path acts as the click,
		// and a name not in the tree fails the test.
		JTree tree = Drive.all(op.getContentPane(), JTree.class).get(0);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (name.equals(root.getChildAt(i).toString())) {
				tree.setSelectionPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
				return;
			}
		}
		throw new AssertionError(name + " is not in the tree");
	}

	private static OperpermBean stored(String name) {
		// Looks the permission up by name among the records OperpermData.getOtherOper() returns,
		// giving null when none matches.
		for (Object o : OperpermData.getOtherOper()) {
			if (name.equals(((OperpermBean) o).getPermname())) {
				return (OperpermBean) o;
			}
		}
		return null;
	}

	private static List<String> permTab(MainFrame frame) {
		return Drive.texts(frame.getUserManagerPanel().getPermTree());
	}

	@Test
	void permissionsAddedOrDeletedThereShowInTheMainWindowAfterClosing() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "perm" + System.nanoTime();
		Drive.edt(() -> {
			OperPermMainFrame op = open(frame);
			assertTrue(Drive.texts(Drive.all(op.getContentPane(), JTree.class).get(0)).containsAll(List.of("遥控", "挂牌")));
			Drive.click(op, "新建操作权限");
			fields(op).get(1).setText(name);
			fields(op).get(2).setText("def");
			fields(op).get(3).setText("descr");
			Drive.click(op, "保存");
			assertEquals("操作权限保存成功！", TestSupport.lastMessage());
			Drive.click(op, "关闭");
			// This check comes after 关闭: once the window is closed, the main window's permission
			// tree must list the new name.
			assertTrue(permTab(frame).contains(name), permTab(frame).toString());

			op = open(frame);
			select(op, name);
			fields(op).get(2).setText("def2");
			Drive.click(op, "保存");
			assertEquals("操作权限修改成功", TestSupport.lastMessage());
			assertEquals("def2", stored(name).getPerm_define());
			Drive.click(op, "关闭");

			op = open(frame);
			select(op, name);
			Drive.click(op, "删除");
			assertEquals("从数据库删除操作权限成功", TestSupport.lastMessage());
			Drive.click(op, "关闭");
			assertFalse(permTab(frame).contains(name));
			assertEquals(null, stored(name));
		});
	}

	@Test
	void refusesAnEmptyOrTakenName() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			OperPermMainFrame op = open(frame);
			Drive.click(op, "新建操作权限");
			Drive.click(op, "保存");
			assertEquals("操作权限名不能为空，请输入", TestSupport.lastMessage());
			fields(op).get(1).setText("遥控");
			Drive.click(op, "保存");
			assertEquals("数据库中已经有该名称的操作权限，请重新输入", TestSupport.lastMessage());
			select(op, "挂牌");
			fields(op).get(1).setText("遥控");
			Drive.click(op, "保存");
			// Renaming an existing permission to a taken name gets a different message from
			// creating one, and 挂牌 stays stored.
			assertEquals("数据库中已经有相同的操作权限名，请重新输入", TestSupport.lastMessage());
			assertTrue(stored("挂牌") != null);
			// a new permission left with a taken name: closing asks to save it, fails and stays open
			Drive.click(op, "新建操作权限");
			fields(op).get(1).setText("遥控");
			select(op, "挂牌");
			// Reading the last message here sets aside whatever the selection change showed, so
			// the next check concerns only what 关闭 shows.
			TestSupport.lastMessage();
			Drive.click(op, "关闭");
			assertEquals("数据库中已经有该名称的操作权限，请重新输入", TestSupport.lastMessage());
			// Because the save failed, the window is still displayable and has to be disposed
			// here.
			assertTrue(op.isDisplayable());
			op.dispose();
		});
	}

	@Test
	void aNewPermissionSavedOnLeavingItIsSavedOnce() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "perm" + System.nanoTime();
		Drive.edt(() -> {
			OperPermMainFrame op = open(frame);
			Drive.click(op, "新建操作权限");
			fields(op).get(1).setText("遥控");
			select(op, "挂牌");
			assertEquals("数据库中已经有该名称的操作权限，请重新输入", TestSupport.lastMessage());
			fields(op).get(1).setText(name);
			Drive.click(op, "新建操作权限");
			// The messages are copied before lastMessage() is read. Clicking 新建操作权限 with a named
			// new permission pending shows the save question and then one success message, and it
			// clears the form for the next permission.
			List<String> shown = new ArrayList<String>(TestSupport.messages);
			TestSupport.lastMessage();
			assertEquals(List.of("是否保存\"" + name + "\"权限信息的修改？", "操作权限保存成功！"), shown);
			assertEquals("", fields(op).get(1).getText());
			select(op, name);
			Drive.click(op, "删除");
			Drive.click(op, "关闭");
			assertEquals(null, stored(name));
		});
	}

	@Test
	void aSaveOrDeleteTheDatabaseRefusesIsShownAndLeavesTheTree() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "perm" + System.nanoTime();
		Drive.edt(() -> {
			OperPermMainFrame op = open(frame);
			JTree tree = Drive.all(op.getContentPane(), JTree.class).get(0);
			// With the description column renamed, writes to perm_operate fail, and the finally
			// block renames the column back whatever happens.
			DataClient.RDBCommand("alter table perm_operate alter column perm_descript rename to perm_descript_gone");
			try {
				Drive.click(op, "新建操作权限");
				fields(op).get(1).setText(name);
				Drive.click(op, "保存");
				assertEquals("操作权限保存失败", TestSupport.lastMessage());
				select(op, "挂牌");
				fields(op).get(2).setText("gp2");
				Drive.click(op, "保存");
				assertEquals("操作权限修改失败", TestSupport.lastMessage());
			} finally {
				DataClient.RDBCommand("alter table perm_operate alter column perm_descript_gone rename to perm_descript");
			}
			DataClient.RDBCommand("alter table perm_operate rename to perm_operate_gone");
			try {
				select(op, "遥控");
				Drive.click(op, "删除");
				assertEquals("从数据库删除操作权限失败", TestSupport.lastMessage());
			} finally {
				DataClient.RDBCommand("alter table perm_operate_gone rename to perm_operate");
			}
			// After all three failures the tree still has 遥控 and lacks the new name, and 挂牌 keeps
			// its stored definition gp.
			assertTrue(Drive.texts(tree).contains("遥控"));
			assertFalse(Drive.texts(tree).contains(name));
			assertEquals("gp", stored("挂牌").getPerm_define());
			op.dispose();
			frame.refresh();
		});
	}
}
