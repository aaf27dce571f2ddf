// Stand-in for the platform's data-access failure: raised by the data service when a database call fails.
package agency;

public class MidLayerAccessException extends Exception {

    public MidLayerAccessException() {
    }

    public MidLayerAccessException(String message) {
        super(message);
    }

    public MidLayerAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
