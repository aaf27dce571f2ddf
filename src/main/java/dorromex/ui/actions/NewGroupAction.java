/*
 * Action that saves pending changes and then shows a non-modal dialog holding a new-group panel.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.group.NewGroupPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class NewGroupAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    MainFrame frame;
    public NewGroupAction(MainFrame f) {
        super("新建用户组", Toolkit.getIcon("role.gif"));
        this.frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "新建用户组");
    }
    public void actionPerformed(ActionEvent e) {
        DataSource.queryAndSave(frame, true);
        UIPlainDialog dlg = new UIPlainDialog(frame);
        // Non-modal with DISPOSE_ON_CLOSE, so the main frame stays usable and each closed dialog
        // is released; a fresh dialog is built on every trigger.
        dlg.setModal(false);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dlg.addUIPlainDialogContent(new NewGroupPanel(frame));

        // The dialog's own confirm button and decorative panel are hidden, leaving only the group
        // panel's content.
        dlg.setConfirmButtonVisible(false);
        dlg.setDecorativePanelStatus(false);
        dlg.setVisible(true);
    }
}
