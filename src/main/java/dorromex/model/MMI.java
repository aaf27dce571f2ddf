/*
 * Entries for the 人机应用 permission type, read from DataSource.getAllMMI into the static allMMIs
 * cache and looked up by id or description. Raw rows pass through PinYinTool.sortCnStr before
 * objects are built, so the cache keeps the order that call returns. Each object stores its
 * remaining row columns as strings.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

import support.PinYinTool;

public class MMI extends PermObject {
    private String ID1;

    private String ADDRESS;

    private String SCRIPT_NAME;

    private String ID2;

    private String CLASSPATH;

    private String MAINCLASS;

    private String UITYPE;

    private String VM_ARGS;

    private String MMI_ARGS;

    private String SUPPORTJARS;

    /**
     * Null until getAllMMIs first runs; refresh sets it back to null to force a reload.
     */
    public static Vector allMMIs;

    public MMI(String id, String descr, String ID1, String ADDRESS, String SCRIPT_NAME, String ID2,
            String CLASSPATH, String MAINCLASS, String UITYPE, String VM_ARGS, String MMI_ARGS,
            String SUPPORTJARS) {
        super(id, descr);
        this.id = id;
        this.descr = descr;
        this.ID1 = ID1;
        this.ADDRESS = ADDRESS;
        this.SCRIPT_NAME = SCRIPT_NAME;
        this.ID2 = ID2;
        this.CLASSPATH = CLASSPATH;
        this.MAINCLASS = MAINCLASS;
        this.UITYPE = UITYPE;
        this.VM_ARGS = VM_ARGS;
        this.MMI_ARGS = MMI_ARGS;
        this.SUPPORTJARS = SUPPORTJARS;
    }

    public static Vector getAllMMIs() {
        if (allMMIs == null) {
            allMMIs = new Vector();
            Vector temp = DataSource.getAllMMI();
            if (temp != null && temp.size() > 0) {

                Vector sortedTemp = PinYinTool.sortCnStr(temp);
                for (int i = 0; i < sortedTemp.size(); i++) {
                    Vector record = (Vector) sortedTemp.get(i);
                    // Column order is not field order: id comes from column 0, ID1 from column 1
                    // and descr from column 2. Columns 3 to 11 follow the constructor order, and
                    // every null column becomes an empty string.
                    String id = (record.get(0) == null) ? "" : record.get(0).toString();
                    String descr = (record.get(2) == null) ? "" : record.get(2).toString();
                    String ID1 = (record.get(1) == null) ? "" : record.get(1).toString();
                    String ADDRESS = (record.get(3) == null) ? "" : record.get(3).toString();
                    String SCRIPT_NAME = (record.get(4) == null) ? "" : record.get(4).toString();
                    String ID2 = (record.get(5) == null) ? "" : record.get(5).toString();
                    String CLASSPATH = (record.get(6) == null) ? "" : record.get(6).toString();
                    String MAINCLASS = (record.get(7) == null) ? "" : record.get(7).toString();
                    String UITYPE = (record.get(8) == null) ? "" : record.get(8).toString();
                    String VM_ARGS = (record.get(9) == null) ? "" : record.get(9).toString();
                    String MMI_ARGS = (record.get(10) == null) ? "" : record.get(10).toString();
                    String SUPPORTJARS = (record.get(11) == null) ? "" : record.get(11).toString();
                    MMI mmi = new MMI(id, descr, ID1, ADDRESS, SCRIPT_NAME, ID2, CLASSPATH,
                            MAINCLASS, UITYPE, VM_ARGS, MMI_ARGS, SUPPORTJARS);
                    allMMIs.add(mmi);
                }
            }
        }

        return allMMIs;

    }

    public static MMI getMMI(String key) {
        MMI mmi = null;
        Vector v = getAllMMIs();
        for (int i = 0; i < v.size(); i++) {
            MMI temp = (MMI) v.get(i);
            // Returns the first entry whose id or description equals key, or null, loading the
            // list on demand.
            if (temp.getId().equals(key) || temp.getDescr().equals(key)) {
                mmi = temp;
                break;
            }
        }

        return mmi;
    }

    public Vector getChildren() {
        return super.getChildren();

    }

    public static void refresh() {
        allMMIs = null;
    }

    /**
     * An MMI prints as its id, not its description.
     */
    public String toString() {
        return id;
    }

    public String getType() {
        return "mmi";
    }

    public int getPermType() {
        return DataSource.INTERFACE;
    }

    public String getPermTypeDescr() {
        return "人机应用";
    }

    /**
     * In scope when the base check succeeds or, recursively, when the parent is in scope for p.
     */
    @Override
    public boolean inScope(PermObject p) {
        boolean b = false;
        if (super.inScope(p)) {
            b = true;
        } else if (getParent() != null && getParent().inScope(p)) {
            b = true;
        }

        return b;
    }

}
