/*
 * Top-level picture-set node, with both id and descr equal to the set name. getAllSets builds one
 * Set per name returned by DataSource.getAll_sets and caches the list statically until refresh
 * clears it. Each Set builds its SubSet children once, with names sorted by PinYinTool.sortCnStr
 * and itself set as their parent.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

import support.PinYinTool;

/**
 * 画面集合类
 * */

@SuppressWarnings(value="all")
public class Set extends PermObject{
	
	public static Vector allSets;
	
	public Set(String id) {
		super(id,id);		
	}

	@Override
	public Vector getChildren() {
		// Children are built once per instance; later changes to the data source show only on Set
		// objects created after refresh.
		if(children==null){
			children = new Vector();
			//获取子集
			Vector ssnames = DataSource.getSubSets(id);
			if(ssnames!=null&&ssnames.size()>0){
				ssnames = PinYinTool.sortCnStr(ssnames);
				for(int i=0;i<ssnames.size();i++){
					SubSet ss = new SubSet(id,ssnames.get(i).toString());
					ss.setParent(this);
					children.add(ss);
				}
			}
		}
		return children;
	}

	@Override
	public PermObject getParent() {
		// Sets are always roots of the picture tree.
		return null;
	}
	
	/**
	 * 获取所有画面集合
	 * @return 所有画面集合
	 * */
	public static Vector getAllSets(){
		if(allSets==null){
			allSets = new Vector();
			Vector setNames = DataSource.getAll_sets();
			if(setNames!=null&&setNames.size()>0){
				for(int i=0;i<setNames.size();i++){
					Set set = new Set(setNames.get(i).toString());
					allSets.add(set);
				}
			}
		}
		return allSets;
	}
	
	/**
	 * 根据标识，获取画面集合对象
	 * @param id 集合标识
	 * @return 画面集合对象
	 * */
	public static Set getSet(String id){
		Set ss = null;
		Vector allsets = getAllSets();
		for(int i=0;i<allsets.size();i++){
			Set set = (Set)allsets.get(i);
			// Linear search by id; returns null when no set matches.
			if(set.getId().equals(id)){
				ss = set;
				break;
			}
		}
		return ss;
	}

	@Override
	public String getType() {
		return "set";
	}

	@Override
	public int getPermType() {
		return DataSource.PICTURE;
	}
	
	@Override
	public String getPermTypeDescr() {
		return "画面";
	}
	
	public static void refresh(){
		// Drops only the list; Set objects already handed out keep their cached children.
		allSets = null;
	}

	public boolean inScope(PermObject perm){
		boolean canAccess = false;
		//如果是画面类型，则直接调用父类的判断方式判断
		if(super.inScope(perm)){
			canAccess = true;
		}
		return canAccess;	
	}
}
