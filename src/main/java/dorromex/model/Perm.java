/*
 * Operation permissions loaded from DataSource.getAllPerm into the static allPerms cache, each
 * with three region flags and a change marker. getPerm hands out copies made by clone with the
 * region flags cleared, so callers can mark regions without altering the cached entries. Equality
 * rests on the id alone.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

public class Perm  extends  PermObject{
    private String perm_define;

    private String perm_descript;

    /**
     * Loaded entries start with all three flags false, and isRegion selects one of them by the
     * numbers 1 to 3.
     */
    public boolean region1 = false;

    public boolean region2 = false;

    public boolean region3 = false;//标示是否是第几个区域的判断标志

    /**
     * Null until getAllPerms runs; refresh resets it to force a reload.
     */
    public static Vector allPerms;
    
    private boolean isChange = false;//用于标识是否已修改信息
    
    public Perm(String id, String descr, String perm_define,
            String perm_descript) {
        super(id,descr);
        this.perm_define = perm_define;
        this.perm_descript = perm_descript;
    }
    
    public Perm(String id, String descr, String perm_define,String perm_descript,boolean region1, boolean region2, boolean region3,boolean isChange) {
        super(id,descr);
        this.perm_define = perm_define;
        this.perm_descript = perm_descript;
        this.region1 = region1;
        this.region2 = region2;
        this.region3 = region3;
        this.isChange = isChange;
    }

    /**
     * Two perms are equal when their ids match, whatever their description or flags. Null and
     * non-Perm objects are never equal.
     */
    public boolean equals(Object o) {
        if (o==null || !(o instanceof Perm)) {
            return false;
        } else {
            return id.equals(((Perm) o).id);
        }

    }

    public static Vector getAllPerms() {
        if (allPerms == null) {
            allPerms = new Vector();
            Vector temp = DataSource.getAllPerm();
            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    Vector record = (Vector) temp.get(i);
                    // Column 0 is the id and column 1 the description, with null turned into an
                    // empty string. Columns 2 and 3 keep null as null.
                    String id = (record.get(0) == null) ? "" : record.get(0)
                            .toString();
                    String descr = (record.get(1)==null)? "" : record.get(1).toString();
                    String perm_define = (record.get(2) == null) ? null
                            : record.get(2).toString();
                    String perm_descript = (record.get(3) == null) ? null
                            : record.get(3).toString();
                    Perm perm = new Perm(id, descr, perm_define, perm_descript, false,false,false,false);
                    allPerms.add(perm);
                }
            }
        }

        return allPerms;

    }

    public static Perm getPerm(String key){
        Perm perm = null;
        Vector v = getAllPerms();
        for (int i = 0; i < v.size(); i++) {
            Perm temp = (Perm)v.get(i);
            // Matches on description only, not on id. The copy returned has every region flag
            // false but keeps isChange. If cloning throws, the trace is printed and the scan goes
            // on, ending in null when nothing else matches.
            if(temp.getDescr().equals(key)){           
                try {
                    perm = (Perm)temp.clone();
                    perm.setRegion1(false);
                    perm.setRegion2(false);
                    perm.setRegion3(false);
                    return perm;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return perm;
        
    }
    
    public Vector getChildren() {
        // Built once with three fixed PermObject children whose id and description are both the
        // region name.
        if (children == null) {
            children = new Vector();
            children.add(new PermObject("一区","一区"));
            children.add(new PermObject("二区","二区"));
            children.add(new PermObject("三区","三区"));            
        }
        return children;
    }

    /**
     * @return Returns the perm_define.
     */
    public String getPerm_define() {
        return perm_define;
    }

    /**
     * @return Returns the perm_descript.
     */
    public String getPerm_descript() {
        return perm_descript;
    }

    /**
     * @param perm_define
     *            The perm_define to set.
     */
    public void setPerm_define(String perm_define) {
        this.perm_define = perm_define;
    }

    /**
     * @param perm_descript
     *            The perm_descript to set.
     */
    public void setPerm_descript(String perm_descript) {
        this.perm_descript = perm_descript;
    }

    public boolean isRegion(int region) {
        boolean r = false;
        // Numbers outside 1 to 3 fall to default and give false. For example, isRegion(2) returns
        // region2 while isRegion(0) returns false.
        switch (region) {
            case 1:
                r = this.isRegion1();
                break;
            case 2:
                r = this.isRegion2();
                break;
            case 3:
                r = this.isRegion3();
                break;
            default:
                break;
        }

        return r;
    }

    public boolean isRegion1() {
        return region1;
    }

    public void setRegion1(boolean region1) {
        this.region1 = region1;
    }

    public boolean isRegion2() {
        return region2;
    }

    public void setRegion2(boolean region2) {
        this.region2 = region2;
    }

    public boolean isRegion3() {
        return region3;
    }

    public void setRegion3(boolean region3) {
        this.region3 = region3;
    }

    public static void refresh() {
        allPerms = null;
    }

	public String getType() {
		return "perm";
	}

	public int getPermType() {
		return DataSource.PERM;
	}

	public String getPermTypeDescr() {
		return "操作权限";
	}
    
    public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}
	
	/**
	 * Builds the copy with the full constructor instead of calling super.clone, so the declared
	 * exception is not raised here.
	 */
	public Object clone() throws CloneNotSupportedException {
		//返回一个新实例，新实例的各成员是原实例的该成员的浅复制
		return new Perm(id, descr, perm_define,perm_descript,region1,region2,region3,isChange);
	}

}
