/*
 * Writes the map built by Perm_Propnt_ClassPanel to storage. For each role key it calls
 * RoleDataSource.deleteRole for perm_propnt_class, then insertCtrlRoleName once per class string.
 * An empty list therefore only clears the role, and roles not in the map are left untouched.
 */
package dorromex.ui.role;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dorromex.data.RoleDataSource;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

class ProcessPro implements ProgressTask{

	private Map<String, List<String>> map;
	public ProcessPro(Map<String, List<String>> map){
		this.map=map;
	}
	public void run(UIProgressDialog dialog){
		Iterator it=map.keySet().iterator();
		while(it.hasNext()){
			String roleName=(String) it.next();
			Iterator it1=map.get(roleName).iterator();
			//删除该角色原有的分级信息
			RoleDataSource.deleteRole("perm_propnt_class", roleName);
			//插入新信息
			while(it1.hasNext()){
				String propnt_class=(String) it1.next();
				RoleDataSource.insertCtrlRoleName(roleName, propnt_class);
			}
		}
	}
}
