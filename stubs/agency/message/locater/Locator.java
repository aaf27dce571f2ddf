// Stand-in for the platform's service locator: every service runs in this process, on this host.
package agency.message.locater;

import agency.exception.LocatorException;
import support.DataClient;

public class Locator {

    public static LocatorResult getLocatorResult(String service, String context, String app, String a4, String a5)
            throws LocatorException {
        return new LocatorResult(DataClient.getLocalHostName());
    }
}
