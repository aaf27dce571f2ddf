/*
 * Swing action that opens a new PermTableDefineDialog owned by the main frame each time it fires,
 * with no DataSource call beforehand; it uses the same icon as SyncDorroMexAction.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.speAttrPri.ui.PermTableDefineDialog;
import dorromex.ui.MainFrame;

public class TableDefineAction extends AbstractAction {
	MainFrame frame;
	private int type;

	public TableDefineAction(MainFrame frame) {
		super("表特殊属性定义", Toolkit.getIcon("table_spe_def.png"));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "表特殊属性定义");
	}

	public void actionPerformed(ActionEvent e) {
		new PermTableDefineDialog(frame).setVisible(true);
	}
}
