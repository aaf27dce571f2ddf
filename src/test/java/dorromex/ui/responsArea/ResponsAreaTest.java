/*
 * Drives the dialogs of the 责任区管理 menu against the shared main frame and its database. Each test
 * checks the message the action shows, the objects DataSource then holds for the area, and how the
 * region tree of the user manager panel changes. `open` clicks the menu item on the event thread
 * and polls until the modal window appears. The test then works the dialog inside `Drive.edt`, or
 * inside `TestSupport.withoutTable` so that a storage failure can be provoked. The delete and
 * modify tests create their own area with `Drive.area`, under a name no other test uses.
 */
package dorromex.ui.responsArea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;

class ResponsAreaTest {

	private final MainFrame frame = TestSupport.frame();

	/** Chooses 责任区管理→item as the user does; the dialog it opens is modal, so it runs on the event thread while the test drives it. */
	private <T extends Window> T open(String item, Class<T> type) throws InterruptedException {
		// Every top-level menu is scanned, but items are matched only inside the menu titled
		// 责任区管理. The click is queued with `invokeLater` rather than run here, because the modal
		// dialog it opens would block this thread until it closed.
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = frame.getJMenuBar().getMenu(m);
			for (int i = 0; "责任区管理".equals(menu.getText()) && i < menu.getItemCount(); i++) {
				JMenuItem entry = menu.getItem(i);
				if (item.equals(entry.getText())) {
					SwingUtilities.invokeLater(entry::doClick);
				}
			}
		}
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing window of the requested
		// type. The first match is returned, so another showing dialog of the same type would be
		// picked just as well.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		// Reached only when no window of the type came up in time; the message names the menu item
		// and the expected type.
		throw new AssertionError(item + " opened no " + type.getSimpleName());
	}

	@Test
	void aNewAreaIsStoredAndListedInTheRegionTab() throws Throwable {
		NewResponsAreaDialog dialog = open("新建责任区", NewResponsAreaDialog.class);
		Drive.edt(() -> {
			Drive.all(dialog, JTextField.class).get(0).setText("新区");
			Drive.tick(dialog.regionTree, "北郊变");
			Drive.button(dialog, "确定").doClick();
		});
		assertEquals("保存成功!", TestSupport.lastMessage());
		// The stored name is the typed 新区 with the （调度） suffix added. Its objects read back as
		// exactly the one ticked station.
		assertEquals("[北郊变]", DataSource.getResponsibilityByName("新区（调度）").toString());
		assertTrue(Drive.row(frame.getUserManagerPanel().getRegionTree(), "新区（调度）") >= 0);
	}

	@Test
	void aNewAreaThatCannotBeStoredIsNotReportedSaved() throws Throwable {
		NewResponsAreaDialog dialog = open("新建责任区", NewResponsAreaDialog.class);
		// The confirm runs while PERM_RESREGION is missing, so storing fails. The dialog must
		// report failure and stay showing, and the test cancels it so that no modal dialog is left
		// open.
		TestSupport.withoutTable("PERM_RESREGION", () -> {
			Drive.all(dialog, JTextField.class).get(0).setText("败区");
			Drive.tick(dialog.regionTree, "北郊变");
			Drive.button(dialog, "确定").doClick();
		});
		assertEquals("保存失败!", TestSupport.lastMessage());
		assertTrue(dialog.isShowing());
		Drive.edt(() -> Drive.button(dialog, "取消").doClick());
	}

	@Test
	void theNewAreaDialogRefusesAnEmptyNameNoObjectsAndATakenName() throws Throwable {
		NewResponsAreaDialog dialog = open("新建责任区", NewResponsAreaDialog.class);
		JTextField name = Drive.all(dialog, JTextField.class).get(0);
		// Three presses in turn. The first has an empty name. The second has a name but no ticked
		// object. The third uses 区域A, which already exists.
		Drive.edt(() -> Drive.button(dialog, "确定").doClick());
		assertEquals("责任区名称不能为空！", TestSupport.lastMessage());
		Drive.edt(() -> {
			name.setText("区域A");
			Drive.button(dialog, "确定").doClick();
		});
		assertEquals("责任区不能为空！", TestSupport.lastMessage());
		Drive.edt(() -> {
			Drive.tick(dialog.regionTree, "西南变");
			Drive.button(dialog, "确定").doClick();
		});
		assertEquals("责任区名称已存在！", TestSupport.lastMessage());
		// The existing 区域A（调度） still holds only 华东变, so the refused save changed nothing stored.
		assertEquals("[华东变]", DataSource.getResponsibilityByName("区域A（调度）").toString());
		Drive.edt(() -> Drive.button(dialog, "取消").doClick());
	}

	@Test
	void anUnreferencedAreaIsDeleted() throws Throwable {
		// A fresh area that no role or user references, so nothing blocks its deletion.
		Drive.area("删区（调度）");
		DelResponsAreaDialog dialog = open("删除责任区", DelResponsAreaDialog.class);
		Drive.edt(() -> {
			Drive.tick(dialog.regionTree, "删区（调度）");
			Drive.button(dialog, "确定").doClick();
		});
		assertEquals("删除成功!", TestSupport.lastMessage());
		assertTrue(DataSource.getResponsibilityByName("删区（调度）").isEmpty());
		assertEquals(-1, Drive.row(frame.getUserManagerPanel().getRegionTree(), "删区（调度）"));
	}

	@Test
	void anAreaARoleOrUserHoldsIsKeptWithTheRestOfItsBatch() throws Throwable {
		Drive.area("留区（调度）");
		DelResponsAreaDialog dialog = open("删除责任区", DelResponsAreaDialog.class);
		Drive.edt(() -> {
			// 区域A（调度） is held by a role and a user, and it is ticked together with the
			// unreferenced 留区. The whole batch is refused, and the message must name both the role
			// operator and the holding user. 留区 survives with its object even though nothing holds
			// it.
			Drive.tick(dialog.regionTree, "区域A（调度）");
			Drive.tick(dialog.regionTree, "留区（调度）");
			Drive.button(dialog, "确定").doClick();
		});
		String refusal = TestSupport.lastMessage();
		assertTrue(refusal.contains("责任区删除操作被中止") && refusal.contains("operator") && refusal.contains("zhang"), refusal);
		assertEquals("[华东变]", DataSource.getResponsibilityByName("区域A（调度）").toString());
		assertEquals("[华东变]", DataSource.getResponsibilityByName("留区（调度）").toString());
		Drive.edt(() -> {
			Drive.tick(dialog.regionTree, "所有责任区"); // every area, 区域A among them
			Drive.button(dialog, "确定").doClick();
		});
		// Ticking the root selects every area, the held one included, so the batch is refused
		// again and 留区 is still stored.
		assertTrue(TestSupport.lastMessage().contains("责任区删除操作被中止"));
		assertEquals("[华东变]", DataSource.getResponsibilityByName("留区（调度）").toString());
		Drive.edt(() -> Drive.button(dialog, "取消").doClick());
	}

	@Test
	void anAreaIsKeptWhenItsReferencesCannotBeRead() throws Throwable {
		Drive.area("查区（调度）");
		DelResponsAreaDialog dialog = open("删除责任区", DelResponsAreaDialog.class);
		Drive.edt(() -> Drive.tick(dialog.regionTree, "查区（调度）"));
		// Each reference table is removed in turn during the confirm. Whichever lookup fails, the
		// deletion is aborted with the same message naming the area, and the area keeps 华东变.
		for (String table : new String[] { "perm_user_regions", "perm_role_regions" }) {
			TestSupport.withoutTable(table, () -> Drive.button(dialog, "确定").doClick());
			assertEquals("查询责任区【查区（调度）】的关联关系失败，责任区删除操作被中止！", TestSupport.lastMessage());
			assertEquals("[华东变]", DataSource.getResponsibilityByName("查区（调度）").toString());
		}
		Drive.edt(() -> Drive.button(dialog, "取消").doClick());
	}

	@Test
	void aModifiedAreaIsKeptWhenItsRowsCannotBeReadOrWritten() throws Throwable {
		Drive.area("存区（调度）");
		ModifyResponsAreaDialog dialog = open("修改责任区", ModifyResponsAreaDialog.class);
		// With PERM_RESREGION missing, reading the chosen area's objects on 下一步 fails. The wizard
		// must then stay on its first page, with the finish page not showing. The next 下一步 runs
		// with the table back.
		TestSupport.withoutTable("PERM_RESREGION", () -> {
			Drive.tick(Drive.all(dialog.first, PermTree.class).get(0), "存区（调度）");
			Drive.button(dialog, "下一步").doClick();
		});
		assertEquals("查询责任区权限失败!", TestSupport.lastMessage());
		assertFalse(dialog.finsh.isShowing());
		Drive.edt(() -> Drive.button(dialog, "下一步").doClick());
		PermTree objects = Drive.all(dialog.finsh, PermTree.class).get(0);
		TestSupport.withoutTable("PERM_RESREGION", () -> {
			// Ticking 北郊变 adds an object, so finishing needs an insert. The next round unticks it
			// again and also unticks 华东变, which leaves only a delete. Both saves fail without the
			// table, the dialog stays open, and the area still holds 华东变.
			Drive.tick(objects, "北郊变"); // an insert
			Drive.button(dialog, "完成").doClick();
		});
		assertEquals("保存失败!", TestSupport.lastMessage());
		TestSupport.withoutTable("PERM_RESREGION", () -> {
			Drive.tick(objects, "北郊变");
			Drive.tick(objects, "华东变"); // a delete alone
			Drive.button(dialog, "完成").doClick();
		});
		assertEquals("保存失败!", TestSupport.lastMessage());
		assertTrue(dialog.isShowing());
		assertEquals("[华东变]", DataSource.getResponsibilityByName("存区（调度）").toString());
		Drive.edt(() -> Drive.button(dialog, "取消").doClick());
	}

	@Test
	void anAreaIsModifiedByItsTicks() throws Throwable {
		Drive.area("改区（调度）");
		ModifyResponsAreaDialog dialog = open("修改责任区", ModifyResponsAreaDialog.class);
		Drive.edt(() -> {
			Drive.tick(Drive.all(dialog.first, PermTree.class).get(0), "改区（调度）");
			Drive.button(dialog, "下一步").doClick();
			PermTree objects = Drive.all(dialog.finsh, PermTree.class).get(0);
			// The finish page starts from the stored objects, so 华东变 is already ticked. Unticking
			// it and ticking 北郊变 replaces the stored set with 北郊变 alone.
			assertTrue(Drive.ticked(objects, "华东变"), "the area's stored objects are ticked");
			Drive.tick(objects, "华东变");
			Drive.tick(objects, "北郊变");
			Drive.button(dialog, "完成").doClick();
		});
		assertEquals("保存成功!", TestSupport.lastMessage());
		assertEquals("[北郊变]", DataSource.getResponsibilityByName("改区（调度）").toString());
	}
}
