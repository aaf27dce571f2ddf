/*
 * Stores tag definitions in the token_define table of the real-time database named by
 * DataSource.getPsbob_id, using DataClient's RTDB insert, remove, read and update calls. Both
 * queries read the same 19 fields in the same order, starting with token_no and name. updateRow
 * expects its element in that layout too, with the key first and then the other 18 values. Inserts
 * go through getInsertVec, which pairs values with the column names of the table schema by
 * position.
 */
package dorromex.tag.IAction;

import agency.MidLayerAccessException;

import java.util.Vector;

import dorromex.data.DataSource;

import support.DataClient;

/**
 * 标签定义表访问实现类
 * 
 * 
 */
public class PermTagImplDAO implements IDAO {

	@Override
	public boolean addRow(Vector element) {
		// Appends six "0" strings to the caller's own vector, after the values the caller
		// supplied. getInsertVec reads values by schema position, so the vector needs at least as
		// many entries as the schema has columns.
		element.add("0");
		element.add("0");
		element.add("0");
		element.add("0");
		element.add("0");
		element.add("0");
		 try {
			DataClient.RTDBInsert(DataSource.getPsbob_id(), "token_define", getInsertVec(DataSource.getPsbob_id(),"token_define",element));
			return true;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	    return false;
	}
	
	/**
	 * Returns a one-element vector whose single entry is a list of [column name, value text]
	 * pairs, one pair per schema column. Column i takes its name from the first item of schema row
	 * i and its value from valVec index i. With a three-column schema a, b, c and the values 5,
	 * null, "x", the pairs are [a,"5"], [b,""] and [c,"x"].
	 */
	public Vector getInsertVec(String psbobId, String tableName, Vector valVec) {
		Vector retVec   = new Vector();
		Vector valueVec = new Vector();
		Vector schema   = new Vector();
		
		// If the schema fetch fails, the error is only printed. The schema stays empty, and the
		// result then holds an empty pair list.
		try {
			schema = DataClient.RTDBGetSchema(psbobId, tableName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < schema.size(); i++) {
			Vector tempVec = new Vector();
			tempVec.add(((Vector) schema.get(i)).get(0).toString());
			// Null values are sent as empty strings, and all other values are sent as their
			// toString text.
			if (valVec.get(i) == null) {
				tempVec.add("");
			} else {
				tempVec.add(valVec.get(i).toString());
			}
			valueVec.add(tempVec);
		}
		retVec.add(valueVec);
		return retVec;
	}

	@Override
	public boolean deleteRow(String primaryKey) {
		try {
			// Returns true whenever the remove call raises no exception.
			DataClient.RTDBRemove(DataSource.getPsbob_id(), "token_define", primaryKey);
			return true;
		} catch (MidLayerAccessException e) {
			return false;
		}
	}

	@Override
	public Object[][] queryAllRows() {
		// Stays null if the read throws, so callers get null on failure rather than an empty
		// array.
		Object[][] data = null;
		Vector v = new Vector();
        Vector queryField = new Vector();
        queryField.add("token_no");
        queryField.add("name");
        queryField.add("icon_name");
        queryField.add("token_type");
        queryField.add("is_lock_yk");
        queryField.add("is_restrain_warn");
        queryField.add("is_restrain_yc");
        queryField.add("is_lock_meas");
        queryField.add("is_affect_rely");
        queryField.add("is_restrain_topo");
        queryField.add("has_note");
        queryField.add("if_have_power_token");
        queryField.add("if_can_op");
        queryField.add("if_short");
        queryField.add("if_power");
        queryField.add("flag1");
        queryField.add("flag2");
        queryField.add("flag3");
        queryField.add("flag4");
		
		try {
			v = DataClient.RTDBRead(DataSource.getPsbob_id(), "token_define", queryField);
			// Each row must carry at least 19 values. A shorter row throws inside the copy loop,
			// the broad catch prints the error, and the partly filled array is returned.
			data = new Object[v.size()][19];
			for (int i = 0; i < v.size(); i++) {
				data[i][0] = ((Vector) v.get(i)).get(0);
				data[i][1] = ((Vector) v.get(i)).get(1);
				data[i][2] = ((Vector) v.get(i)).get(2);
				data[i][3] = ((Vector) v.get(i)).get(3);
				data[i][4] = ((Vector) v.get(i)).get(4);
				data[i][5] = ((Vector) v.get(i)).get(5);
				data[i][6] = ((Vector) v.get(i)).get(6);
				data[i][7] = ((Vector) v.get(i)).get(7);
				data[i][8] = ((Vector) v.get(i)).get(8);
				data[i][9] = ((Vector) v.get(i)).get(9);
				data[i][10] = ((Vector) v.get(i)).get(10);
				data[i][11] = ((Vector) v.get(i)).get(11);
				data[i][12] = ((Vector) v.get(i)).get(12);
				data[i][13] = ((Vector) v.get(i)).get(13);
				data[i][14] = ((Vector) v.get(i)).get(14);
				data[i][15] = ((Vector) v.get(i)).get(15);
				data[i][16] = ((Vector) v.get(i)).get(16);
				data[i][17] = ((Vector) v.get(i)).get(17);
				data[i][18] = ((Vector) v.get(i)).get(18);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public Object[] queryRowByTagName(String tagName) {
		 Vector queryField = new Vector();
		 queryField.add("token_no");
		 queryField.add("name");
		 queryField.add("icon_name");
		 queryField.add("token_type");
		 queryField.add("is_lock_yk");
		 queryField.add("is_restrain_warn");
		 queryField.add("is_restrain_yc");
		 queryField.add("is_lock_meas");
		 queryField.add("is_affect_rely");
		 queryField.add("is_restrain_topo");
		 queryField.add("has_note");
		 queryField.add("if_have_power_token");
		 queryField.add("if_can_op");
		 queryField.add("if_short");
		 queryField.add("if_power");
		 queryField.add("flag1");
		 queryField.add("flag2");
		 queryField.add("flag3");
		 queryField.add("flag4");
		Vector v = new Vector();
		Object[] data = new Object[0];
		try {
			// Filters on the name field equal to tagName and returns only the first matching row,
			// in the 19-field order. No match gives a zero-length array.
			v = DataClient.RTDBRead(DataSource.getPsbob_id(), "token_define",
					queryField, "name", tagName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		if (v.size() > 0) {
			data = ((Vector) v.get(0)).toArray();
		}
		return data;
	}

	@Override
	public boolean updateRow(Vector element) {
		// Index 0 of element is the key. Indexes 1 onward are the new values, matched one-to-one
		// with the 18 fields below, which are the query fields without token_no. An element laid
		// out like a queryAllRows row therefore fits this order.
		String primaryKey = (String)element.get(0);
		
		 Vector queryField = new Vector();
		 queryField.add("name");
		 queryField.add("icon_name");
		 queryField.add("token_type");
		 queryField.add("is_lock_yk");
		 queryField.add("is_restrain_warn");
		 queryField.add("is_restrain_yc");
		 queryField.add("is_lock_meas");
		 queryField.add("is_affect_rely");
		 queryField.add("is_restrain_topo");
		 queryField.add("has_note");
		 queryField.add("if_have_power_token");
		 queryField.add("if_can_op");
		 queryField.add("if_short");
		 queryField.add("if_power");
		 queryField.add("flag1");
		 queryField.add("flag2");
		 queryField.add("flag3");
		 queryField.add("flag4");
		 
		Vector updateValue = new Vector();
		// Copies every value after the key, so any extra trailing entries are passed on as well.
		for(int i=1;i<element.size();i++){
			updateValue.add(element.get(i));
		}
		try {
			DataClient
					.RTDBUpdate(DataSource.getPsbob_id(), "token_define",
							primaryKey, queryField, updateValue);
			return true;
		} catch (MidLayerAccessException e) {
			return false;
		}
	}

	@Override
	public Object[] queryRowByPK(String primaryKey) {
		return null;
	}
	
}
