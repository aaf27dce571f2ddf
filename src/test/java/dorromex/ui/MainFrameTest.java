/*
 * Checks the main window that TestSupport.frame() builds: its title, that the top level of the
 * user tree lists the sample roles sysadmin and operator, and that the status text and modify flag
 * TestSupport recorded at start belong to the first role node.
 */
package dorromex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import dorromex.TestSupport;

class MainFrameTest {

	@Test
	void startShowsTheSampleRoles() {
		MainFrame frame = TestSupport.frame();
		assertEquals("权限管理", frame.getTitle());
		TreeNode root = (TreeNode) frame.getUserManagerPanel().getUserTree().getModel().getRoot();
		List<String> roles = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++) {
			roles.add(root.getChildAt(i).toString());
		}
		assertTrue(roles.contains("sysadmin") && roles.contains("operator"), roles.toString());
		// the node shown selected at start acts as if it had been clicked
		assertEquals("当前状态：查看角色 " + roles.get(0) + "的权限", TestSupport.startStatus);
		assertTrue(TestSupport.startModifyEnabled);
	}
}
