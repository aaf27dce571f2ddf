/*
 * Reads and writes operation-permission rows (id, name, definition, description) and turns result
 * rows into OperpermBean objects. Queries go through DataClient.RDBCommand on the getTablename
 * table, while inserts, updates and deletes go through DataClient.RTDBSql on
 * DataSource.getPsbob_public(). Insert and update first call isEqualityName, so a name already
 * held by another row is rejected. Those two report "success", "fail" or "error" as strings.
 * Failures are printed and mapped to fallback returns instead of being thrown.
 */
package dorromex.ui.perm;

import agency.MidLayerAccessException;

import java.util.Vector;

import dorromex.data.DataSource;

import support.DataClient;

public class OperpermData
  {
    /**
     * Shared cache of the last successful getDescrId read; a failed read leaves the previous value
     * in place.
     */
    private static Vector DescrId=null;
 
    public OperpermData()
    {
    }

    public static String getTablename(){
    			return DataSource.getTableName("perm_operate");
    }

    // doubles single quotes so a value cannot leave its SQL string literal
    private static String escapeSql(String value){
    	return value == null ? null : value.replace("'", "''");
    }

    public static int getApproveId()
    {
     String sql="";
     // The next id is one above the current maximum, e.g. a highest perm_id of 7 yields 8.
     sql="select max(perm_id)+1 from "+getTablename();
     try
     {
    
     Vector rows = DataClient.RDBCommand(sql);
     // An empty first cell in the result starts numbering at 1.
     if (((Vector)rows.elementAt(0)).get(0).toString().equalsIgnoreCase(""))
       return 1;
     else
     return Integer.valueOf(((Vector)rows.elementAt(0)).get(0).toString()).intValue();
     }
     catch(MidLayerAccessException qe)
     {
       qe.printStackTrace();
       // A failed query also yields 1, so the caller cannot tell it apart from an empty result.
       return 1;
     }
    
    }
    public static Vector getDescrId()
    {
      Vector selfield=new Vector();
      selfield.add("perm_id");
      selfield.add("perm_name");
       try
        {
         
          // Reads only the perm_id and perm_name fields through RTDBRead rather than an SQL query.
          DescrId = DataClient.RTDBRead(DataSource.getPsbob_public(), "perm_operate", selfield);
        }
        catch(MidLayerAccessException qe)
        {qe.printStackTrace();
        return null;
        }
      return DescrId;
    }
    
    /**
     * 
     * @param OpearpermV Vector of OperpermBean
     * insert one OperpermBean in database table perm_operate
     * 
     */
    public static String insertOperpermData(Vector OpearpermV)
     
    { 
      // we just insert one Operaper at once
      OperpermBean opearpermBean=(OperpermBean)OpearpermV.elementAt(0);
      // Proceeds only when no row has this name; id 0 makes isEqualityName check every row.
      if (isEqualityName(opearpermBean.getPermname(),0))
      {
      // Uses the id already set on the bean; the three text values are trimmed and quote-escaped,
      // the numeric id is concatenated as is.
      String inert_sql="INSERT  perm_operate (perm_id,perm_name,perm_define,perm_descript) VALUES("+
   		opearpermBean.getPermid()+",'"+escapeSql(opearpermBean.getPermname().trim())+"'"+",'"+escapeSql(opearpermBean.getPerm_define().trim())+"'"+",'"+escapeSql(opearpermBean.getPerm_descript().trim())+"')";
      try
      {System.err.println(inert_sql);
      
        DataClient.RTDBSql(DataSource.getPsbob_public(), "perm_operate", inert_sql);
      }
      catch(MidLayerAccessException qe)
      {qe.printStackTrace();
       return "fail";}
    
      // A failed write returns "fail"; only the name check produces "error".
      return "success";
      }
      // Returned when the name is taken or the duplicate check itself failed, since isEqualityName
      // returns false in both cases.
      return "error";
    }/*
     * 该实体名是否在数据库中存在 id 该实体的id，值为0时表示插入操作，值非0时表示修改操作
     */
    private static boolean isEqualityName(String name,int id){
    	String sql="";
    	// With id 0 (insert) any row with the name counts; otherwise that id's own row is
    	// excluded, so an update may keep its current name.
    	if(id == 0)
    	sql="select * from "+getTablename()+" where perm_name='"+escapeSql(name.trim())+"'";
    	else
    	sql="select * from "+getTablename()+" where perm_id<>"+id+" and  perm_name='"+escapeSql(name.trim())+"'";
    	try{
    		Vector rs = DataClient.RDBCommand(sql);
    		// True means the name is free: a null result or no rows.
    		if(rs==null || rs.size()<=0){
    			return true;
    		}
    	}catch(MidLayerAccessException ex){
    		ex.printStackTrace();
    	}
    	// Reached on a found duplicate and also after a query exception, so errors block the
    	// write.
    	return false;
    }
    /*
     * 操作权限id是否存在
     */
    public static boolean isOperPermExist(String perm_id){
    
    	// The id is quoted as a string literal here, unlike the numeric comparisons in update and
    	// delete.
    	String sql ="select * from "+getTablename()+" where perm_id='"+escapeSql(perm_id)+"'";
    	Vector rs = null;
    	try{
    		rs=DataClient.RDBCommand(sql);
    		if(rs==null || rs.size()<=0)
    		return false;
    		else
    		return true;
    	}catch(MidLayerAccessException ex){
    		ex.printStackTrace();
    	}
    	// On a query failure the id is reported as existing.
    	return true;
    }
 
    public static String updateOperpermData(int id,Vector OpearpermV)
    {
     
      // we just update one Operaper at once
      OperpermBean opearpermBean=(OperpermBean)OpearpermV.elementAt(0);
     if (isEqualityName(opearpermBean.getPermname(),opearpermBean.getPermid()))
     {
      // The row to change is chosen by the bean's perm_id, the same id the duplicate check
      // excluded.
      String update_sql="UPDATE perm_operate "+
   		 "SET perm_name='"+escapeSql(opearpermBean.getPermname().trim())+"',perm_define='"+escapeSql(opearpermBean.getPerm_define().trim())+"',perm_descript='"+escapeSql(opearpermBean.getPerm_descript().trim())+"' "+
   		 "WHERE perm_id="+opearpermBean.getPermid();
   		   try{ 
   		   DataClient.RTDBSql(DataSource.getPsbob_public(),"perm_operate", update_sql);
   		   }
   		   catch(MidLayerAccessException qe)
   		   {
         
     qe.printStackTrace();
     return "fail";
   		   }
       
       	return "success";
     }
    return "error";
    }
    
    /**
     * Each element must be a row Vector with id, name, definition and description at positions 0
     * to 3; the id cell must parse as an int.
     */
    public static Vector converFormmidefine(Vector tmp){
    
    Vector vtmp = tmp;
    Vector oper_temp = null;

    oper_temp =new Vector();	
    for (int i=0;i<vtmp.size();i++)
    {
    		int oper_id =Integer.valueOf(((Vector)(vtmp.elementAt(i))).get(0).toString()).intValue();
      String oper_name = ((Vector)(vtmp.elementAt(i))).get(1).toString();
       
      String oper_define = ((Vector)(vtmp.elementAt(i))).get(2).toString();
      String oper_descript = ((Vector)(vtmp.elementAt(i))).get(3).toString();
    
      OperpermBean opermean=new OperpermBean(oper_name);
      opermean.setPermid(oper_id);
      opermean.setPermname(oper_name);
      opermean.setPerm_define(oper_define);
      opermean.setPerm_descript(oper_descript);
      oper_temp.add(opermean);
    
    }
            
 
    return oper_temp;
    }		
    public static boolean deleteNode(Object o)
    {
     
      String permId="";
      
      permId =((OperpermBean)o).getPermid()+"";
      
      // Matches only on perm_id. A failure is printed and returns false.
      String sql="DELETE perm_operate WHERE perm_id="+permId;
         try{
          DataClient.RTDBSql(DataSource.getPsbob_public(),"perm_operate",sql);
         }
         catch(MidLayerAccessException qe)
         {
           
          qe.printStackTrace();
          return false;
         }
         
     return true;
    }
    public static Vector getOtherOper(){
      // Loads every row sorted by name, using the same column layout as converFormmidefine.
      String sql="select perm_id,perm_name,perm_define,perm_descript from "+getTablename()+" order by perm_name";
      System.out.println("sql::::"+sql);
      
      try
      {
      
      Vector rs = null;
      rs= new Vector();
      rs= DataClient.RDBCommand(sql);
	    Vector vtmp = rs;
	    Vector oper_temp = null;
	
	    oper_temp =new Vector();	
	    for (int i=0;i<vtmp.size();i++)
	    {
	     String oper_define = ((Vector)(vtmp.elementAt(i))).get(2).toString();
	     String oper_descript = ((Vector)(vtmp.elementAt(i))).get(3).toString();
	     int oper_id =Integer.valueOf(((Vector)(vtmp.elementAt(i))).get(0).toString()).intValue();
	     String oper_name = ((Vector)(vtmp.elementAt(i))).get(1).toString();
	      
	     OperpermBean opermean=new OperpermBean(oper_name);
	     opermean.setPermid(oper_id);
	     opermean.setPermname(oper_name);
	     opermean.setPerm_define(oper_define);
	     opermean.setPerm_descript(oper_descript);
	     oper_temp.add(opermean);
	   
	    }
	    return oper_temp;
    }
    catch(MidLayerAccessException qe)
    {qe.printStackTrace();}
    // Null signals a failed query, distinct from an empty Vector for an empty table.
    return null;
}

    /**
     * Builds 100 in-memory beans with ids 0 to 99 and numbered texts, without touching the
     * database.
     */
    private static Vector<OperpermBean> getTestData(){
        OperpermBean opb = null;
        Vector<OperpermBean> vOperperBean = new Vector<OperpermBean>();
        
        for(int i=0;i<100;i++){
            opb = new OperpermBean("操作权限"+i);
            opb.setPermid(i);
            opb.setPermname("操作权限"+i);
            opb.setPerm_define("操作权限定义"+i);
            opb.setPerm_descript("操作权限描述"+i);
            vOperperBean.add(opb);    
        }
            
        return vOperperBean;
    }
}
