package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;

public class SaveUserRoleAction extends AbstractAction {

	MainFrame frame;

	public SaveUserRoleAction(MainFrame frame) {
		super("保存", Toolkit.getIcon("save", 16));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "保存用户角色权限的修改");
	}

	public void actionPerformed(ActionEvent evt) {
		final DefaultMutableTreeNode selectTreeNode = (DefaultMutableTreeNode) frame.getUserManagerPanel()
				.getUserTree().getLastSelectedPathComponent();
		// The current selection object is written back into the selected tree node, if any, before
		// queryAndSave(frame, false) runs.
		if (selectTreeNode != null)
			selectTreeNode.setUserObject(DataSource.getCurrentSelectPermObject());
		DataSource.queryAndSave(frame, false);
	}

}
