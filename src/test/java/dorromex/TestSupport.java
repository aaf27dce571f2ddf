package dorromex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dorromex.ui.MainFrame;
import dorromex.ui.role.UserSelectPane;
import support.DataClient;

/**
 * Starts the program once per test JVM as DorroMex.main does (logged in as admin on the in-memory
 * sample database), and answers the message, confirm and user-select boxes it shows, so that no
 * test waits on one.
 */
public final class TestSupport {

	private static MainFrame frame;

	/** Messages shown in option panes, oldest first. */
	public static final List<String> messages = new ArrayList<String>();

	/** The status bar's text and whether 用户管理→修改 was enabled, right after start, before any test acted. */
	public static String startStatus;
	public static boolean startModifyEnabled;

	/** The option the next option panes are answered with (YES and OK are 0). */
	public static volatile int answer = JOptionPane.YES_OPTION;

	private TestSupport() {
	}

	public static synchronized MainFrame frame() {
		if (frame == null) {
			System.setProperty("dorromex.user", "admin");
			startAnswering();
			DorroMex.main(new String[0]);
			for (Frame f : Frame.getFrames()) {
				if (f instanceof MainFrame) {
					frame = (MainFrame) f;
				}
			}
			startStatus = Drive.all(frame.getUIStatusBar(), JLabel.class).get(0).getText();
			startModifyEnabled = frame.getMainMenuBar().menuItemModiUR.isEnabled();
		}
		return frame;
	}

	/** The last message shown, or null; clears the list. */
	public static String lastMessage() {
		synchronized (messages) {
			String last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
			messages.clear();
			return last;
		}
	}

	/** Runs the step on the event thread while the table is missing, as when the data layer fails on it; restores it after. */
	public static void withoutTable(String table, Drive.Step step) throws Throwable {
		DataClient.RDBCommand("ALTER TABLE " + table + " RENAME TO " + table + "_GONE");
		try {
			Drive.edt(step);
		} finally {
			DataClient.RDBCommand("ALTER TABLE " + table + "_GONE RENAME TO " + table);
		}
	}

	private static final Map<Component, Boolean> answered = new WeakHashMap<Component, Boolean>();

	private static void startAnswering() {
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					final JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w) : null;
					if (pane != null && answered.put(pane, Boolean.TRUE) == null) {
						synchronized (messages) {
							messages.add(String.valueOf(pane.getMessage()));
						}
						SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(answer)));
					}
					// a role's save asks which of its users take the change: all, as listed
					for (UserSelectPane users : w.isShowing() ? Drive.all(w, UserSelectPane.class) : List.<UserSelectPane>of()) {
						if (answered.put(users, Boolean.TRUE) == null) {
							SwingUtilities.invokeLater(() -> users.confirmActionProformed(null));
						}
					}
				}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "option-pane answerer");
		t.setDaemon(true);
		t.start();
	}

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof Container) {
				JOptionPane p = find((Container) child);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}
}
