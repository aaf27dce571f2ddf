// Stand-in for the platform UI framework's plain dialog panel: the body of a UIPlainDialog and its button handlers.
package uiframework.uiDialogs.uiPlainDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UIPlainDialogPanel extends JPanel {

    /** Title of the hosting dialog. */
    public String getTitle() {
        return "";
    }

    public String getTitleAddtionalInfo() {
        return "";
    }

    /** Heading of the title panel. */
    public String getTitlePanelTitle() {
        return getTitle();
    }

    /** Text under the heading of the title panel. */
    public String getTitlePanelContent() {
        return getTitleAddtionalInfo();
    }

    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }

    /** The dialog that hosts this panel. */
    public Component getParentComponent() {
        return SwingUtilities.getWindowAncestor(this);
    }

    /** Confirm closes the dialog; panels call this only when their input is good. */
    public void confirmActionProformed(ActionEvent e) {
        close();
    }

    public void cancelActionProformed(ActionEvent e) {
        close();
    }

    private void close() {
        Window dialog = SwingUtilities.getWindowAncestor(this);
        if (dialog != null) {
            dialog.dispose();
        }
    }
}
