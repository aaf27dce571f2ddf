/*
 * Swing action that calls DataSource.queryAndSave with true and then shows an OperPermMainFrame,
 * held as a UIFrame and centred over the main frame passed to the constructor.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.perm.OperPermMainFrame;

import uiframework.ui.UIFrame;

public class OperDorroMexAction extends AbstractAction {

	private static final long serialVersionUID = -5956234265979209710L;
	MainFrame frame;

	public OperDorroMexAction(MainFrame frame) {
		super("操作权限管理", Toolkit.getIcon("flash", 0));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "操作权限管理");
	}

	public void actionPerformed(ActionEvent e) {
		// This call comes before the frame is built, so it finishes before OperPermMainFrame's
		// constructor runs.
		DataSource.queryAndSave(frame, true);
		UIFrame dialog = new OperPermMainFrame(frame);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
