/*
 * Action that lets only a super user create a role: it checks the login user, saves pending
 * changes and opens a modal new-role dialog.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import dorromex.data.DataSource;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.role.NewRoleDialog;

public class NewRoleAction extends AbstractAction {

    MainFrame frame;

    public NewRoleAction(MainFrame f)
    {
        super("新建角色", Toolkit.getIcon("role.gif"));
        frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "新建角色");
    }

    public void actionPerformed(ActionEvent e) {
        // For a user who is not a super user, nothing is saved, and a message naming the login
        // user is shown with a null parent, which places it in the default frame instead of over
        // the main window.
        User loginUser = User.getLoginUserObj();
        //只有超级用户可以新建角色
        if (loginUser.isSuperUser()) {
            
       
            DataSource.queryAndSave(frame, true);
            final NewRoleDialog dlg = new NewRoleDialog(frame, "新建角色", true);
            dlg.setVisible(true);
            
        
        }else
        {
            JOptionPane.showMessageDialog(null, "当前登录用户【"
                    + loginUser.getUserName() + "】不是超级用户，不具有新建角色的权限！");
            return;      
        }
        
    }

}
