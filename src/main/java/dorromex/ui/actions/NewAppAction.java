/*
 * Action that opens a new PermMainFrame built with argument 1, placed relative to the main frame;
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

public class NewAppAction extends AbstractAction {
	MainFrame frame;
	public NewAppAction(MainFrame f) {
		super("新建界面", Toolkit.getIcon("Image",16));
		this.frame = f;
		this
				.putValue(AbstractAction.SHORT_DESCRIPTION, "新建界面应用程序");
	}

	public void actionPerformed(ActionEvent e) {

		PermMainFrame permFrame = new PermMainFrame(1);
		permFrame.setLocationRelativeTo(frame);
        permFrame.setVisible(true); 
	}
    
}
