/*
 * Swing action that opens a non-modal query dialog. If DataSource's current selection is a User,
 * the QueryPanel is given that user, and otherwise null. Once the dialog is shown, the same User
 * case fires a CUR_USER_EVENT carrying the selection through UserPermEventManager.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;
import dorromex.ui.query.QueryPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class QueryAction extends AbstractAction {

	MainFrame frame;

	public QueryAction(MainFrame frame) {
		super("权限查询", Toolkit.getIcon("Search", 16));
		this.frame = frame;
		this.putValue(SHORT_DESCRIPTION, "查询用户权限");
	}

	public void actionPerformed(ActionEvent evt) {
		UIPlainDialog dialog = new UIPlainDialog(frame);
		// Because the dialog is non-modal, setVisible below does not block, so the event further
		// down fires while the dialog is still open; the dialog is disposed when it is closed.
		dialog.setModal(false);
		dialog.setDefaultCloseOperation(UIPlainDialog.DISPOSE_ON_CLOSE);

		QueryPanel panel = null;
		if (DataSource.getCurrentSelectPermObject() != null
				&& DataSource.getCurrentSelectPermObject() instanceof User) {
			panel = new QueryPanel((User) DataSource.getCurrentSelectPermObject(), frame);
		} else {
			panel = new QueryPanel(null, frame);
		}
		dialog.addUIPlainDialogContent(panel);
		dialog.setConfirmButtonVisible(false);
		dialog.setDecorativePanelStatus(false);
		dialog.setVisible(true);
		// The selection is read again after the panel is built; a null or non-User selection fires
		// no event.
		if (DataSource.getCurrentSelectPermObject() instanceof User) {
			UserPermEventManager.getInstance().fireUserPermEvent(
					new UserPermEvent(frame, UserPermEvent.CUR_USER_EVENT, DataSource.getCurrentSelectPermObject()));
		}
	}
}
