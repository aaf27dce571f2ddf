/*
 * Exercises NewRoleDialog, the role wizard, without showing it. `wizard` builds and packs the
 * dialog and types the role name on the first page. `button` finds a wizard button by its label,
 * and each test clicks through the pages on the event thread. The tests cover paging forward and
 * back, what finishing stores, the refusal of a blank or taken name, and how the role list looks
 * when perm_role is missing during a store or a delete.
 */
package dorromex.ui.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.model.Role;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;
import dorromex.ui.user.UserSteps;
import support.DataClient;

class NewRoleDialogTest {

	/** The wizard as NewRoleAction builds it, made displayable as showing it does, without waiting on it. */
	private static NewRoleDialog wizard(String name) {
		// Packing makes the dialog displayable without showing it, so `isDisplayable` later tells
		// whether finishing disposed of it.
		NewRoleDialog dialog = new NewRoleDialog(TestSupport.frame(), "新建角色", true);
		dialog.pack();
		Drive.all(dialog.first, JTextField.class).get(0).setText(name);
		return dialog;
	}

	private static JButton button(NewRoleDialog dialog, String text) {
		// Searches every button in the dialog and returns the first whose label matches.
		for (JButton b : Drive.all(dialog, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	void theWizardGoesToItsFinishPageAndBackAndFinishingStoresTheRole() throws Throwable {
		MainFrame frame = TestSupport.frame();
		NewRoleDialog dialog = wizard("巡视员");
		JButton next = button(dialog, "下一步");
		JButton back = button(dialog, "上一步");
		Drive.edt(() -> {
			next.doClick();
			assertTrue(dialog.second.isVisible());
			next.doClick();
			Drive.tick(Drive.all(dialog.third, PermTree.class).get(0), "遥控");
			// Clicks on pages 3 to 6 walk on to the finish page, where the next button is
			// relabelled 完成.
			for (int page = 3; page <= 6; page++) {
				next.doClick();
			}
			assertTrue(dialog.finish.isVisible());
			assertEquals("完成", next.getText());
			// Back from the finish page lands on the sixth page. The two clicks that follow return
			// to the finish page and then complete the wizard.
			back.doClick();
			assertTrue(dialog.sixth.isVisible());
			next.doClick();
			next.doClick();
		});
		assertFalse(dialog.isDisplayable(), "finishing closes the wizard");
		// The permission ticked on the third page is what `getPerms` with 5 returns for the new
		// role, and the role has a node in the user tree.
		assertEquals("[遥控]", RoleDataSource.getPerms("巡视员", 5).toString());
		assertNotNull(frame.getUserManagerPanel().getUserTree().findUserObject(RoleDataSource.getRole("巡视员")));
	}

	/**
	 * True when the in-memory role list has a role of this name, whatever the database holds.
	 */
	private static boolean listed(String name) {
		return Role.getAllRoles().stream().anyMatch(r -> ((Role) r).getRoleName().equals(name));
	}

	@Test
	void aRoleNotStoredIsNotListedAndOneNotRemovedStays() throws Throwable {
		MainFrame frame = TestSupport.frame();
		NewRoleDialog dialog = wizard("值班长");
		JButton next = button(dialog, "下一步");
		Drive.edt(() -> {
			for (int page = 1; page <= 6; page++) {
				next.doClick();
			}
		});
		// The finishing click runs while perm_role is missing. The wizard must report partial
		// failure and stay open, and the role must appear neither in the database nor in the list.
		TestSupport.withoutTable("perm_role", () -> next.doClick());
		assertEquals("部分角色信息保存失败！", TestSupport.lastMessage());
		assertTrue(dialog.isDisplayable(), "the wizard stays open");
		assertNull(RoleDataSource.getRole("值班长"));
		assertFalse(listed("值班长"));

		// With the table back, the same click stores the role. Deleting it then fails the same
		// way, and the role must stay both stored and listed.
		Drive.edt(() -> next.doClick());
		Role stored = RoleDataSource.getRole("值班长");
		UserSteps.select(frame, stored);
		TestSupport.withoutTable("perm_role", () -> frame.getDeleUAction().actionPerformed(null));
		assertEquals("某些角色信息删除不成功!", TestSupport.lastMessage());
		assertNotNull(RoleDataSource.getRole("值班长"));
		assertTrue(listed("值班长"));
	}

	@Test
	void aTickedRootGivesTheRoleEveryArea() throws Throwable {
		// a root tick over more than a role's eight areas is refused (PermTreeMouseHanderTest), so
		// the areas other tests made wait aside meanwhile
		DataClient.RDBCommand("CREATE TABLE aside AS SELECT * FROM PERM_RESREGION WHERE regionname <> '区域A（调度）'");
		DataClient.RDBCommand("DELETE FROM PERM_RESREGION WHERE regionname <> '区域A（调度）'");
		try {
			Drive.area("全区（调度）");
			NewRoleDialog dialog = wizard("全区员");
			JButton next = button(dialog, "下一步");
			Drive.edt(() -> {
				for (int page = 1; page <= 7; page++) {
					// On page 5 the root 所有责任区 of the fifth page's tree is ticked before moving
					// on. Seven clicks reach the finish page and pass it.
					if (page == 5) {
						Drive.tick(Drive.all(dialog.fifth, PermTree.class).get(0), "所有责任区");
					}
					next.doClick();
				}
			});
			assertFalse(dialog.isDisplayable(), "finishing closes the wizard");
			// The first two entries `getPerms` with 9 returns are the two areas left in the table,
			// in this order.
			assertEquals("[区域A（调度）, 全区（调度）]", RoleDataSource.getPerms("全区员", 9).subList(0, 2).toString());
		} finally {
			DataClient.RDBCommand("INSERT INTO PERM_RESREGION SELECT * FROM aside");
			DataClient.RDBCommand("DROP TABLE aside");
		}
	}

	@Test
	void anEmptyOrTakenRoleNameKeepsTheFirstPage() throws Throwable {
		// Each case pairs a name with the refusal it must cause: a blank name, and the name of an
		// existing role. The first page must stay visible and `getNewRole` must stay null.
		String[][] cases = { { " ", "角色名不能为空！" }, { "operator", "角色名与库中已有的角色名重复！" } };
		for (String[] c : cases) {
			NewRoleDialog dialog = wizard(c[0]);
			Drive.edt(() -> button(dialog, "下一步").doClick());
			assertEquals(c[1], TestSupport.lastMessage());
			assertTrue(dialog.first.isVisible());
			assertNull(dialog.getNewRole());
			dialog.dispose();
		}
	}
}
