/*
 * Compares an original and a current vector of permission objects as sets, matching elements by
 * equals, with a null vector treated as empty. The constructor stores both vectors and computes
 * the retained set, meaning the elements present in both. The deleted and added getters subtract
 * that retained set, and getUpdPerms filters a freshly computed retained set down to changed
 * entries. The main method fills two vectors with Company objects whose names start at a random
 * offset and prints the sets.
 */
package dorromex.speAttrPri.util;

import java.util.Vector;

import dorromex.model.Company;
import dorromex.model.Perm;
import dorromex.model.PermObject;

public class PermTreeHandler<T> { 
	/** 用户原始的安全权限树集合 */
	private Vector<PermObject> originalSecPermTreeVec = null; 
	/** 用户当前的安全权限树集合 */
	private Vector<PermObject> nowSecPermTreeVec = null; 
	/** 要保留的权限树集合 */
	private Vector<PermObject> retainPermTreeVec = null;
	
	public PermTreeHandler(Vector<PermObject> originalSecPermTreeVec, Vector<PermObject> nowSecPermTreeVec) {
		super();
		this.originalSecPermTreeVec = originalSecPermTreeVec;
		this.nowSecPermTreeVec = nowSecPermTreeVec;
		// The retained set is a snapshot taken here and is used by the deleted and added getters,
		// while getUpdPerms computes its own.
		this.retainPermTreeVec = getRetainPerms();
	} 
	
 
	
    /**   
     * (1) 得到原始集合:原始集合vector - 保留集合vector = 要删除的集合    
     */  
    public Vector<PermObject> getDeledPerms() {   
    	Vector<PermObject> permVec = new Vector<PermObject>();
    	permVec.addAll(originalSecPermTreeVec == null ? new Vector<PermObject>() : originalSecPermTreeVec);
    	permVec.removeAll(retainPermTreeVec); 
    	
    	// If the added set prints exactly as "[所有权限]", meaning it holds one element whose toString
    	// is that text, the added set is returned in place of the deletions. Each call to
    	// getAddedPerms builds a new vector.
    	String additionalInfoForRoot = getAddedPerms().toString(); //新增集合的字符串形式
    	if("[所有权限]".equals(additionalInfoForRoot)){ //若新增的是根节点
    		return getAddedPerms();
    	} else {
    		return permVec;
    	}
    }  
    
    /**   
     * (1) 得到原始集合:原始集合vector - 保留集合vector = 要删除的集合    
     */  
    public Vector<PermObject> getDeledSycnPerms() {   
    	Vector<PermObject> permVec = new Vector<PermObject>();
    	permVec.addAll(originalSecPermTreeVec == null ? new Vector<PermObject>() : originalSecPermTreeVec);
    	permVec.removeAll(retainPermTreeVec);
    	return permVec; 
    } 
    
    /**   
     * (2) 得到当前集合:当前集合vector - 保留集合vector = 要新增的集合   
     */  
    public Vector<PermObject> getAddedPerms() {   
    	Vector<PermObject> permVec = new Vector<PermObject>();
    	permVec.addAll(nowSecPermTreeVec == null ? new Vector<PermObject>() : nowSecPermTreeVec);
    	permVec.removeAll(retainPermTreeVec);  
    	return permVec; 
    }   
    
    /**   
     * (3) 更新集合:保留的perm集合中，是change的结点集合     
     */  
    public Vector<PermObject> getUpdPerms(){   
    	Vector<PermObject> update_perm = new Vector<PermObject>();
    	Vector<PermObject> retain_perm = getRetainPerms();
    	for (PermObject cur : retain_perm) {
			// Each retained element is cast to Perm, so a retained element of another PermObject
			// type throws ClassCastException.
			if(((Perm) cur).isChange()){
				update_perm.add(cur);
			}
		}
    	return update_perm;
    }  
    
    /**   
     * (4) 保留集合:当前集合vector retainAll 原始集合vector = 保留集合vector  
     */  
    private Vector<PermObject> getRetainPerms() {   
        Vector<PermObject> returnVec = new Vector<>();    	
        returnVec.addAll(nowSecPermTreeVec == null ? new Vector<PermObject>() : nowSecPermTreeVec);  
        // retainAll keeps the elements of the current vector that equal some original element,
        // preserving the current vector's order and any duplicates.
        returnVec.retainAll(originalSecPermTreeVec == null ? new Vector<PermObject>() : originalSecPermTreeVec);  
        return returnVec;   
    }  
    
  
    /**   
     * main函数,用来测试   
     * @param args   
     */  
    public static void main(String[] args) {   
    	Vector ori = new Vector();
        fillPermVector(ori);
        System.out.println("ori: " + ori);
        Vector now = new Vector();
        fillPermVector(now);
        System.out.println("now: " + now);
        PermTreeHandler handle = new PermTreeHandler(ori, now);
        System.out.println("retain: " + handle.getRetainPerms());
        System.out.println("del perms: " + handle.getDeledPerms());
        System.out.println("insert perms: : " + handle.getAddedPerms());
    }  
    
	private static void fillPermVector(Vector<Company> vec){
		// k lies in 1..4, so names run from k to k+9. For example, k=3 gives "3" through "12", and
		// two calls with different k produce shifted ranges.
		int k = (int)(Math.random() * 4 + 1);
		Company p = null;
		int i;
		for(i=0; i<10; i++){
			p =  new Company(String.valueOf(i + k), String.valueOf("/"+ (i + k)));  	
			p.setPath("/"+(i + k));
			vec.add(p);
		} 
	}
}
