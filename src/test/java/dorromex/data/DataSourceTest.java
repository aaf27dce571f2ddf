/*
 * Checks the data layer against the test database in three ways: the lowest free id in a column, a
 * role whose name and description hold a single quote going through add, read, update and remove,
 * and a raw delete whose two conditions are joined by an uppercase AND. Each test removes the rows
 * it inserts, so later tests and reruns see the table as it was.
 */
package dorromex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorromex.model.Role;

import support.DataClient;

class DataSourceTest {

	/**
	 * Inserts one mng_node_info row whose id is the argument and whose name is "gap" followed by
	 * that id, with the row built by DataSource.getInsertVec.
	 */
	private static void node(long id) throws Exception {
		DataClient.RTDBInsert(null, "mng_node_info",
				DataSource.getInsertVec(null, "mng_node_info", new Vector(Arrays.asList(id, "gap" + id))));
	}

	@Test
	void theFirstFreeIdIsTheFirstGapFromTheStartOrAfterTheLastId() throws Exception {
		// With no node from 7000 up, a search starting at 7000 returns the start itself.
		assertEquals(7000, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		// The ids go in as 7003, 7000, 7001, out of order, and the first gap is still expected to
		// be 7002.
		node(7003);
		node(7000);
		node(7001);
		assertEquals(7002, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		node(7002);
		// Once 7000 to 7003 are all taken, there is no gap left, and the answer is the id after
		// the last one, 7004.
		assertEquals(7004, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		// Removes the four nodes so that a rerun starts again from an empty range.
		for (long id = 7000; id <= 7003; id++) {
			DataClient.RTDBRemove(null, "mng_node_info", String.valueOf(id));
		}
	}

	@Test
	void aRoleNamedWithAQuoteIsStoredReadChangedAndRemoved() throws Exception {
		Role role = new Role("9101", "O'Neil", "it's new");
		// Copies operator's permissions of kinds 2 to 5, and its kind 9 list as the region list,
		// so that the stored lists can be compared with operator's below.
		for (int k : new int[] {2, 3, 4, 5}) {
			role.setPerms(k, RoleDataSource.getPerms("operator", k));
		}
		role.setRegionList(RoleDataSource.getPerms("operator", 9));
		RoleDataSource.addRole(role);
		assertEquals("it's new", RoleDataSource.getRole("O'Neil").getDescr());
		for (int k : new int[] {2, 3, 4, 5, 9}) {
			assertEquals(RoleDataSource.getPerms("operator", k).toString(), RoleDataSource.getPerms("O'Neil", k).toString());
		}
		// the region list holds the stored regions, not the blanks that pad the row to eight
		assertEquals("[区域A（调度）]", RoleDataSource.getPerms("O'Neil", 9).toString());
		// admin is expected to see the same single region through UserDataSource.
		assertEquals("[区域A（调度）]", UserDataSource.getPerms("admin", 9).toString());
		role.setDescr("O'Neil's");
		RoleDataSource.updateRoleBasic(role);
		assertEquals("O'Neil's", RoleDataSource.getRole("O'Neil").getDescr());
		// After the removal, neither the role nor its kind 5 permissions are left.
		RoleDataSource.removeRole(role);
		assertNull(RoleDataSource.getRole("O'Neil"));
		assertEquals(0, RoleDataSource.getPerms("O'Neil", 5).size());
	}

	@Test
	void aDeleteWithUppercaseAndRemovesTheRowsMatchingItsConditions() throws Exception {
		DataClient.RTDBInsert(null, "perm_role_tag", DataSource.getInsertVec(null, "perm_role_tag",
				new Vector(Arrays.asList("patrol", "A", 1, null, null, null))));
		DataClient.RTDBInsert(null, "perm_role_tag", DataSource.getInsertVec(null, "perm_role_tag",
				new Vector(Arrays.asList("patrol", "B", 1, null, null, null))));
		// Only row A matches both conditions, so B is the one row expected to remain.
		dorromex.Test.operRTDB(null, "DELETE FROM EMS.perm_role_tag@o2000 WHERE rolename='patrol' AND tagname='A'");
		assertEquals("[[B]]", DataClient.RTDBRead(null, "perm_role_tag", new Vector(Arrays.asList("tagname")),
				"rolename", "patrol").toString());
		// Removes every patrol row, matching on rolename alone.
		DataClient.RTDBRemove(null, "perm_role_tag", new Vector(Arrays.asList(new Vector(Arrays.asList("rolename")),
				new Vector(Arrays.asList("patrol")))));
	}
}
