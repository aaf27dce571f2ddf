/*
 * Action that saves pending changes, disables the user-manager save button when no modifications
 * remain, and opens the dialog for creating a responsibility area.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.responsArea.NewResponsAreaDialog;

/**
 * 用户管理模块，责任区权限管理新建操作
 * 
 * 
 */
public class NewResponsibilityAction extends AbstractAction {
	private static final long serialVersionUID = -1347710335158519397L;

	private MainFrame frame;

	/**
	 * Static, so the value is shared by all instances rather than kept per action.
	 */
	private static String respName;
	
	private static Vector<PermObject> permNodes;

	public NewResponsibilityAction(MainFrame frame) {
		super("新建责任区", Toolkit.getIcon("role.gif"));
		this.frame = frame;
		// Each new instance clears the shared name, including the value set through any other
		// instance.
		this.respName = null;
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "新建责任区配置");
	}

	public void actionPerformed(ActionEvent e) {
	    DataSource.queryAndSave(frame, true);
        if(DataSource.modify_list.size() ==0)
        {
            frame.getUserManagerPanel().getBtnSave().setEnabled(false);
        }
        new NewResponsAreaDialog(frame);
	}
}
