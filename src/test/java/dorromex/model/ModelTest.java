/*
 * Checks two model rules. First, once every station, KV and bay has been loaded, each parent's
 * children can be looked up by the parent's id. Second, the permissions a user builds from its
 * roles with setPermsByRoles are the user's own: adding to them, or merging two roles' flags,
 * leaves the Role objects' Perm entries unchanged.
 */
package dorromex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ModelTest {

	@Test
	void aParentsChildrenAreItsOwnOnceTheWholeGridIsCached() {
		// These three getAll calls fill the caches that the by-id lookups below read from.
		Station.getAllStations();
		KV.getAllKVs();
		Bay.getAllbays();
		assertEquals("[北郊变]", Station.getStationsByAreaId("2002").toString());
		assertEquals("[北郊变110kV]", KV.getKvsByStId("3003").toString());
		assertEquals("[华东变2201间隔]", Bay.getBaysByKvId("4001").toString());
	}

	/**
	 * Builds a role that holds only the given Perm, and sets its context, picture and UI lists
	 * each to the single all entry.
	 */
	private static Role role(String name, Perm perm) {
		Role role = new Role("", name, "");
		role.setPerms(new Vector(Arrays.asList(perm)));
		role.setContexts(new Vector(Arrays.asList(new PermObject("all", "所有权限"))));
		role.setPicture(new Vector(Arrays.asList(new PermObject("all", "所有权限"))));
		role.setUis(new Vector(Arrays.asList(new PermObject("all", "所有权限"))));
		return role;
	}

	@Test
	void aUsersPermissionsLeaveItsRolesAsTheyAre() {
		Role control = role("控制员", new Perm("遥控", "遥控", "yk", "", true, false, false, false));
		User user = new User();
		user.setUserName("王五");
		user.setRoles(new Vector(Arrays.asList(control)));
		user.setPermsByRoles();
		// Adding to the user's permissions must not reach the role's vector, which keeps its one
		// entry.
		user.addPerm(new Perm("挂牌", "挂牌", "gp", "", true, false, false, false));
		assertEquals(1, control.getPerms().size());

		// Both roles grant 遥控 but with different region flags. The merged user Perm is expected to
		// carry both flags, while control's own Perm keeps region 2 unset.
		Role watch = role("值守员", new Perm("遥控", "遥控", "yk", "", false, true, false, false));
		user.setRoles(new Vector(Arrays.asList(control, watch)));
		user.setPermsByRoles();
		Perm merged = (Perm) user.getPerms().get(0);
		assertTrue(merged.isRegion1() && merged.isRegion2());
		assertFalse(((Perm) control.getPerms().get(0)).isRegion2());
	}
}
