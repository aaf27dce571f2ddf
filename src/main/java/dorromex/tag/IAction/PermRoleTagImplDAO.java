/*
 * Reads and writes role-to-tag permission rows in the PERM_ROLE_TAG table by building SQL text and
 * sending it through DataClient.RDBCommand, resolving the table name with DataSource.getTableName
 * on every call. Each row holds a role name and three permission columns: cansettag, canremovetag
 * and candisplaytag. Quoted string values pass through escape first. Write methods report a
 * middle-layer failure as false instead of throwing, and query methods return null on that
 * failure.
 */
package dorromex.tag.IAction;

import agency.MidLayerAccessException;

import java.util.Vector;

import dorromex.data.DataSource;

import support.DataClient;

/**
 * 角色标签权限表访问实现类
 * 
 * 
 */
public class PermRoleTagImplDAO implements IDAO {

	
	private static final String userName = "HISDB";
	private static final String sep = ".";
	private static final String modeName = "SYSCONFIG";

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escape(String value) {
		// Doubling each single quote keeps the value inside its quoted SQL literal, so ab'c
		// becomes ab''c; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public boolean addRow(Vector element) {
		//Get Data
		String rolename = (String)element.get(0);
		String tagset = null;
		String tagdelete = null;
		String tagshow = null;
		// Index 0 is the role name and indexes 1 to 3 are the three permission columns. A null
		// column leaves its variable null, so the string concatenation below writes the bare word
		// null, which SQL reads as NULL rather than as quoted text.
		String rolenameEx = "\'"+escape(rolename)+"\'";
		if(element.get(1)!=null){
			tagset = "\'"+escape((String)element.get(1))+"\'";
		}
		if(element.get(2)!=null){
			tagdelete= "\'"+escape((String)element.get(2))+"\'";
		}
		if(element.get(3)!=null){
			tagshow = "\'"+escape((String)element.get(3))+"\'";
		}
		
		StringBuffer sb = new StringBuffer();
		// The column list must keep the same order as the element indexes read above.
		sb.append("insert into "+DataSource.getTableName("PERM_ROLE_TAG")+"(rolename,cansettag,canremovetag,candisplaytag) values(");
		sb.append(rolenameEx);
		sb.append(","+tagset);
		sb.append(","+tagdelete);
		sb.append(","+tagshow);
		sb.append(")");
		
		String sql = sb.toString();
		
		try {
			DataClient.RDBCommand(sql);
			return true;
		} catch (MidLayerAccessException e) {
			return false;
		}
	}

	@Override
	public boolean deleteRow(String primaryKey) {
		// Removes every row whose rolename equals the escaped key.
		String sql = "delete from "+DataSource.getTableName("PERM_ROLE_TAG")+" where rolename = '" + escape(primaryKey) + "'";
		
		
		try {
			DataClient.RDBCommand(sql);
			return true;
		} catch (MidLayerAccessException e) {
			return false;
		}
	}

	@Override
	public Object[][] queryAllRows() {
		Vector v = new Vector();
		String sql = "select rolename,cansettag,canremovetag,candisplaytag from "+DataSource.getTableName("PERM_ROLE_TAG");

		// An empty result returns this zero-length array, which differs from the null returned
		// when the command fails.
		Object[][] data = new Object[0][];
		try {
			v = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			return null;
		}
		if (v.size() > 0) {
			// Only the first four values of each result row are copied, in the order of the select
			// list.
			data = new Object[v.size()][4];
			for (int i = 0; i < v.size(); i++) {
				data[i][0] = ((Vector) v.get(i)).get(0);
				data[i][1] = ((Vector) v.get(i)).get(1);
				data[i][2] = ((Vector) v.get(i)).get(2);
				data[i][3] = ((Vector) v.get(i)).get(3);
			}
		}
		return data;
	}

	@Override
	public Object[] queryRowByPK(String primaryKey) {
		String sql = "select rolename,cansettag,canremovetag,candisplaytag from "+DataSource.getTableName("PERM_ROLE_TAG")+" where rolename = '"+escape(primaryKey)+"'";
		
		Vector v = new Vector();
		Object[] data = new Object[0];
		try {
			v = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		// Only the first matching row is returned, as its own array. No match gives a zero-length
		// array.
		if (v.size() > 0) {
			data = ((Vector) v.get(0)).toArray();
		}
		return data;
	}

	@Override
	public boolean updateRow(Vector element) {
		//Get Data
		String rolename = (String)element.get(0);
		// The permission values sit at indexes 2 to 4, one position later than in addRow, and the
		// row is matched by the role name at index 0.
		String name = (String)element.get(1);
		String tagset = null;
		String tagdelete = null;
		String tagshow = null;
		String tagremark = null;
		String rolenameEx = "\'"+escape(rolename)+"\'";
		String nameEx = "\'"+name+"\'";
		if(element.get(2)!=null){
			tagset = "\'"+escape((String)element.get(2))+"\'";
		}
		if(element.get(3)!=null){
			tagdelete= "\'"+escape((String)element.get(3))+"\'";
		}
		if(element.get(4)!=null){
			tagshow= "\'"+escape((String)element.get(4))+"\'";
		}

		StringBuffer sb = new StringBuffer();
		// As in addRow, a null permission value is written as SQL NULL, so the update clears that
		// column.
		sb.append("update "+DataSource.getTableName("PERM_ROLE_TAG")+" set ");
		sb.append("cansettag = "+tagset);
		sb.append(",canremovetag = "+tagdelete);
		sb.append(",candisplaytag = "+tagshow);
		sb.append(" where rolename = "+rolenameEx);
		
		String sql = sb.toString();
		
		try {
			DataClient.RDBCommand(sql);
			return true;
		} catch (MidLayerAccessException e) {
			return false;
		}
	}

	@Override
	public Object[] queryRowByTagName(String tagName) {
		return null;
	}

}
