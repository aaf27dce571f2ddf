/*
 * Action that opens a new PermMainFrame built with argument 2, placed relative to the main frame;
 * each trigger creates a separate window, and the main frame is used only for placement.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.perm.PermMainFrame;

/**
 * 新建一个权限管理对话框实例
 * 
 * 
 */

public class NewPermAction extends AbstractAction {
	MainFrame frame;
	public NewPermAction(MainFrame f) {
		super("新建权限", Toolkit.getIcon("keyset",0));
		this.frame = f;
		this
				.putValue(AbstractAction.SHORT_DESCRIPTION, "新建操作权限");
	}

	public void actionPerformed(ActionEvent e) {

		PermMainFrame permFrame = new PermMainFrame(2);
		permFrame.setLocationRelativeTo(frame);
        permFrame.setVisible(true); 
	}
    
}
