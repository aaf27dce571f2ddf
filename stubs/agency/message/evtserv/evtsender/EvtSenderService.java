// Stand-in for the platform's event sender: a sent event's text values are written to the program's log.
package agency.message.evtserv.evtsender;

import java.util.logging.Logger;

import agency.exception.DataFaultException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import mdl.MDLOutputStream;

public class EvtSenderService {

    public static void send(String domain, String context, String eventName, int eventType, MDLOutputStream data,
            String server) throws DataFaultException, ServiceConnectionException, ProxyFaultException {
        for (Object value : data.values()) {
            if (value instanceof String) {
                Logger.getLogger("dorromex").info(eventName + ": " + value);
            }
        }
    }
}
