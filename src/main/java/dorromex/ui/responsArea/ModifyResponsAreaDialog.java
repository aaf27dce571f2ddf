/*
 * Two-page wizard dialog for modifying responsibility-area permissions: a ModifyResponsFirst page
 * followed by a ModifyResponsFinsh page. Both pages are built with this dialog. addPanelPage sets
 * each page's back and next identifiers from getBackPage and getNextPage and counts the pages. The
 * dialog opens on page "21" at 450 by 600 and cannot be resized. The selected region name and the
 * region type are held here and read and written through the public getters and setters.
 */
package dorromex.ui.responsArea;

import java.awt.Cursor;
import java.awt.EventQueue;

import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class ModifyResponsAreaDialog extends UIWizardDialog {
	private static final long serialVersionUID = -2723963021645470713L;
    private int panelCount = 0;
    private String selectedRegionName;
    /**
     * Starts at 0 until setRegionType is called.
     */
    private int regionType = 0;
    public MainFrame frame;
    public ModifyResponsFirst first;
    public ModifyResponsFinsh finsh;
    public ModifyResponsAreaDialog() {
        initialize();
    }

    /**
     * Modal, with frame as its owner; the no-argument constructor leaves frame null, so getFrame
     * then returns null.
     */
    public ModifyResponsAreaDialog(MainFrame frame) {
        super(frame, true);

        this.frame = frame;
        initialize();
    }

    public MainFrame getFrame() {
        return frame;
    }


    private void initialize() {
        this.setSize(450, 600);
        this.setResizable(false);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        // Both pages are created and linked before setCurrentPanel and setVisible, so their
        // identifiers are set before the dialog is shown.
        first = new ModifyResponsFirst(this);
        finsh = new ModifyResponsFinsh(this);
        
        this.addPanelPage(first);
        this.addPanelPage(finsh);
        this.setCurrentPanel("21");
        this.setVisible(true);
    }


    private void addPanelPage(UIWizardDialogPanel panel) {
        panelCount++;
        panel.setBackPanelIdentifier(getBackPage(panel.getPanelIdentifier()));
        panel.setNextPanelIdentifier(getNextPage(panel.getPanelIdentifier()));
    }


    /**
     * Page "21" goes back to "UNSET_PAGE"; any other id goes back to "21".
     */
    public String getBackPage(String panelID) {
        String backPage = null;
        if (panelID.equals("21")) {
            backPage = "UNSET_PAGE";
        } else {
            backPage = "21";
        }
        return backPage;
    }


    /**
     * Returns "22" for every id, including "22" itself.
     */
    public String getNextPage(String panelID) {
        String nextPage = null;
        if (panelID.equals("21")) {
            nextPage = "22";
        } else {
            nextPage = "22";
        }
        return nextPage;
    }



    public String getSelectedRegionName() {
        return selectedRegionName;
    }

    public void setSelectedRegionName(String regionName) {
        this.selectedRegionName = regionName;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int type) {
        this.regionType = type;
    }


    private int getPanelCount() {
        return panelCount;
    }

    public String getTitle() {
        return "修改责任区权限";
    }

    /**
     * Creates and shows the dialog on the event dispatch thread, with no owner frame.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ModifyResponsAreaDialog dialog = new ModifyResponsAreaDialog();
                dialog.setVisible(true);
            }
        });
    }
}
