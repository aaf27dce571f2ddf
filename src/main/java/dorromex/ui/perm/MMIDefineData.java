/*
 * Moves startup definitions between MMIDefineBean tree nodes and the java_startup_cfg and
 * java_startup_classpath tables through DataClient. Reads come from DataSource.getAllMMIForUiPerm
 * and are turned into beans by converFormmidefine. Updates and removals address the cfg row by the
 * bean's ID1 and the classpath row by its ID2. Inserts first pick a free id with
 * getMinAvailableId, then build a positional row with getInsertVec, writing the cfg table before
 * the classpath table. All methods are static and keep no state between calls.
 */
package dorromex.ui.perm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.Vector;

import dorromex.data.DataSource;

import support.DataClient;

public class MMIDefineData {
	
	private static String getTablename() {
		return DataSource.getTableName("PERM_MMI_DEFINE");
	}

	public static Vector getTreeNodeData() {

		// Each row from getAllMMIForUiPerm becomes one MMIDefineBean tree node.
		Vector v = DataSource.getAllMMIForUiPerm();
		return converFormmidefine(v);
	}
	/**
	 * Only the first bean in v is used, and its ID1 and ID2 pick the rows. A null field throws
	 * NullPointerException at trim. An access error returns false at once; one on the classpath
	 * table comes after the config row has changed.
	 */
	public static boolean updateData(String id, Vector v) {
		MMIDefineBean bean = (MMIDefineBean) v.elementAt(0);
		id.trim();

		//1)更新CONFIG
		Vector col = new Vector();
		// Column names pair with val entries by position, so both lists must keep the same order.
		col.add("describe");
		col.add("jnlp_name");

		col.add("script_name");
		col.add("main_class");
		col.add("mmi_type");
		col.add("vm_args");
		col.add("mmi_args");

		Vector val = new Vector();
		val.add(bean.getDESCR().trim());
		val.add(bean.getADDRESS().trim());
		val.add(bean.getSCRIPT_NAME().trim());
		
		val.add(bean.getMAINCLASS().trim());
		val.add(bean.getUITYPE().trim());
		val.add(bean.getVM_ARGS().trim());
		val.add(bean.getMMI_ARGS().trim());
		try {
			// Rewrites the java_startup_cfg row whose id is the bean's ID1.
			DataClient.RTDBUpdate(DataSource.getPsbob_id(), "java_startup_cfg", bean.getID1(), col, val);
		} catch (agency.MidLayerAccessException e) {
			return false;
		}

		//更新classpath和supportjars
		col = new Vector();
		col.add("class_path");
		col.add("class_name");

		
		val = new Vector();
		val.add(bean.getCLASSPATH().trim());

		// The support jar list is stored with the last four characters of each name cut off, so
		// "a.jar,b.jar" becomes "a,b"; entries shorter than four characters are skipped.
		String[] jarNames=bean.getSUPPORTJARS().trim().split(",");
		String classNames="";
		for (int m=0;m<jarNames.length;m++)
		{
			if ((jarNames[m].length()-4)>=0 )
			{
				if (m<jarNames.length-1)
				{
					classNames+=(jarNames[m].substring(0, jarNames[m].length()-4)+",");
				}
				else
				{
					classNames +=(jarNames[m].substring(0, jarNames[m].length()-4));
				}
			}

		}
		
		val.add(classNames);
		
		try {
			// In the classpath row keyed by ID2, class_path gets CLASSPATH and class_name gets the
			// stripped jar names.
			DataClient.RTDBUpdate(DataSource.getPsbob_id(), "java_startup_classpath", bean.getID2(), col, val);
		} catch (agency.MidLayerAccessException e) {
			return false;
		}
		return true;
	}
	/**
	 * Finds the smallest value at or above minid not yet used in fieldname of tablename, whose
	 * values must read back as DataUnit longs. For minid 10 with stored values 3, 10, 11 and 13 it
	 * returns 12; for 10, 11 and 12 it returns 13; with nothing at or above 10 it returns 10. A
	 * read failure is thrown to the caller.
	 */
	public static long getMinAvailableId(String tablename,
                                         String fieldname,
                                         long minid) throws MidLayerAccessException{

        long getid = minid;

        /**
         * Read the id values not smaller than minid from table
         */
        Vector tablecolumn = new Vector();
        tablecolumn.add(fieldname);
        Vector tablevalue = DataClient.RTDBRead(DataSource.getPsbob_id(), tablename, tablecolumn);

        Vector vectorlargeminid = new Vector();
        for (int i = 0; i < tablevalue.size(); i++)
        {
            long findid = ((DataUnit)((Vector)tablevalue.get(i)).get(0)).getLongData();
            if (findid >= minid)
            {
                vectorlargeminid.add(tablevalue.get(i));
            }
        }

        if (vectorlargeminid == null || vectorlargeminid.size() < 1)
        {
            return getid;
        }


        /**
         * read the  id, save to larminid
         */
        long[] larminid = new long[vectorlargeminid.size()];
        long[] comlarminid = new long[vectorlargeminid.size()];

        for (int i = 0; i < larminid.length; i++)
        {
            larminid[i]=((DataUnit)((Vector)vectorlargeminid.get(i)).get(0)).getLongData();
        }

        /**
         * construct the consecutive ids starting at minid
         */
        for (int i=0;i<comlarminid.length;i++)
        {
            // The expected run minid, minid+1, and so on has one entry per stored value, so the
            // two arrays can be compared slot by slot.
            comlarminid[i] = minid+i;
        }

        /**
         * sort the values in table ascending
         */
        for (int i=0;i<larminid.length;i++)
        {
            for (int j=i+1;j<larminid.length;j++)
            {
                if (larminid[i]>larminid[j])
                {
                    long tm = larminid[i];
                    larminid[i]=larminid[j];
                    larminid[j]=tm;
                }
            }
        }

        boolean isincreaseorder=true;
        for (int i=0;i<comlarminid.length;i++)
        {
            // The first slot where the sorted values leave the run is the lowest gap; a duplicate
            // also shows as a gap, so stored 10, 10 against 10, 11 gives 11.
            if (comlarminid[i]!=larminid[i])
            {
                getid = comlarminid[i];
                isincreaseorder = false;
                break;
            }
        }
        if (isincreaseorder == true)
        {
            // No gap means the values fill the whole run, so the next id is the largest plus one.
            getid = larminid[larminid.length-1]+1;
        }

        return getid;
    }
	/**
	 * Returns the new cfg id and then the new classpath id as strings, or null if an id lookup or
	 * an insert fails; one on the classpath table comes after the config row is inserted.
	 */
	public static Vector<String> insertData(Vector v) {
		Vector<String> vect=new Vector();
		MMIDefineBean bean = (MMIDefineBean) v.elementAt(0);
		Vector v1 = new Vector();
		long postid=0;
		try
        {
		    // The id found here also goes first into the returned Vector.
		    postid = getMinAvailableId("java_startup_cfg", "id", 98797716825440257L);
        }
         catch (MidLayerAccessException e)
         {
	      e.printStackTrace();
	      return null;
         }
         vect.add(postid+"");

		// v1 must follow the java_startup_cfg schema column order, since getInsertVec matches
		// values to field names by index.
		v1.add(postid+"");
		v1.add(bean.getMMINAME().trim());
		v1.add(bean.getDESCR().trim());
		v1.add(bean.getMAINCLASS().trim());
		v1.add(bean.getUITYPE().trim());
		v1.add(bean.getVM_ARGS().trim());
		v1.add(bean.getMMI_ARGS().trim());
		v1.add(bean.getSCRIPT_NAME().trim());
		v1.add(bean.getADDRESS().trim());

		try {
			DataClient.RTDBInsert(DataSource.getPsbob_id(), "java_startup_cfg", getInsertVec(DataSource.getPsbob_id(), "java_startup_cfg", v1));
		} catch (agency.MidLayerAccessException e) {
		   e.printStackTrace();
		   return null;
		}

		//更新classpath和supportjars
		v1 = new Vector();
		long classpathid=0;
		try
        {
             // Classpath ids use their own floor and are picked only after the cfg row is already
             // inserted.
             classpathid = getMinAvailableId("java_startup_classpath", "id", 99079191802150913L);
        }
         catch (MidLayerAccessException e)
         {
              e.printStackTrace();
              return null;
         }

		vect.add(classpathid+"");
		// The same positional rule applies here: id, name, class path and stripped jar names must
		// match the java_startup_classpath schema order.
		v1.add(classpathid+"");
		v1.add(bean.getMMINAME().trim());
		v1.add(bean.getCLASSPATH().trim());

		String[] jarNames=bean.getSUPPORTJARS().trim().split(",");
		String classNames="";
		for (int m=0;m<jarNames.length;m++)
		{

			if ((jarNames[m].length()-4)>=0 )
			{
				if (m<jarNames.length-1)
				{
					classNames+=(jarNames[m].substring(0, jarNames[m].length()-4)+",");
				}
				else
				{
					classNames +=(jarNames[m].substring(0, jarNames[m].length()-4));
				}
			}

		}

		v1.add(classNames);


		try {
			DataClient.RTDBInsert(DataSource.getPsbob_id(), "java_startup_classpath", getInsertVec(DataSource.getPsbob_id(), "java_startup_classpath", v1));
		} catch (agency.MidLayerAccessException e) {
			   e.printStackTrace();
			   return null;
		}
		return vect;
	}
	/**
	 * Builds a one-row insert payload: a Vector holding one row, which is a Vector of [field name,
	 * value] pairs, with each name taken from the first element of a schema entry. vecValue needs
	 * at least as many entries as the schema has fields, and null values become empty strings. If
	 * the schema read fails, the row is empty.
	 */
	public static Vector getInsertVec(String psbobid,
			String tableName, Vector vecValue) {
		Vector vect = new Vector();
		Vector onerow = new Vector();
		Vector fieldName = new Vector();
		try {
			fieldName = DataClient.RTDBGetSchema(psbobid, tableName);
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < fieldName.size(); i++) {
			Vector pair = new Vector();
			pair.add(((Vector)fieldName.get(i)).get(0).toString());
			if (vecValue.get(i) == null) {
				pair.add("");
			} else {
				pair.add(vecValue.get(i).toString());
			}
			onerow.add(pair);
		}
		vect.add(onerow);
		return vect;

	}

