// Stand-in for the platform's exception for a data request the service could not serve.
package agency.exception;

public class DataFaultException extends Exception {

    public DataFaultException() {
    }

    public DataFaultException(String message) {
        super(message);
    }
}
