/*
 * Picture objects identified by a composite id made of set name, subset name and description
 * joined with //. The static helpers split such an id back into its three parts. getPicture uses
 * them to find the SubSet and then the child with the matching description, returning null when
 * either is missing.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

public class Picture  extends PermObject  {
	private String setName;
	private String subSetName;		
	private static String SEPARATOR = "//";
	public Picture(String setName,String subSetName, String descr) {
		// For setName A, subSetName B and descr C, the id is A//B//C.
		super(setName+Picture.SEPARATOR+subSetName+Picture.SEPARATOR+descr,descr);
		this.setName = setName;
		this.subSetName = subSetName;
	}
	
	public static Picture getPicture(String key){
		Picture picture = null;
		Vector p;
		String setName = Picture.getSetNameFromID(key);
		String subSetName = Picture.getSubSetNameFromID(key);
		String picName = Picture.getPicNameFromID(key);
		SubSet subSet = SubSet.getSubSet(setName, subSetName);
		if(subSet!=null){
			p = subSet.getChildren();
			for(int i=0;i<p.size();i++){
				Picture candidate = (Picture)p.get(i);
				if(candidate.getDescr().equals(picName)){
					return candidate;
				}
			}
		}else{
			return picture;
		}
		
		return picture;
	}
	
	public static String getSetNameFromID(String id){
		String setID=null;
		
		Vector temp = DataSource.subStringVector(id, SEPARATOR);

		// Gives null when the split yields no pieces. The subset and picture helpers likewise need
		// at least two and three pieces.
		if(temp!=null && temp.size()>0)
			setID = temp.get(0).toString();
		return setID;
		
	}
	
	public static String getSubSetNameFromID(String id){
		String subSetID=null;
		
		Vector temp = DataSource.subStringVector(id, SEPARATOR);

		if(temp!=null && temp.size()>1)
			subSetID = temp.get(1).toString();
		return subSetID;
		
	}
	
	public static String getPicNameFromID(String id){
		String picID=null;
		
		Vector temp = DataSource.subStringVector(id, SEPARATOR);

		if(temp!=null && temp.size()>2)
			picID = temp.get(2).toString();
		return picID;
		
	}
	

	public PermObject getParent() {
		return super.getParent();
	}

	public Vector getChildren() {
		return null;
	}

	public String getType() {
		return "picture";
	}
	
	@Override
	public int getPermType() {
		return DataSource.PICTURE;
	}
	@Override
	public String getPermTypeDescr() {
		return "画面";
	}
	@Override
	public boolean inScope(PermObject p) {
		boolean b = false;
		if(super.inScope(p)){
			b = true;
		}else if(this.getParent().equals(p)){
			b = true;
		}else if(this.getParent().getParent().equals(p)){
			b = true;
		}
		
		return b;
	}


}
