// Stand-in for the platform UI framework's wizard page: registers with its UIWizardDialog and names its back and next pages.
package uiframework.uiDialogs.uiWizardDialog;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public abstract class UIWizardDialogPanel extends JPanel {

    private final UIWizardDialog wizardDialog;
    private String backPanelIdentifier = "UNSET_PAGE";
    private String nextPanelIdentifier = "UNSET_PAGE";
    private boolean backVisible = true;

    public UIWizardDialogPanel(UIWizardDialog dialog) {
        wizardDialog = dialog;
        dialog.addPage(this);
    }

    public abstract String getPanelIdentifier();

    /** Called on Next/Finish before the wizard moves to the next identifier. */
    public abstract void nextActionPerformed(ActionEvent e);

    public UIWizardDialog getWizardDialog() {
        return wizardDialog;
    }

    public String getTitlePanelTitle() {
        return wizardDialog.getTitle();
    }

    public String getTitlePanelContent() {
        return "";
    }

    public String getBackPanelIdentifier() {
        return backPanelIdentifier;
    }

    public void setBackPanelIdentifier(String id) {
        backPanelIdentifier = id;
    }

    public String getNextPanelIdentifier() {
        return nextPanelIdentifier;
    }

    public void setNextPanelIdentifier(String id) {
        nextPanelIdentifier = id;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public void setBackVisible(boolean b) {
        backVisible = b;
    }
}
