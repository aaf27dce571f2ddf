/*
 * Deep-copies an object by serializing it with Java object streams into an in-memory byte array
 * and reading it back, so every object reachable from the input must be serializable.
 * deepCloneList runs deepClone on each element an iterator yields and gathers the copies into a
 * new ArrayList.
 */
package dorromex.speAttrPri.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloneUtil implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static Object deepClone(Object oriData) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();  
        ObjectOutputStream oo = new ObjectOutputStream(bo);  
        oo.writeObject(oriData);  
  
        // 从流里读出来 
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());  
        ObjectInputStream oi = new ObjectInputStream(bi);  
        Object cloneData = oi.readObject(); 
        
        bo.close();
        oo.close();
        bi.close();
        oi.close();
        
        return cloneData;
	}
	
	/**
	 * 深度克隆一个集合(子对象必须实现序列化接口)
	 * @param oriIter 要克隆的集合的迭代器
	 * @return 克隆后的集合
	 * @throws ClassNotFoundException 
	 * @throws IOException 
	 */
	public static List<?> deepCloneList(Iterator<?> oriIter) throws IOException, ClassNotFoundException{
		List cloned_list = new ArrayList();
		// This consumes the iterator. An empty iterator gives an empty list, and the first element
		// that cannot be serialized aborts the whole copy with an exception.
		while (oriIter.hasNext()) {
			Object ele = oriIter.next();
			ele = CloneUtil.deepClone(ele);
			cloned_list.add(ele);
		}
		return cloned_list;
	}
}
