/*
 * Hosts a one-page wizard for editing an existing role: its only page, ModifyRoleFirst, reports
 * the identifier FINISH_PAGE and is shown directly, and it reads the Role held here while it is
 * being built. getBackPage and getNextPage turn a page identifier into its neighbours using
 * panelCount, which addPanelPage raises before each lookup.
 */
package dorromex.ui.role;

import java.awt.Cursor;
import java.awt.HeadlessException;

import dorromex.model.Role;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 修改角色导引窗口
 */
public class ModifyRoleDialog extends UIWizardDialog {


	private int panelCount = 0;
	private Role modifyRole=null;
	public MainFrame frame = null;

	public ModifyRoleDialog() {
		super();
		initialize();
	}

	public ModifyRoleDialog(MainFrame frame, String title, boolean modal,
			Role modifyRole) throws HeadlessException {
		super(frame, title, modal);
		// modifyRole must be assigned before initialize(), because the page created there reads it
		// from this dialog in its own constructor.
		this.modifyRole = modifyRole;
		this.frame = frame;
		initialize();
	}

	private void initialize() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		addPanelPage(new ModifyRoleFirst(this));
		setCurrentPanel("FINISH_PAGE");
		setResizable(false);
	}

	private void addPanelPage(UIWizardDialogPanel panel) {
		// With the single page the count becomes 1, so FINISH_PAGE gets back link "0" (count minus
		// one) and next link FINISH_PAGE.
		panelCount++;
		panel.setBackPanelIdentifier(getBackPage(panel.getPanelIdentifier()));
		panel.setNextPanelIdentifier(getNextPage(panel.getPanelIdentifier()));
	}

	public String getBackPage(String identifier) {
		String result = null;
		if (identifier.equals("COVER_PAGE")) {
			result = "UNSET_PAGE";
		} else if (identifier.equals("FINISH_PAGE")) {
			result = new Integer(getPanelCount() - 1).toString();
		} else if (identifier.equals("2")) {
			result = "COVER_PAGE";
		} else {
			int id = Integer.parseInt(identifier);
			id--;
			result = new Integer(id).toString();
		}
		return result;
	}

	public String getNextPage(String identifier) {
		String result = null;
		if (identifier.equals("COVER_PAGE")) {
			result = "2";
		} else if (identifier.equals("FINISH_PAGE")) {
			result = "FINISH_PAGE";
		} else if (identifier.equals(String.valueOf(getPanelCount() - 1))) {
			result = "FINISH_PAGE";
		} else {
			int id = Integer.parseInt(identifier);
			id++;
			result = new Integer(id).toString();
		}
		return result;
	}

	public Role getModifyRole() {
		return modifyRole;
	}

	public void setModifyRole(Role modifyRole) {
		this.modifyRole = modifyRole;
	}

	private int getPanelCount() {
		return panelCount;
	}

	public String getTitle() {
		return "修改角色";
	}


}
