// Stand-in for the platform's exception for a fault in a service proxy.
package agency.exception;

public class ProxyFaultException extends Exception {

    public ProxyFaultException() {
    }

    public ProxyFaultException(String message) {
        super(message);
    }
}
