/*
 * Carries one user or permission change from a MainFrame to listeners registered with
 * UserPermEventManager. The frame is both the event source and the value the manager matches
 * listener targets against. The type is one of the constants below, and an optional payload
 * travels in eventData.
 */
package dorromex.ui.events;

import java.util.EventObject;

import dorromex.ui.MainFrame;

public class UserPermEvent extends EventObject {
	/**
	 * Type codes are compared with each registration's eventType in the manager; ALL_TYPE there
	 * (-1) lies outside this 0 to 13 range.
	 */
	public static final int CUR_USER_EVENT = 0;

	public static final int CUR_ROLE_EVENT = 1;

	public static final int CHANGE_PERM_EVENT = 2;

	public static final int CHANGE_USER_BASIC_EVENT = 3;

	public static final int CHANGE_ROLE_BASIC_EVENT = 4;

	public static final int ADD_ROLE_EVENT = 5;

	public static final int ADD_USER_EVENT = 6;

	public static final int REMOVE_ROLE_EVENT = 7;

	public static final int REMOVE_USER_EVENT = 8;

	public static final int MODIFY_PERM = 9;

	public static final int MODIFY_MMI = 10;
	
	public static final int RESPONS_ADD = 11;
	
	public static final int USER_RESPONS_SELECT = 12; 
	
	public static final int RESPONS_DELETE = 13;
	
	protected MainFrame frame = null;

	protected int eventType;

	/**
	 * Once set through consume, the manager stops handing this event to any later listener in its
	 * list.
	 */
	protected boolean consumed = false;

	/**
	 * Stays null when the two-argument constructor is used.
	 */
	protected Object eventData = null;

	public UserPermEvent(MainFrame frame, int eventType, Object data) {
		super(frame);
		this.frame = frame;
		this.eventType = eventType;

		this.eventData = data;
	}

	public UserPermEvent(MainFrame frame, int eventType) {
		super(frame);
		this.frame = frame;
		this.eventType = eventType;
		this.eventData = null;
	}

	public MainFrame getMainFrame() {
		return frame;
	}

	public int getEventType() {
		return eventType;
	}

	protected void consume() {
		this.consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public Object getEventData() {
		return eventData;
	}
}
