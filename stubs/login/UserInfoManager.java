// Stand-in for the platform's user directory: the names of the users in perm_user.
package login;

import java.util.Vector;

import agency.MidLayerAccessException;
import support.DataClient;

public class UserInfoManager {

    public static Vector getAllUserName() {
        Vector names = new Vector();
        try {
            Vector rows = DataClient.RDBCommand("select user_name from EMS.perm_user@o2000 order by user_name");
            for (int i = 0; i < rows.size(); i++) {
                names.add(((Vector) rows.get(i)).get(0).toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return names;
    }
}
