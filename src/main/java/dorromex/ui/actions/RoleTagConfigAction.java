/*
 * Swing action that opens a new TagConfigFrame owned by the main frame each time it fires; it
 * calls no DataSource method first and keeps no reference to the frame it creates.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.tag.TagConfigFrame;
import dorromex.ui.MainFrame;

public class RoleTagConfigAction extends AbstractAction {
	MainFrame frame;
	private int type;

	public RoleTagConfigAction(MainFrame frame) {
		super("角色挂牌设置", Toolkit.getIcon("tool16", 0));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "角色挂牌设置");
	}

	public void actionPerformed(ActionEvent e) {
		new TagConfigFrame(frame).setVisible(true); 
	}
}
