/*
 * Swing action that opens a UIPlainDialog holding a TablePermPanel, which receives both the dialog
 * and the main frame. It calls no DataSource method first and uses the same icon as
 * TableDefineAction.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.speAttrPri.ui.TablePermPanel;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class SyncDorroMexAction extends AbstractAction {

	private static final long serialVersionUID = 5199776376711417642L;
	MainFrame frame;

	public SyncDorroMexAction(MainFrame frame) {
		super("权限域表同步", Toolkit.getIcon("table_spe_def.png"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "权限域表同步");
	}

	public void actionPerformed(ActionEvent e) {
		UIPlainDialog dialog = new UIPlainDialog(frame);
		dialog.addUIPlainDialogContent(new TablePermPanel(dialog, frame));
		dialog.setVisible(true);
	}

}
