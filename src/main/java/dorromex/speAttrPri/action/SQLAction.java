/*
 * Stores and looks up permission grants for users and roles on tags, tables, columns, processes,
 * activities and reports, plus rows of a table/column definition list, through DataClient's
 * real-time database calls and SQL commands. Query methods turn each result row, a Vector of
 * DataUnit cells, into a bean by reading cells by position in the order the columns were
 * requested. Insert methods first pick a fresh spe_id by scanning the target table for its largest
 * id, and for table and column grants they turn the incoming privilege code into a priv_index. The
 * SPE-typed dispatchers choose an insert, delete or update method from getType(). Each
 * MidLayerAccessException is caught and printed, so callers get an empty vector, a default value
 * or no change instead of an exception.
 */
package dorromex.speAttrPri.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.util.Vector;

import dorromex.data.DataSource;
import static dorromex.data.DataSource.vec;
import dorromex.speAttrPri.bean.ColumnInfo;
import dorromex.speAttrPri.bean.PermPrivDef;
import dorromex.speAttrPri.bean.PermRoleAtvdSPE;
import dorromex.speAttrPri.bean.PermRoleColSPE;
import dorromex.speAttrPri.bean.PermRolePrcdSPE;
import dorromex.speAttrPri.bean.PermRoleRepSPE;
import dorromex.speAttrPri.bean.PermRoleTabSPE;
import dorromex.speAttrPri.bean.PermRoleTagSPE;
import dorromex.speAttrPri.bean.PermTableDefine;
import dorromex.speAttrPri.bean.PermUserAtvdSPE;
import dorromex.speAttrPri.bean.PermUserColSPE;
import dorromex.speAttrPri.bean.PermUserPrcdSPE;
import dorromex.speAttrPri.bean.PermUserRepSPE;
import dorromex.speAttrPri.bean.PermUserTabSPE;
import dorromex.speAttrPri.bean.PermUserTagSPE;
import dorromex.speAttrPri.bean.SPE;
import dorromex.speAttrPri.bean.TableInfo;

import support.DataClient;

/**
 * Every member is static and the only fields are two constant strings, so the methods need no
 * setup and share no mutable state.
 */
public class SQLAction {

	//打开数据表时使用的分隔符：“.”
	private static final String sep = ".";

	//给表名加入数据模式“EMS”
	private static final String modeName = "EMS";

	//得到表名字串
	public static String getTableName(String tableName) {
		// The result starts and ends with a space, so it can be pasted straight between SQL
		// keywords; for example, getTableName("token_define") gives " EMS.token_define@o2000 ".
		StringBuffer temp = new StringBuffer();
		temp.append(" ");
		temp.append(modeName);
		temp.append(sep);
		temp.append(tableName);
		temp.append("@o2000");
		temp.append(" ");
		
		return temp.toString();
	}

	//读取表中keyField=keyValue的记录的fields列(逗号分隔)，值作为参数传递
	private static Vector read(String table,String fields,String keyField,String keyValue) throws MidLayerAccessException{
		// The comma list is split into separate column names, and each returned row holds its
		// cells in that same order; callers rely on this when they read cell 0, 1, 2 by index.
		return DataClient.RTDBRead(DataSource.getPsbob_public(), table, vec((Object[])fields.split(",")), keyField, keyValue);
	}

	//rows中从第二列起依次等于values的记录
	private static Vector where(Vector rows,String... values){
		// Keeps the rows whose cells 1, 2, … match values[0], values[1], … by exact,
		// case-sensitive toString comparison; cell 0 is never compared because callers put the
		// value they want back there.
		Vector v = new Vector();
		for(int i=0;i<rows.size();i++){
			// j counts how many leading values matched; for the row [5,"B"] with values ("B"),
			// cell 1 equals "B", so j becomes 1, which equals values.length, and the row is kept.
			// With no values, every row is kept. Each row needs at least values.length+1 cells.
			int j = 0;
			while(j<values.length && ((Vector)rows.get(i)).get(j+1).toString().equals(values[j])) j++;
			if(j==values.length) v.add(rows.get(i));
		}
		return v;
	}

	//按列名(逗号分隔)插入一行，值作为参数传递
	private static void insert(String table,String fields,Object... values) throws MidLayerAccessException{
		// The values must be given in the same order as the comma-separated column names.
		DataClient.RTDBInsert(DataSource.getPsbob_public(), table, DataSource.row(fields, values));
	}

	//按列名(逗号分隔)修改首列为keyId的记录，值作为参数传递
	private static void update(String table,String keyId,String fields,Object... values) throws MidLayerAccessException{
		// keyId picks the record and is not part of fields; fields and values pair up by position,
		// so "user_id,report_name,privilege" needs exactly three values in that order.
		DataClient.RTDBUpdate(DataSource.getPsbob_public(), table, keyId, vec((Object[])fields.split(",")), vec(values));
	}

