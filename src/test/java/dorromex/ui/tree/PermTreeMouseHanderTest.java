/*
 * Covers the tick limits kept by the permission trees' mouse handler. A role's region tab accepts
 * at most eight areas, whether they are ticked one by one or through the root. A tree switched to
 * single-select keeps only the leaf clicked last. Results are checked on the tree's tick state and
 * in what the save stores.
 */
package dorromex.ui.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.RoleDataSource;
import dorromex.data.UserDataSource;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserManagerPanel;
import dorromex.ui.user.UserSteps;

class PermTreeMouseHanderTest {

	@Test
	void theRegionTabTakesEightAreasAndRefusesANinthOrARootTickingMore() throws Throwable {
		MainFrame frame = TestSupport.frame();
		// Nine new areas make sure that ticking the root would go past eight.
		for (int i = 1; i <= 9; i++) {
			Drive.area("限区" + i + "（调度）");
		}
		UserManagerPanel panel = frame.getUserManagerPanel();
		Drive.edt(() -> {
			UserTree tree = panel.getUserTree();
			// Selecting auditor and refreshing rebuilds the region tab so that it lists the new
			// areas.
			tree.setSelectionPath(new TreePath(tree.findUserObject(RoleDataSource.getRole("auditor")).getPath()));
			frame.getRefreshAction().actionPerformed(null);
			Drive.tick(panel.getRegionTree(), "所有责任区");
		});
		assertEquals("最多只能设定八个责任区！", TestSupport.lastMessage(), "the root would tick more than eight");
		// The refused root tick leaves none of its children ticked.
		assertFalse(Drive.ticked(panel.getRegionTree(), "限区1（调度）"));
		Drive.edt(() -> {
			// Nine ticks in order: the ninth is refused, the first eight stay, and saving stores
			// exactly those eight, in order.
			for (int i = 1; i <= 9; i++) {
				Drive.tick(panel.getRegionTree(), "限区" + i + "（调度）");
			}
		});
		assertEquals("最多只能设定八个责任区！", TestSupport.lastMessage());
		assertFalse(Drive.ticked(panel.getRegionTree(), "限区9（调度）"));
		Drive.edt(() -> panel.getBtnSave().doClick());
		assertEquals("[限区1（调度）, 限区2（调度）, 限区3（调度）, 限区4（调度）, 限区5（调度）, 限区6（调度）, 限区7（调度）, 限区8（调度）]",
				RoleDataSource.getPerms("auditor", 9).toString());
	}

	@Test
	void aSingleSelectTreeKeepsAndStoresOnlyTheLeafClicked() throws Throwable {
		MainFrame frame = TestSupport.frame();
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		PermTree tree = frame.getUserManagerPanel().getContextTree();
		// Single-select is switched on only for listeners that are a PermTreeMouseHander; other
		// mouse listeners are left as they are.
		for (MouseListener l : tree.getMouseListeners()) {
			if (l instanceof PermTreeMouseHander) {
				((PermTreeMouseHander) l).setSingleSelect(true);
			}
		}
		// the role gives 实时监控's scada; its pas lies beside it, a level below the root's children
		Drive.edt(() -> Drive.tick(tree, "pas"));
		// Ticking pas clears scada, so only pas is ticked and only pas is stored for the user by
		// the save.
		assertTrue(Drive.ticked(tree, "pas"));
		assertFalse(Drive.ticked(tree, "scada"));
		Drive.edt(() -> frame.getSaveUAction().actionPerformed(null));
		assertEquals("[pas]", UserDataSource.getPerms(user.getUserName(), 4).toString());
	}
}
