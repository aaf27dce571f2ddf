// Stand-in for the platform's message listener: receives the messages sent under a name.
package support.interoper;

import java.io.Serializable;

public interface RemoteMessageListener {

    void remoteMessageReceived(Serializable message);
}
