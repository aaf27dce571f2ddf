/*
 * Line objects at layer 3 of the region permission tree. They are loaded once from
 * DataSource.getAll_lns into the static lines cache, linked to two stations, and looked up by id
 * or description.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

public class Line extends PermObject{

	/**
	 * Null means not loaded yet, and refresh sets it back to null. An empty query result still
	 * leaves it non-null, so no reload happens until refresh.
	 */
	public static Vector lines;

	public Station st = null;
	public Station zst = null;
	public Line(String id, String descr) {
		super(id, descr);
	}

	public static Line getLine(String key){//按ID或描述查找线路
		Line line = null;
		for(int i=0;i<getAllLines().size();i++){
			if(((Line)getAllLines().get(i)).getId().equals(key) || 
					((Line)getAllLines().get(i)).getDescr().equals(key)){
				line = (Line)getAllLines().get(i);
				break;
			}
		}
		
		return line;
	}
	
	public static Vector getAllLines(){
		if(Line.lines == null){
			Line.lines = new Vector();
			Vector temp = DataSource.getAll_lns();
			if(temp!=null && temp.size()>0){
				for(int i=0;i<temp.size();i++){
					// Columns are id, descr and two station ids, which Station.getStation resolves
					// into st and zst. A null column makes descr fall back to the id, or leaves
					// that station null.
					String id = ((Vector)temp.get(i)).get(0).toString();
					String descr = id;
					if(((Vector)temp.get(i)).get(1)!=null){
						descr = ((Vector)temp.get(i)).get(1).toString();
					}
					Line line = new Line(id, descr);
					if(((Vector)temp.get(i)).get(2)!=null){
						line.setSt(Station.getStation(((Vector)temp.get(i)).get(2).toString()));
					}
					if(((Vector)temp.get(i)).get(3)!=null){
						line.setZst(Station.getStation(((Vector)temp.get(i)).get(3).toString()));
					}
					lines.add(line);
				}
			}
		}
		
		return lines;		
	}
	
	public Vector getChildren(){
		return null;
	}

	public Station getSt() {
		return st;
	}

	public void setSt(Station st) {
		this.st = st;
	}

	public Station getZst() {
		return zst;
	}

	public void setZst(Station zst) {
		this.zst = zst;
	}

	public String getType() {
		return "ln";
	}
	@Override
	public String getPath() {
		// With a parent, the path uses two ancestors, for example /A/B/descr for grandparent A and
		// parent B.
		return (this.getParent()==null)? "/"+getDescr(): "/"+this.getParent().getParent().getDescr()+"/"+this.getParent().getDescr()+"/"+getDescr();
	}
	@Override
	public int getLayer() {
		return 3;
	}
	@Override
	public int getPermType() {
		return DataSource.REGION;
	}
	@Override
	public String getPermTypeDescr() {
		return "责任区";
	}
	public static void refresh() {
		Line.lines = null;
	}
	@Override
	public boolean inScope(PermObject p) {
		boolean b = false;
		if(super.inScope(p)){
			b = true;
		}else if(this.getParent()!=null && this.getParent().inScope(p)){
			b = true;
		}
		
		return b;
	}
}