	public static Vector converFormmidefine(Vector v) {
		Vector vect = new Vector();

		for (int i = 0; i < v.size(); i++) {

			int m = 0;
			// Each input row must hold at least twelve entries in this fixed order; a null entry
			// throws NullPointerException at toString.
			String name = ((Vector) (v.elementAt(i))).get(m++).toString();
			String id1 = ((Vector) (v.elementAt(i))).get(m++).toString();
			String descr = ((Vector) (v.elementAt(i))).get(m++).toString();
			String address = ((Vector) (v.elementAt(i))).get(m++).toString();
			String scriptName = ((Vector) (v.elementAt(i))).get(m++).toString();
			String id2 = ((Vector) (v.elementAt(i))).get(m++).toString();
			String classPath = ((Vector) (v.elementAt(i))).get(m++).toString();
			String mainClass = ((Vector) (v.elementAt(i))).get(m++).toString();
			String uiType = ((Vector) (v.elementAt(i))).get(m++).toString();
			String vmArgs = ((Vector) (v.elementAt(i))).get(m++).toString();
			String mmiArgs = ((Vector) (v.elementAt(i))).get(m++).toString();
			String supportJars = ((Vector) (v.elementAt(i))).get(m++).toString();
			// The name is both the node's user object, so it is what the node's toString returns,
			// and MMINAME.
			MMIDefineBean bean = new MMIDefineBean(name);

			bean.setMMINAME(name);
			bean.setID1(id1);
			bean.setDESCR(descr);
			bean.setADDRESS(address);
			bean.setSCRIPT_NAME(scriptName);
			bean.setID2(id2);
			bean.setCLASSPATH(classPath);
			bean.setMAINCLASS(mainClass);
			bean.setUITYPE(uiType);
			bean.setVM_ARGS(vmArgs);
			bean.setMMI_ARGS(mmiArgs);
			bean.setSUPPORTJARS(supportJars);
			vect.add(bean);
		}
		return vect;
	}

	/**
	 * Returns false if a removal fails; a failed first removal leaves the second undone.
	 */
	public static boolean deleteNode(Object s) {
		// An argument that is not an MMIDefineBean throws ClassCastException; the cfg row keyed by
		// ID1 is removed first, then the classpath row keyed by ID2.
		MMIDefineBean bean = (MMIDefineBean) s;
		bean.getMMINAME();
		try {
			//删除java_startup_cfg.id==bean.getID1()的记录
			DataClient.RTDBRemove(DataSource.getPsbob_id(), "java_startup_cfg", bean.getID1());
		} catch (agency.MidLayerAccessException e) {
			return false;
		}

		try {
			//删除java_startup_classpath.id==bean.getID2()记录
			DataClient.RTDBRemove(DataSource.getPsbob_id(), "java_startup_classpath", bean.getID2());
		} catch (agency.MidLayerAccessException e) {
			return false;
		}
		return true;
	}

}
