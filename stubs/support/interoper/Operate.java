// Stand-in for the platform's service interface: a registered service answers commands.
package support.interoper;

import java.io.Serializable;
import java.rmi.RemoteException;

public interface Operate {

    Serializable invoke(String command, Serializable arg) throws RemoteException;
}
