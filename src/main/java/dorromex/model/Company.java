/*
 * A company is the root region permission object at layer 1. getAllCompany fills one of two static
 * caches, chosen by DataSource.useScada, from DataSource.getAllCos when that cache is empty.
 * getChildren lazily loads districts by company id, within the region granularity. getStations
 * collects the stations of those districts, and refresh swaps in empty caches.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

/**
 * 公司
 */
public class Company extends PermObject
{
    public static Vector companys   = new Vector();

    public static Vector companys_d = new Vector();

    /**
     * Not a cache: getOo_co_dv re-queries DataSource on every call and overwrites it.
     */
    public static Vector oo_co_dv = null;

    public Company(String id, String descr)
    {
        super(id, descr);
    }

    /**
     * 获取某个id的公司
     */
    public static Company getCompany(String id)
    {
        Company c = null;
        // Matches on id or description, and the first match wins; returns null if nothing matches.
        for (int i = 0; i < Company.getAllCompany().size(); i++)
        {
            if (((Company) Company.getAllCompany().get(i)).getId().equals(id)
                    || ((Company) Company.getAllCompany().get(i)).getDescr().equals(id))
            {
                c = (Company) Company.getAllCompany().get(i);
                break;
            }
        }
        return c;
    }

    /**
     * 获取所有的供电公司
     */
    public static Vector getAllCompany()
    {
        // The local variable is the same vector object as the selected static cache, so the adds
        // below fill that cache.
        Vector companys = getNowCompany();
        // Only an empty cache triggers a load, so a query that returns no rows is repeated on
        // every call.
        if (companys.size() == 0)
        {
            Vector allCos = DataSource.getAllCos();
            if (allCos != null && allCos.size() > 0)
            {
                for (int i = 0; i < allCos.size(); i++)
                {
                    String id = ((Vector) allCos.get(i)).get(0).toString();
                    String desc = id;
                    // The description defaults to the id when the row's second column is null.
                    if (((Vector) allCos.get(i)).get(1) != null)
                    {
                        desc = ((Vector) allCos.get(i)).get(1).toString();
                    }
                    Company co = new Company(id, desc);
                    companys.add(co);
                }
            }
        }
        return companys;
    }

    private static Vector getNowCompany()
    {
        Vector result = companys;
        if (!DataSource.useScada)
        {
            result = companys_d;
        }
        return result;
    }

    public Vector getChildren()
    {
        // With a granularity of 1 or less a company has no children; with 2 or more, its districts
        // are loaded.
        if (getLayer() >= DataSource.getRegionGranularity())
        {
            return null;
        }
        else if (children == null)
        {
            children = new Vector();
            // The freshly made vector is replaced at once by the query result.
            children = District.getDistrictsByCompanyId(id);
        }
        return children;
    }

    public static void main(String[] args)
    {
        System.out.println(District.getDistrictsByCompanyId("113434417359224834"));
    }

    public PermObject getParent()
    {
        return null;
    }

    public String getType()
    {
        return "co";
    }

    public int getPermType()

    {
        return DataSource.REGION;
    }

    public String getPermTypeDescr()
    {
        return "责任区";
    }

    public String getPath()
    {
        return "/" + this.getDescr();
    }

    public int getLayer()
    {
        return 1;
    }

    /**
     * 获取当前供电公司下所有厂站
     */
    public Vector getStations()
    {
        Vector sts = new Vector();
        // Stations from each child District's geSts are appended in child order; a station shared
        // by two districts appears twice.
        for (int i = 0; i < this.getChildren().size(); i++)
        {
            Vector substs = ((District) this.getChildren().get(i)).geSts();
            for (int j = 0; j < substs.size(); j++)
            {
                sts.add(substs.get(j));
            }
        }
        return sts;
    }

    public static Vector getOo_co_dv()
    {
        oo_co_dv = DataSource.getAll_oo_co_dv();
        return oo_co_dv;
    }

    public static void refresh()
    {
        // New empty vectors are assigned, so callers still holding the old vectors keep their old
        // contents.
        companys = new Vector();
        companys_d = new Vector();
        oo_co_dv = null;
    }

    /**
     * 是否在权限范围内
     */
    public boolean inScope(PermObject o)
    {
        return super.inScope(o);
    }

    /**
     * This overloads rather than overrides Object.equals, so Vector.contains and indexOf do not
     * use it. Two companies with the same description have the same path and compare equal here.
     */
    public boolean equals(Company c)
    {
        boolean isEquals = false;
        if (c.getPath().equals(this.getPath()))
        {
            isEquals = true;
        }
        return isEquals;
    }

}
