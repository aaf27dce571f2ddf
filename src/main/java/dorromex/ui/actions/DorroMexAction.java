/*
 * Swing action that, when fired, calls DataSource.queryAndSave with true and then opens a
 * PermMainFrame centred over the main frame; the label, icon and tooltip are set once in the
 * constructor.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.perm.PermMainFrame;

public class DorroMexAction extends AbstractAction {

	MainFrame frame;

	public DorroMexAction(MainFrame frame) {
		super("权限管理", Toolkit.getIcon("flash", 0));
		this.frame = frame;
		putValue(SHORT_DESCRIPTION, "界面和操作权限管理");

	}

	public void actionPerformed(ActionEvent arg0) {

		DataSource.queryAndSave(frame, true);
		PermMainFrame dialog = new PermMainFrame(frame);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

}
