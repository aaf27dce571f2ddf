/*
 * Checks the tag configuration window: adding a tag and a role's rights on it, updating a role's
 * rights, refusing a duplicate role row or an empty or taken tag name, and refusing an add when
 * free ids cannot be read. Every test builds a TagConfigFrame on the event thread and confirms
 * panels by calling them directly. It reads the message through TestSupport.lastMessage and the
 * stored row through the frame's DAO fields, and disposes of the frame at the end.
 */
package dorromex.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import agency.MidLayerAccessException;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.model.Role;
import dorromex.ui.MainFrame;
import dorromex.ui.actions.RoleTagConfigAction;

/**
 * The tag window is modal, so it is built as RoleTagConfigAction builds it, and its add and edit
 * panels are confirmed the way their dialogs' OK buttons do.
 */
class TagConfigFrameTest {

	private static TagConfigFrame open(MainFrame frame) {
		// The assertion ties the menu item to RoleTagConfigAction, so building TagConfigFrame
		// directly stands for what that item opens.
		assertTrue(Drive.menuItem(frame, "权限管理", "角色挂牌设置").getAction() instanceof RoleTagConfigAction);
		return new TagConfigFrame(frame);
	}

	/** Sets the 挂, 拆 and 显示 flags of the tag's row, as clicks on the cells do. */
	private static void flag(PermRoleTagDiaPanel panel, String tag, String set, String remove, String show) {
		// Column 0 holds the tag name and columns 1 to 3 hold the flags as "1" or "0" strings; a
		// tag with no row fails the test.
		JTable grid = Drive.all(panel, JTable.class).get(0);
		for (int i = 0; i < grid.getRowCount(); i++) {
			if (tag.equals(grid.getValueAt(i, 0))) {
				grid.setValueAt(set, i, 1);
				grid.setValueAt(remove, i, 2);
				grid.setValueAt(show, i, 3);
				return;
			}
		}
		throw new AssertionError(tag + " has no row");
	}

	private static void selectRole(PermRoleTagDiaPanel panel, String role) {
		JComboBox roles = Drive.all(panel, JComboBox.class).get(0);
		for (int i = 0; i < roles.getItemCount(); i++) {
			// Items are matched on getRoleName; when none matches, the selection stays as it was.
			if (((Role) roles.getItemAt(i)).getRoleName().equals(role)) {
				roles.setSelectedIndex(i);
			}
		}
	}

	private static List<String> rights(TagConfigFrame tcf, String role) {
		List<String> texts = new ArrayList<String>();
		// queryRowByPK returns the role's cells, which the assertions read as role, set list,
		// remove list and show list.
		for (Object cell : tcf.permRoleTagDao.queryRowByPK(role)) {
			texts.add(cell.toString());
		}
		return texts;
	}

	@Test
	void savesATagAndARolesRightsOnIt() throws Throwable {
		MainFrame frame = TestSupport.frame();
		// nanoTime makes the tag name new on each run, since this test leaves the tag stored.
		String tag = "牌" + System.nanoTime();
		Drive.edt(() -> {
			TagConfigFrame tcf = open(frame);
			// Column 1 of the first tag row is expected to be the sample tag 检修.
			assertEquals("检修", tcf.permTagTableModel.getValueAt(0, 1).toString());
			PermTagDiaPanel add = new PermTagDiaPanel(tcf, TagConfigFrame.ADD_TYPE);
			Drive.all(add, JTextField.class).get(0).setText(tag);
			add.confirmActionProformed(null);
			assertEquals("增加数据成功", TestSupport.lastMessage());
			assertEquals(tag, tcf.permTagDao.queryRowByTagName(tag)[1].toString());

			PermRoleTagDiaPanel panel = new PermRoleTagDiaPanel(tcf, TagConfigFrame.ADD_TYPE);
			String role = null;
			// Picks the first role that has no tag-rights row yet, since an add for a role that
			// already has one is refused, as a later test shows.
			for (Object r : Role.getAllRoles()) {
				if (role == null && tcf.permRoleTagDao.queryRowByPK(((Role) r).getRoleName()).length == 0) {
					role = ((Role) r).getRoleName();
				}
			}
			selectRole(panel, role);
			// The new tag is set and shown, and 检修 is only shown. The row is therefore expected to
			// hold the new tag as the set list, an empty remove list, and both names joined by a
			// slash as the show list.
			flag(panel, tag, "1", "0", "1");
			flag(panel, "检修", "0", "0", "1");
			panel.confirmActionProformed(null);
			assertEquals("增加数据成功", TestSupport.lastMessage());
			assertEquals(List.of(role, tag, "", "检修/" + tag), rights(tcf, role));
			tcf.dispose();
		});
	}

	@Test
	void rightsUpdatedWithAnEmptySetListKeepTheRemoveAndShowLists() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			TagConfigFrame tcf = open(frame);
			int row = 0;
			while (!"operator".equals(tcf.permRoleTagTableModel.getValueAt(row, 0).toString())) {
				row++;
			}
			// Finds operator's row in the frame's role-tag table and opens the update panel on
			// that row.
			PermRoleTagDiaPanel panel = new PermRoleTagDiaPanel(tcf, TagConfigFrame.UPDATE_TYPE, row);
			flag(panel, "检修", "0", "1", "1");
			panel.confirmActionProformed(null);
			assertEquals("修改数据成功", TestSupport.lastMessage());
			// With no tag set, the set list is stored empty, while 检修 stays in the remove and show
			// lists.
			assertEquals(List.of("operator", "", "检修", "检修"), rights(tcf, "operator"));
			tcf.dispose();
		});
	}

	@Test
	void refusesASecondRowForARoleAndAnEmptyOrTakenTagName() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			TagConfigFrame tcf = open(frame);
			PermRoleTagDiaPanel panel = new PermRoleTagDiaPanel(tcf, TagConfigFrame.ADD_TYPE);
			selectRole(panel, "operator");
			panel.confirmActionProformed(null);
			// operator already has a row, so the add is refused with 角色名已存在.
			assertEquals("角色名已存在", TestSupport.lastMessage());

			PermTagDiaPanel add = new PermTagDiaPanel(tcf, TagConfigFrame.ADD_TYPE);
			// First an empty name is refused, then the taken name 检修.
			add.confirmActionProformed(null);
			assertEquals("牌子名称不能为空", TestSupport.lastMessage());
			Drive.all(add, JTextField.class).get(0).setText("检修");
			add.confirmActionProformed(null);
			assertEquals("令牌名重复", TestSupport.lastMessage());
			tcf.dispose();
		});
	}

	@Test
	void noTagIsAddedWhenTheTakenIdsCannotBeRead() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String tag = "牌" + System.nanoTime();
		Drive.edt(() -> {
			TagConfigFrame tcf = open(frame);
			// getMinAvailableId is overridden to fail, as it would on an unreadable table; the add
			// must then report 增加数据失败 and leave no row with the new name.
			PermTagDiaPanel add = new PermTagDiaPanel(tcf, TagConfigFrame.ADD_TYPE) {
				@Override
				public long getMinAvailableId(String table, String column, long min) throws MidLayerAccessException {
					throw new MidLayerAccessException("token_define unreadable");
				}
			};
			Drive.all(add, JTextField.class).get(0).setText(tag);
			add.confirmActionProformed(null);
			assertEquals("增加数据失败", TestSupport.lastMessage());
			assertEquals(0, tcf.permTagDao.queryRowByTagName(tag).length);
			tcf.dispose();
		});
	}
}
