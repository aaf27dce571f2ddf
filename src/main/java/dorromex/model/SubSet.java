/*
 * A subset inside a picture set, with id "<set>//<subset>" and descr the subset name. Its children
 * are Picture nodes for the ".g" files under data/graph/<local region>/<set>/<subset>/, sorted
 * with PinYinTool and built once. The static getSubSet splits an id and searches the children of
 * the matching cached Set, so it returns the instance in that tree or null.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

import support.PinYinTool;
import support.SystemConfig;

/**
 * 画面子集类，根据系统画面存储路径记录文件内容：data/graph/"+区域+"/"+SetName+"/"+SubSetName+"/aa.g"
 * */
@SuppressWarnings("all")
public class SubSet extends PermObject {
	
	private String setName;
	
	private static String SEPARATOR = "//";	
	
	/**
	 * Computed once when the class initializes, so every subset uses the local region read at that
	 * moment.
	 */
	private static String graphPath = getGraphPath();
	
	
	private static String linuxPathDivide = "/";
	
	/**
	 * 获取当前区域画面存放路径，包含区域标识
	 * @return graph存放路径信息
	 * */
	private static String getGraphPath(){
		return "data/graph/"+SystemConfig.getLocalRegion()+"/";
	}
	
	
	public SubSet(String setName,String subSetName) {
		super(setName+SEPARATOR+subSetName,subSetName);
		this.setName = setName;
	}

	@Override
	public Vector getChildren() {
		if(children==null){
			children = new Vector();
			Vector pic = DataSource.getPictures(graphPath+setName+linuxPathDivide+descr+linuxPathDivide);	
			if(pic!=null&&pic.size()>0){
				pic = PinYinTool.sortCnStr(pic);
				for(int i=0;i<pic.size();i++){
					String picNameAll = pic.get(i).toString();
					// Only names ending in ".g" become Picture nodes; other files in the folder
					// are skipped.
					if(picNameAll.endsWith(".g")){
						Picture picture = new Picture(setName,descr,picNameAll);
						picture.setParent(this);
						children.add(picture);
					}
				}
			}
		}
		return children;
	}
	
	/**
	 * 根据子集标识，获取子集信息
	 * @param id 子集标识
	 * @return 子集信息
	 * */
	public static SubSet getSubSet(String id){
		String setId = getSetNameFromID(id);
		String subsetid = getSubSetNameFromID(id);
		// For example "S//A" looks up set "S" and then its subset "A".
		return getSubSet(setId,subsetid);
	}
	
	public static SubSet getSubSet(String setId,String subsetId){
		SubSet ssr = null;	
		Set set = Set.getSet(setId);
		if(set!=null){
			Vector subSet = set.getChildren();
			for(int i=0;i<subSet.size();i++){
				SubSet subset = (SubSet)subSet.get(i);
				// Subsets are matched by descr, which is the subset name.
				if(subset.getDescr().equals(subsetId)){
					ssr = subset;
					break;
				}
			}
		}
		return ssr;
	}
	
	public static String getSetNameFromID(String id){
		String setName = null;
		Vector ele = DataSource.subStringVector(id, SEPARATOR);
		if(ele!=null&&ele.size()>0){
			setName = ele.get(0).toString(); 
		}
		return setName;
	}
	
	public static String getSubSetNameFromID(String id){
		String subSetName = null;
		Vector ele = DataSource.subStringVector(id, SEPARATOR);
		if(ele!=null&&ele.size()>1){
			subSetName = ele.get(1).toString(); 
		}
		return subSetName;
	}

	@Override
	public PermObject getParent() {
		return super.getParent();
	}

	@Override
	public String getType() {
		return "subset";
	}
	
	@Override
	public int getPermType() {
		return DataSource.PICTURE;
	}
	
	public String getPermTypeDescr() {
		return "画面";
	}
	
	public boolean inScope(PermObject perm){
		boolean canAccess = false;
		//1、如果是画面类型，则直接调用父类的判断方式判断
		if(super.inScope(perm)){
			canAccess = true;
		}else{
			//2、如果父类是，父类是被包含的，则判断为有权限
			if(getParent().equals(perm))
				canAccess = true;
		}
		return canAccess;
	}

}
