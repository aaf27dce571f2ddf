package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.UserTree;

/** Steps the user tests share: the new-user wizard driven by its buttons, and the user tree. */
public final class UserSteps {

	private static int count;

	private UserSteps() {
	}

	/** A user name no other test uses. */
	public static String uniqueName() {
		return "tu" + (++count) + "_" + (System.nanoTime() % 100000);
	}

	/** The text field beside the label with this text (the forms place them on one line). */
	public static JTextField field(Container c, String label) {
		for (JLabel l : Drive.all(c, JLabel.class)) {
			for (JTextField f : Drive.all(c, JTextField.class)) {
				if (label.equals(l.getText()) && f.getParent() == l.getParent() && Math.abs(f.getY() - l.getY()) < 6) {
					return f;
				}
			}
		}
		throw new AssertionError("no field " + label);
	}

	/** Fills the wizard's first page: name, password twice and the role (by name). */
	public static void fillFirst(NewUserFirst first, String name, String password, String role) {
		first.getUserName().setText(name);
		for (JPasswordField f : Drive.all(first, JPasswordField.class)) {
			f.setText(password);
		}
		chooseRole(first, role);
	}

	/** Picks the role (by name) in the form's role box. */
	public static void chooseRole(Container form, String role) {
		for (JComboBox box : Drive.all(form, JComboBox.class)) {
			for (int i = 0; i < box.getItemCount(); i++) {
				if (box.getItemAt(i) instanceof Role && ((Role) box.getItemAt(i)).getRoleName().equals(role)) {
					box.setSelectedIndex(i);
				}
			}
		}
	}

	/** Runs the new-user wizard through its Next/Finish button, as the user does; returns the stored user. */
	public static User create(String name, String password, String role) throws Throwable {
		return create(name, password, role, null);
	}

	/** As create, with the user type (e.g. 一般用户), null for the default. */
	public static User create(String name, String password, String role, String type) throws Throwable {
		NewUserDialog[] dialog = new NewUserDialog[1];
		Drive.edt(() -> {
			dialog[0] = new NewUserDialog(TestSupport.frame(), "新建用户", true);
			fillFirst(dialog[0].first, name, password, role);
			if (type != null) {
				dialog[0].first.getUserPermLevelCom().setSelectedItem(type);
			}
			finish(dialog[0]);
		});
		return dialog[0].getNewUser();
	}

	/** Presses Next until the wizard has ended (made displayable, as showing it does, without waiting on it). */
	public static void finish(NewUserDialog dialog) {
		dialog.pack();
		for (int page = 0; page < 4 && dialog.isDisplayable(); page++) {
			Drive.button(dialog.getContentPane(), page < 3 ? "下一步" : "完成").doClick();
		}
	}

	/** Selects a role node, or a user node under the user's first role, in the main window's tree. */
	public static void select(MainFrame frame, Object object) throws Throwable {
		UserTree tree = frame.getUserManagerPanel().getUserTree();
		if (object instanceof User) {
			Role role = (Role) ((User) object).getRoles().get(0);
			select(frame, role);
			DefaultMutableTreeNode roleNode = node((TreeNode) tree.getModel().getRoot(), role);
			DefaultMutableTreeNode userNode = null;
			for (int i = 0; i < 100 && userNode == null; i++) {
				Thread.sleep(50);
				userNode = node(roleNode, object);
			}
			assertNotNull(userNode, object + " under " + role);
			TreePath path = new TreePath(userNode.getPath());
			Drive.edt(() -> tree.setSelectionPath(path));
		} else {
			TreePath path = new TreePath(node((TreeNode) tree.getModel().getRoot(), object).getPath());
			Drive.edt(() -> tree.setSelectionPath(path));
		}
	}

	/** The child of parent holding object, or null. */
	public static DefaultMutableTreeNode node(TreeNode parent, Object object) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
			if (child.getUserObject().equals(object)) {
				return child;
			}
		}
		return null;
	}
}
