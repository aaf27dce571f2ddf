package dorromex.speAttrPri.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.util.Vector;

import dorromex.data.DataSource;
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

public class SQLAction {

	//打开数据表时使用的分隔符：“.”
	private static final String sep = ".";

	//给表名加入数据模式“EMS”
	private static final String modeName = "EMS";

	//得到表名字串
	public static String getTableName(String tableName) {
		StringBuffer temp = new StringBuffer();
		temp.append(" ");
		temp.append(modeName);
		temp.append(sep);
		temp.append(tableName);
		temp.append("@o2000");
		temp.append(" ");
		
		return temp.toString();
	}

	//查找所有表的ID
	public static Vector<TableInfo> queryAllTable(){
		TableInfo tableInfo = null;
		Vector<TableInfo> v = new Vector <TableInfo>();
		String sql = "select table_id,table_name_chn from " + getTableName("sys_table_info") ;// 拼出SQL语句
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++) {
				tableInfo = new TableInfo();
				tableInfo.setId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
				tableInfo.setName(((DataUnit)((Vector)result.get(i)).get(1)).toString());
				v.add(tableInfo);
			}			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		return v;
	}
	
	//查找相应的列
	public static Vector<ColumnInfo> queryColumnInfoByTableId(String tableId){
		ColumnInfo columnInfo = null;
		Vector<ColumnInfo> v = new Vector <ColumnInfo>();
		String sql = "select column_id,column_name_chn from " + getTableName("sys_column_info") + " where table_id="+tableId;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "INSERT PERM_TABLE_DEFINE(SPE_ID,TABLE_ID,TABLE_NAME,COLUMN_ID,COLUMN_NAME) VALUES(204,1,'表信息表',1,'表号')";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//插入
	public static void insertPermTableDefine(PermTableDefine ptd){
		String sql = "";
		
		//当colid=-1时说明这个表所有列
		//没有指定列名的情况
		if(ptd.getColId().equals("-1")){
			 sql = "DELETE PERM_TABLE_DEFINE WHERE TABLE_ID="+ptd.getTableId()+"";
			 try {
				DataClient.RTDBSql(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",sql);
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException found: "+e.getMessage());
			}
		}

		//插入行数据
		sql = "INSERT PERM_TABLE_DEFINE ("
	    	   +"SPE_ID,"
	    	   +"TABLE_ID,"
	    	   +"TABLE_NAME,"
	    	   +"COLUMN_ID,"
	    	   +"COLUMN_NAME"
	    	   +") "
	    	   +"VALUES("
	    	   +ptd.getSpeId()+","
	    	   +ptd.getTableId()+","
	    	   +"'"+ptd.getTableName()+"'"+","
	    	   +ptd.getColId()+","
	    	   +"'"+ptd.getColName()+"'"
	    	   +")";
		
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",sql);
		} catch (MidLayerAccessException e) {

			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
		
		//当保存一个表中的所有列时，插入一行并标记为colid=-1
		sql = "select * from "+ getTableName("PERM_TABLE_DEFINE")+" where TABLE_ID='"+ptd.getTableId()+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			
			if (!ptd.getColId().equals("-1") && result.size() == queryColumnInfoByTableId(ptd.getTableId()).size()) {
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
		String sql = "DELETE PERM_TABLE_DEFINE WHERE spe_id='"+speId+"'";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "PERM_TABLE_DEFINE",sql);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}
	}
	
	public static Vector<String> queryAllTokenDefine(){
		Vector<String> v = new Vector<String>();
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
		return v;
	}
	
	//perm_priv_def表
	public static Vector<PermPrivDef> queryPermPrivDefByType(String type){
		PermPrivDef ppd = null;
		Vector<PermPrivDef> v = new Vector<PermPrivDef>();
		String sql = "select * from " + getTableName("PERM_PRIV_DEF")+" where priv_type='"+type+"'";// 拼出SQL语句
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				ppd = new PermPrivDef();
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
		String sql = "select spe_id,tab_name,privilege from " + getTableName("perm_role_tab_spe") + " where role_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			for(int i=0;i<result.size();i++){
				prt = new PermRoleTabSPE();
				prt.setSpeId(((DataUnit)((Vector)result.get(i)).get(0)).toString());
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
		String sql = "select tagname,privilege from " + getTableName("perm_role_tag")+ " where rolename='"+roleName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,tab_name,col_name,privilege from " + getTableName("perm_role_col_spe") + " where role_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,prcd_name,privilege from " + getTableName("perm_role_prcd_spe") + " where role_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,atvd_name,privilege from " + getTableName("perm_role_atvd_spe") + " where role_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,report_name,privilege from " + getTableName("perm_role_rep_spe") + " where role_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,tab_name,privilege from " + getTableName("perm_user_tab_spe") + " where user_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select tagname,privilege from " + getTableName("perm_user_tag") + " where username='"+userName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,tab_name,col_name,privilege from " + getTableName("perm_user_col_spe") + " where user_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,prcd_name,privilege from " + getTableName("perm_user_prcd_spe") + " where user_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,atvd_name,privilege from " + getTableName("perm_user_atvd_spe") + " where user_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id,report_name,privilege from " + getTableName("perm_user_rep_spe") + " where user_id="+id;
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		prt.setSpeId(countNextRoleTabSpeId());
		String sql = "INSERT perm_role_tab_spe(spe_id,role_id,tab_name,privilege) VALUES("+
		             prt.getSpeId()+","+prt.getRoleId()+",'"+prt.getTabName()+"',"+parsePriVilege(prt.getPrivilege())+")";
	 
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleTagSPE(PermRoleTagSPE prt){
		String sql = "INSERT perm_role_tag(rolename,tagname,privilege) VALUES('"+
					 prt.getRoleName()+"','"+prt.getTagName()+"',"+prt.getPrivilege()+")";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleColSPE(PermRoleColSPE prc){
		prc.setSpeId(countNextRoleColSpeId());
		String sql = "INSERT perm_role_col_spe(spe_id,role_id,tab_name,col_name,privilege) VALUES("+
					 prc.getSpeId()+","+prc.getRoleId()+",'"+prc.getTabName()+"','"+prc.getColName()+"',"+
					 parsePriVilege2(prc.getPrivilege())+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_col_spe",sql);
		} catch (MidLayerAccessException e) {
				e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRolePrcdSPE(PermRolePrcdSPE prp){
		prp.setSpeId(countNextRolePrcdSpeId());
		String sql = "INSERT perm_role_prcd_spe(spe_id,role_id,prcd_name,privilege) VALUES("+
		 			 prp.getSpeId()+","+prp.getRoleId()+",'"+prp.getPrcdName()+"',"+
		 			 prp.getPrivilege()+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleAtvdSPE(PermRoleAtvdSPE pra){
		pra.setSpeId(countNextRoleAtvdSpeId());
		String sql = "INSERT perm_role_atvd_spe(spe_id,role_id,atvd_name,privilege) VALUES("+
					 pra.getSpeId()+","+pra.getRoleId()+",'"+pra.getAtvdName()+"',"+
					 pra.getPrivilege()+")";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertRoleRepSPE(PermRoleRepSPE prr){
		prr.setSpeId(countNextRoleRepSpeId());
		String sql = "INSERT perm_role_rep_spe(spe_id,role_id,report_name,privilege) VALUES("+
		             prr.getSpeId()+","+prr.getRoleId()+",'"+prr.getReportName()+"',"+
		             prr.getPrivilege()+")";

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTabSPE(PermUserTabSPE put){
		put.setSpeId(countNextUserTabSpeId());
		String sql = "INSERT perm_user_tab_spe(spe_id,user_id,tab_name,privilege) VALUES("+
                     put.getSpeId()+","+put.getUserId()+",'"+put.getTabName()+"',"+parsePriVilege(put.getPrivilege())+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTabSPENoParsePri(PermUserTabSPE put){
		put.setSpeId(countNextUserTabSpeId());
		String sql = "INSERT perm_user_tab_spe(spe_id,user_id,tab_name,privilege) VALUES("+
                     put.getSpeId()+","+put.getUserId()+",'"+put.getTabName()+"',"+put.getPrivilege()+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserTagSPE(PermUserTagSPE put){
		String sql = "INSERT perm_user_tag(username,tagname,privilege) VALUES('"+
					 put.getUserName()+"','"+put.getTagName()+"',"+put.getPrivilege()+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserColSPE(PermUserColSPE puc){
		puc.setSpeId(countNextUserColSpeId());
		String sql = "INSERT perm_user_col_spe(spe_id,user_id,tab_name,col_name,privilege) VALUES("+
		 			 puc.getSpeId()+","+puc.getUserId()+",'"+puc.getTabName()+"','"+puc.getColName()+"',"+
		 			 parsePriVilege2(puc.getPrivilege())+")";

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserColSPENoParsePri(PermUserColSPE puc){
		puc.setSpeId(countNextUserColSpeId());
		String sql = "INSERT perm_user_col_spe(spe_id,user_id,tab_name,col_name,privilege) VALUES("+
		 			 puc.getSpeId()+","+puc.getUserId()+",'"+puc.getTabName()+"','"+puc.getColName()+"',"+
		 			 puc.getPrivilege()+")";

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserPrcdSPE(PermUserPrcdSPE pup){
		pup.setSpeId(countNextUserPrcdSpeId());
		String sql = "INSERT perm_user_prcd_spe(spe_id,user_id,prcd_name,privilege) VALUES("+
					 pup.getSpeId()+","+pup.getUserId()+",'"+pup.getPrcdName()+"',"+
					 pup.getPrivilege()+")";

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserAtvdSPE(PermUserAtvdSPE pua){
		pua.setSpeId(countNextUserAtvdSpeId());
		String sql = "INSERT perm_user_atvd_spe(spe_id,user_id,atvd_name,privilege) VALUES("+
					 pua.getSpeId()+","+pua.getUserId()+",'"+pua.getAtvdName()+"',"+
					 pua.getPrivilege()+")";

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//插入数据
	public static void insertUserRepSPE(PermUserRepSPE pur){
		pur.setSpeId(countNextUserRepSpeId());
		String sql = "INSERT perm_user_rep_spe(spe_id,user_id,report_name,privilege) VALUES("+
					 pur.getSpeId()+","+pur.getUserId()+",'"+pur.getReportName()+"',"+
					 pur.getPrivilege()+")";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//根据类型插入user表相关属性
	public static void insertUserPermSpe(SPE spe){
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
		String sql = "DELETE perm_role_tab_spe WHERE spe_id="+prt.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(),"perm_role_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleTagSPE(PermRoleTagSPE prt){
		String sql = "DELETE perm_role_tag WHERE rolename='"+prt.getRoleName()+"' AND tagname='"+prt.getTagName()+"'";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleColSPE(PermRoleColSPE pro){
		String sql = "DELETE perm_role_col_spe WHERE spe_id="+pro.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRolePrcdSPE(PermRolePrcdSPE pop){
		String sql = "DELETE perm_role_prcd_spe WHERE spe_id="+pop.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleAtvdSPE(PermRoleAtvdSPE poa){
		String sql = "DELETE perm_role_atvd_spe WHERE spe_id="+poa.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteRoleRepSPE(PermRoleRepSPE por){
		String sql = "DELETE perm_role_rep_spe WHERE spe_id="+por.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	//删除数据
	public static void deleteUserTabSPE(PermUserTabSPE put){
		String sql = "DELETE perm_user_tab_spe WHERE spe_id="+put.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//删除数据
	public static void deleteUserSPEbyName(String tableName,String paraName,String paraValue){
		String dbName = DataClient.RTDBOpen(Context.REALTIME,"public",null);
		String sql = "DELETE "+tableName+" WHERE "+paraName+"='"+paraValue+"'";
		try {
			DataClient.RTDBSql(dbName, tableName,sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserSPEbyId(String tableName,String paraName,String paraValue){
		String sql = "DELETE "+tableName+" WHERE "+paraName+"="+paraValue;
		 
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), tableName,sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserTagSPE(PermUserTagSPE put){
		String dbName = DataClient.RTDBOpen(Context.REALTIME,"public",null);
		String sql = "DELETE perm_user_tag WHERE username='"+put.getUserName()+"' AND tagname='"+put.getTagName()+"'";
		try {
			DataClient.RTDBSql(dbName, "perm_user_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//删除数据
	public static void deleteUserColSPE(PermUserColSPE puc){
		String sql = "DELETE perm_user_col_spe WHERE spe_id="+puc.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserPrcdSPE(PermUserPrcdSPE pup){
		String sql = "DELETE perm_user_prcd_spe WHERE spe_id="+pup.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserAtvdSPE(PermUserAtvdSPE  pua){
		String sql = "DELETE perm_user_atvd_spe WHERE spe_id="+pua.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	//删除数据
	public static void deleteUserRepSPE(PermUserRepSPE pur){
		String sql = "DELETE perm_user_rep_spe WHERE spe_id="+pur.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	//根据类型删除user表相关信息
	public static void deleteUserPermSpe(SPE spe){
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
		String sql = "UPDATE perm_user_rep_spe SET user_id="+pur.getUserId()+",report_name='"+pur.getReportName()+"',privilege="+pur.getPrivilege()+
					 " WHERE spe_id="+pur.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserAtvdSPE(PermUserAtvdSPE pua){
		String sql = "UPDATE perm_user_atvd_spe SET user_id="+pua.getUserId()+",atvd_name='"+pua.getAtvdName()+"',privilege="+pua.getPrivilege()+
					 " WHERE spe_id="+pua.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserPrcdSPE(PermUserPrcdSPE pup){
		String sql = "UPDATE perm_user_prcd_spe SET user_id="+pup.getUserId()+",prcd_name='"+pup.getPrcdName()+"',privilege="+pup.getPrivilege()+
					 " WHERE spe_id="+pup.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserColSPE(PermUserColSPE puc){
		String sql = "UPDATE perm_user_col_spe SET user_id="+puc.getUserId()+",tab_name='"+puc.getTabName()+"',col_name='"+puc.getColName()+"',privilege="+parsePriVilege2(puc.getPrivilege())+
		 			 " WHERE spe_id="+puc.getSpeId();

		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserTabSPE(PermUserTabSPE put){
		String sql = "UPDATE perm_user_tab_spe SET user_id="+put.getUserId()+",tab_name='"+put.getTabName()+"',privilege="+parsePriVilege(put.getPrivilege())+
        			 " WHERE spe_id="+put.getSpeId();
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateUserTagSPE(PermUserTagSPE put){
		String sql = "UPDATE perm_user_tag SET privilege="+put.getPrivilege()+
		 			 " WHERE username='"+put.getUserName()+"' AND tagname='"+put.getTagName()+"'";
  
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_user_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateRoleRepSPE(PermRoleRepSPE prr){
		String sql = "UPDATE perm_role_rep_spe SET role_id="+prr.getRoleId()+",report_name='"+prr.getReportName()+"',privilege="+prr.getPrivilege()+
					 " WHERE spe_id="+prr.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_rep_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static void updateRoleAtvdSPE(PermRoleAtvdSPE pra){
		String sql = "UPDATE perm_role_atvd_spe SET role_id="+pra.getRoleId()+",atvd_name='"+pra.getAtvdName()+"',privilege="+pra.getPrivilege()+
		 			 " WHERE spe_id="+pra.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_atvd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
		
	private static void updateRolePrcdSPE(PermRolePrcdSPE prp){
		String sql = "UPDATE perm_role_prcd_spe SET role_id="+prp.getRoleId()+",prcd_name='"+prp.getPrcdName()+"',privilege="+prp.getPrivilege()+
		 			 " WHERE spe_id="+prp.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_prcd_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
		 
	private static void updateRoleColSPE(PermRoleColSPE prc){
		String sql = "UPDATE perm_role_col_spe SET role_id="+prc.getRoleId()+",tab_name='"+prc.getTabName()+"',col_name='"+prc.getColName()+"',privilege="+parsePriVilege2(prc.getPrivilege())+
		 			 " WHERE spe_id="+prc.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_col_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	private static void updateRoleTabSPE(PermRoleTabSPE prt){
		String sql = "UPDATE perm_role_tab_spe SET role_id="+prt.getRoleId()+",tab_name='"+prt.getTabName()+"',privilege="+prt.getPrivilege()+
					 " WHERE spe_id="+prt.getSpeId();
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_tab_spe",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	private static void updateRoleTagSPE(PermRoleTagSPE prt){
		String sql = "UPDATE perm_role_tag SET privilege="+prt.getPrivilege()+
					 " WHERE rolename='"+prt.getRoleName()+"' AND tagname='"+prt.getTagName()+"'";
		try {
			DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_role_tag",sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	
	//计算下一个可得到的spe_id值
	public static String countNextSpeId(){
		String temp = "1";
		String sql = "select max(SPE_ID) from "+getTableName("PERM_TABLE_DEFINE"); 
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
			//空表时max为空串，从1开始
			if(result.size()>0 && !"".equals(((Vector)result.get(0)).get(0).toString())){
				temp = Integer.parseInt(((DataUnit)((Vector)result.get(0)).get(0)).toString())+1+"";
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;
	}
	
	
	//计算下一个可得到的user_tab_spe表的spe_id值
	public static String countNextUserTabSpeId(){
		int temp = 0;
		String sql = "select spe_id from "+getTableName("perm_user_tab_spe");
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
	
	//计算下一个可得到的user_col_spe表的spe_id值
	public static String countNextUserColSpeId(){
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
		int temp = 0;
		String sql = "select * from "+getTableName("PERM_PRIV_DEF") +" where priv_type='"+type+"' and priv_descript='"+desc+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
				temp =(int)(Float.parseFloat(((DataUnit)((Vector)result.get(0)).get(0)).toString()));
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
		}

		return temp;	
	}
	
	//根据user_id和userAtvdName得到spe_id
	public static String getUserAtvdSpeIdByUserIdAtvdName(String userId,String userAtvdName){
		String temp = "";
		String sql = "select spe_id from "+getTableName("perm_user_atvd_spe") +" where user_id="+userId+" and atvd_name='"+userAtvdName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id from "+getTableName("perm_user_prcd_spe") +" where user_id="+userId+" and prcd_name='"+prcdName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id from "+getTableName("perm_user_rep_spe") +" where user_id="+userId+" and report_name='"+repName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id from "+getTableName("perm_user_tab_spe") +" where user_id="+userId+" and tab_name='"+tableName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		String sql = "select spe_id from "+getTableName("perm_user_col_spe") +" where user_id="+userId+" and tab_name='"+tabName+"' and col_name='"+colName+"'";
		try {
			Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME,sql,null);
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
		if("4".equalsIgnoreCase(privilege))
			return "0";
		else if("2".equalsIgnoreCase(privilege))
			return "1";
		else if("1".equalsIgnoreCase(privilege))
			return "2";
		 
		return "2";
	}
	
}
