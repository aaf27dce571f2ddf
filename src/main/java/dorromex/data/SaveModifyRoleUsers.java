/*
 * A progress-dialog task that copies a role's permissions onto a set of selected users and saves
 * each of them. The dialog calls run, which hands straight to saveUsers. For every user, each
 * permission type in DataSource's modify list is handled in turn: the user's current permissions
 * of that type are recorded as the original ones first, and only then replaced by the role's. The
 * user is then saved. A failed save shows a message and the loop goes on to the next user.
 */
package dorromex.data;

import agency.MidLayerAccessException;

import java.util.Vector;

import javax.swing.JOptionPane;

import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 设定角色后的安全保存
 * 
 */
class SaveModifyRoleUsers implements ProgressTask
{
    
    Vector    selectedUsers = null;
    
    Role      role;
    
    MainFrame mainFrame;
    
    public SaveModifyRoleUsers(Role uiRole, Vector data, MainFrame mainFrame){
        this.role = uiRole;
        selectedUsers = data;
        this.mainFrame = mainFrame;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * uiframework.uiDialogs.uiProgressDialog.ProgressTask#run(uiframework.
     * uiDialogs.uiProgressDialog.UIProgressDialog)
     */
    public void run(UIProgressDialog dialog){
        saveUsers();
    }
    
    /**
     * 保存用户
     */
    public void saveUsers(){
        // A null or empty selection saves nothing and shows nothing.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (int i = 0; i < selectedUsers.size(); i++) {
                User user = (User) selectedUsers.get(i);
                // 遍历ModifyList
                for (int j = 0; j < DataSource.getModify_list().size(); j++) {
                    // Each modify-list entry is an Integer permission type. The old permissions
                    // must go to setOriPerms before setPerms runs, or the value recorded as
                    // original would already be the role's.
                    int ltype = ((Integer) DataSource.getModify_list().get(j))
                            .intValue();
                    // 设置用户权限
                    user.setOriPerms(mainFrame, ltype, user.getPerms(ltype));
                    user.setPerms(ltype, role.getPerms(ltype));
                }
                try {
                    // 保存用户
                    user.save(mainFrame);
                }
                catch (MidLayerAccessException e) {
                    // The message has no parent window and does not name the user. The failure of
                    // one user does not stop the saves of the ones after it.
                    JOptionPane.showMessageDialog(null, "某些权限保存失败！");
                    e.printStackTrace();
                }
                
            }
        }
    }
    
}
