/*
 * Runs SQLAction's special privilege statements against the test database with names and
 * descriptions that hold a single quote, and checks the form in which a role's whole-table
 * privilege is stored. Each block inserts, reads back, changes and removes its own rows, so it
 * ends where it started.
 */
package dorromex.speAttrPri.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import dorromex.speAttrPri.bean.PermRoleTabSPE;
import dorromex.speAttrPri.bean.PermRoleTagSPE;
import dorromex.speAttrPri.bean.PermUserAtvdSPE;

class SQLActionTest {

	@Test
	void namesWithAQuoteAreStoredFoundChangedAndRemoved() {
		PermRoleTagSPE tag = new PermRoleTagSPE("O'Neil", "检修");
		tag.setPrivilege("4");
		SQLAction.insertRolePermSpe(tag);
		assertEquals(1, SQLAction.queryRoleTagSPEByName("O'Neil").size());
		tag.setPrivilege("6");
		SQLAction.modifyRolePermSpe(tag);
		assertEquals("6", SQLAction.queryRoleTagSPEByName("O'Neil").get(0).getPrivilege());
		SQLAction.deleteUserSPEbyName("perm_role_tag", "rolename", "O'Neil");
		assertEquals(0, SQLAction.queryRoleTagSPEByName("O'Neil").size());

		PermUserAtvdSPE atvd = new PermUserAtvdSPE("2", "O'Neil's 开票");
		SQLAction.insertUserPermSpe(atvd);
		assertEquals(atvd.getSpeId(), SQLAction.getUserAtvdSpeIdByUserIdAtvdName("2", "O'Neil's 开票"));
		SQLAction.deleteUserPermSpe(atvd);
		// Once the entry is deleted, the lookup reports an empty id rather than null.
		assertEquals("", SQLAction.getUserAtvdSpeIdByUserIdAtvdName("2", "O'Neil's 开票"));
	}

	@Test
	void aRolesWholeTablePrivilegeIsModifiedAsItsIndex() {
		PermRoleTabSPE tab = new PermRoleTabSPE("3", "厂站表");
		tab.setPrivilege("8"); // 修改, stored as index 1
		SQLAction.insertRolePermSpe(tab);
		tab.setPrivilege("4"); // 增加
		SQLAction.modifyRolePermSpe(tab);
		// The privilege 4 given to the modify call comes back as "2", an index like the one that 8
		// is stored as.
		assertEquals("2", SQLAction.queryRoleTabSPEById("3").get(0).getPrivilege());
		SQLAction.deleteRolePermSpe(tab);
		assertEquals(0, SQLAction.queryRoleTabSPEById("3").size());
	}
}
