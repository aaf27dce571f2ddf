/*
 * A dispatch area is a region permission object at layer 2, under a company. getAllDvs fills one
 * of two static caches, chosen by DataSource.useScada, from DataSource rows when that cache is
 * empty. getChildren lazily loads stations by area id, within the region granularity. getLines and
 * geSts build per-instance lists from the area-to-line and area-to-station mapping tables, which
 * are re-queried on each build, and set each member's parent to the cached district with the same
 * id.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

/**
 * 调度区域（dispatch_area）
 * 
 * 
 */
public class District extends PermObject
{
    public static Vector dvs            = new Vector();
    
    public static Vector dvs_d          = new Vector();
    
    /**
     * Built once per instance; refresh does not reset these two lists.
     */
    public Vector         lines;
    
    public Vector         sts;
    
    public static Vector oo_dv_ln       = null;
    
    public static Vector oo_dv_st       = null;
    
    public District(String id, String descr){
        super(id, descr);
    }
    
    /**
     * 根据ID或描述获取调度区域
     */
    public static District getDistrict(String dvid){
        District dv = null;
        Vector alldvs = getAllDvs();
        for (int i = 0; i < alldvs.size(); i++) {
            if (((District)alldvs.get(i)).getId().equals(dvid)
                    || ((District)alldvs.get(i)).getDescr().equals(dvid)) {
                dv = (District) District.getAllDvs().get(i);
                break;
            }
        }
        return dv;
    }
    
    /**
     * 根据公司ID获取调度区域；已有缓存时直接返回缓存
     */
    public static Vector<District> getDistrictsByCompanyId(String coid){
        Vector tempDvs = null;
        // Once the selected cache holds any districts, all of them are returned for any coid.
        // Otherwise the districts of coid are queried, and that result is not cached.
        if (DataSource.useScada) {
            tempDvs = dvs;
        }
        else {
            tempDvs = dvs_d;
        }
        if (tempDvs == null || tempDvs.size() == 0)
            tempDvs = DataSource.getDistrictsByCompanyId(coid);
        return tempDvs;
    }
    /**
     * 获取所有调度区域
     */
    public static Vector getAllDvs(){
        Vector tempDvs = null;
        if (DataSource.useScada) {
            tempDvs = dvs;
        }
        else {
            tempDvs = dvs_d;
        }
        // A query that returns no rows leaves the cache empty, so it is repeated on the next call.
        if(tempDvs.size() == 0)
        {
        Vector allDvs = DataSource.getAll_dvs();
        
        if (allDvs != null && allDvs.size() > 0) {
            for (int i = 0; i < allDvs.size(); i++) {
                String id = ((Vector) allDvs.get(i)).get(0).toString();
                String desc = id;
                if (((Vector) allDvs.get(i)).get(1) != null) {
                    desc = ((Vector) allDvs.get(i)).get(1).toString();
                }
                District od = new District(id, desc);
                tempDvs.add(od);
            }
        }
        }
        return tempDvs;
    }
    
    /**
     * 获取子元素，这里为厂站对象
     */
    public Vector getChildren(){
        // With a granularity of 2 or less there are no children; with 3 or more, stations are
        // loaded.
        if (getLayer() >= DataSource.getRegionGranularity()) {
            return null;
        }
        else if (this.children == null) {
            this.children = new Vector();
            this.children = Station.getStationsByAreaId(id);
        }
        return this.children;
    }
    
    /**
     * 获取该调度区域下包括的线路
     */
    public Vector getLines(){
        if (lines == null) {
            lines = new Vector();
            Vector oo_dv_lns = getOo_dv_ln();
            if (oo_dv_lns != null && oo_dv_lns.size() > 0) {
                for (int i = 0; i < oo_dv_lns.size(); i++) {
                    String dvid = ((Vector) oo_dv_lns.get(i)).get(0)
                            .toString();
                    String lnid = ((Vector) oo_dv_lns.get(i)).get(1)
                            .toString();
                    // Only mapping rows whose first column equals this area's id are kept. The
                    // parent is the district found by getDistrict, which may be another instance
                    // than this one.
                    if (dvid.equals(this.id)) {
                        Line l = Line.getLine(lnid);
                        l.setParent(District.getDistrict(dvid));
                        lines.add(l);
                    }
                }
            }
        }
        return lines;
    }
    
    /**
     * 获取该调度区域下包括的厂站
     */
    public Vector geSts(){
        if (sts == null) {
            sts = new Vector();
            Vector oo_dv_sts = getOo_dv_st();
            if (oo_dv_sts != null && oo_dv_sts.size() > 0) {
                for (int i = 0; i < oo_dv_sts.size(); i++) {
                    String dvid = ((Vector) oo_dv_sts.get(i)).get(0)
                            .toString();
                    String stid = ((Vector) oo_dv_sts.get(i)).get(1)
                            .toString();
                    if (dvid.equals(this.id)) {
                        Station st = Station.getStation(stid);
                        // Station ids that getStation cannot resolve are skipped.
                        if (st != null) {
                            st.setParent(District.getDistrict(dvid));
                            sts.add(st);
                        }
                    }
                }
            }
        }
        return sts;
    }
    
    public String getType(){
        return "dv";
    }
    
    public String getPath(){
        String p;
        if (this.getParent() == null) {
            p = "/" + this.getDescr();
        }
        else {
            // A parent "North" and the description "D1" give "/North/D1".
            p = "/" + this.getParent().getDescr() + "/" + this.getDescr();
        }
        return p;
    }
    
    public int getLayer(){
        return 2;
    }
    
    public int getPermType(){
        return DataSource.REGION;
    }
    
    public String getPermTypeDescr(){
        return "责任区";
    }
    
    public Vector getOo_dv_ln(){
        // Re-queried on every call; the static field just keeps the latest result.
        oo_dv_ln = DataSource.getAll_oo_dv_ln();
        return oo_dv_ln;
    }
    
    public Vector getOo_dv_st(){
        oo_dv_st = DataSource.getAll_oo_dv_st();
        return oo_dv_st;
    }
    
    public static void refresh(){
        oo_dv_st = null;
        oo_dv_ln = null;
        dvs_d = new Vector();
        dvs = new Vector();
    }
    
    /**
     * 是否在权限范围内
     */
    public boolean inScope(PermObject o){
        // True if the base check passes, or if the parent's scope check does.
        boolean b = false;
        if (super.inScope(o)) {
            b = true;
        }
        else if (this.getParent() != null && this.getParent().inScope(o)) {
            b = true;
        }
        return b;
    }
}
