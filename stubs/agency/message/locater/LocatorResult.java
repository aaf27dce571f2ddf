// Stand-in for the platform's service location: the server that hosts a service.
package agency.message.locater;

public class LocatorResult {

    private final String serverName;

    public LocatorResult(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
