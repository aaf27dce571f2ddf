/*
 * Parses a few simple SQL insert, update and delete strings by hand and turns each into the
 * matching DataClient real-time database call. getPsbob_id opens a connection on the local
 * domain's realtime context once and caches its id, and main passes that id with one statement to
 * operRTDB. operRTDB takes the table name from the text between the first '.' and the first '@',
 * chooses a branch by the leading keyword, and removes quotes, parentheses and spaces from each
 * token. getInsertVec supplies column names from the table schema when an insert lists none.
 * DataClient errors are printed, not rethrown.
 */
package dorromex;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import context.Context;

import java.util.Vector;

import support.DataClient;

public class Test {
	/**
	 * Cached connection id, null until the first getPsbob_id call; because it is public, any
	 * assignment here changes the id every later call returns.
	 */
	public static String psbob_id = null;
	
	public static String getPsbob_id()
	{
		// The connection is opened only on the first call; later calls return the cached id.
		if(psbob_id == null)
			psbob_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					Context.REALTIME, "public", null);
		return psbob_id;
	}
	public static void main(String args[])
	{
		String update = "update EMS.perm_role@o2000 set role_descript='pdd' where id=2";
		String insert1 = "insert into EMS.perm_role@o2000(role_id,role_name,role_descript,has_all_funcs) values(4,'adming','miaoshu',1)";
		String insert2 = "insert into EMS.perm_role@o2000 values(1,'str','coding')";
		String update3 = "update EMS.perm_role@o2000 set name=' meer ',code = 'descing ' where id=1 AND name='f'";
		String delete1 = "DELETE from EMS.perm_role@o2000  WHERE   ID  =  2";
		
		String insertTag1 = "insert into EMS.perm_role_tag@o2000(rolename,tagname,privilege) values('zhas','adtag',1)";
		String updateTag1 = "update EMS.perm_role_tag@o2000 set privilege=3 where rolename ='zhas' and tagname= 'adtag'";
		String deleteTag1 = "delete from EMS.perm_role_tag@o2000 where rolename='zhas' and tagname='adtag'";
		
		// Runs the tag-table delete against the cached connection.
		operRTDB(getPsbob_id(),deleteTag1);
	}
	public static void operRTDB(String rtdbId,String sql)
	{
		// For example "delete from EMS.perm_role_tag@o2000 ..." gives "perm_role_tag"; the
		// statement must contain a '.' before an '@', or substring throws.
		String tblName  = sql.substring(sql.indexOf(".")+1,sql.indexOf("@"));
		// Only all-lowercase or all-uppercase keywords match, so a statement starting with
		// "Insert" falls through every branch and does nothing.
		if(sql.startsWith("insert")||sql.startsWith("INSERT"))
		{
			String[] strArray = null;
			// Whichever split, lowercase or uppercase, yields more than one piece is kept; piece 0
			// is everything before the keyword, piece 1 the value list.
			strArray = sql.split(" values");
			String[] strArray1 = sql.split(" VALUES");
			if(strArray.length > 1)
			{
				strArray = strArray;
			}
			else
			{
				strArray = strArray1;
			}
			// The head is split only to count columns: "insert into EMS.perm_role@o2000
			// values(...)" has no comma, so cols has one entry and the schema path is taken.
			String[] cols = strArray[0].split(",");
			// Values are split on every comma, so each value is expected to contain none.
			String[] vals = strArray[1].split(",");
			Vector ipVec = new Vector();
			for(int i=0; i<vals.length; i++)
			{
				String str = "";
				// The first piece loses '(', the last loses ')', and every piece loses quotes and
				// spaces: "(4,'adming','miaoshu',1)" becomes 4, adming, miaoshu, 1.
				if(i==0)
				{
					char[] a = vals[i].toCharArray();
					for(int p=0; p<a.length; p++)
					{
						if(a[p] == '(')
						{
							str+="";
							continue;
						}
						if(a[p] == '\'')
						{
							str+="";
							continue;
						}
						if(a[p] == ' ')
						{
							str+="";
							continue;
						}
						str+=a[p];
					}
					vals[i] = str;
				}
				else if(i==vals.length-1)
				{
					char[] a = vals[i].toCharArray();
					for(int p=0; p<a.length; p++)
					{
						if(a[p] == ')')
						{
							str+="";
							continue;
						}
						if(a[p] == '\'')
						{
							str+="";
							continue;
						}
						if(a[p] == ' ')
						{
							str+="";
							continue;
						}
						str+=a[p];
					}
					vals[i] = str;
				}
				else
				{
					char[] a = vals[i].toCharArray();
					for(int p=0; p<a.length; p++)
					{
						if(a[p] == '\'')
						{
							str+="";
							continue;
						}
						if(a[p] == ' ')
						{
							str+="";
							continue;
						}
						str+=a[p];
					}
					vals[i] = str;
				}
			}
			for(int i=0; i<vals.length; i++)
			{
				ipVec.add(vals[i]);
			}
			// No explicit column list, so column names come from the table schema by position.
			if(cols.length==1)
			{
				try {
					DataClient.RTDBInsert(rtdbId, tblName, getInsertVec(rtdbId,tblName,ipVec));
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			else
			{
				Vector colvec = new Vector();
				// Takes the column list from its '(' on, e.g.
				// "(role_id,role_name,role_descript,has_all_funcs)", then cleans it the same way
				// as the values.
				int index = strArray[0].indexOf("(");
				String colstr = strArray[0].substring(index);
				String[] colArr = colstr.split(",");
				for(int i=0; i<colArr.length; i++)
				{
					String str = "";
					if(i==0)
					{
						char[] a = colArr[i].toCharArray();
						for(int p=0; p<a.length; p++)
						{
							if(a[p] == '(')
							{
								str+="";
								continue;
							}
							if(a[p] == ' ')
							{
								str+="";
								continue;
							}
							str+=a[p];
						}
						colArr[i] = str;
					}
					else if(i==colArr.length-1)
					{
						char[] a = colArr[i].toCharArray();
						for(int p=0; p<a.length; p++)
						{
							if(a[p] == ')')
							{
								str+="";
								continue;
							}
							if(a[p] == ' ')
							{
								str+="";
								continue;
							}
							str+=a[p];
						}
						colArr[i] = str;
					}
					else
					{
						char[] a = colArr[i].toCharArray();
						for(int p=0; p<a.length; p++)
						{
							if(a[p] == ' ')
							{
								str+="";
								continue;
							}
							str+=a[p];
						}
						colArr[i] = str;
					}
					
				}
				for(int i=0; i<colArr.length; i++)
				{
					colvec.add(colArr[i]);
				}

				Vector kvec = new Vector();
				Vector vvec = new Vector();
				// Pairs column j with value j into [name, value] vectors, wrapped as one row
				// inside an outer vector, the same shape getInsertVec returns; there must be at
				// least as many values as columns or ipVec.get throws.
				for(int j=0; j<colvec.size(); j++)
				{
					Vector ivec = new Vector();
					ivec.add(colvec.get(j));
					ivec.add(ipVec.get(j));
					kvec.add(ivec);
				}
				vvec.add(kvec);
				try {
					DataClient.RTDBInsert(rtdbId, tblName, vvec);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			
			
		}
		else if(sql.startsWith("update")||sql.startsWith("UPDATE"))
		{
			String[] strAr1 = null;
			// Piece 1 after SET is then split at WHERE, so the statement must contain both
			// keywords, each with spaces around it.
			String[] strAr2 = sql.split(" set ");
			String[] strAr3 = sql.split(" SET ");
			if(strAr2.length > 1)
			{
				strAr1 = strAr2;
			}
			else
			{
				strAr1 = strAr3;
			}
			String[] strAr21 = null;
			String[] strAr22 = strAr1[1].split(" where ");
			String[] strAr23 = strAr1[1].split(" WHERE ");
			if(strAr22.length > 1)
			{
				strAr21 = strAr22;
			}
			else
			{
				strAr21 = strAr23;
			}
			// Each assignment is split at its first '='; the column loses spaces and the value
			// loses quotes and spaces, so "name=' meer ',code = 'descing '" gives columns name,
			// code and values meer, descing.
			String[] cols = strAr21[0].split(",");
			Vector colvec = new Vector();
			Vector valvec = new Vector();
			for(int i=0; i<cols.length; i++)
			{
				int j = cols[i].indexOf("=");
				String str1 = cols[i].substring(0,j);
				String str2 = cols[i].substring(j+1);
				String str3 = "";
				char[] a = str1.toCharArray();
				for(int p=0; p<a.length; p++)
				{
					if(a[p] == ' ')
					{
						str3+="";
						continue;
					}
					str3+=a[p];
				}
				colvec.add(str3);
				String str5 = "";
				char[] b = str2.toCharArray();
				for(int q=0; q<b.length; q++)
				{
					if(b[q] == '\'')
					{
						str5+="";
						continue;
					}
					if(b[q] == ' ')
					{
						str5+="";
						continue;
					}
					str5+=b[q];
				}
				valvec.add(str5);
			}
			String wh = strAr21[1];
			String id = "";
			// With a single condition only the text after '=' is used, as the record id, and the
			// column name is ignored: "id=2" passes "2".
			if(wh.indexOf(" and ")==-1&&wh.indexOf(" AND ")==-1)
			{
				int k = wh.indexOf("=");
				id = wh.substring(k+1);
				String idtemp ="";
				char[] d = id.toCharArray();
				for(int p=0; p<d.length; p++)
				{
					if(d[p] == '\'')
					{
						idtemp+="";
						continue;
					}
					if(d[p] == ' ')
					{
						idtemp+="";
						continue;
					}
					idtemp+=d[p];
				}
				id = idtemp;
				try {
					DataClient.RTDBUpdate(rtdbId, tblName, id, colvec, valvec);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			else
			if(wh.indexOf(" and ")!=-1)
			{
				String[] wh1 = wh.split(" and ");
				Vector where = new Vector();
				for(int i=0; i<wh1.length; i++)
				{
					int x = wh1[i].indexOf("=");
					String ss = wh1[i].substring(x+1);
					String tt = "";
					char[] e = ss.toCharArray();
					for(int p=0; p<e.length; p++)
					{
						if(e[p] == '\'')
						{
							tt+="";
							continue;
						}
						if(e[p] == ' ')
						{
							tt+="";
							continue;
						}
						tt+=e[p];
					}
					where.add(tt);
				}
				try {
					DataClient.RTDBUpdate(rtdbId, tblName, where, colvec, valvec);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			else
			if(wh.indexOf(" AND ")!=-1)
			{
				String[] wh1 = wh.split(" AND ");
				Vector where = new Vector();
				for(int i=0; i<wh1.length; i++)
				{
					int x = wh1[i].indexOf("=");
					String ss = wh1[i].substring(x+1);
					String tt = "";
					char[] e = ss.toCharArray();
					for(int p=0; p<e.length; p++)
					{
						if(e[p] == '\'')
						{
							tt+="";
							continue;
						}
						if(e[p] == ' ')
						{
							tt+="";
							continue;
						}
						tt+=e[p];
					}
					where.add(tt);
				}
				try {
					DataClient.RTDBUpdate(rtdbId, tblName, where, colvec, valvec);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		}
		else if(sql.startsWith("delete")||sql.startsWith("DELETE"))
		{
			String[] sArIt = null;
			// A WHERE clause is required; without one sArIt has a single element and sArIt[1]
			// throws.
			String[] sArIt1 = sql.split(" where ");
			String[] sArIt2 = sql.split(" WHERE ");
			if(sArIt1.length>1)
			{
				sArIt = sArIt1;
			}
			else
			{
				sArIt = sArIt2;
			}
			// In "  ID  =  2" everything after '=' is kept and its spaces removed, leaving id "2"
			// for RTDBRemove.
			if(sArIt[1].indexOf(" and ")==-1&&sArIt[1].indexOf(" AND ")==-1)
			{
				int k = sArIt[1].indexOf("=");
				String id = sArIt[1].substring(k+1);
				String idtemp ="";
				char[] d = id.toCharArray();
				for(int p=0; p<d.length; p++)
				{
					if(d[p] == '\'')
					{
						idtemp+="";
						continue;
					}
					if(d[p] == ' ')
					{
						idtemp+="";
						continue;
					}
					idtemp+=d[p];
				}
				id = idtemp;
				try {
					DataClient.RTDBRemove(rtdbId, tblName, id);
				} catch (MidLayerAccessException e1) {
					e1.printStackTrace();
				}
			}
			else if(sArIt[1].indexOf(" and ")!=-1)
			{
				// Unlike update, delete keeps the column names: where becomes [columns, values],
				// so "rolename='zhas' and tagname='adtag'" gives [[rolename, tagname], [zhas,
				// adtag]].
				String[] wh1 = sArIt[1].split(" and ");
				Vector where = new Vector();
				Vector colvec = new Vector();
				Vector valvec = new Vector();
				for(int i=0; i<wh1.length; i++)
				{
					int x = wh1[i].indexOf("=");
					String cc = wh1[i].substring(0,x);
					String ss = wh1[i].substring(x+1);
					String tt = "";
					String co = "";
					char[] e = cc.toCharArray();
					for(int p=0; p<e.length; p++)
					{
						if(e[p] == ' ')
						{
							co+="";
							continue;
						}
						co+=e[p];
					}
					colvec.add(co);
					char[] f = ss.toCharArray();
					for(int p=0; p<f.length; p++)
					{
						if(f[p] == '\'')
						{
							tt+="";
							continue;
						}
						if(f[p] == ' ')
						{
							tt+="";
							continue;
						}
						tt+=f[p];
					}
					valvec.add(tt);
				}
				where.add(colvec);
				where.add(valvec);
				for(int m=0; m<where.size(); m++)
				{
				}
				try {
					DataClient.RTDBRemove(rtdbId, tblName, where);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			else 
			if(sArIt[1].indexOf(" AND ")!=-1)
			{
				// Uppercase form of the branch above; lowercase " and " is checked first, so it
				// wins when a clause holds both.
				String[] wh1 = sArIt[1].split(" AND ");
				Vector where = new Vector();
				Vector colvec = new Vector();
				Vector valvec = new Vector();
				for(int i=0; i<wh1.length; i++)
				{
					int x = wh1[i].indexOf("=");

					String cc = wh1[i].substring(0,x);
					String ss = wh1[i].substring(x+1);
					String tt = "";
					String co = "";
					char[] e = cc.toCharArray();
					for(int p=0; p<e.length; p++)
					{
						if(e[p] == ' ')
						{
							co+="";
							continue;
						}
						co+=e[p];
					}
					colvec.add(co);
					char[] f = ss.toCharArray();
					for(int p=0; p<f.length; p++)
					{
						if(f[p] == '\'')
						{
							tt+="";
							continue;
						}
						if(f[p] == ' ')
						{
							tt+="";
							continue;
						}
						tt+=f[p];
					}
					valvec.add(tt);
				}
				where.add(colvec);
				where.add(valvec);
				try {
					DataClient.RTDBRemove(rtdbId, tblName, where);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns one row, [[ [col, value], ... ]], with column names taken from element 0 of each
	 * schema entry and paired by position with ipVec; a null value becomes "". If the schema
	 * lookup fails, the error is printed and the empty schema yields a row with no pairs. ipVec
	 * must be at least as long as the schema, or get throws; e.g. values 1, str, coding fill the
	 * first three schema columns.
	 */
	public static Vector getInsertVec(String rtdbId,String tblName,Vector ipVec)
	{
		Vector vec = new Vector();
		Vector kvec = new Vector();
		Vector schema = new Vector();
		try {
			schema = DataClient.RTDBGetSchema(rtdbId, tblName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		for(int i=0; i<schema.size(); i++)
		{
			Vector ivec = new Vector();
			String key = ((Vector)schema.get(i)).get(0).toString();
			ivec.add(key);
			if(ipVec.get(i)==null)
			{
				ivec.add("");
			}
			else
			{
				String str = ipVec.get(i).toString();
				ivec.add(str);
			}
			kvec.add(ivec);
		}
		vec.add(kvec);
		return vec;
	}

}
