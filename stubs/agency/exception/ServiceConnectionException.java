// Stand-in for the platform's exception for a service that could not be reached.
package agency.exception;

public class ServiceConnectionException extends Exception {

    public ServiceConnectionException() {
    }

    public ServiceConnectionException(String message) {
        super(message);
    }
}
