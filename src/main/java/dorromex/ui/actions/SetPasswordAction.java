/*
 * Swing action that opens a password dialog for the user currently selected in DataSource, and
 * does nothing unless that selection is a User. If User.canModPassword rejects the user's name, a
 * message says only the logged-in user's own password may be changed, and the action returns.
 * Otherwise it shows SafeKeyPanel in mode "2" when a key is bound, or ModifyLoggingPassword for
 * that user.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import dorromex.data.DataSource;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.user.ModifyLoggingPassword;
import dorromex.ui.user.SafeKeyPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class SetPasswordAction extends AbstractAction {
	MainFrame frame;
	private int type;

	public SetPasswordAction(MainFrame frame) {
		super("密码设置", Toolkit.getIcon("lockfile", 0));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "设置用户密码");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is built before the checks, so it is created even on the paths that never
		// show it.
		UIPlainDialog dlg = new UIPlainDialog(frame);
		dlg.setResizable(false);
		if (DataSource.getCurrentSelectPermObject() != null
				&& DataSource.getCurrentSelectPermObject() instanceof User) {
			User u = (User) DataSource.getCurrentSelectPermObject();
			if (!User.canModPassword(u.getUserName())) {
				JOptionPane.showMessageDialog(null, "当前登录用户【" + User.getLoginUserObj().getUserName()
						+ "】不是超级用户，只能修改自己的登陆密码！");
				return;
			}

			if (SafeKeyPanel.isBoundingEK()) {
				dlg.addUIPlainDialogContent(new SafeKeyPanel(frame, "2"));// 2-更改用户登陆密码
			} else {
				dlg.addUIPlainDialogContent(new ModifyLoggingPassword(u));
			}
			dlg.setVisible(true);
		}

	}

}
