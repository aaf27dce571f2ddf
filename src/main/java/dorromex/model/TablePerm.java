/*
 * Builds table and column permission nodes from the realtime database. getAllTablePerms reads
 * sys_table_info into the static tables map (table id to name) and returns one node per table. It
 * then calls getColumnPerms, which reads sys_column_info into the static columns map, keyed by
 * table id, with one column node per row. A table node's children come from columns under its own
 * id, so getAllTablePerms must run before getChildren returns anything. Equality and hashing use
 * the id only.
 */
package dorromex.model;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import support.DataClient;

public class TablePerm extends PermObject implements Serializable,Cloneable {

	/**
	 * 表及列权限定义
	 */
	private static final long serialVersionUID = 3623456772424762719L;

	/**
	 * 所有表权限类型【共性】【动态获取】+ 表ID + 表描述(TABLE_NAME_CHN)
	 * */
	private static Map<String,String> tables;
	
	/**
	 * 所有表权限【定义根结点为其中的表类型】【共性】【动态获取】+ 所属表ID + 列ID +列名称（COLUMN_NAME_CHN）
	 * */
	private static Map<String,Vector<PermObject>> columns;
		
	
	/**
	 * 获取所有列权限映射表
	 * @return 列权限列表
	 * */
	public static Map<String, Vector<PermObject>> getColumns() {
		// Null until getColumnPerms has run; the returned map is the live static one.
		return columns;
	}
	
	private String table_id;
	private String table_name;
	private String column_id;	
	private String column_name;
	
	/**
	 * Leaves every field unset.
	 */
	public TablePerm(){
		
	}
	
	public TablePerm(String table_id, String table_name){
		super(table_id, table_name);
		this.table_id = table_id;
		this.table_name = table_name;
	}
	
	public TablePerm(String id,String column_id, String column_name,String table_id, String table_name){
		// Column node: descr is the column name, while the table id and name record its owner.
		super(id,column_name);
		this.column_id = column_id;
		this.column_name = column_name;
		this.table_id = table_id;
		this.table_name = table_name;
	}
	
	public static Vector<TablePerm> getAllTablePerms(){
		Vector<TablePerm> t = new Vector<TablePerm>();
		
		//1、获取所有表权限
		tables = new HashMap<String, String>();
		Vector route = new Vector();
		route.add("table_id");
		route.add("table_name_chn");		
		String handle= DataClient.RTDBOpen(DomainManager.getLocalDomain(),Context.REALTIME, "public",null);
		Vector dataForm = new Vector();
		try {
			// On a read failure the trace is printed and dataForm stays empty, which gives no
			// table nodes and an empty tables map, and then getColumnPerms does nothing.
			dataForm = DataClient.RTDBRead(handle, "sys_table_info", route);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(dataForm!=null){
			String table_id = null;
			String table_name = null;
			for(int i=0;i<dataForm.size();i++){
				Vector line = (Vector)dataForm.get(i);
				// Rows with fewer than two cells are skipped; a repeated table id overwrites its
				// map entry, yet both nodes are added to the result.
				if(line!=null && line.size()>=2){					
					table_id = ((DataUnit)line.get(0)).toString();
					table_name = ((DataUnit)line.get(1)).toString();
					tables.put(table_id, table_name);
					t.add(new TablePerm(table_id,table_name));
				}
			}
		}
		
		//2、获取各个列的权限
		getColumnPerms();
		return t;	
	}
	
	private static void getColumnPerms(){
		//1、循环获取各个列的权限
		if(tables!=null&&tables.size()>0){
			
			Vector route = new Vector();
			route.add("table_id");
			route.add("column_id");
			route.add("column_name_chn");			
			String handle= DataClient.RTDBOpen(DomainManager.getLocalDomain(),Context.REALTIME, "public",null);
			Vector dataForm = new Vector();
			try {
				dataForm = DataClient.RTDBRead(handle, "sys_column_info", route);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if(dataForm!=null){
				Vector<PermObject> table_column_v = null;
				columns = new HashMap<String, Vector<PermObject>>();
				String table_id = null;
				String column_id = null;
				String column_name = null;
				String id = null;
				for(int i=0;i<dataForm.size();i++){
					Vector line = (Vector)dataForm.get(i);
					if(line!=null && line.size()>=2){					
						table_id = ((DataUnit)line.get(0)).toString();
						column_id = ((DataUnit)line.get(1)).toString();
						column_name = ((DataUnit)line.get(2)).toString();
						//列名称不能重复，否则序列化时，会认为相等
						id = table_id+"_"+column_id;
						
						// The first column seen for a table creates its Vector and stores it;
						// later columns append to the stored one.
						if(columns.get(table_id)==null){
							table_column_v = new Vector<PermObject>();
						}else{
							table_column_v = columns.get(table_id);
						}
						
						table_column_v.add(new TablePerm(id, column_id, column_name,table_id, tables.get(table_id)));
						if(columns.get(table_id)==null){
							columns.put(table_id, table_column_v);
						}	
					}
				}
			}
		}
	}
	
	public Vector<TablePerm> getChildren(){
		if(columns!=null){
			for(int i=0;i<tables.size();i++){
				// children ends up as the shared Vector from columns for this id, not a copy, and
				// null for a table with no columns.
				children = columns.get(getId());
			}
		}
		return children;
	}
	
	public boolean equals(Object obj){
		boolean eq = false;
		if(obj instanceof TablePerm){
			// Equality needs another TablePerm with the same id; hashCode below uses the same id
			// to match it.
			if(((TablePerm) obj).getId().equals(getId())){
				eq = true;
			}
		}
		return eq;
	}
	
	public int hashCode(){
		return getId().hashCode();
	}

	public String getTable_id() {
		return table_id;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getColumn_id() {
		return column_id;
	}

	public String getColumn_name() {
		return column_name;
	}
	
	public TablePerm clone() throws CloneNotSupportedException {
		// The copy comes from the column constructor and then gets the table name as descr, so a
		// column node's clone differs from the original in descr.
		TablePerm p = new TablePerm(getId(), this.getColumn_id(), this.getColumn_name(), this.getTable_id(), this.getTable_name());
		p.setDescr(getTable_name());
		return p;
    }
	
	public static void main(String[] args) {
		Vector route = new Vector();
		route.add("table_id");
		route.add("column_name_chn");			
		String handle= DataClient.RTDBOpen(DomainManager.getLocalDomain(),Context.REALTIME, "public",null);
		Vector dataForm = new Vector();
		try {
			dataForm = DataClient.RTDBRead(handle, "sys_column_info", route);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		int a = 1;
	}
	
}
