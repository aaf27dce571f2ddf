/*
 * Exercises the user node-group window opened from the main frame: groups are created, renamed and
 * deleted. The results are checked both in the window's lists and in the groups and node rows
 * UserGroup reads back. Forms are filled by field position and by selecting node names in the node
 * list, with each test's steps inside one event-thread block.
 */
package dorromex.ui.usergroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource.NodeInfo;
import dorromex.model.UserGroup;
import dorromex.ui.MainFrame;

class UserGroupDefFrameTest {

	private static UserGroupDefFrame open(MainFrame frame) {
		// Opens the window through Drive.open with its menu and title text and returns it as a
		// UserGroupDefFrame.
		return Drive.open(frame, "用户节点组管理", "用户节点组管理", UserGroupDefFrame.class);
	}

	/** The list of groups (holding UserGroup) or of nodes (holding NodeInfo). */
	private static JList list(UserGroupDefFrame ug, Class<?> of) {
		// The lists are told apart by the type of their first element, so an empty list never
		// matches and the helper throws when the wanted list has no items.
		for (JList l : Drive.all(ug.getContentPane(), JList.class)) {
			if (l.getModel().getSize() > 0 && of.isInstance(l.getModel().getElementAt(0))) {
				return l;
			}
		}
		throw new AssertionError("no list of " + of.getSimpleName());
	}

	/** Fills the form (名称, 描述) and selects the nodes, as the user does before 保存. */
	private static void fill(UserGroupDefFrame ug, String name, String... nodes) {
		List<JTextField> fields = Drive.all(ug.getContentPane(), JTextField.class);
		// Fields 1 and 2 receive the name and description; field 0 is left as it is.
		fields.get(1).setText(name);
		fields.get(2).setText(name + "描述");
		JList nodeList = list(ug, NodeInfo.class);
		// Clearing first makes a second fill replace the node selection instead of adding to it.
		nodeList.clearSelection();
		for (int i = 0; i < nodeList.getModel().getSize(); i++) {
			if (List.of(nodes).contains(nodeList.getModel().getElementAt(i).toString())) {
				nodeList.addSelectionInterval(i, i);
			}
		}
	}

	/**
	 * Linear search by group name over all stored groups; null when none matches.
	 */
	private static UserGroup stored(String name) {
		for (UserGroup g : UserGroup.getAllUserGroup()) {
			if (g.getGroup_name().equals(name)) {
				return g;
			}
		}
		return null;
	}

	private static List<String> nodesOf(String name) {
		// A UserGroup with only its name set is enough for getGroupNodes here; the copy into a
		// list lets results be compared with List.of.
		UserGroup g = new UserGroup();
		g.setGroup_name(name);
		return new ArrayList<String>(g.getGroupNodes());
	}

	@Test
	void groupsAreCreatedEditedAndDeletedWithTheirNodes() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "grp" + System.nanoTime();
		Drive.edt(() -> {
			UserGroupDefFrame ug = open(frame);
			JList groups = list(ug, UserGroup.class);
			List<String> listed = new ArrayList<String>();
			for (int i = 0; i < groups.getModel().getSize(); i++) {
				listed.add(groups.getModel().getElementAt(i).toString());
			}
			assertTrue(listed.contains("调度台"), listed.toString());

			// The sample group must already be listed. New and save must store the two chosen
			// nodes and select the new group in the group list.
			Drive.click(ug, "新建");
			fill(ug, name, "node1", "node3");
			Drive.click(ug, "保存");
			assertEquals(List.of("node1", "node3"), nodesOf(name));
			assertEquals(name, groups.getSelectedValue().toString());

			// Without 新建, this fill edits the selected group, so saving renames it: the old name
			// keeps no group and no node rows.
			fill(ug, name + "改", "node2");
			Drive.click(ug, "保存");
			assertNull(stored(name));
			assertEquals(List.of(), nodesOf(name));
			assertEquals(name + "改描述", stored(name + "改").getGroup_desc());
			assertEquals(List.of("node2"), nodesOf(name + "改"));

			// Deleting the selected renamed group removes its row and node rows, and 关闭 disposes
			// the window.
			Drive.click(ug, "删除");
			assertNull(stored(name + "改"));
			assertEquals(List.of(), nodesOf(name + "改"));
			Drive.click(ug, "关闭");
			assertTrue(!ug.isDisplayable());
		});
	}

	@Test
	void refusesAnEmptyOrATakenName() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			UserGroupDefFrame ug = open(frame);
			int count = UserGroup.getAllUserGroup().size();
			Drive.click(ug, "新建");
			// A name of one space counts as empty, and the sample group's name counts as taken;
			// neither save may add a group or touch the sample group's two nodes.
			fill(ug, " ", "node1");
			Drive.click(ug, "保存");
			assertEquals("用户节点组名不能为空！", TestSupport.lastMessage());
			fill(ug, "调度台", "node3");
			Drive.click(ug, "保存");
			assertEquals("用户节点组名已存在！", TestSupport.lastMessage());
			assertEquals(count, UserGroup.getAllUserGroup().size());
			assertEquals(List.of("node1", "node2"), nodesOf("调度台"));
			ug.dispose();
		});
	}

	@Test
	void groupsOfAllMachinesKeepNoNodeRows() throws Throwable {
		MainFrame frame = TestSupport.frame();
		String name = "all" + System.nanoTime();
		Drive.edt(() -> {
			UserGroupDefFrame ug = open(frame);
			Drive.click(ug, "新建");
			fill(ug, name, "node1");
			// With 所有机器 set, saving stores has_all_machines as "1" and writes no node rows, even
			// though node1 was selected.
			Drive.click(ug, "所有机器");
			Drive.click(ug, "保存");
			assertEquals("1", stored(name).getHas_all_machines());
			assertEquals(List.of(), nodesOf(name));

			Drive.click(ug, "新建");
			fill(ug, name + "b", "node2");
			Drive.click(ug, "保存");
			assertEquals(List.of("node2"), nodesOf(name + "b"));
			// Switching a saved group to all machines must also delete the node2 row it already
			// had.
			Drive.click(ug, "所有机器");
			Drive.click(ug, "保存");
			assertEquals("1", stored(name + "b").getHas_all_machines());
			assertEquals(List.of(), nodesOf(name + "b"));
			ug.dispose();
		});
	}
}
