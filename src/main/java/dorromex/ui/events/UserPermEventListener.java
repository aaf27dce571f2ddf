/*
 * Callback the manager invokes for each matching, unconsumed event.
 */
package dorromex.ui.events;

public interface UserPermEventListener {
	public void UserPermEventPerformed(UserPermEvent ce);
}
