/*
 * Drives the special privilege panel inside the user manager of the one shared main window. A role
 * or user is picked in the user tree; then a node in the panel's type tree and a privilege in its
 * available table are picked. 添加 puts the grant in the pending list and 保存 stores it, after which
 * the granted table is read back as text. All Swing work goes through Drive.edt, and TestSupport
 * answers the message boxes and keeps their texts for lastMessage.
 */
package dorromex.speAttrPri.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.data.UserDataSource;
import dorromex.model.User;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.UserTree;
import dorromex.ui.user.UserManagerPanel;
import dorromex.ui.user.UserSteps;

class PermConfigPanelTest {

	/**
	 * The fields are built for each test instance, but TestSupport.frame starts the program only
	 * once, so every test shares the window and its database state.
	 */
	private final MainFrame frame = TestSupport.frame();
	private final UserManagerPanel panel = frame.getUserManagerPanel();
	private final PermConfigPanel spe = (PermConfigPanel) panel.getSpeConfigPanel();

	private void select(DefaultMutableTreeNode node) throws Throwable {
		// Selects the node by its full path from the root, on the event thread.
		Drive.edt(() -> panel.getUserTree().setSelectionPath(new TreePath(node.getPath())));
	}

	/** Picks the node in the type tree and the privilege among the available ones, presses 添加 and then 保存. */
	private void addAndSave(String node, String privilege) throws Throwable {
		add(node, privilege);
		Drive.edt(() -> panel.getBtnSave().doClick());
		assertEquals("保存完毕！", TestSupport.lastMessage());
	}

	/** Picks the node in the type tree and the privilege among the available ones and presses 添加. */
	private void add(String node, String privilege) throws Throwable {
		Drive.edt(() -> {
			// Drive.row finds the type tree's row by its text, and the available table is read
			// only after that selection.
			spe.getTree().setSelectionRow(Drive.row(spe.getTree(), node));
			JTable available = spe.getSpeTable();
			for (int r = 0; r < available.getRowCount(); r++) {
				if (privilege.equals(available.getValueAt(r, 0).toString())) {
					available.setRowSelectionInterval(r, r);
					// Besides selecting the row, a mouse click is dispatched 4 pixels inside the
					// row's first cell, as a user's click on it would be.
					Rectangle cell = available.getCellRect(r, 0, true);
					available.dispatchEvent(new MouseEvent(available, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 4, cell.y + 4, 1, false));
				}
			}
			// 添加 is pressed after the loop, whether or not any row matched.
			spe.getAddButton().doClick();
		});
	}

	/** The granted rows as the tab lists them after the save's refresh: type, object, privilege. */
	private List<String> granted() {
		List<String> rows = new ArrayList<String>();
		JTable table = spe.getAllSpeTable();
		for (int r = 0; r < table.getRowCount(); r++) {
			// Columns 1 to 3 hold the type, object and privilege, and column 0 is not read. Each
			// row becomes one space-joined string such as "全表 设备表 修改".
			rows.add(table.getValueAt(r, 1) + " " + table.getValueAt(r, 2) + " " + table.getValueAt(r, 3));
		}
		return rows;
	}

	@Test
	void aRolesTagPrivilegeIsSavedAndListedAgain() throws Throwable {
		select(panel.getUserTree().findUserObject(RoleDataSource.getRole("auditor")));
		// auditor is given 摘牌 on the 接地 node, which the list then shows under the 挂牌 type.
		addAndSave("接地", "摘牌");
		assertTrue(granted().contains("挂牌 接地 摘牌"), granted().toString());
	}

	@Test
	void aWholeTablePrivilegeDeletedBeforeItsSaveCanBeAddedAgainAndIsListedAfterTheSave() throws Throwable {
		select(panel.getUserTree().findUserObject(RoleDataSource.getRole("auditor")));
		add("设备表", "修改");
		// The pending grant is removed with 删除 before any save; it is then added again, and after
		// the save it is expected to be listed.
		Drive.edt(() -> {
			JTable table = spe.getAllSpeTable();
			int row = granted().indexOf("全表 设备表 修改");
			table.setRowSelectionInterval(row, row);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 4, 4, 1, false));
			spe.getDelButton().doClick();
		});
		assertFalse(granted().contains("全表 设备表 修改"), granted().toString());
		add("设备表", "修改");
		try {
			Drive.edt(() -> {
				spe.save();
				spe.updateAllSpwTableView(); // as the next 添加 or 删除 does
			});
			assertTrue(granted().contains("全表 设备表 修改"), granted().toString());
		} finally {
			// Removes every whole-table grant of role id 3 even if an assertion failed, so the
			// stored row does not reach other tests.
			SQLAction.deleteUserSPEbyId("perm_role_tab_spe", "role_id", "3");
		}
	}

	@Test
	void afterARolesPrivilegeIsSavedOntoItsUsersEachUserShowsAndSavesItsOwnForm() throws Throwable {
		User zhang = UserDataSource.getUser("zhang");
		// admin's form is shown first. After the role's save, selecting zhang must show zhang's
		// own form, and saving it must change only zhang's description.
		UserSteps.select(frame, UserDataSource.getUser("admin"));
		select(panel.getUserTree().findUserObject(RoleDataSource.getRole("operator")));
		addAndSave("禁止合闸", "挂牌"); // onto every user of the role
		UserSteps.select(frame, zhang);
		assertEquals("zhang", UserSteps.field(panel.getUserAndRolePanel(), "用户名").getText());
		String descr = zhang.getUserDescr();
		Drive.edt(() -> {
			UserSteps.field(panel.getUserAndRolePanel(), "描述").setText(descr + "Y");
			panel.getBtnSave().doClick();
		});
		assertEquals(descr + "Y", UserDataSource.getUser("zhang").getUserDescr());
		// admin's description keeps its sample value, so the save did not write the form onto the
		// user shown before.
		assertEquals("系统超级用户", UserDataSource.getUser("admin").getUserDescr());
	}

	@Test
	void aUsersColumnPrivilegeIsSavedAndListedAgain() throws Throwable {
		UserTree tree = panel.getUserTree();
		DefaultMutableTreeNode operator = tree.findUserObject(RoleDataSource.getRole("operator"));
		select(operator);
		DefaultMutableTreeNode zhang = null;
		// The role's users can appear in the tree some time after its selection, so the tree is
		// polled every 50 ms for up to 100 tries, about five seconds.
		for (int i = 0; i < 100 && zhang == null; i++) {
			Thread.sleep(50);
			zhang = tree.findUserObject(operator, UserDataSource.getUser("zhang"));
		}
		select(zhang);
		// Before anything is added, zhang's list already holds the sample whole-table row; a
		// column grant is then listed as table--column.
		assertTrue(granted().contains("全表 设备表 删除"), "the sample row is listed");
		addAndSave("设备号", "浏览");
		assertTrue(granted().contains("表域 设备表--设备号 浏览"), granted().toString());
	}
}
