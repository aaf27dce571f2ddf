package dorromex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import java.awt.Window;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.TreeModel;
import dorromex.data.DataSource;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeNode;
import support.DataClient;

/** Drives the program's windows as a user's clicks do, on the event thread. */
public final class Drive {

	public interface Step {
		void run() throws Exception;
	}

	private Drive() {
	}

	/** Runs the step on the event thread, as the program's own handlers run; what it throws is thrown here. */
	public static void edt(Step step) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					step.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException && t.getCause() != null ? t.getCause() : t;
		}
	}

	/** Every component of the type under c, in the order they were laid out. */
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The button with the text under c. */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The item of the main window's menu, e.g. menuItem(frame, "权限管理", "界面权限管理"). */
	public static JMenuItem menuItem(JFrame frame, String menu, String item) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
					return m.getItem(j);
				}
			}
		}
		throw new AssertionError(menu + "→" + item + " is not in the menu bar");
	}

	/** Clicks the menu item and returns the newest showing window of the type, which it opened. */
	public static <T extends Window> T open(JFrame frame, String menu, String item, Class<T> type) {
		menuItem(frame, menu, item).doClick();
		T found = null;
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				found = type.cast(w);
			}
		}
		if (found == null) {
			throw new AssertionError(item + " opened no " + type.getSimpleName());
		}
		return found;
	}

	/** The texts of all nodes of the tree, root first. */
	public static List<String> texts(JTree tree) {
		List<String> texts = new ArrayList<String>();
		addTexts(tree.getModel(), tree.getModel().getRoot(), texts);
		return texts;
	}

	private static void addTexts(TreeModel model, Object node, List<String> texts) {
		texts.add(String.valueOf(node));
		for (int i = 0; i < model.getChildCount(node); i++) {
			addTexts(model, model.getChild(node, i), texts);
		}
	}

	/** Clicks the button with the text under c. */
	public static void click(Container c, String text) {
		button(c, text).doClick();
	}

	/** The row showing the text, after expanding every row as a user would; -1 if there is none. */
	public static int row(JTree tree, String text) {
		for (int r = 0; r < tree.getRowCount(); r++) {
			tree.expandRow(r);
		}
		for (int r = 0; r < tree.getRowCount(); r++) {
			if (text.equals(tree.getPathForRow(r).getLastPathComponent().toString())) {
				return r;
			}
		}
		return -1;
	}

	/** Ticks or unticks the node of a permission tree, as a click on its row does. */
	public static void tick(PermTree tree, String text) {
		Rectangle b = tree.getRowBounds(row(tree, text));
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 4, b.y + b.height / 2, 1, false));
	}

	public static boolean ticked(PermTree tree, String text) {
		return ((PermTreeNode) tree.getPathForRow(row(tree, text)).getLastPathComponent()).isSelected();
	}

	/** Stores a responsibility area over the station 华东变, as the new-area dialog stores one. */
	public static void area(String name) throws Exception {
		DataClient.RTDBInsert(null, "PERM_RESREGION", DataSource.getInsertVec(null, "PERM_RESREGION",
				new Vector(Arrays.asList(name, "华东变", "/华东变", "st", 3, 0))));
	}
}
