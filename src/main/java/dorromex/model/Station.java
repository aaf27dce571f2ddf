/*
 * Station nodes of the region permission tree, held in two static caches: sts when
 * DataSource.useScada is true, sts_d otherwise. getAllStations fills the active cache from
 * DataSource.getAll_sts the first time it is empty. getStation searches it by id or description,
 * and getStationsByAreaId filters it by area. Each station's KV children load lazily, and refresh
 * replaces both caches so the next access reloads them.
 */
package dorromex.model;

import java.util.Vector;

import dorromex.data.DataSource;

/**
 * @see 功能：实现运维厂站信息处理
 */
@SuppressWarnings("all")
public class Station extends PermObject {
	
	//运行期SCADA和调试期分别使用的厂站全局变量
	public static Vector sts = new Vector();
	public static Vector sts_d = new Vector();

	public Station(String id,String descr) {
		super(id, descr);
	}
	
	/**
	 * 根据分区Id获取指定范围厂站信息
	 * */
	public static Vector<Station> getStationsByAreaId(String regionId) {
		Vector sts = null;
		//运行期SCADA和调试期分别使用的厂站全局变量
		if(DataSource.useScada){
			sts = Station.sts;
		}else{
			sts = Station.sts_d;
		}
		// Queries by area only while the selected cache is empty, and the result is not stored in
		// the cache. A filled cache holds the stations of every area, so its stations are picked
		// by the [area id, station id] pairs of the substation table.
		if(sts==null || sts.size()==0) {
			sts = DataSource.getStationsByAreaId(regionId);
		}else{
			Vector oo_dv_st = DataSource.getAll_oo_dv_st();
			sts = new Vector();
			for(int i=0;i<oo_dv_st.size();i++){
				Vector pair = (Vector)oo_dv_st.get(i);
				if((pair.get(0)+"").equals(regionId) && getStation(pair.get(1)+"")!=null){
					sts.add(getStation(pair.get(1)+""));
				}
			}
		}
		return sts;
	}
	
	public static void main(String[] args) {
		System.out.println(Station.getStationsByAreaId("113715892335935490"));
	}
	
	/**
	 * 根据厂站标识或描述获取厂站信息
	 * @param id 厂站标识
	 * @return 厂站信息
	 * */
	public static Station getStation(String id){
		Station s = null;
		// getAllStations is called on each pass but loads only while the cache is empty; the first
		// station whose id or description equals the argument wins, otherwise null.
		for(int i=0;i<getAllStations().size();i++){
			if(((Station)getAllStations().get(i)).getId().equals(id)||((Station)getAllStations().get(i)).getDescr().equals(id)){
				s = (Station)(getAllStations().get(i));
				break;
			}
		}
		return s;
	}
	
	/**
	 * 获取所有厂站信息
	 * @return 所有场站信息
	 * */
	public static Vector getAllStations(){
		//运行期SCADA和调试期分别使用的厂站全局变量
		Vector sts = null;
		if(DataSource.useScada){
			sts = Station.sts;
		}else{
			sts = Station.sts_d;
		}
		// Only an empty cache triggers loading; if the source returns no rows, the cache stays
		// empty and the query repeats on the next call.
		if(sts.size()==0){	
			Vector st_infors = DataSource.getAll_sts();
			//实现将标识和名称汇总成单一列表
			//实现数据转换
			if(st_infors!=null&&st_infors.size()>0){
				for(int i=0;i<st_infors.size();i++){
					String id = ((Vector)st_infors.get(i)).get(0).toString();
					// The name falls back to the id when the second column is null, so a row [S1,
					// null] gives a station whose id and descr are both S1.
					String name = id;
					if(((Vector)st_infors.get(i)).get(1)!=null){
						name = ((Vector)st_infors.get(i)).get(1).toString();
					}					
					Station st = new Station(id,name);
					sts.add(st);
				}
			}
		}
		return sts;
	}
	
	/**
	 * 读取场站下所属遥测
	 * */
	@Override
	public Vector getChildren() {
		//实现厂站下KV名称及标识列表获取
		if(getLayer() >= DataSource.getRegionGranularity()){
			return null;			
		}else{
			if(children==null){
				children = new Vector();
				children= KV.getKvsByStId(id);				
			}
		}
		return children;
	}

	@Override
	public String getType() {
		return "st";
	}
	
	@Override
	public String getPath() {
		if(getParent()==null){
			return "/"+getDescr();
		}else{
			// A station with a parent is taken to have a grandparent as well, giving
			// "/grandparent/parent/station".
			return "/"+getParent().getParent().getDescr()+"/"+getParent().getDescr()+"/"+getDescr();
		}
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
	
	public static Vector oo_st_kv;
	public static Vector getOo_st_kv(){
		// Reloads on every call; the static field only keeps the latest result.
		oo_st_kv = 	DataSource.getAll_oo_st_kv();	
		return oo_st_kv;
	}
	
	public static void refresh(){
		//运行期SCADA和调试期获取单位全局变量
		sts = new Vector();
		sts_d = new Vector();
		oo_st_kv = null;
	}
	
	public boolean inScope(PermObject perm){
		boolean canAccess = false;
		//1、如果是责任区类型，则直接调用父类的判断方式判断
		if(super.inScope(perm)){
			canAccess = true;
		}else{
			//2、识别责任区
			if(getParent()!=null)
				canAccess = getParent().inScope(perm);
		}
		return canAccess;		
	}
	
}
