/*
 * Stateless static helpers for the Swing client. They convert tables held as a Vector of row
 * Vectors to and from arrays and lists, and test whether a string or query result holds a usable
 * value. Other helpers load GIF icons from the classpath, find and center windows, and count the
 * calendar days, months or years spanned by two dates. The last pair expands or collapses a whole
 * JTree. Each method works only on its arguments, so they can be called in any order.
 */
package dorromex.res;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import dorromex.DorroMex;

/**
 * 该类用来实现若干公共方法
 */
public class Toolkit {
    
    /**
     * 判断一个数组中是否有某个字符串的元素存在
     * @param arr    String[]   
     * @param data   String  
     * @return        boolean   
     */
    public static boolean contains(String[] arr,String data){
    	// Linear scan that stops at the first match. A null array gives false, and every element
    	// must be non-null because equals is called on it.
    	boolean b =false;
    	if(arr!=null)
	    	for(int i=0;i<arr.length;i++)
	    	{
	    		if(arr[i].equals(data))
	    		{
	    			b= true;
	    			break;
	    		}
	    	}
        return b;
    }
    
    /**
     * 将一个只包含一列的Vector多行数据转换成为以一个单列字符串向量 
     * Vector 数据格式为 [行]——[列]
     * @param v    二维向量Vector   
     * @return       String向量Vector   
     */
    public static Vector transDVec_to_SVec(Vector v){
        // Keeps only the first cell of each row, so every row must be a Vector with at least one
        // element. A null input gives an empty Vector.
        Vector v_return=new Vector();
        if(v!=null){
	        for(int i=0;i<v.size();i++)
	        	v_return.add(((Vector) v.get(i)).get(0));
        }
        return v_return;
    }
    /**
     * 将一个list转换成为单列向量 
     * @param list       List
     * @return           向量Vector   
     */
    public static Vector transList_to_Vector(List list){
        // Copies element references in list order; a null or empty list gives a new empty Vector.
        Vector v_return=new Vector();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) 
            	v_return.add(list.get(i));
        }
        return v_return;
    }
    
    /**
     * 将一个字符串的二维数组转换成为一个二维字符串向量 
     * @param ss      二维字符串数组  
     * @return        二维的字符串向量Vector   
     */
    public static Vector transStrings_to_Vector(String[][] ss){
    	// Each array row becomes its own Vector, so rows may differ in length; ss itself must be
    	// non-null.
    	Vector result=new Vector();
    	for(int i=0;i<ss.length;i++)
    	{
    		String[] row=ss[i];
    		Vector v_row=new Vector();
    		for(int j=0;j<row.length;j++)
    			v_row.add(row[j]);
    		result.add(v_row);
    	}
        return result;
    }
    
    /**
     * 将一个Vector向量转换为一个二维数组
     * Vector 数据格式为: [行]——[列]
     * @param v     二维的字符串向量Vector
     * @return      二维的字符串数组String[][]
     */
    public static String[][] transVector_to_Strings(Vector v)
    {
    	// The column count comes from the first row, so no later row may be longer. Shorter rows
    	// leave null cells, and an empty Vector gives a 0-by-0 array. Every cell is converted with
    	// toString, so cells must be non-null.
    	String[][] result=new String[v.size()][v.size()==0?0:((Vector)v.get(0)).size()];
    	for(int i=0;i<v.size();i++)
    	{
    		Vector v_row=(Vector)v.get(i);
    		for(int j=0;j<v_row.size();j++)
    		{
    			result[i][j]=v_row.get(j).toString();
    		}
    	}
    	return result;
    }
    
    /**
     * 判断一个对象所封装的数据是否是有效的数据
     * @param obj      对象 Object
     * @return         boolean true (有效) or false (无效)
     */
    public static boolean isValid(Object obj){
        // Null is invalid. A String is invalid when it is "", "null" or "NULL". An object that is
        // neither a String nor a Vector is always valid.
        if(obj==null) return false;
        if(obj instanceof String){
            if((obj!=null)&&(!obj.toString().equals(""))&&(!obj.toString().equals("null"))&&(!obj.toString().equals("NULL")))
                return true;
            else return false;
        }
        // For a Vector only the first cell of the first row is checked, as suits a single-value
        // query result. For example, [] and [[null]] give false, while [[5]], [[]] and ["x"] give
        // true.
        if(obj instanceof Vector){
            if((obj!=null)&&(((Vector) obj).size()>0)){
                if(((Vector) obj).get(0) instanceof Vector){
                    Vector v_tmp =(Vector)((Vector) obj).get(0);
                    if((v_tmp!=null)&&(v_tmp.size()>0)){
                        Object obj_0=v_tmp.get(0);
                        if((obj_0!=null)&&(!obj_0.equals("null"))&&(!obj_0.equals("NULL"))) return true;
                        else return false;
                    }else return true;
                }else return true;
            }else return false;
        }       
        return true;
    }
    
    /**
     * 按照给定的完整文件名称得到一个ImageIcon
     * @return    javax.swing.ImageIcon
     */
    public static javax.swing.ImageIcon getIcon(String iconName){
        // The name must include its extension and is looked up under /dorromex/res from the
        // classpath root.
        String fullName="/dorromex/res/"+iconName;
        URL imgURL = Toolkit.class.getResource(fullName);
        javax.swing.ImageIcon icon = new javax.swing.ImageIcon(imgURL);
        return icon;
    }
    
    /**
     * 按照给定的文件名称和索引得到一个ImageIcon 图标  
     * 给定图标的命名规则为：BaseName,BaseName1,BaseName2.....
     * @return    ImageIcon
     */
    public static javax.swing.ImageIcon getIcon(String baseName,int index){
        String fullName="/dorromex/res";
        String fileName=null;
        // Index 0 means no numeric suffix: ("open",0) loads /dorromex/res/open.gif and ("open",2)
        // loads /dorromex/res/open2.gif.
        if(index==0) fileName=fullName+"/"+baseName+".gif";
        else fileName=fullName+"/"+baseName+index+".gif";
        javax.swing.ImageIcon icon = new javax.swing.ImageIcon(Toolkit.class.getResource(fileName));
        return icon;
    }
    
    /**
     * 取得一个在StandardButtonGraphics目录下的图标
     * @param category     String
     * @param subcategory  String
     * @param baseName     String
     * @param index        int
     * @return             javax.swing.ImageIcon
     */
    public static javax.swing.ImageIcon getIcon(String category,String subcategory,String baseName,int index){
        String fullName="";
        String fileName=null;
        // A null subcategory drops that directory level, so ("general",null,"Save",16) gives
        // /StandardButtonGraphics/general/Save16.gif. The path is absolute, so it resolves from
        // the classpath root.
        if(subcategory!=null){
            if(index==0)
                fileName="/StandardButtonGraphics/"+category+"/"+subcategory+"/"+baseName+".gif";
            else fileName="/StandardButtonGraphics/"+category+"/"+subcategory+"/"+baseName+index+".gif";
        }
        else{
            if(index==0)
                fileName="/StandardButtonGraphics/"+category+"/"+baseName+".gif";
            else fileName="/StandardButtonGraphics/"+category+"/"+baseName+index+".gif";
        }
        // Prints the resolved path to standard error before loading.
        System.err.println(fileName);
        javax.swing.ImageIcon icon = new javax.swing.ImageIcon(DorroMex.class.getResource(fileName));
        return icon;
    }
    
    /**
     * 取得一个组件的最根Window
     * @param comp Component
     * @return Window      Window
     */
    public static Window getRootWindow(Component comp){
    	// Returns the component itself when it is a Window, otherwise walks up its parents. The
    	// loop has no other exit, so the component must have a Window ancestor.
    	if(comp==null) return null;     
    	Container cont=comp.getParent();
    	if(comp instanceof Window) return (Window) comp;
    	while(true){
    		if(!(cont instanceof Window)) cont=cont.getParent();
    		else return (Window) cont;
    	}
    } 
       
    /**
     * 使某个组件窗口居中显示
     * @param comp Component 
     */
    public static void centerWindow(Component comp){
        // Centers on the whole screen. The size is clamped to the screen first, so the computed
        // location is never negative. For example, an 800x600 frame on a 1920x1080 screen is
        // placed at (560,240). Only the location is set; the component keeps its size.
        Dimension dim_FrameScreen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dim_Frame = comp.getSize();
        // Max window size = screen size
        if (dim_Frame.height > dim_FrameScreen.height)
            dim_Frame.height = dim_FrameScreen.height;
        if (dim_Frame.width > dim_FrameScreen.width)
            dim_Frame.width = dim_FrameScreen.width;
        comp.setLocation((dim_FrameScreen.width - dim_Frame.width) / 2, (dim_FrameScreen.height - dim_Frame.height) / 2);
    }
    
    /**
     * 取得两个时间相差的天数
     * @param time1 GregorianCalendar
     * @param time2 GregorianCalendar
     * @return int
     */
    public static int getDays(GregorianCalendar time1,GregorianCalendar time2){
    	// Argument order does not matter: the later date becomes from, and both are cloned so the
    	// caller's calendars stay unchanged. After both are truncated to midnight, to steps one
    	// day at a time until it reaches from. Because count starts at 1, both end days are
    	// counted: 5 Mar 18:00 and 7 Mar 09:00 give 3, and two times on the same day give 1.
    	int count=1;
    	GregorianCalendar from,to;
    	if(time2.after(time1)){
    		from=(GregorianCalendar)time2.clone();
    		to=(GregorianCalendar)time1.clone();
    	}else{
    		from=(GregorianCalendar)time1.clone();
    		to=(GregorianCalendar)time2.clone();
    	}
    	to.clear(Calendar.MILLISECOND);
    	to.clear(Calendar.SECOND);
    	to.clear(Calendar.MINUTE);
    	to.set(Calendar.HOUR_OF_DAY,0);
    	from.clear(Calendar.MILLISECOND);
    	from.clear(Calendar.SECOND);
    	from.clear(Calendar.MINUTE);
    	from.set(Calendar.HOUR_OF_DAY,0);
    	while(to.before(from)){
    		to.add(Calendar.DATE,1);
    		count++;
    	}
    	return count;
    }
    
    
    /**
     * 取得两个时间相差的月数
     * @param time1 GregorianCalendar
     * @param time2 GregorianCalendar
     * @return int
     */
    public static int getMonths(GregorianCalendar time1,GregorianCalendar time2){
    	// Same scheme as getDays, stepping one month at a time with both end months counted. For
    	// example, 1 Jan and 1 Mar of the same year give 3.
    	int count=1;
    	GregorianCalendar from,to;
    	if(time2.after(time1)){
    		from=(GregorianCalendar)time2.clone();
    		to=(GregorianCalendar)time1.clone();
    	}else{
    		from=(GregorianCalendar)time1.clone();
    		to=(GregorianCalendar)time2.clone();
    	}
    	to.clear(Calendar.MILLISECOND);
    	to.clear(Calendar.SECOND);
    	to.clear(Calendar.MINUTE);
    	to.set(Calendar.HOUR_OF_DAY,0);
    	to.clear(Calendar.DAY_OF_MONTH);
    	from.clear(Calendar.MILLISECOND);
    	from.clear(Calendar.SECOND);
    	from.clear(Calendar.MINUTE);
    	from.set(Calendar.HOUR_OF_DAY,0);
    	from.clear(Calendar.DAY_OF_MONTH);
    	while(to.before(from)){
    		to.add(Calendar.MONTH,1);
    		count++;
    	}
    	return count;
    }
    
    /**
     * 取得两个时间相差的年份数
     * @param time1 GregorianCalendar
     * @param time2 GregorianCalendar
     * @return int
     */
    public static int getYears(GregorianCalendar time1,GregorianCalendar time2){
    	// Same scheme stepping one year at a time, with both end years counted. For example, 1 Jan
    	// of one year and 1 Jan two years later give 3.
    	int count=1;
    	GregorianCalendar from,to;
    	if(time2.after(time1)){
    		from=(GregorianCalendar)time2.clone();
    		to=(GregorianCalendar)time1.clone();
    	}else{
    		from=(GregorianCalendar)time1.clone();
    		to=(GregorianCalendar)time2.clone();
    	}
    	to.clear(Calendar.MILLISECOND);
    	to.clear(Calendar.SECOND);
    	to.clear(Calendar.MINUTE);
    	to.set(Calendar.HOUR_OF_DAY,0);
    	to.clear(Calendar.DAY_OF_MONTH);
    	to.clear(Calendar.MONTH);
    	from.clear(Calendar.MILLISECOND);
    	from.clear(Calendar.SECOND);
    	from.clear(Calendar.MINUTE);
    	from.set(Calendar.HOUR_OF_DAY,0);
    	from.clear(Calendar.DAY_OF_MONTH);
    	from.clear(Calendar.MONTH);
    	while(to.before(from)){
    		to.add(Calendar.YEAR,1);
    		count++;
    	}
    	return count;
    }

  /**
   * To expand or collapse Tree.
   * @param    tree  the tree needed to be expanded or collapsed
   * @param    expand  true means expand the tree,false means collapse
   */
  public static void expandTree(JTree tree, boolean expand) 
  {
    // The model's root must be a TreeNode. The walk starts from a path that holds only the root.
    TreeNode root=(TreeNode)tree.getModel().getRoot();
    expandAll(tree,new TreePath(root),expand);
  }


  /**
   * Depth-first recursion over every descendant, so recursion depth equals tree depth. Each node's
   * children are handled before the node itself is expanded or collapsed.
   */
  private static void expandAll(JTree tree,TreePath parent, boolean expand) 
  {
    TreeNode node=(TreeNode)parent.getLastPathComponent();
    if(node.getChildCount()>=0)
      for(Enumeration e=node.children();e.hasMoreElements();){
        TreeNode n=(TreeNode)e.nextElement();
        TreePath path=parent.pathByAddingChild(n);
        expandAll(tree,path,expand);
      }
    // Expansion or collapse is done bottom-up
    if(expand)
      tree.expandPath(parent);
    else
      tree.collapsePath(parent);
  }	
}
