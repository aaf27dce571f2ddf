// Stand-in for the platform's exception for a service name nobody registered.
package support.interoper;

public class ServiceNotFoundException extends Exception {

    public ServiceNotFoundException(String name) {
        super(name);
    }
}
