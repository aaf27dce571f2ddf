/*
 * Wraps a role-manager map as a ProgressTask, so UIProgressDialog runs
 * RoleDataSource.updateRoleManage on it while showing progress.
 */
package dorromex.ui;

import java.util.List;
import java.util.Map;

import dorromex.data.RoleDataSource;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

class ProcessUpdate implements ProgressTask{
	private Map<String, List<String>> map;
	public ProcessUpdate(Map<String, List<String>> map){
		this.map = map;
	}
	
	public void run(UIProgressDialog parent) {
		RoleDataSource.updateRoleManage(map);
	}
	
}
