/*
 * Runs the seven-page wizard that builds a new role: each page is kept in a public field so pages
 * can reach one another, and the Role under construction is shared through getNewRole and
 * setNewRole. Pages are registered in order, and addPanelPage derives each page's back and next
 * identifiers from panelCount at that moment; pages ask getNextPage again when next is pressed, by
 * which time panelCount is 7.
 */
package dorromex.ui.role;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.HeadlessException;

import dorromex.model.Role;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 创建新角色导引窗口
 */
public class NewRoleDialog extends UIWizardDialog {

	private int panelCount = 0;

	private Role newRole;

	public MainFrame frame = null;

	public NewRoleFirst first;

	public NewRoleSecond second;

	public NewRoleThird third;

	public NewRoleForth forth;
	
	public NewRoleFifth fifth;

	public NewRoleSixth sixth;
	 
	public NewRoleFinish finish;

	public NewRoleDialog() {
		super();
		initialize();
	}

	public NewRoleDialog(MainFrame frame, String title, boolean modal)
			throws HeadlessException {
		super(frame, title, modal);
		this.frame = frame;
		initialize();
	}

	private void initialize() {
		this.setSize(400, 460);
		this.setResizable(false);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		first = new NewRoleFirst(this);
		second = new NewRoleSecond(this);
		third = new NewRoleThird(this);
		forth = new NewRoleForth(this);
		fifth = new NewRoleFifth(this);
		sixth = new NewRoleSixth(this);
		finish = new NewRoleFinish(this);
		addPanelPage(first);
		addPanelPage(second);
		addPanelPage(third);
		addPanelPage(forth);
		addPanelPage(fifth);
		addPanelPage(sixth);
		addPanelPage(finish);
		// The wizard opens on the page whose identifier is COVER_PAGE, which is NewRoleFirst.
		setCurrentPanel("COVER_PAGE");
	}

	private void addPanelPage(UIWizardDialogPanel panel) {
		panelCount++;
		panel.setBackPanelIdentifier(getBackPage(panel.getPanelIdentifier()));
		panel.setNextPanelIdentifier(getNextPage(panel.getPanelIdentifier()));
	}

	public String getBackPage(String identifier) {
		String result = null;
		if (identifier.equals("COVER_PAGE")) {
			result = "UNSET_PAGE";
		} else if (identifier.equals("FINISH_PAGE")) {
			// With all seven pages added this is "6"; when the finish page itself is added the
			// count is already 7, giving the same value.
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

	public Role getNewRole() {
		return newRole;
	}

	public void setNewRole(Role newRole) {
		this.newRole = newRole;
	}

	private int getPanelCount() {
		return panelCount;
	}

	public String getTitle() {
		return "新建角色";
	}

	/**
	 * Opens the wizard on the event dispatch thread through the no-argument constructor, so frame
	 * stays null.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				(new NewRoleDialog()).setVisible(true);
			}
		});
	}



}
