/*
 * Swing action that, each time it fires, builds a new UIPlainDialog over the main frame and fills
 * it with a Perm_Propnt_ClassPanel that is handed the dialog itself. Unlike the permission-frame
 * actions, it calls no DataSource method first.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.role.Perm_Propnt_ClassPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class Perm_Propnt_ClassAction extends AbstractAction {
	MainFrame frame;
	private int type;

	public Perm_Propnt_ClassAction(MainFrame frame) {
		super("角色保护信号分级管理", Toolkit.getIcon("configs.gif"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "角色保护信号分级管理");
	}

	public void actionPerformed(ActionEvent e) {
		UIPlainDialog dialog = new UIPlainDialog(frame);
		dialog.addUIPlainDialogContent(new Perm_Propnt_ClassPanel(dialog));
		dialog.setVisible(true);
	}

}
