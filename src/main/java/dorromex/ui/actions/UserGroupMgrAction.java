/*
 * Swing action that calls DataSource.queryAndSave with true and then constructs a
 * UserGroupMgrFrame for the main frame. Like UserGroupDefAction, it keeps no reference to the new
 * frame and never calls setVisible on it, so any display is left to that constructor.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.usergroup.UserGroupMgrFrame;

public class UserGroupMgrAction extends AbstractAction {
	private static final long serialVersionUID = 4139461034354699072L;

	MainFrame frame;

	public UserGroupMgrAction(MainFrame frame) {
		super("用户组管理", Toolkit.getIcon("role.gif"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "用户组管理");
	}

	public void actionPerformed(ActionEvent e) {
		DataSource.queryAndSave(frame, true);
		new UserGroupMgrFrame(frame);
	}
}
