// Stand-in for the platform's exception for a service that could not be located.
package agency.exception;

public class LocatorException extends Exception {

    public LocatorException() {
    }

    public LocatorException(String message) {
        super(message);
    }
}
