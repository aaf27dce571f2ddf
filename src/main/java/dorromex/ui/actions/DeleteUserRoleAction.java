package dorromex.ui.actions;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.group.NewGroupPanel;

import support.DataClient;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * Deletes the role or user selected in the tree after the user confirms. The removal runs inside a
 * progress dialog.
 */
public class DeleteUserRoleAction extends AbstractAction {

    MainFrame frame;

    /** Failure of the remote removal in the last task, reported after the progress dialog ends. */
    MidLayerAccessException removeError;

    public DeleteUserRoleAction(MainFrame f)
    {
        super("删除", Toolkit.getIcon("Delete", 16));
        frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "删除");
    }

    public void actionPerformed(ActionEvent e) {
        DataSource.queryAndSave(frame, true);
        if(DataSource.getCurrentSelectPermObject()!=null)
        {
            if(DataSource.getCurrentSelectPermObject() instanceof Role)
            {
                Role role = (Role) DataSource.getCurrentSelectPermObject();
                role.refreshUsers();
                DefaultMutableTreeNode nodeRole = (DefaultMutableTreeNode) frame.getUserManagerPanel().getUserTree().getLastSelectedPathComponent();
                // A role that has users is blocked when its tree node also has children, or when no
                // node is selected.
                if(role.getUsers() !=null && role.getUsers().size()>0)
                {
                    if(nodeRole==null || nodeRole.getChildCount()>0)
                    {
                        JOptionPane.showMessageDialog(frame, "违法删除！角色下还有用户！请删除用户后再删除该角色!");
                        return;
                    }
                }
                if(JOptionPane.showConfirmDialog(frame, "确定要删除角色"+role.toString()+"?", "确认", JOptionPane.OK_CANCEL_OPTION)
                        != JOptionPane.OK_OPTION )
                {
                    return;
                }
                // Errors from role.remove() are kept by the task and thrown here after it ends.
                try {
                    removeError = null;
                    UIProgressDialog.executeForegroundAndWait(removeRole(role),
                            frame,"删除","正在删除角色信息，请稍候...");
                    if(removeError!=null) throw removeError;
                    JOptionPane.showMessageDialog(frame, "删除成功!");
                } catch (MidLayerAccessException e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(frame, "某些角色信息删除不成功!");
                }

            }
            else if(DataSource.getCurrentSelectPermObject() instanceof User)
            {
                final User user = (User)DataSource.getCurrentSelectPermObject();
                if(JOptionPane.showConfirmDialog(frame, "确定要删除用户"+user.toString()+"?", "确认", JOptionPane.OK_CANCEL_OPTION)
                        != JOptionPane.OK_OPTION )
                {
                    return;
                }
                try {
                    removeError = null;
                    UIProgressDialog.executeForegroundAndWait(deleteRelatingUsers(user),
                            frame,"删除","正在删除用户信息，请稍候...");
                    if(removeError!=null) throw removeError;
                    JOptionPane.showMessageDialog(frame, "删除成功!");
                } catch (MidLayerAccessException e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(frame, "某些用户信息删除不成功!");
                }
            }
        }else{
            // Reached when nothing is selected. Nothing is saved or removed beyond the earlier
            // queryAndSave.
            JOptionPane.showMessageDialog(frame, "无法操作，没有可删除的对象!");
        }
        }
        
        /**
         * Task that removes the role remotely, drops it from the cached role list and fires event
         * 7 with the role. If the remote removal throws, the task keeps the error in removeError and
         * leaves the cache and the event alone.
         */
        private ProgressTask removeRole(final Role role) throws MidLayerAccessException {
    
            return new ProgressTask() {
                public void run(UIProgressDialog dialog) {
                    try {
                        role.remove();
                    } catch (MidLayerAccessException e) {
                        e.printStackTrace();
                        removeError = e;
                        return;
                    }
                    Role.getAllRoles().remove(role);
                    UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(
                            frame, UserPermEvent.REMOVE_ROLE_EVENT, role));
                }
            };
        }
        
        /**
         * Task for a user: remote removal, removal from the cached user list, unlinking from each
         * of its roles and event 8; a failed remote removal is kept in removeError and ends the
         * task. It then rewrites every group whose GROUP_USERS lists the
         * user's name; a failed group step is kept in removeError too.
         */
        private ProgressTask deleteRelatingUsers(final User user) throws MidLayerAccessException {
            
            return new ProgressTask() {
                public void run(UIProgressDialog dialog) {
                    // Groups list their members by user name, so the name is the key used to match
                    // entries below.
                    String userName=user.getUserName();
                    try {
                    user.remove();
                    } catch (MidLayerAccessException e) {
                        e.printStackTrace();
                        removeError = e;
                        return;
                    }
                    User.getAllUsers().remove(user);
                    String sql;
                    //从用户所属的各角色中移除该用户
                    for (int i=0;i<user.getRoles().size();i++){
                        ((Role)user.getRoles().get(i)).getUsers().remove(user);
                    }
                    UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(frame,UserPermEvent.REMOVE_USER_EVENT,user));
    
                    //修改用户组user的个数
                    Hashtable<String,String> datas=new Hashtable<String,String>();
                    sql="select GROUP_NAME,GROUP_USERS from "+DataSource.getTableName("GROUP_USER");
                    
                    Vector result;
                    try {
                        result = DataClient.RDBCommand(sql);
                    } catch (MidLayerAccessException e) {
                        result=null;
                        e.printStackTrace();
                        removeError = e;
                    }
                    // If the group query fails, the group step is skipped and the failure is
                    // reported. The user has already been removed and the event fired.
                    if(result==null)
                    {
                        return;
                    }
                    DataUnit du;
                    String groupname;
                    for(Iterator itr=result.iterator();itr.hasNext();)
                    {
                        Vector row = (Vector) itr.next(); 
                        
                        du = (DataUnit)row.get(0);
                        groupname = du.getStringData();
                        String groupUsers = ((DataUnit)row.get(1)).getStringData();
                        List members = new ArrayList();
                        String [] names;
                        // GROUP_USERS holds names separated by ';'. Example: "a;b;c" with b
                        // removed passes [a, c] to updateUserGroup, while "b" alone leaves an
                        // empty list and the group is deleted.
                        names = groupUsers.split(";");
                        for(int i=0;i<names.length;i++)
                        {
                            members.add(names[i]);
                        }
                        if(members.contains(userName))
                        {
                            // List.remove(Object) drops only the first match, so a name listed
                            // twice keeps one copy.
                            members.remove(userName);
                            
                            //组内已无用户时删除该组
                            try {
                                if(members.size()==0)
                                {
                                    NewGroupPanel.deleteGroup(groupname);
                                }
                                else
                                {
                                    NewGroupPanel.updateUserGroup(members, groupname);
                                }
                            } catch (MidLayerAccessException e) {
                                removeError = e;
                            }
                        }
                    }
                    //用户组user个数修改完毕
                }

            };
        }
        
    public static void main(String[] args) {
    }

}
