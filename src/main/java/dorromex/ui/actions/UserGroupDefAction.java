/*
 * Swing action that calls DataSource.queryAndSave with true and then constructs a
 * UserGroupDefFrame. It never calls setVisible on that frame and keeps no reference to it, so any
 * display is left to the frame's constructor.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.usergroup.UserGroupDefFrame;

public class UserGroupDefAction extends AbstractAction {
	MainFrame frame;

	public UserGroupDefAction(MainFrame frame) {
		super("用户节点组管理", Toolkit.getIcon("user_group_def.png"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "用户节点组管理");
	}

	public void actionPerformed(ActionEvent e) {
		DataSource.queryAndSave(frame, true);
		new UserGroupDefFrame(frame);
	}
}
