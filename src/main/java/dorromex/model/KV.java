/*
 * Voltage-level objects in the region permission tree, cached statically in one of two vectors
 * chosen by DataSource.useScada. getAllKVs fills the selected cache from DataSource.getAll_kvs on
 * first use, and the lookups and the station filter read from that cache. refresh empties both
 * caches so the next call reloads.
 */
package dorromex.model;

import java.text.DecimalFormat;
import java.util.Vector;

import dorromex.data.DataSource;

public class KV extends PermObject {

	public static Vector kvs = new Vector();
	public static Vector kvs_d = new Vector();
	public float vl;
	public static DecimalFormat df = new DecimalFormat("0.##");
	public KV(String id, String descr) {
		super(id, descr);
	}
	
	public static KV getKV(String id){//根据ID查找电压等级
		KV kv = null;
		for(int i=0;i<getAllKVs().size();i++){
			if(((KV)getAllKVs().get(i)).getId().equals(id)){
				kv = (KV)getAllKVs().get(i);
				break;
			}
		}
		return kv;
	}
	
	public static KV getKV2(String descr){//根据中文descr查找电压等级
		KV kv = null;
		for(int i=0;i<getAllKVs().size();i++){
			if(((KV)getAllKVs().get(i)).getDescr().equals(descr)){
				kv = (KV)getAllKVs().get(i);
				break;
			}
		}
		return kv;
	}

	public static Vector getAllKVs(){//解析Vector of Vector,保存的是所有的电压等级信息
		Vector kvs_u = null;
		if(DataSource.useScada){
			kvs_u = kvs;
		}else{
			kvs_u = kvs_d;
		}
		
		// The cache is refilled whenever it is empty, so if DataSource returns no rows the query
		// repeats on every call. A row whose second column is null keeps descr equal to the id.
		if(kvs_u.size()==0){
			Vector temp = DataSource.getAll_kvs();
			
			if(temp!=null && temp.size()>0){
				for(int i=0;i<temp.size();i++){
					String id = ((Vector)temp.get(i)).get(0).toString();
					String descr = id;
					if(((Vector)temp.get(i)).get(1)!=null){
						descr = ((Vector)temp.get(i)).get(1).toString();
					}
					kvs_u.add(new KV(id, descr));
				}
			}
		}
		
		return kvs_u;
	}
	
	public static Vector<KV> getKvsByStId(String stId){//获取当前车站所有电压等级。
		Vector kvs_u = null;
		if(DataSource.useScada){
			kvs_u = kvs;
		}else{
			kvs_u = kvs_d;
		}
		
		// With an empty cache this asks DataSource directly and does not store the result. In the
		// other branch, a level id missing from the cache is dropped.
		if(kvs_u == null || kvs_u.size()==0){
			kvs_u = DataSource.getKvsByStId(stId);
		}else{//缓存中是所有厂站的电压等级，按[厂站id, 电压等级id]对照取出本厂站的
			Vector oo_st_kv = Station.getOo_st_kv();
			kvs_u = new Vector();
			for(int i=0;i<oo_st_kv.size();i++){
				Vector pair = (Vector)oo_st_kv.get(i);
				if((pair.get(0)+"").equals(stId) && getKV(pair.get(1)+"")!=null){
					kvs_u.add(getKV(pair.get(1)+""));
				}
			}
		}
		
		return kvs_u;
	}
	public static void main(String[] args){
		System.out.println(KV.getKvsByStId("113997367312646145"));
	}
	
	public Vector getChildren() {//获取电压等级下所有的间隔
		// Bays load only in SCADA mode and only while layer 4 is below the configured region
		// granularity. They are fetched once and then reused from children.
		if(!DataSource.useScada){
			return null;
		}
		if(this.getLayer()>=DataSource.getRegionGranularity()){
			return null;
		}
		
		if(children == null){//first time enter.
			children = new Vector();
			children =  Bay.getBaysByKvId(id);
		}
		
		return children;
	}

	public String getType() {
		return "kv";
	}
	@Override
	public String getPath() {
		// With a parent, the path is built from three ancestors. For example, great-grandparent A,
		// grandparent B and parent C give /A/B/C/descr. Without a parent it is just /descr.
		return (this.getParent()==null)? "/"+getDescr(): "/"+this.getParent().getParent().getParent().getDescr()+"/"+this.getParent().getParent().getDescr()+"/"+this.getParent().getDescr()+"/"+getDescr();
	}
	@Override
	public int getLayer() {
		return 4;
	}
	@Override
	public int getPermType() {
		return DataSource.REGION;
	}
	@Override
	public String getPermTypeDescr() {
		return "责任区";
	}
	public float getVl() {
		return vl;
	}
	public void setVl(float vl) {
		this.vl = vl;
	}
	public static void refresh() {
		kvs = new Vector();
		kvs_d = new Vector();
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
