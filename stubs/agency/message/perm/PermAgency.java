// Stand-in for the platform's permission service: who holds an operation permission, from perm_user_oper.
package agency.message.perm;

import java.util.Vector;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import context.Context;
import support.DataClient;

public class PermAgency {

    /**
     * [perm, names of the users holding it]: a user holds the operation permission perm (a perm_name) when
     * perm_user_oper has a row for the user with that permname or with "all". The mode is not used.
     */
    public static Vector getUsersByOperate(String perm, int mode)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
        String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), Context.REALTIME, "public", null);
        Vector fields = new Vector();
        fields.add("username");
        Vector users = new Vector();
        try {
            Vector rows = DataClient.RTDBRead(handle, "perm_user_oper", fields, "permname", perm);
            rows.addAll(DataClient.RTDBRead(handle, "perm_user_oper", fields, "permname", "all"));
            for (int i = 0; i < rows.size(); i++) {
                String name = ((Vector) rows.get(i)).get(0).toString();
                if (!users.contains(name)) {
                    users.add(name);
                }
            }
        } catch (MidLayerAccessException e) {
            throw new DataFaultException(e.getMessage());
        }
        Vector result = new Vector();
        result.add(perm);
        result.add(users);
        return result;
    }
}
