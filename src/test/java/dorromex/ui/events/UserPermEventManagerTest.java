package dorromex.ui.events;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.ref.WeakReference;

import org.junit.jupiter.api.Test;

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
		for (int i = 0; i < 50 && ref.get() != null; i++) {
			System.gc();
		}
		assertNull(ref.get(), "the listeners are held weakly");
		UserPermEventListener kept = e -> {
		};
		manager.addKHEventListener(kept);
		manager.removeKHEventListener(kept);
		for (Object data : manager.getKhEventListeners()) {
			assertNotSame(kept, ((ListenerData) data).getListener());
		}
	}
}
