/*
 * Keeps one shared registry of permission-event listeners and delivers each fired event to those
 * whose frame and type filters match. Registrations hold the listener and target only through weak
 * references, so registering keeps neither alive. An entry whose listener has been collected is
 * dropped during the next fire call. Listeners are notified in registration order until the event
 * is consumed.
 */
package dorromex.ui.events;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

import dorromex.ui.tree.PermTree;

public class UserPermEventManager {

	/**
	 * Each element is a ListenerData; the same listener may appear several times with different
	 * targets or types.
	 */
	private ArrayList khEventListeners = new ArrayList();

	/**
	 * Scratch list that each fire call fills and then clears.
	 */
	private ArrayList removeList = new ArrayList();

	public ArrayList getKhEventListeners() {
		return khEventListeners;
	}

	/**
	 * 返回管理器
	 */
	public static UserPermEventManager getInstance() {

		return instance;
	}

	/**
	 * 客户事件的管理器
	 */
	private static final UserPermEventManager instance = new UserPermEventManager();

	private UserPermEventManager() {

	}
	/**
	 * 静态常量,标明是否监听所有的事件
	 */
	public static final int ALL_TYPE = -1;

	/**
	 * 增加该frame的监听器，监听所有的事件
	 */
	public void addKHEventListener(UserPermEventListener listener) {
		if (listener instanceof PermTree
				&& ((PermTree) listener).getPerm_type() == 9) {
		}
		// A null target becomes a reference whose get returns null, and the fire filter treats
		// that as matching any frame.
		this.khEventListeners.add(new ListenerData(listener, null,
				ALL_TYPE));
	}

	/**
	 * 注册监听器，同时记录事件源组件target和事件类型eventType
	 */
	public void addKHEventListener(UserPermEventListener listener,
			Object target, int eventType) {
		this.khEventListeners.add(new ListenerData(listener, target,
				eventType));
	}

	/**
	 * 取消该监听器的所有注册
	 */
	public void removeKHEventListener(UserPermEventListener listener) {
		// Matches are gathered first and removed afterwards so the scan's indices stay valid.
		Vector tmp = new Vector();
		// 支持同一个listener在多个组件上注册的情况
		for (int i = 0; i < this.khEventListeners.size(); i++) {
			ListenerData dt = (ListenerData) this.khEventListeners.get(i);
			UserPermEventListener l = (UserPermEventListener) dt.listener
					.get();
			if (l != null && l.equals(listener)) {
				tmp.add(dt);
			}

		}

		for (int i = 0; i < tmp.size(); i++) {
			this.khEventListeners.remove(tmp.get(i));
		}
	}

	public synchronized void fireUserPermEvent(UserPermEvent e) {
		for (int i = 0; i < khEventListeners.size(); i++) {
			ListenerData listenerData = (ListenerData) khEventListeners.get(i);
			UserPermEventListener listener = listenerData.getListener();
			Object listenerTarget = listenerData.getTarget();

			
			// The listener was garbage-collected; its entry is queued rather than removed here, so
			// the loop index does not shift.
			if (listener == null) {
				// 根据对象的生命周期。加入到需删除列表中。
				removeList.add(listenerData);
				continue;
			}

			// An event without a frame reaches no listener, although dead entries are still
			// collected.
			if (e.getMainFrame() == null) {
				continue;
			}
			// 事件源或事件类型不匹配、或事件已被消费时，监听器收不到事件
			if ((listenerTarget != null && listenerTarget != e.getMainFrame())
					|| (listenerData.eventType != ALL_TYPE
							&& listenerData.eventType != e.getEventType())
					|| e.isConsumed()) {
				continue;
			} else {
				listener.UserPermEventPerformed(e);
			}

		}

		// 执行需销毁的对象的销毁
		for (int i = 0; i < removeList.size(); i++) {
			// Entries found dead during delivery are released and removed only after the loop
			// ends.
			ListenerData delData = (ListenerData) removeList.get(i);
			delData.releaseRef();
			khEventListeners.remove(delData);
		}

		removeList.clear();

	}

	public static class ListenerData {
		private WeakReference listener = null;

		private WeakReference target = null;

		public int eventType;

		public ListenerData(UserPermEventListener l, Object t, int eventType) {
			this.listener = new WeakReference(l);
			this.target = new WeakReference(t);
			this.eventType = eventType;
		}

		public UserPermEventListener getListener() {
			return (UserPermEventListener) this.listener.get();
		}

		public Object getTarget() {
			return this.target.get();
		}

		/**
		 * 执行引用的释放
		 */
		public void releaseRef() {
			if (this.listener != null) {
				this.listener.clear();
			}

			if (this.target != null) {
				this.target.clear();
			}

			this.listener = null;
			this.target = null;
		}

	}

}
