/*
 * Swing action that opens a UIPlainDialog holding a SafeKeyPanel in mode "3" every time it fires.
 * Unlike the password and new-user actions, it makes no isBoundingEK or permission check and calls
 * no DataSource method.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.user.SafeKeyPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class SynSafeKeyPasswordAction extends AbstractAction {
	private static final long serialVersionUID = 3804710948798246356L;
	MainFrame frame;
	private int type;

	public SynSafeKeyPasswordAction(MainFrame frame) {
		super("同步电子钥匙", Toolkit.getIcon("keyset", 0));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "同步电子钥匙");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UIPlainDialog dlg = new UIPlainDialog(frame);
		dlg.addUIPlainDialogContent(new SafeKeyPanel(frame, "3"));// 3-同步用户密码
		dlg.setVisible(true);
	}
}
