// Stand-in for the platform's configuration data helper: relational queries through the data service.
package operanaconfig;

import java.util.Vector;

import agency.MidLayerAccessException;
import support.DataClient;

public class DataUtil {

    public static Vector getDataFromRDB(String sql) throws MidLayerAccessException {
        return DataClient.RDBCommand(sql);
    }
}
