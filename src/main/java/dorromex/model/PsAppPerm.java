/*
 * Models permission over one app inside a context, with an id that joins the context description
 * and the app name with "//". The static helpers split such an id back into its two parts and find
 * the matching node among the children of the ContextPerm with that context name. An access check
 * passes when PermObject.inScope accepts the granted permission, or when the granted permission
 * equals this node's parent context.
 */
package dorromex.model;

import context.Context;

import java.util.Vector;

import dorromex.data.DataSource;

@SuppressWarnings({"serial","rawtypes"})
public class PsAppPerm extends PermObject{
	
	public Context context;
	public App app;	
	
	private static String SEPARATOR = "//";
	
	public PsAppPerm(Context context, App app){
		// The id is "<context descr>//<app name>", so context "A" with app "B" gives "A//B", which
		// getContextNameFromID and getAppNameFromID split back into "A" and "B"; descr is the app
		// name alone.
		super(context.getDescr()+SEPARATOR+app.getAppName(), app.getAppName());
		this.context = context;
		this.app = app;
	}
	
	// Context and app stay null here, so toString depends on descr being set.
	public PsAppPerm(String id, String descr) {
		super(id, descr);
	}

	@Override
	public Vector getChildren() {
		return null;
	}
	
	public static PsAppPerm getPsAppPerm(String id){
		PsAppPerm psAppPerm = null;
		String contextName = getContextNameFromID(id);
		String appName = getAppNameFromID(id); 
		// The lookup walks the context's own children, so the result is the instance held in that
		// tree, or null when either the context or the app name matches nothing; every child is
		// cast to PsAppPerm.
		ContextPerm contextPerm = ContextPerm.getContextPerm(contextName);
		if(contextPerm!=null){
			Vector children = contextPerm.getChildren();
			for(int i=0;i<children.size();i++){
				PsAppPerm psappperm = (PsAppPerm)children.get(i);
				if(psappperm.getApp().getAppName().equals(appName)){
					psAppPerm =  psappperm;
					break;
				}
			}
			
		}
		return psAppPerm;
	}

	@Override
	public PermObject getParent() {
		return super.getParent();
	}

	public App getApp() {
		return app;
	}
	
	public static String getContextNameFromID(String id){
		String contextName = null;
		// The id is split on "//"; the first element is the context name, and null comes back when
		// the split yields nothing.
		Vector ele = DataSource.subStringVector(id, SEPARATOR);
		if(ele!=null&&ele.size()>0){
			contextName = ele.get(0).toString(); 
		}
		return contextName;
	}
	
	public static String getAppNameFromID(String id){
		String appName = null;
		Vector ele = DataSource.subStringVector(id, SEPARATOR);
		if(ele!=null&&ele.size()>1){
			appName = ele.get(1).toString(); 
		}
		return appName;
	}

	@Override
	public String toString() {
		return descr == null?app.getAppName():descr; 
	}

	@Override
	public String getType() {
		return "psApp";
	}

	@Override
	public int getPermType() {
		// Reports the CONTEXT type, so Role.canAccessTo checks this node against the role's
		// context tree.
		return DataSource.CONTEXT;
	}

	@Override
	public String getPermTypeDescr() {
		return "场景";
	}

	@Override
	public boolean inScope(PermObject perm) {
		boolean result = false;
		if(super.inScope(perm)){
			result = true;
		}else{
			// Granting the whole parent context covers each app node under it.
			if(getParent().equals(perm)){
				result = true;
			}
		}
		return result;
	}	
}
