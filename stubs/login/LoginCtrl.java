// Stand-in for the platform's sign-in service: the logged-in user is named by system property dorromex.user.
package login;

public class LoginCtrl {

    private static final LoginCtrl instance = new LoginCtrl();

    public static LoginCtrl getInstance() {
        return instance;
    }

    /** The logged-in user, null when dorromex.user is not set. */
    public MMIUser getLoginMMIUser() {
        String name = System.getProperty("dorromex.user");
        return name == null ? null : new MMIUser(name);
    }

    public String getLoginMMIUserName() {
        return System.getProperty("dorromex.user");
    }

    /** Ends the program. */
    public void exit(String app) {
        System.exit(0);
    }

    public void exit(String app, boolean force) {
        System.exit(0);
    }
}
