/*
 * A service context is a top-level permission object with no parent. Its children are PsAppPerm
 * objects, one per App distributed to the context, built on first use and parented to this object.
 * The static allContextPerms cache is loaded once from DataSource.getAllContext, searched by
 * context id or description, and cleared by refresh. toString shows the description, or the id if
 * the description is blank, followed by "@" and the node name when there is one.
 */
package dorromex.model;

import context.Context;

import java.util.Vector;

import dorromex.data.DataSource;

/**
 * 服务场景
 * 
 * 
 */
public class ContextPerm extends PermObject
{
    
    public ContextPerm(Context context){
        // Both the id and the description come from the context's description; getContextPerm
        // matches on the numeric context id separately.
        super(context.getDescr(), context.getDescr());
        this.context = context;
    }
    
    public ContextPerm(String id, String descr){
        super(id, descr);
    }
    
    /**
     * 获取子，这里为服务场景下各应用的权限
     */
    public Vector getChildren(){
        if (this.children == null) {
            this.children = new Vector();
            // An instance built from id and description alone has no context, so its children stay
            // an empty vector.
            if (this.context != null) {
            	Vector apps = App.getApps(context.getContextId());
            	for(int i=0;i<apps.size();i++)
            	{
            		App app = (App)apps.get(i);
            		PsAppPerm ca = new PsAppPerm(this.context, app);
                    ca.setParent(this);
                    this.children.add(ca);
            	}
            }
        }
        return this.children;
    }
    
    public PermObject getParent(){
        return null;
    }
    
    /**
     * 根据ID或描述获取指定的服务场景权限
     */
    public static ContextPerm getContextPerm(String id){
        ContextPerm cp = null;
        Vector contextPerms = ContextPerm.getAllContextPerm();
        if (contextPerms != null && contextPerms.size() > 0) {
            for (int i = 0; i < contextPerms.size(); i++) {
                cp = (ContextPerm) contextPerms.get(i);
                //判断指定的服务场景是否存在
                if ((cp.getContext().getContextId() + "").equals(id)
                        || cp.getContext().getDescr().equals(id)) {
                    return cp;
                }
            }
        }
        return null;
    }
    
    /**
     * 获取所有的服务场景
     */
    public static Vector getAllContextPerm(){
        // A null result from DataSource leaves the cache null, so the next call queries again.
        if (allContextPerms == null) {
            allContextPerms = DataSource.getAllContext();
        }
        return allContextPerms;
    }
    
    public Context getContext(){
        return context;
    }
    
    public String toString(){
        String desc = "";
        if (descr == null || descr.trim().equals("")) {
            desc = this.id;
        }
        else {
            desc = this.descr;
        }
        // The description "Ops" with the node name "n1" gives "Ops@n1".
        if (context != null && context.getNodeName() != null && !context.getNodeName().equals("")) {
            desc += "@" + context.getNodeName();
        }
        return desc;
    }
    
    public String getType(){
        return "context";
    }
    
    Context             context;
    
    public static Vector allContextPerms    = null;
    public int getPermType(){
        return DataSource.CONTEXT;
    }
    
    public String getPermTypeDescr(){
        return "场景";
    }
    
    public static void refresh(){
        allContextPerms = null;
    }
    
    /**
     * 是否在权限范围内
     */
    public boolean inScope(PermObject o){
        return super.inScope(o);
    }
}
