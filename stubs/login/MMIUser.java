// Stand-in for the platform's logged-in console user.
package login;

public class MMIUser {

    private final String userName;

    public MMIUser(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
