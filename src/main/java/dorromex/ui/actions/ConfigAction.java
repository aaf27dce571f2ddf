/*
 * Action that opens a plain dialog owned by the main frame, filled with a popedom config panel
 * that receives both the dialog and the frame.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.PopedomConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class ConfigAction extends AbstractAction {

    MainFrame frame;
    public ConfigAction(MainFrame f)
    {
        super("配置信息", Toolkit.getIcon("SetColor.gif"));
        this.frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "配置信息设置");
    }

    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on every trigger, so no state carries over between openings.
        UIPlainDialog dialog = new UIPlainDialog(frame);
        dialog.addUIPlainDialogContent(new PopedomConfig(dialog,frame));
        dialog.setVisible(true);
    }

}
