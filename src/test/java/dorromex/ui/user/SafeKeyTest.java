/*
 * Runs the electronic-key user jobs against a private copy of the shipped configuration with
 * isEKUser=1. The key is a plain text file of three lines: user name, PIN and password. Before all
 * tests the conf folder is copied into a temporary directory, its version properties are replaced,
 * and the dorromex.conf and dorromex.ekey system properties are pointed there. Both properties are
 * cleared afterwards. Each test writes the key with `provision`, opens a job from the main frame
 * on the event thread, waits for the PIN panel with `showing`, and checks the stored user and
 * `keyLines`.
 */
package dorromex.ui.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.UserDataSource;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/** The e-key jobs with isEKUser=1, through the JNI library; the key is the file dorromex.ekey. */
class SafeKeyTest {

	/**
	 * JUnit's temporary directory, shared by all tests in the class because the field is static.
	 */
	@TempDir
	static Path dir;

	/**
	 * Path of the key file inside `dir`; the file exists only once `provision` has written it.
	 */
	private static Path key;

	private final MainFrame frame = TestSupport.frame();

	@BeforeAll
	static void bindKeys() throws Throwable {
		// Creates the shared frame before the properties below are set.
		TestSupport.frame();
		Path shipped = new File(SystemConfig.class.getResource("/conf/").toURI()).toPath();
		Path conf = dir.resolve("conf");
		try (Stream<Path> files = Files.walk(shipped)) {
			// `Files.walk` visits the root before its entries, and the root maps to `conf` itself.
			// Each directory is therefore created before anything is copied into it.
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, conf.resolve(shipped.relativize(f).toString()));
			}
		}
		// Replaces the copied version properties with just these two settings.
		Files.writeString(conf.resolve("sys_VersionConfig.properties"), "isEKUser=1\nAPP_Is_Control=1\n");
		key = dir.resolve("safekey");
		System.setProperty("dorromex.conf", conf.toString());
		System.setProperty("dorromex.ekey", key.toString());
	}

	@AfterAll
	static void unbindKeys() {
		System.clearProperty("dorromex.conf");
		System.clearProperty("dorromex.ekey");
	}

	/**
	 * Disposes any JDialog a failed test left showing, so that `showing` in the next test does not
	 * find a stale panel.
	 */
	@AfterEach
	void closeLeftDialogs() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				w.dispose();
			}
		}
	}

	private static void provision(String user, String pin, String password) throws Throwable {
		// Each field goes on its own line. An empty password writes an empty third line, which
		// `keyLines` reads back as "".
		Files.writeString(key, user + "\n" + pin + "\n" + password + "\n");
	}

	private static List<String> keyLines() throws Throwable {
		return Files.readAllLines(key, StandardCharsets.UTF_8);
	}

	/** The panel of this type in a dialog that has come up. */
	private static <T extends java.awt.Component> T showing(Class<T> type) throws Throwable {
		// Polls up to 100 times at 50 ms, searching only showing JDialogs, and returns the first
		// component of the type it finds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				List<T> found = w instanceof JDialog && w.isShowing() ? Drive.all(w, type) : List.of();
				if (!found.isEmpty()) {
					return found.get(0);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	private static void typePin(SafeKeyPanel panel, String pin) {
		Drive.all(panel, JPasswordField.class).get(0).setText(pin);
	}

	/** 新建用户 from the toolbar with a key issued for name: the PIN is given, the wizard's first page filled. */
	private NewUserFirst newUserWithKey(String name) throws Throwable {
		provision(name, "4321", "");
		// The action is queued with `invokeLater` because it opens modal dialogs. The PIN panel
		// and then the wizard's first page are awaited from this thread.
		SwingUtilities.invokeLater(() -> frame.getNewUserAction().actionPerformed(null));
		SafeKeyPanel pinPanel = showing(SafeKeyPanel.class);
		typePin(pinPanel, "4321");
		SwingUtilities.invokeLater(() -> pinPanel.confirmActionProformed(null));
		NewUserFirst first = showing(NewUserFirst.class);
		// The wizard takes the user name from the key and locks the field.
		assertEquals(name, first.getUserName().getText());
		assertFalse(first.getUserName().isEnabled());
		UserSteps.fillFirst(first, name, "pass1234", "operator");
		return first;
	}

	@Test
	void newUserTakesTheKeysUserAndIsWrittenOnTheKey() throws Throwable {
		String name = UserSteps.uniqueName();
		NewUserFirst first = newUserWithKey(name);
		Drive.edt(() -> UserSteps.finish((NewUserDialog) first.getWizardDialog()));
		assertNotNull(UserDataSource.getUser(name));
		// After finishing, the key holds the new user's name, the PIN and the password typed into
		// the wizard.
		assertEquals(List.of(name, "4321", "pass1234"), keyLines());
	}

	@Test
	void aNewUserWhoseKeyCantBeWrittenIsNeitherStoredNorListed() throws Throwable {
		String name = UserSteps.uniqueName();
		NewUserFirst first = newUserWithKey(name);
		// A directory in place of the key file makes writing the key fail. The finally block
		// removes the directory.
		Files.delete(key);
		Files.createDirectory(key); // a key that can't be written
		try {
			Drive.edt(() -> UserSteps.finish((NewUserDialog) first.getWizardDialog()));
		} finally {
			Files.delete(key);
		}
		assertEquals("电子钥匙密码设定失败!", TestSupport.lastMessage());
		assertNull(UserDataSource.getUser(name));
		assertTrue(first.getWizardDialog().isDisplayable(), "the wizard stays open");
		// The user must be missing from the tree, from `User.getAllUsers` and from the database.
		assertFalse(Drive.texts(frame.getUserManagerPanel().getUserTree()).contains(name));
		assertFalse(User.getAllUsers().toString().contains(name));
	}

	@Test
	void synchronisingPutsTheSelectedUserOnTheKey() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		provision(user.getUserName(), "1234", "");
		UserSteps.select(frame, user);
		// The key is issued for the selected user with an empty password, and synchronising writes
		// the stored password as its third line.
		SwingUtilities.invokeLater(() -> frame.getSynAction().actionPerformed(null));
		SafeKeyPanel panel = showing(SafeKeyPanel.class);
		typePin(panel, "1234");
		Drive.edt(() -> panel.confirmActionProformed(null));
		assertEquals("电子钥匙注册成功!", TestSupport.lastMessage());
		assertEquals(List.of(user.getUserName(), "1234", "pass1234"), keyLines());
	}

	@Test
	void aPasswordChangeWithAKeyIsWrittenOnTheKey() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		provision(user.getUserName(), "1234", "pass1234");
		UserSteps.select(frame, user);
		SwingUtilities.invokeLater(() -> frame.getSetPassAction().actionPerformed(null));
		SafeKeyPanel pinPanel = showing(SafeKeyPanel.class);
		typePin(pinPanel, "1234");
		SwingUtilities.invokeLater(() -> pinPanel.confirmActionProformed(null));
		ModifyLoggingPassword panel = showing(ModifyLoggingPassword.class);
		List<JPasswordField> fields = Drive.all(panel, JPasswordField.class);
		fields.get(0).setText("newpass99");
		fields.get(1).setText("newpass99");
		// The panel's fields are, in order, the new password, its repeat and the old password.
		fields.get(2).setText("pass1234");
		Drive.edt(() -> panel.confirmActionProformed(null));
		assertEquals("密码修改成功", TestSupport.lastMessage());
		assertEquals("newpass99", UserDataSource.getUser(user.getUserName()).getPassword());
		assertEquals(List.of(user.getUserName(), "1234", "newpass99"), keyLines());
	}

	@Test
	void theKeyIsRefusedForAWrongPinOrAnotherUser() throws Throwable {
		User user = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator");
		UserSteps.select(frame, user);
		// Three refusals: an empty PIN, a wrong PIN, and a key issued to a user other than the one
		// selected. In each case the key must be left as written and the dialog must stay
		// displayable.
		String[][] cases = { { user.getUserName(), "", "电子钥匙密码不可以为空！" },
				{ user.getUserName(), "9999", "输入密码与电子钥匙密码不匹配！" },
				{ "admin", "1234", "选中用户与电子钥匙当前用户的用户名不一致！" } };
		for (String[] c : cases) {
			provision(c[0], "1234", "");
			UIPlainDialog dialog = new UIPlainDialog(frame);
			SafeKeyPanel panel = new SafeKeyPanel(frame, "3");
			dialog.addUIPlainDialogContent(panel);
			typePin(panel, c[1]);
			Drive.edt(() -> panel.confirmActionProformed(null));
			assertEquals(c[2], TestSupport.lastMessage());
			assertEquals(List.of(c[0], "1234", ""), keyLines(), c[2]);
			assertTrue(dialog.isDisplayable(), c[2]);
			dialog.dispose();
		}
	}
}