	//查找所有表的ID
	public static Vector<TableInfo> queryAllTable(){
		TableInfo tableInfo = null;
		Vector<TableInfo> v = new Vector <TableInfo>();
		// The SQL goes through RDBCommand on the local domain rather than through the DataSource
		// handle used by read/insert/update.
		String sql = "select table_id,table_name_chn from " + getTableName("sys_table_info") ;// 拼出SQL语句
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++) {
				tableInfo = new TableInfo();
				// Cell 0 is table_id and cell 1 is table_name_chn, matching the select list above.
				tableInfo.setId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				tableInfo.setName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				v.add(tableInfo);
			}			
		} catch (MidLayerAccessException e) {
			// On failure the vector is still empty, since rows are only added after the command
			// returns.
			e.printStackTrace();
		}
		
		
		return v;
	}
	
	//查找相应的列
	public static Vector<ColumnInfo> queryColumnInfoByTableId(String tableId){
		ColumnInfo columnInfo = null;
		Vector<ColumnInfo> v = new Vector <ColumnInfo>();
		try {
			// insertPermTableDefine also uses this result, through its size, as the number of
			// columns the table has.
			Vector result = read("sys_column_info","column_id,column_name_chn","table_id",tableId);
			for(int i=0;i<result.size();i++){
				columnInfo = new ColumnInfo();
				columnInfo.setId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				columnInfo.setName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				v.add(columnInfo);
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static void main(String[] args){
		// A fixed INSERT with literal values, sent straight to RTDBSql; it does not use
		// getTableName or the insert helper.
		String sql = "INSERT PERM_TABLE_DEFINE(SPE_ID,TABLE_ID,TABLE_NAME,COLUMN_ID,COLUMN_NAME) VALUES(204,1,'表信息表',1,'表号')";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",sql);
		} catch (Exception e) {
			// Any Exception is caught here, not just MidLayerAccessException.
			e.printStackTrace();
		}
	}
	
	
	//插入
	public static void insertPermTableDefine(PermTableDefine ptd){
		
		//当colid=-1时说明这个表所有列
		//没有指定列名的情况
		if(ptd.getColId().equals("-1")){
			 // A colId of "-1" stands for the whole table, so every existing row with this
			 // TABLE_ID is removed first; the one whole-table row inserted next then replaces the
			 // per-column rows.
			 try {
				DataClient.RTDBRemove(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",vec(vec("TABLE_ID"),vec(ptd.getTableId())));
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException found: "+e.getMessage());
			}
		}

		//插入行数据
		try {
			// This insert runs for both the per-column case and the "-1" case; ptd's spe id is
			// used as given and is not generated here.
			insert("PERM_TABLE_DEFINE","SPE_ID,TABLE_ID,TABLE_NAME,COLUMN_ID,COLUMN_NAME",ptd.getSpeId(),ptd.getTableId(),ptd.getTableName(),ptd.getColId(),ptd.getColName());
		} catch (MidLayerAccessException e) {

			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
		
		//当保存一个表中的所有列时，插入一行并标记为colid=-1
		try {
			// Counts every PERM_TABLE_DEFINE row for this table, including the one just inserted;
			// only the number of rows is used.
			Vector result = read("PERM_TABLE_DEFINE","SPE_ID","TABLE_ID",ptd.getTableId());
			
			// When the rows now cover as many columns as sys_column_info lists for the table, the
			// entry collapses into a single "-1" row. For example, with a 3-column table,
			// inserting the third column gives 3 == 3, so the method calls itself with colId "-1".
			// That call deletes the three rows, inserts one, and skips this check, so the
			// recursion ends there.
			if (!ptd.getColId().equals("-1") && result.size() == queryColumnInfoByTableId(ptd.getTableId()).size()) {
				// The caller's ptd is changed in place, so after the call it holds colId "-1" and
				// a null colName.
				ptd.setColId("-1");
				ptd.setColName(null);
				insertPermTableDefine(ptd);
			} 

		} catch (MidLayerAccessException e) {

			e.printStackTrace();
		}

	}
	
	
	//查找所有表相关信息
	public static Vector<PermTableDefine> queryAllPermTableDefine(){
		PermTableDefine ptd = null;
		Vector<PermTableDefine> v = new Vector<PermTableDefine>();
		// select * is read as SPE_ID, TABLE_ID, TABLE_NAME, COLUMN_ID, COLUMN_NAME in cells 0 to
		// 4, the same order as the column list used by the insert above.
		String sql = "select * from " + getTableName("PERM_TABLE_DEFINE");// 拼出SQL语句
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				ptd = new PermTableDefine();
				ptd.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				ptd.setTableId(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				ptd.setTableName(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				ptd.setColId(((DataUnit)((Vector)result.get(i)).get(3)).toString());
				ptd.setColName(((DataUnit)((Vector)result.get(i)).get(4)).toString());
				v.add(ptd);
			}			
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return v;
	}
	
	
	//删除
	public static void deletePermTableDefineBySPEId(String speId){
		try {
			// This RTDBRemove form takes just a key value, unlike the vector form elsewhere in
			// this class, which pairs a vector of column names with a vector of values.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",speId);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
	}
	
	public static Vector<String> queryAllTokenDefine(){
		Vector<String> v = new Vector<String>();
		// Only the name column is selected, so each row contributes one string, cell 0.
		String sql = "select name from " + getTableName("token_define");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				v.add(((DataUnit)((Vector)result.get(i)).get(0)).toString());
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<String> queryAllProcessDefine(){
		Vector<String> v = new Vector<String>();
		// Returns the names of process definitions in the order RDBCommand yields them; an empty
		// vector on failure.
		String sql = "select prcd_name from " + getTableName("process_define");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				v.add(((DataUnit)((Vector)result.get(i)).get(0)).toString());
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<String> queryAllActivityDefine(){
		Vector<String> v = new Vector<String>();
		// Same pattern as the process query, reading atvd_name from activity_define.
		String sql = "select atvd_name from " + getTableName("activity_define");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				v.add(((DataUnit)((Vector)result.get(i)).get(0)).toString());
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<String> queryAllReportDefine(){
		Vector<String> v = new Vector<String>();
		// No query is made; the result is always a new empty vector.
		return v;
	}
	
	//perm_priv_def表
	public static Vector<PermPrivDef> queryPermPrivDefByType(String type){
		PermPrivDef ppd = null;
		Vector<PermPrivDef> v = new Vector<PermPrivDef>();
		// type is placed inside single quotes as it is, so the caller passes the raw priv_type
		// text.
		String sql = "select * from " + getTableName("PERM_PRIV_DEF")+" where priv_type='"+type+"'";// 拼出SQL语句
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				ppd = new PermPrivDef();
				// Cells are read by position: 0 is the index, 1 the description and 2 the type, so
				// the table's column order matters.
				ppd.setPrivIndex(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				ppd.setPrivDescrite(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				ppd.setPrivType(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(ppd);
			}			
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return v;
	}
	
	public static Vector<PermRoleTabSPE> queryRoleTabSPEById(String id){
		PermRoleTabSPE prt = null;
		Vector<PermRoleTabSPE> v = new Vector<PermRoleTabSPE>();
		try {
			Vector result = read("perm_role_tab_spe","spe_id,tab_name,privilege","role_id",id);
			for(int i=0;i<result.size();i++){
				prt = new PermRoleTabSPE();
				prt.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				// roleId comes from the argument, not from the row, because read returns only the
				// three listed columns.
				prt.setRoleId(id);
				prt.setTabName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				prt.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(prt);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermRoleTagSPE> queryRoleTagSPEByName(String roleName){
		PermRoleTagSPE prt = null;
		Vector<PermRoleTagSPE> v = new Vector<PermRoleTagSPE>();
		try {
			// Tag grants live in perm_role_tag, keyed by rolename and tagname with no spe_id, so
			// the bean gets no spe id here.
			Vector result = read("perm_role_tag","tagname,privilege","rolename",roleName);
			for(int i=0;i<result.size();i++){
				prt = new PermRoleTagSPE();
				prt.setRoleName(roleName);
				prt.setTagName(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				prt.setPrivilege(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				v.add(prt);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermRoleColSPE> queryRoleColSPEById(String id){
		PermRoleColSPE prc = null;
		Vector<PermRoleColSPE> v = new Vector<PermRoleColSPE>();
		try {
			// Column grants carry both the table and column names, so cells 0 to 3 map to spe_id,
			// tab_name, col_name, privilege.
			Vector result = read("perm_role_col_spe","spe_id,tab_name,col_name,privilege","role_id",id);
			for(int i=0;i<result.size();i++){
				prc = new PermRoleColSPE();
				prc.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				prc.setRoleId(id);
				prc.setTabName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				prc.setColName(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				prc.setPrivilege(((DataUnit)((Vector)result.get(i)).get(3)).toString());
				v.add(prc);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermRolePrcdSPE> queryRolePrcdSPEById(String id){
		PermRolePrcdSPE prp = null;
		Vector<PermRolePrcdSPE> v = new Vector<PermRolePrcdSPE>();
		try {
			// The privilege is kept as the stored priv_index; no reverse mapping to the front-end
			// code is done on reads.
			Vector result = read("perm_role_prcd_spe","spe_id,prcd_name,privilege","role_id",id);
			for(int i=0;i<result.size();i++){
				prp = new PermRolePrcdSPE();
				prp.setRoleId(id);
				prp.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				prp.setPrcdName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				prp.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(prp);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermRoleAtvdSPE> queryRoleAtvdSPEById(String id){
		PermRoleAtvdSPE pra = null;
		Vector<PermRoleAtvdSPE> v = new Vector<PermRoleAtvdSPE>();
		try {
			Vector result = read("perm_role_atvd_spe","spe_id,atvd_name,privilege","role_id",id);
			for(int i=0;i<result.size();i++){
				pra = new PermRoleAtvdSPE();
				pra.setRoleId(id);
				pra.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				pra.setAtvdName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				pra.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(pra);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermRoleRepSPE> queryRoleRepSPEById(String id){
		PermRoleRepSPE prr = null;
		Vector<PermRoleRepSPE> v = new Vector<PermRoleRepSPE>();
		try {
			// roleId again comes from the argument; cells 0 to 2 are spe_id, report_name,
			// privilege.
			Vector result = read("perm_role_rep_spe","spe_id,report_name,privilege","role_id",id);
			for(int i=0;i<result.size();i++){
				prr = new PermRoleRepSPE();
				prr.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				prr.setRoleId(id);
				prr.setReportName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				prr.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(prr);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserTabSPE> queryUserTabSPEById(String id){
		PermUserTabSPE put = null;
		Vector<PermUserTabSPE> v = new Vector<PermUserTabSPE>();
		try {
			// User variants mirror the role ones but filter on user_id.
			Vector result = read("perm_user_tab_spe","spe_id,tab_name,privilege","user_id",id);
			for(int i=0;i<result.size();i++){
				put = new PermUserTabSPE();
				put.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				put.setUserId(id);
				put.setTabName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				put.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(put);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserTagSPE> queryUserTagSPEByName(String userName){
		PermUserTagSPE put = null;
		Vector<PermUserTagSPE> v = new Vector<PermUserTagSPE>();
		try {
			// Like the role tag query, this reads perm_user_tag by username and leaves the spe id
			// unset.
			Vector result = read("perm_user_tag","tagname,privilege","username",userName);
			for(int i=0;i<result.size();i++){
				put = new PermUserTagSPE();
				put.setUserName(userName);
				put.setTagName(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				put.setPrivilege(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				v.add(put);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserColSPE> queryUserColSPEById(String id){
		PermUserColSPE puc = null;
		Vector<PermUserColSPE> v = new Vector<PermUserColSPE>();
		try {
			// Four cells, in the order spe_id, tab_name, col_name, privilege.
			Vector result = read("perm_user_col_spe","spe_id,tab_name,col_name,privilege","user_id",id);
			for(int i=0;i<result.size();i++){
				puc = new PermUserColSPE();
				puc.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				puc.setUserId(id);
				puc.setTabName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				puc.setColName(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				puc.setPrivilege(((DataUnit)((Vector)result.get(i)).get(3)).toString());
				v.add(puc);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserPrcdSPE> queryUserPrcdSPEById(String id){
		PermUserPrcdSPE pup = null;
		Vector<PermUserPrcdSPE> v = new Vector<PermUserPrcdSPE>();
		try {
			// Cells 0 to 2 are spe_id, prcd_name, privilege.
			Vector result = read("perm_user_prcd_spe","spe_id,prcd_name,privilege","user_id",id);
			for(int i=0;i<result.size();i++){
				pup = new PermUserPrcdSPE();
				pup.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				pup.setUserId(id);
				pup.setPrcdName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				pup.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(pup);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserAtvdSPE> queryUserAtvdSPEById(String id){
		PermUserAtvdSPE pua = null;
		Vector<PermUserAtvdSPE> v = new Vector<PermUserAtvdSPE>();
		try {
			// Cells 0 to 2 are spe_id, atvd_name, privilege.
			Vector result = read("perm_user_atvd_spe","spe_id,atvd_name,privilege","user_id",id);
			for(int i=0;i<result.size();i++){
				pua = new PermUserAtvdSPE();
				pua.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				pua.setUserId(id);
				pua.setAtvdName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				pua.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(pua);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	public static Vector<PermUserRepSPE> queryUserRepSPEById(String id){
		PermUserRepSPE pur = null;
		Vector<PermUserRepSPE> v = new Vector<PermUserRepSPE>();
		try {
			// Cells 0 to 2 are spe_id, report_name, privilege.
			Vector result = read("perm_user_rep_spe","spe_id,report_name,privilege","user_id",id);
			for(int i=0;i<result.size();i++){
				pur = new PermUserRepSPE();
				pur.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				pur.setUserId(id);
				pur.setReportName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				pur.setPrivilege(((DataUnit)((Vector)result.get(i)).get(2)).toString());
				v.add(pur);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;
	}
	
	//插入数据
	public static void insertRoleTabSPE(PermRoleTabSPE prt){
		// The new id is one more than the largest spe_id now in perm_role_tab_spe; it is written
		// back into prt, so the caller can see the id that was stored.
		prt.setSpeId(countNextRoleTabSpeId());
	 
		// Table grants arrive as a front-end code (16, 8, 4, 2 or 1) and are stored as a
		// priv_index; for example, "8" is stored as "1". prt is changed in place.
		prt.setPrivilege(parsePriVilege(prt.getPrivilege()));
		try {
			insert("perm_role_tab_spe","spe_id,role_id,tab_name,privilege",prt.getSpeId(),prt.getRoleId(),prt.getTabName(),prt.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleTagSPE(PermRoleTagSPE prt){
		try {
			// Tag rows have no spe_id column, so no id is generated.
			insert("perm_role_tag","rolename,tagname,privilege",prt.getRoleName(),prt.getTagName(),prt.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleColSPE(PermRoleColSPE prc){
		prc.setSpeId(countNextRoleColSpeId());
  
		// Column grants use the three-value mapping; for example, "4" is stored as "0".
		prc.setPrivilege(parsePriVilege2(prc.getPrivilege()));
		try {
			insert("perm_role_col_spe","spe_id,role_id,tab_name,col_name,privilege",prc.getSpeId(),prc.getRoleId(),prc.getTabName(),prc.getColName(),prc.getPrivilege());
		} catch (MidLayerAccessException e) {
				e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRolePrcdSPE(PermRolePrcdSPE prp){
		// Process, activity and report grants store the privilege exactly as given, with no
		// mapping.
		prp.setSpeId(countNextRolePrcdSpeId());
  
		try {
			insert("perm_role_prcd_spe","spe_id,role_id,prcd_name,privilege",prp.getSpeId(),prp.getRoleId(),prp.getPrcdName(),prp.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleAtvdSPE(PermRoleAtvdSPE pra){
		// The spe_id comes from scanning perm_role_atvd_spe for its maximum.
		pra.setSpeId(countNextRoleAtvdSpeId());
		try {
			insert("perm_role_atvd_spe","spe_id,role_id,atvd_name,privilege",pra.getSpeId(),pra.getRoleId(),pra.getAtvdName(),pra.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleRepSPE(PermRoleRepSPE prr){
		// The spe_id comes from scanning perm_role_rep_spe for its maximum.
		prr.setSpeId(countNextRoleRepSpeId());

		try {
			insert("perm_role_rep_spe","spe_id,role_id,report_name,privilege",prr.getSpeId(),prr.getRoleId(),prr.getReportName(),prr.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTabSPE(PermUserTabSPE put){
		// Same flow as insertRoleTabSPE: new id, then the privilege code mapped to a priv_index.
		put.setSpeId(countNextUserTabSpeId());
  
		put.setPrivilege(parsePriVilege(put.getPrivilege()));
		try {
			insert("perm_user_tab_spe","spe_id,user_id,tab_name,privilege",put.getSpeId(),put.getUserId(),put.getTabName(),put.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTabSPENoParsePri(PermUserTabSPE put){
		// Differs from insertUserTabSPE only in skipping parsePriVilege, so put's privilege must
		// already be a priv_index.
		put.setSpeId(countNextUserTabSpeId());
  
		try {
			insert("perm_user_tab_spe","spe_id,user_id,tab_name,privilege",put.getSpeId(),put.getUserId(),put.getTabName(),put.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTagSPE(PermUserTagSPE put){
  
		try {
			// Tag rows are keyed by username and tagname, and no spe_id is generated.
			insert("perm_user_tag","username,tagname,privilege",put.getUserName(),put.getTagName(),put.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserColSPE(PermUserColSPE puc){
		// New id from perm_user_col_spe, then the column-code mapping of the privilege.
		puc.setSpeId(countNextUserColSpeId());

		puc.setPrivilege(parsePriVilege2(puc.getPrivilege()));
		try {
			insert("perm_user_col_spe","spe_id,user_id,tab_name,col_name,privilege",puc.getSpeId(),puc.getUserId(),puc.getTabName(),puc.getColName(),puc.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserColSPENoParsePri(PermUserColSPE puc){
		// Stores the privilege as given; parsePriVilege2 is not applied.
		puc.setSpeId(countNextUserColSpeId());

		try {
			insert("perm_user_col_spe","spe_id,user_id,tab_name,col_name,privilege",puc.getSpeId(),puc.getUserId(),puc.getTabName(),puc.getColName(),puc.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserPrcdSPE(PermUserPrcdSPE pup){
		// Privilege is inserted unmapped.
		pup.setSpeId(countNextUserPrcdSpeId());

		try {
			insert("perm_user_prcd_spe","spe_id,user_id,prcd_name,privilege",pup.getSpeId(),pup.getUserId(),pup.getPrcdName(),pup.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserAtvdSPE(PermUserAtvdSPE pua){
		// Privilege is inserted unmapped.
		pua.setSpeId(countNextUserAtvdSpeId());

		try {
			insert("perm_user_atvd_spe","spe_id,user_id,atvd_name,privilege",pua.getSpeId(),pua.getUserId(),pua.getAtvdName(),pua.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserRepSPE(PermUserRepSPE pur){
		// Privilege is inserted unmapped.
		pur.setSpeId(countNextUserRepSpeId());
  
		try {
			insert("perm_user_rep_spe","spe_id,user_id,report_name,privilege",pur.getSpeId(),pur.getUserId(),pur.getReportName(),pur.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//根据类型插入user表相关属性
	public static void insertUserPermSpe(SPE spe){
		// Each branch casts spe to the user bean for that type, so an object whose class does not
		// match its type raises ClassCastException; a type matching none of the six constants does
		// nothing.
		if(spe.getType().equals(SPE.TOKEN))
			insertUserTagSPE((PermUserTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			insertUserTabSPE((PermUserTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			insertUserColSPE((PermUserColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			insertUserPrcdSPE((PermUserPrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			insertUserAtvdSPE((PermUserAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			insertUserRepSPE((PermUserRepSPE)spe);
 
	}
	
	//根据类型插入role表相关属性
	public static void insertRolePermSpe(SPE spe){
		// Same routing as insertUserPermSpe, but to the role tables and role bean classes.
		if(spe.getType().equals(SPE.TOKEN))
			insertRoleTagSPE((PermRoleTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			insertRoleTabSPE((PermRoleTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			insertRoleColSPE((PermRoleColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			insertRolePrcdSPE((PermRolePrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			insertRoleAtvdSPE((PermRoleAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			insertRoleRepSPE((PermRoleRepSPE)spe);
	}
	
	//删除数据
	public static void deleteRoleTabSPE(PermRoleTabSPE prt){
		try {
			// Removes by spe id alone; the bean's other fields are not used.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_tab_spe",prt.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleTagSPE(PermRoleTagSPE prt){
		try {
			// Tag rows have no spe_id, so the row is matched on the rolename and tagname pair.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_tag",vec(vec("rolename","tagname"),vec(prt.getRoleName(),prt.getTagName())));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleColSPE(PermRoleColSPE prc){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_col_spe",prc.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRolePrcdSPE(PermRolePrcdSPE prp){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_prcd_spe",prp.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleAtvdSPE(PermRoleAtvdSPE pra){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_atvd_spe",pra.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleRepSPE(PermRoleRepSPE prr){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_role_rep_spe",prr.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	//删除数据
	public static void deleteUserTabSPE(PermUserTabSPE put){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_user_tab_spe",put.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//删除数据
	public static void deleteUserSPEbyName(String tableName,String paraName,String paraValue){
		// This opens the "public" real-time database through RTDBOpen on each call instead of
		// using DataSource.getPsbob_public().
		String dbName = DataClient.RTDBOpen(Context.REALTIME,"public",null);
		try {
			// Removes on one column/value condition in any table the caller names, for example
			// ("perm_user_tag", "username", name).
			DataClient.RTDBRemove(dbName, tableName,vec(vec(paraName),vec(paraValue)));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserSPEbyId(String tableName,String paraName,String paraValue){
		try {
			// Same single-condition removal as deleteUserSPEbyName, but through the shared
			// DataSource handle.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), tableName,vec(vec(paraName),vec(paraValue)));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserTagSPE(PermUserTagSPE put){
		// Like deleteUserSPEbyName, this opens the "public" database itself; the row is matched on
		// username and tagname.
		String dbName = DataClient.RTDBOpen(Context.REALTIME,"public",null);
		try {
			DataClient.RTDBRemove(dbName, "perm_user_tag",vec(vec("username","tagname"),vec(put.getUserName(),put.getTagName())));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//删除数据
	public static void deleteUserColSPE(PermUserColSPE puc){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_user_col_spe",puc.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserPrcdSPE(PermUserPrcdSPE pup){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_user_prcd_spe",pup.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserAtvdSPE(PermUserAtvdSPE  pua){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_user_atvd_spe",pua.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserRepSPE(PermUserRepSPE pur){
		try {
			// Removes by spe id alone.
			DataClient.RTDBRemove(DataSource.getPsbob_public(), "perm_user_rep_spe",pur.getSpeId());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//根据类型删除user表相关信息
	public static void deleteUserPermSpe(SPE spe){
		// Same routing as insertUserPermSpe, with the same cast rule and the same no-op for
		// unknown types.
		if(spe.getType().equals(SPE.TOKEN))
			deleteUserTagSPE((PermUserTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			deleteUserTabSPE((PermUserTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			deleteUserColSPE((PermUserColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			deleteUserPrcdSPE((PermUserPrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			deleteUserAtvdSPE((PermUserAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			deleteUserRepSPE((PermUserRepSPE)spe);
		 
	}
	
	//根据类型删除role表相关属性
	public static void deleteRolePermSpe(SPE spe){
		// Role counterpart of deleteUserPermSpe.
		if(spe.getType().equals(SPE.TOKEN))
			deleteRoleTagSPE((PermRoleTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			deleteRoleTabSPE((PermRoleTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			deleteRoleColSPE((PermRoleColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			deleteRolePrcdSPE((PermRolePrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			deleteRoleAtvdSPE((PermRoleAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			deleteRoleRepSPE((PermRoleRepSPE)spe);
	}
	
	public static void modifyUserPermSpe(SPE spe){
		// Routes to the private update methods; for table and column types the caller passes the
		// front-end privilege code, which the update maps just as insert does.
		if(spe.getType().equals(SPE.TOKEN))
			updateUserTagSPE((PermUserTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			updateUserTabSPE((PermUserTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			updateUserColSPE((PermUserColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			updateUserPrcdSPE((PermUserPrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			updateUserAtvdSPE((PermUserAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			updateUserRepSPE((PermUserRepSPE)spe);
	}
	
	public static void modifyRolePermSpe(SPE spe){
		// Role counterpart of modifyUserPermSpe.
		if(spe.getType().equals(SPE.TOKEN))
			updateRoleTagSPE((PermRoleTagSPE)spe);
		else if(spe.getType().equals(SPE.TABLE))
			updateRoleTabSPE((PermRoleTabSPE)spe);
		else if(spe.getType().equals(SPE.COLUMN))
			updateRoleColSPE((PermRoleColSPE)spe);
		else if(spe.getType().equals(SPE.PROCESS))
			updateRolePrcdSPE((PermRolePrcdSPE)spe);
		else if(spe.getType().equals(SPE.ACTIVITY))
			updateRoleAtvdSPE((PermRoleAtvdSPE)spe);
		else if(spe.getType().equals(SPE.REPORT))
			updateRoleRepSPE((PermRoleRepSPE)spe);
	}
	
	private static void updateUserRepSPE(PermUserRepSPE pur){
		try {
			// The row is picked by spe_id; every other stored field is overwritten from the bean,
			// so the bean needs all of them filled.
			update("perm_user_rep_spe",pur.getSpeId(),"user_id,report_name,privilege",pur.getUserId(),pur.getReportName(),pur.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserAtvdSPE(PermUserAtvdSPE pua){
		try {
			// The row is picked by spe_id, and user_id, atvd_name and privilege are all rewritten.
			update("perm_user_atvd_spe",pua.getSpeId(),"user_id,atvd_name,privilege",pua.getUserId(),pua.getAtvdName(),pua.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserPrcdSPE(PermUserPrcdSPE pup){
		try {
			// The row is picked by spe_id, and user_id, prcd_name and privilege are all rewritten.
			update("perm_user_prcd_spe",pup.getSpeId(),"user_id,prcd_name,privilege",pup.getUserId(),pup.getPrcdName(),pup.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserColSPE(PermUserColSPE puc){

		// The column-code mapping is applied again here, so passing an already-mapped priv_index
		// would map it a second time.
		puc.setPrivilege(parsePriVilege2(puc.getPrivilege()));
		try {
			update("perm_user_col_spe",puc.getSpeId(),"user_id,tab_name,col_name,privilege",puc.getUserId(),puc.getTabName(),puc.getColName(),puc.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserTabSPE(PermUserTabSPE put){
  
		// The table-code mapping is applied before the update, the same as on insert.
		put.setPrivilege(parsePriVilege(put.getPrivilege()));
		try {
			update("perm_user_tab_spe",put.getSpeId(),"user_id,tab_name,privilege",put.getUserId(),put.getTabName(),put.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserTagSPE(PermUserTagSPE put){
		try {
			// Tag rows are picked by the (username, tagname) pair, and only privilege changes.
			DataClient.RTDBUpdate(DataSource.getPsbob_public(), "perm_user_tag",vec(put.getUserName(),put.getTagName()),vec("privilege"),vec(put.getPrivilege()));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateRoleRepSPE(PermRoleRepSPE prr){
		try {
			// The row is picked by spe_id, and role_id, report_name and privilege are rewritten.
			update("perm_role_rep_spe",prr.getSpeId(),"role_id,report_name,privilege",prr.getRoleId(),prr.getReportName(),prr.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateRoleAtvdSPE(PermRoleAtvdSPE pra){
		try {
			// The row is picked by spe_id, and role_id, atvd_name and privilege are rewritten.
			update("perm_role_atvd_spe",pra.getSpeId(),"role_id,atvd_name,privilege",pra.getRoleId(),pra.getAtvdName(),pra.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
		
	private static void updateRolePrcdSPE(PermRolePrcdSPE prp){
		try {
			// The row is picked by spe_id, and role_id, prcd_name and privilege are rewritten.
			update("perm_role_prcd_spe",prp.getSpeId(),"role_id,prcd_name,privilege",prp.getRoleId(),prp.getPrcdName(),prp.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
		 
	private static void updateRoleColSPE(PermRoleColSPE prc){
		// Maps the column privilege code before the update, the same as insertRoleColSPE.
		prc.setPrivilege(parsePriVilege2(prc.getPrivilege()));
		try {
			update("perm_role_col_spe",prc.getSpeId(),"role_id,tab_name,col_name,privilege",prc.getRoleId(),prc.getTabName(),prc.getColName(),prc.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	private static void updateRoleTabSPE(PermRoleTabSPE prt){
		// Maps the table privilege code before the update, the same as insertRoleTabSPE.
		prt.setPrivilege(parsePriVilege(prt.getPrivilege()));
		try {
			update("perm_role_tab_spe",prt.getSpeId(),"role_id,tab_name,privilege",prt.getRoleId(),prt.getTabName(),prt.getPrivilege());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	private static void updateRoleTagSPE(PermRoleTagSPE prt){
		try {
			// Tag rows are picked by the (rolename, tagname) pair, and only privilege changes.
			DataClient.RTDBUpdate(DataSource.getPsbob_public(), "perm_role_tag",vec(prt.getRoleName(),prt.getTagName()),vec("privilege"),vec(prt.getPrivilege()));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	
	//计算下一个可得到的spe_id值
	public static String countNextSpeId(){
		// "1" is the result both when the table is empty and when the query fails.
		String temp = "1";
		String sql = "select max(SPE_ID) from "+getTableName("PERM_TABLE_DEFINE"); 
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			//空表时max为空串，从1开始
			if(result.size()>0 && !"".equals(((Vector)result.get(0)).get(0).toString())){
				// For example, a maximum SPE_ID of 204 gives "205"; a value that is not an integer
				// throws NumberFormatException, which is not caught here.
				temp = Integer.parseInt(((DataUnit)((Vector)result.get(0)).get(0)).toString())+1+"";
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;
	}
	
	
	//计算下一个可得到的user_tab_spe表的spe_id值
	public static String countNextUserTabSpeId(){
		// Starts at 0, so an empty table, or a failed query, gives "1", and ids of 0 or below
		// never raise the maximum.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_tab_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 // Keeps the largest id seen; for ids 3, 7 and 5 the loop ends with 7 and the
				 // method returns "8".
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}
			
 
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的user_col_spe表的spe_id值
	public static String countNextUserColSpeId(){
		// Same max-plus-one scan over perm_user_col_spe; "1" when the table is empty.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_col_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的user_prcd_spe表的spe_id值
	public static String countNextUserPrcdSpeId(){
		// Same max-plus-one scan over perm_user_prcd_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_prcd_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的user_atvd_spe表的spe_id值
	public static String countNextUserAtvdSpeId(){
		// Same max-plus-one scan over perm_user_atvd_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_atvd_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}

	//计算下一个可得到的user_rep_spe表的spe_id值
	public static String countNextUserRepSpeId(){
		// Same max-plus-one scan over perm_user_rep_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_rep_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的role_tab_spe表的spe_id值
	public static String countNextRoleTabSpeId(){
		// Same max-plus-one scan over perm_role_tab_spe; insertRoleTabSPE relies on it for new
		// ids.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_role_tab_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的role_col_spe表的spe_id值
	public static String countNextRoleColSpeId(){
		// Same max-plus-one scan over perm_role_col_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_role_col_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的role_prcd_spe表的spe_id值
	public static String countNextRolePrcdSpeId(){
		// Same max-plus-one scan over perm_role_prcd_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_role_prcd_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//计算下一个可得到的role_atvd_spe表的spe_id值
	public static String countNextRoleAtvdSpeId(){
		// Same max-plus-one scan over perm_role_atvd_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_role_atvd_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}

	//计算下一个可得到的role_rep_spe表的spe_id值
	public static String countNextRoleRepSpeId(){
		// Same max-plus-one scan over perm_role_rep_spe.
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_role_rep_spe");
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				 if(Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString())>temp){
					 temp = Integer.parseInt(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				 }
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return (temp+1)+"";
	}
	
	//根据类型和名称得到priv_index
	public static int queryPrivilegeIndexByTypeAndDescr(String type,String desc){
		// 0 is returned both when no description matches and when the first match really has index
		// 0.
		int temp = 0;
		try {
			// Reads priv_index and priv_descript for the type; where then compares desc against
			// cell 1, the description, and only the first matching row's index is used.
			Vector result = where(read("PERM_PRIV_DEF","priv_index,priv_descript","priv_type",type),desc);
			if(result.size()>0){
				temp = Integer.parseInt(((DataUnit)((Vector)result.get(0)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	//根据类型得到priv_index的最大值
	public static int countPrivMaxRecordByType(String type){
		int temp = 0;
		String sql = "select max(priv_index) from "+getTableName("PERM_PRIV_DEF") +" where priv_type='"+type+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			if(result.size()>0){
				// The maximum is parsed as a float and then cut to an int, so text such as "4.0"
				// still gives 4; no rows leaves 0.
				temp =(int)(Float.parseFloat(((DataUnit)((Vector)result.get(0)).get(0)).toString()));
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	//根据user_id和userAtvdName得到spe_id
	public static String getUserAtvdSpeIdByUserIdAtvdName(String userId,String userAtvdName){
		// An empty string means no row matched or the read failed.
		String temp = "";
		try {
			// Filters this user's rows on atvd_name, cell 1; if several match, the first one's
			// spe_id is returned.
			Vector result = where(read("perm_user_atvd_spe","spe_id,atvd_name","user_id",userId),userAtvdName);
			if(result.size()>0){
				temp = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	public static String getUserPrcdSpeIdByUserIdPrcdName(String userId,String prcdName){
		String temp = "";
		try {
			// Same lookup by prcd_name; empty string when there is no match.
			Vector result = where(read("perm_user_prcd_spe","spe_id,prcd_name","user_id",userId),prcdName);
			if(result.size()>0){
				temp = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	public static String getUserRepSpeIdByUserIdRepName(String userId,String repName){
		String temp = "";
		try {
			// Same lookup by report_name; empty string when there is no match.
			Vector result = where(read("perm_user_rep_spe","spe_id,report_name","user_id",userId),repName);
			if(result.size()>0){
				temp = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	public static String getUserTabSpeIdByUserIdTabName(String userId,String tableName){
		String temp = "";
		try {
			// Same lookup by tab_name; empty string when there is no match.
			Vector result = where(read("perm_user_tab_spe","spe_id,tab_name","user_id",userId),tableName);
			if(result.size()>0){
				temp = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
     
		return temp;	
	}
	
	public static String getUserColSpeIdByUserIdTabNameColName(String userId,String tabName,String colName){
		String temp = "";
		try {
			// Both names must match: tabName against cell 1 and colName against cell 2.
			Vector result = where(read("perm_user_col_spe","spe_id,tab_name,col_name","user_id",userId),tabName,colName);
			if(result.size()>0){
				temp = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
     
		return temp;	
	}
	
	
	//将前台传到后台的int型权限值转化为priv_index值(针对table)
	private static String parsePriVilege(String privilege){
		// Maps 16→0, 8→1, 4→2, 2→3, 1→4; anything else, null included, falls through to "0", since
		// equalsIgnoreCase on a literal returns false for null.
		if("16".equalsIgnoreCase(privilege))
			return "0";
		else if("8".equalsIgnoreCase(privilege))
			return "1";
		else if("4".equalsIgnoreCase(privilege))
			return "2";
		else if("2".equalsIgnoreCase(privilege))
			return "3";
		else if("1".equalsIgnoreCase(privilege))
			return "4";
		 
		return "0";
	}
	//将前台传到后台的int型权限值转化为priv_index值(针对column)
	private static String parsePriVilege2(String privilege){
		// Maps 4→0, 2→1, 1→2; any other value, null included, gives "2", the same result as "1".
		if("4".equalsIgnoreCase(privilege))
			return "0";
		else if("2".equalsIgnoreCase(privilege))
			return "1";
		else if("1".equalsIgnoreCase(privilege))
			return "2";
		 
		return "2";
	}
	
}
