/*
 * Action that saves pending changes and then opens a modal edit dialog for the current selection:
 * the role dialog for a Role, the user dialog for a User.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.model.PermInterface;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.role.ModifyRoleDialog;
import dorromex.ui.user.ModifyUserDialog;

public class ModifyUserRoleAction extends AbstractAction {

    MainFrame frame;
    public ModifyUserRoleAction(MainFrame f)
    {
        super("修改", Toolkit.getIcon("fileProperty", 0));
        frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "修改用户角色基本信息");
    }

    public void actionPerformed(ActionEvent e) {
        // The selection is read after the save. Any other selection, including null, opens
        // nothing, because instanceof is false for null.
        DataSource.queryAndSave(frame, true);
        PermInterface perm = DataSource.getCurrentSelectPermObject();
        if(perm instanceof Role)
        {
            Role role = (Role)DataSource.getCurrentSelectPermObject();
            new ModifyRoleDialog(frame, "修改角色", true, role).setVisible(true);
        }else if(perm instanceof User)
        {
            User user = (User)DataSource.getCurrentSelectPermObject();
            new ModifyUserDialog(frame, "修改用户", true, user).setVisible(true);
        }

    }

}
