/*
 * Holds an app's numeric id and name, and loads the apps distributed to a service context. getApps
 * opens a handle on the local domain's realtime database and reads app_id and app_name from
 * mng_sys_distributing_info for rows whose context column equals the given id. It builds one App
 * per row in read order; ContextPerm uses the result as the children of a context.
 */
package dorromex.model;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.io.Serializable;
import java.util.Vector;

import support.DataClient;

/**
 * 
 * 应用
 */
public class App implements Serializable
{
    
    private int    appID;
    
    private String appName;
    
    public int getAppID(){
        return appID;
    }
    
    public String getAppName(){
        return appName;
    }
    
    public void setAppID(int appID){
        this.appID = appID;
    }
    
    public void setAppName(String appName){
        this.appName = appName;
    }
    
    public static Vector<App> getApps(int context_id){
        Vector<App> apps = new Vector<App>();
        String handle = DataClient.RTDBOpen(DomainManager
                .getLocalDomain(), "realtime", "public", null);
        // On MidLayerAccessException the trace is printed and the apps built so far are returned,
        // so a failed read yields an empty vector rather than null.
        try {
            Vector unames = new Vector();
            unames.add("app_id");
            unames.add("app_name");
            // The context id is turned into a string to serve as the match value for the context
            // column.
            Vector rets = DataClient.RTDBRead(handle, "mng_sys_distributing_info",
                    unames, "context", context_id + "");
            for (int i = 0; i < rets.size(); i++) {
                Vector r = (Vector) rets.get(i);
                // Row columns follow the order of unames: index 0 is app_id, read as a long and
                // narrowed to int, and index 1 is app_name.
                int appid = (int) ((DataUnit) r.get(0)).getLongData();
                String aname = ((DataUnit) r.get(1)).getStringData();
                App app = new App();
                app.setAppID(appid);
                app.setAppName(aname);
                apps.add(app);
            }
        }
        catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return apps;
    }
}
