// Stand-in for the platform's HMI application catalogue, served from the java_startup_cfg and java_startup_classpath tables.
package login;

import java.util.Hashtable;
import java.util.Vector;

import agency.MidLayerAccessException;
import support.DataClient;

public class MMIApp {

    /** Every application by name; its jars are the base names in class_name of the classpath row of that name. */
    public static Hashtable getAppCfgFiles() {
        Hashtable cfgs = new Hashtable();
        try {
            Vector rows = DataClient.RDBCommand("select c.mmi_name, c.describe, c.jnlp_name, c.mmi_type, c.vm_args,"
                    + " p.class_name from EMS.java_startup_cfg@o2000 c left join EMS.java_startup_classpath@o2000 p"
                    + " on p.mmi_name = c.mmi_name");
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                String[] jars = row.get(5).toString().split(",");
                for (int j = 0; j < jars.length; j++) {
                    jars[j] = "jars/" + jars[j];
                }
                String name = row.get(0).toString();
                cfgs.put(name, new MMIAppConfig(name, row.get(1).toString(), row.get(2).toString(),
                        row.get(3).toString(), row.get(4).toString(), jars));
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return cfgs;
    }
}
