/*
 * Swing action that starts the new-user flow only for a super user; anyone else gets a message and
 * nothing more runs. For a super user it calls DataSource.queryAndSave with true. It then shows
 * SafeKeyPanel in mode "1" inside a UIPlainDialog when SafeKeyPanel.isBoundingEK() is true, or a
 * modal NewUserDialog when it is not.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import dorromex.data.DataSource;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.user.NewUserDialog;
import dorromex.ui.user.SafeKeyPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class NewUserAction extends AbstractAction {
	MainFrame frame;

	public NewUserAction(MainFrame frame) {
		super("新建用户", Toolkit.getIcon("user.gif"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "新建用户");
	}

	public void actionPerformed(ActionEvent e) {
		User loginUserObj = User.getLoginUserObj();
		if (!loginUserObj.isSuperUser()) {
			JOptionPane.showMessageDialog(null, "当前登录用户【" + loginUserObj.getUserName()
					+ "】不是超级用户，不具有新建用户的权限！");
			// Returning here keeps queryAndSave and both dialogs from running for a non-super
			// user.
			return;
		}
		DataSource.queryAndSave(frame, true);
		if (SafeKeyPanel.isBoundingEK()) {
			UIPlainDialog dlg = new UIPlainDialog(frame);
			dlg.addUIPlainDialogContent(new SafeKeyPanel(frame, "1"));// 1-新建用户
			dlg.setVisible(true);
		} else {
			new NewUserDialog(frame, "新建用户", true).setVisible(true);
		}
	}

}
