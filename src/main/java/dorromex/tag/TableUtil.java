/*
 * Table helpers. One reads a list of names from a classpath properties file held in a static
 * Properties cache, re-decoding its values with a configured charset. Another copies a vector into
 * a table row, and a third converts a vector's elements to strings with nulls as "".
 */
package dorromex.tag;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.TableModel;

import support.SystemConfig;

public class TableUtil {
	public static String configPath = "/dorromex/res/OperConfig.properties";
	public static Properties configProp = new Properties();
	
	/** 返回非操作人名称Vector */
	public static Vector getNooperName(){
		Vector noop_v = new Vector();
		// Expects oper_num plus the keys oper0 through oper(n-1). For example, oper_num=2 reads
		// oper0 and oper1. A missing oper_num makes parseInt throw NumberFormatException.
		int num = Integer.parseInt(readProperty("oper_num"));
		for(int i=0; i<num; i++){
			noop_v.add(readProperty("oper"+i));
		}
		return noop_v;
	}
	
	/** 读取属性文件 */
	private static String readProperty(String propKey){
		// The file loads only while the cache is empty, so a file with no entries is read again on
		// every call.
		if(configProp.isEmpty()==true){  
			try {
				configProp.load(TableUtil.class.getResourceAsStream(configPath));
				
				/** 从系统配置文件中读入属性文件编码 */
				String osEncoding = SystemConfig.getPropertiesEncoding(); //属性文件编码
				String ideEncoding = "ISO8859-1"; //开发者编写Properties文件采用了哪种默认编码
				
				/** 如果从系统配置文件中读入的编码为空， 那么ideEncoding和osEncoding相同，就不必转换编码了 */
				if(osEncoding==null || osEncoding.length()==0)
					osEncoding = "ISO8859-1";
				/** 如果 ideEncoding和osEncoding不相同，那么就需要转换编码 */
				if(!ideEncoding.equals(osEncoding)){ 
					Enumeration keySet = configProp.keys();
					while (keySet.hasMoreElements()) {
						String oriProKey = (String) keySet.nextElement();
						String oriProValue = configProp.getProperty(oriProKey);
						// Properties.load decodes as ISO-8859-1, so turning each value back into
						// those bytes and decoding with the configured charset recovers text saved
						// in that charset.
						String newProValue = new String(oriProValue.getBytes(ideEncoding), osEncoding);
						configProp.setProperty(oriProKey, newProValue);
					}
				}
				
			} catch (IOException e) {
				// After an IOException the cache may stay empty, and the lookup below then returns
				// null.
				e.printStackTrace();
			}
		}
		return configProp.getProperty(propKey);
	}
	
	/** 用row_vec中的值更新第i行 */
	public static void updateRow(TableModel tableModel, int i, Vector row_vec){
		// Element k goes to column k of row i, so the vector must have no more elements than the
		// model has columns.
		for(int k=0; k<row_vec.size(); k++){
			tableModel.setValueAt(row_vec.get(k), i, k);
		}
	}
	
	/** v 非null化 */
	public static Vector getNotNullVector(Vector vec){
		Vector tmp = new Vector();
		for(int i=0; i<vec.size(); i++){
			Object o = vec.get(i);
			// Non-null elements are stored as their toString, so the result holds only strings.
			if(o == null) tmp.add("");
			else tmp.add(o.toString());
		}
		return tmp;
	}
	
	public static void main(String[] args) {
		
	}
}
