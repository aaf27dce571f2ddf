// Stand-in for the platform's service registry and message listeners, kept in this process.
package support.interoper;

import java.util.Hashtable;

public class ServiceManager {

    private static final Hashtable services = new Hashtable();
    private static final Hashtable listeners = new Hashtable();
    private static int lastListenerId;

    public static Operate lookupService(String name) throws ServiceNotFoundException {
        Operate service = (Operate) services.get(name);
        if (service == null) {
            throw new ServiceNotFoundException(name);
        }
        return service;
    }

    public static void registerService(String name, Operate service) {
        services.put(name, service);
    }

    public static void unregisterService(String name) {
        services.remove(name);
    }

    /** Adds a listener for the messages named messageName; returns its id. */
    public static synchronized int addMessageListener(RemoteMessageListener listener, String messageName) {
        listeners.put(++lastListenerId, listener);
        return lastListenerId;
    }

    public static void removeMessageListener(int id) {
        listeners.remove(id);
    }
}
