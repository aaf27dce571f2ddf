/*
 * Checks the diff that PermTreeHandler builds between the permissions ticked before and those
 * ticked now: what it deletes, what it adds, the special case of the 所有权限 root (id all), and a
 * null original set.
 */
package dorromex.speAttrPri.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorromex.model.PermObject;

class PermTreeHandlerTest {

	private static Vector<PermObject> perms(String... names) {
		Vector<PermObject> perms = new Vector<PermObject>();
		for (String name : names) {
			// 所有权限 gets the id all, as the root entry; every other name serves as its own id.
			perms.add(new PermObject(name.equals("所有权限") ? "all" : name, name));
		}
		return perms;
	}

	@Test
	void theDiffDeletesWhatWasUntickedAndAddsWhatWasTicked() {
		// a was dropped and d was ticked; b and c are in both sets, so they appear in neither
		// list.
		PermTreeHandler<PermObject> diff = new PermTreeHandler<PermObject>(perms("a", "b", "c"), perms("b", "c", "d"));
		assertEquals("[a]", diff.getDeledPerms().toString());
		assertEquals("[d]", diff.getAddedPerms().toString());
		// ticking the root adds the root and clears all rows first
		PermTreeHandler<PermObject> root = new PermTreeHandler<PermObject>(perms("a", "b"), perms("所有权限"));
		assertEquals("[所有权限]", root.getAddedPerms().toString());
		assertEquals("[所有权限]", root.getDeledPerms().toString());
		// no original set: everything now ticked is added
		PermTreeHandler<PermObject> first = new PermTreeHandler<PermObject>(null, perms("a"));
		assertEquals("[a]", first.getAddedPerms().toString());
		assertEquals("[]", first.getDeledPerms().toString());
	}
}
