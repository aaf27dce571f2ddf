/*
 * Swing action that calls DataSource.queryAndSave with true and then builds a UiPermMainFrame,
 * holds it as a UIFrame, centres it over the main frame and shows it, following the same steps as
 * OperDorroMexAction.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.perm.UiPermMainFrame;

import uiframework.ui.UIFrame;

public class UiDorroMexAction extends AbstractAction {

	private static final long serialVersionUID = 2559084956301908288L;

	MainFrame frame;

	public UiDorroMexAction(MainFrame frame) {
		super("界面权限管理", Toolkit.getIcon("Image", 16));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "界面权限管理");
	}

	public void actionPerformed(ActionEvent e) {
		DataSource.queryAndSave(frame, true);
		UIFrame dialog = new UiPermMainFrame(frame);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
