// Stand-in for the platform's domain registry: names the local domain of this installation.
package agency.message.base;

public class DomainManager {

    public static String getLocalDomain() {
        return "local";
    }
}
