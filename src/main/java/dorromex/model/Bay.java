/*
 * A bay is a leaf region permission object at layer 5. getAllbays loads every bay once into the
 * static bays cache from DataSource rows of id, description and kv_id. getBay and getBaysByKvId
 * read from that cache, and refresh empties it so the next call reloads. Paths and scope checks
 * climb through the parent chain.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

public class Bay extends PermObject
{
    /**
     * Set to the empty string when the row's third column is null; getBaysByKvId filters on it.
     */
    public String      kv_id;
    
    /**
     * Null means not yet loaded; getAllbays fills it and refresh sets it back to null.
     */
    public static Vector bays;
    
    public Bay(String id, String descr){
        super(id, descr);
    }

    /**
     * 根据bayID或描述获取对象
     */
    public static Bay getBay(String bayID){
        Bay bay = null;
        // Matches on id or description, and the first match wins; returns null if nothing matches.
        // getAllbays is called on each pass but loads only once.
        for (int i = 0; i < Bay.getAllbays().size(); i++) {
            if ( ((Bay)Bay.getAllbays().get(i)).getId().equals(bayID)
                    || ((Bay)Bay.getAllbays().get(i)).getDescr().equals(bayID)) {
                bay = (Bay) Bay.getAllbays().get(i);
                break;
            }
        }
        return bay;
    }
    /**
     * 根据kvId获取间隔；已有缓存时从缓存中按kv_id取出
     */
    public static Vector<Bay> getBaysByKvId(String kvId)
    {

        // While the cache is null or empty the bays of kvId are queried, and that result is never
        // cached. Once getAllbays has filled it, the cached bays whose kv_id is kvId are returned.
        Vector<Bay> bays = Bay.bays;
        if (bays == null || bays.size() == 0)
            bays = DataSource.getBaysByKvId(kvId);
        else {
            bays = new Vector<Bay>();
            for (int i = 0; i < Bay.bays.size(); i++) {
                // A null kvId never equals a kv_id, so it gives an empty result.
                if (((Bay) Bay.bays.get(i)).kv_id.equals(kvId))
                    bays.add((Bay) Bay.bays.get(i));
            }
        }
        return bays;
    }
    public static void main(String[] args)
    {
    	System.out.println(getBaysByKvId("113152942382514177"));
    	
    }

    public static Vector getAllbays(){
        // Loading is keyed on null only. If the query returns no rows, an empty vector stays
        // cached and is not re-queried until refresh.
        if (bays == null) {
        	bays = new Vector<Bay>();
            Vector allBays = DataSource.getAll_bays();
            if (allBays != null && allBays.size() > 0) {
                for (int i = 0; i < allBays.size(); i++) {
                    String id = ((Vector) allBays.get(i)).get(0).toString();
                    // The description defaults to the id. For example, the row ["101", null, null]
                    // gives a bay with id "101", description "101" and kv_id "".
                    String desc = id;
                    String kv_id = "";
                    if (((Vector) allBays.get(i)).get(1) != null) {
                        desc = ((Vector) allBays.get(i)).get(1).toString();
                    }
                    if (((Vector) allBays.get(i)).get(2) != null) {
                        kv_id = ((Vector) allBays.get(i)).get(2).toString();
                    }
                    Bay b = new Bay(id, desc);
                    b.kv_id=kv_id;
                    bays.add(b);
                }
            }
        }
        return bays;
    }
    
    public static void refresh(){
    	bays = null;
    }
    
    public Vector getChildren(){
        return null;
    }
    
    public String getType(){
        return "bgroup";
    }
    
    public String getPath(){
        String p;
        if (this.getParent() == null) {
            p = "/" + this.getDescr();
        }
        else {
            // With a parent, four levels of ancestors must all be non-null. Descriptions A, B, C,
            // D above bay E give "/A/B/C/D/E".
            p = "/" + this.getParent().getParent().getParent().getParent()
                    .getDescr() + "/"
                    + this.getParent().getParent().getParent()
                            .getDescr()
                    + "/" + this.getParent().getParent().getDescr() + "/"
                    + this.getParent().getDescr() + "/" + this.getDescr();
        }
        return p;
    }
    
    public int getLayer(){
        return 5;
    }
    
    /**
     * True if the base check passes, or if the parent's inScope does. The parent's own inScope may
     * in turn climb further up.
     */
    public boolean inScope(PermObject permObject){
        boolean b = false;
        if (super.inScope(permObject)) {
            b = true;
        }
        else if (this.getParent() != null && this.getParent().inScope(permObject)) {
            b = true;
        }
        return b;
    }
    
    public int getPermType(){
        return DataSource.REGION;
    }
    
    public String getPermTypeDescr(){
        return "责任区";
    }
    
}
