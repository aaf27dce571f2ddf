/*
 * Checks UserPermEventManager, the shared singleton that delivers UserPermEvents to registered
 * listeners. The first test shows that listeners are held weakly and that removing one still works
 * after another has been collected. The second shows that a listener registered for one event type
 * is called only for that type.
 */
package dorromex.ui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEventManager.ListenerData;

class UserPermEventManagerTest {

	@Test
	void aListenerIsRemovedAfterAnotherWasCollected() {
		UserPermEventManager manager = UserPermEventManager.getInstance();
		UserPermEventListener gone = new UserPermEventListener() {
			public void UserPermEventPerformed(UserPermEvent e) {
			}
		};
		WeakReference<UserPermEventListener> ref = new WeakReference<UserPermEventListener>(gone);
		manager.addKHEventListener(gone);
		gone = null;
		// System.gc() is only a request, so it is repeated up to 50 times until the weak reference
		// clears.
		for (int i = 0; i < 50 && ref.get() != null; i++) {
			System.gc();
		}
		assertNull(ref.get(), "the listeners are held weakly");
		UserPermEventListener kept = e -> {
		};
		manager.addKHEventListener(kept);
		manager.removeKHEventListener(kept);
		// Each entry of the listener list is a ListenerData wrapper, and none may still hold the
		// removed listener.
		for (Object data : manager.getKhEventListeners()) {
			assertNotSame(kept, ((ListenerData) data).getListener());
		}
	}

	@Test
	void aListenerForOneEventTypeHearsOnlyThatType() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			List<Integer> heard = new ArrayList<Integer>();
			UserPermEventListener permChanges = e -> heard.add(e.getEventType());
			UserPermEventManager manager = UserPermEventManager.getInstance();
			manager.addKHEventListener(permChanges, null, UserPermEvent.MODIFY_PERM);
			try {
				manager.fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.MODIFY_MMI));
				manager.fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.MODIFY_PERM));
			} finally {
				// Removing the listener in finally keeps the singleton from calling it in later
				// tests.
				manager.removeKHEventListener(permChanges);
			}
			assertEquals(List.of(UserPermEvent.MODIFY_PERM), heard);
		});
	}
}
