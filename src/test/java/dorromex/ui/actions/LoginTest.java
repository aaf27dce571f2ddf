/*
 * Checks what a login user without superuser rights may do, switching the login user through the
 * dorromex.user system property. Such a user is refused the new-user action and is refused setting
 * another user's password. The delete button is enabled for its own entry but not for another
 * user's.
 */
package dorromex.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.user.UserSteps;

class LoginTest {

	private final MainFrame frame = TestSupport.frame();

	/**
	 * Each test changes the login user, so admin is restored afterwards for the tests that follow.
	 */
	@AfterEach
	void loginAsAdminAgain() {
		System.setProperty("dorromex.user", "admin");
	}

	@Test
	void aNormalLoginUserMayNotCreateUsers() throws Throwable {
		assertTrue(User.getLoginUserObj().isSuperUser(), "admin");
		String name = UserSteps.uniqueName();
		UserSteps.create(name, "pass1234", "operator", "一般用户");
		// The switch takes effect without restarting the frame, because the action reads the login
		// user when it runs.
		System.setProperty("dorromex.user", name);
		Drive.edt(() -> frame.getNewUserAction().actionPerformed(null));
		assertEquals("当前登录用户【" + name + "】不是超级用户，不具有新建用户的权限！", TestSupport.lastMessage());
	}

	@Test
	void aNormalLoginUserMayChangeOnlyItself() throws Throwable {
		String name = UserSteps.uniqueName();
		User self = UserSteps.create(name, "pass1234", "operator", "一般用户");
		User other = UserSteps.create(UserSteps.uniqueName(), "pass1234", "operator", null);
		System.setProperty("dorromex.user", name);
		UserSteps.select(frame, other);
		assertFalse(frame.getUserManagerPanel().getBtnDelete().isEnabled(), "delete");
		Drive.edt(() -> frame.getSetPassAction().actionPerformed(null));
		assertEquals("当前登录用户【" + name + "】不是超级用户，只能修改自己的登陆密码！", TestSupport.lastMessage());
		UserSteps.select(frame, self);
		assertTrue(frame.getUserManagerPanel().getBtnDelete().isEnabled(), "delete self");
	}
}
