/*
 * Wizard dialog for editing a user that holds the User being changed and a lazily loaded role list
 * for its pages. Pages are linked by identifier: addPanelPage counts each page and sets its back
 * and next identifiers from getBackPage and getNextPage. Those treat "COVER_PAGE" and
 * "FINISH_PAGE" as fixed names and any other identifier as a page number.
 */
package dorromex.ui.user;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.Vector;

import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class ModifyUserDialog extends UIWizardDialog {

  private int panelCount = 0;
  private Vector roleList;

  private User modifyUser;

  public MainFrame frame;

  public ModifyUserDialog() {
    super();
    initialize();
  }

  public ModifyUserDialog(Frame frame, String title, boolean modal, User modifyUser)throws HeadlessException {
    super(frame, title, modal);
    this.modifyUser = modifyUser;
		// A non-null Frame that is not a MainFrame makes this cast throw ClassCastException.
		this.frame = (MainFrame)frame;
    initialize();
  }

  private void initialize() {
    this.setSize(460,570);
    this.setResizable(false);
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    UIWizardDialogPanel page1 = new ModifyUserFirst(this);
    this.addPanelPage(page1);

    // The dialog opens on "FINISH_PAGE" rather than on a cover page.
    this.setCurrentPanel("FINISH_PAGE");
  }

  private void addPanelPage(UIWizardDialogPanel panel) {
    // The count rises before linking, so with one page added getPanelCount() - 1 is 0.
    // "FINISH_PAGE" then goes back to "0", and page "0" goes next to "FINISH_PAGE".
    panelCount++;
    panel.setBackPanelIdentifier(this.getBackPage(panel.getPanelIdentifier()));
    panel.setNextPanelIdentifier(this.getNextPage(panel.getPanelIdentifier()));
  }

  public String getBackPage(String panelIdentifier) {
    String result = null;
    if (panelIdentifier.equals("COVER_PAGE")) {
      result = "UNSET_PAGE";
    } else if (panelIdentifier.equals("FINISH_PAGE")) {
      result = String.valueOf(getPanelCount() - 1);
    } else if(panelIdentifier.equals("2") ) {
      result = "COVER_PAGE";
    } else {
      // Any identifier outside the named cases must be numeric, or parseInt throws
      // NumberFormatException. For example, "3" goes back to "2", while "2" goes back to
      // "COVER_PAGE".
      result = String.valueOf(Integer.parseInt(panelIdentifier) - 1);
    }
    return result;
  }

  public String getNextPage(String panelIdentifier) {
    String result = null;
    if (panelIdentifier.equals("COVER_PAGE")) {
      result = "2";
    } else if (panelIdentifier.equals("FINISH_PAGE")) {
      result = "FINISH_PAGE";
    } else if (panelIdentifier.equals(String.valueOf(getPanelCount() - 1))) {
      result = "FINISH_PAGE";
    } else {
      // Example with three pages counted: "1" goes next to "2", while "2" equals getPanelCount() -
      // 1 and goes to "FINISH_PAGE".
      result = String.valueOf(Integer.parseInt(panelIdentifier) + 1);
    }
    return result;
  }

  public Vector getRoleList() {
    if(roleList == null) {
      // The role list is loaded on the first call and reused after that.
      roleList = Role.getAllRoles();
    }
    return roleList;
  }

  public User getModifyUser() {
    return modifyUser;
  }

  public void setModifyUser(User modifyUser) {
    this.modifyUser = modifyUser;
  }

  private int getPanelCount() {
    return panelCount;
  }

  public String getTitle() {
    return "修改用户";
  }


}
