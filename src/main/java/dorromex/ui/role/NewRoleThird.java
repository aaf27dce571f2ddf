/*
 * Wizard step that shows a permission tree loaded from DataSource.PERM in a scroll pane. On Next
 * it stores the tree's getSelectedPerm result through the new role's setPerms. It then asks
 * NewRoleDialog for the page that follows identifier "3".
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

import dorromex.data.DataSource;
import dorromex.ui.tree.PermTree;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class NewRoleThird extends UIWizardDialogPanel {
	private PermTree jTree = null;
	private JScrollPane srcPanel = null;
	public NewRoleThird(NewRoleDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		srcPanel = new JScrollPane();
		srcPanel.getViewport().add(getJTree(),null);
		
		this.add(srcPanel, BorderLayout.CENTER);
	}

	public String getPanelIdentifier() {
		return "3";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			((NewRoleDialog) getWizardDialog()).getNewRole().setPerms(this.getJTree().getSelectedPerm());//selected collection
			setNextPanelIdentifier(((NewRoleDialog) getWizardDialog()).getNextPage(getPanelIdentifier()));
		} else {
			// Reusing this page's own identifier as the next one leaves the wizard on step 3.
			setNextPanelIdentifier(getPanelIdentifier());
		}
	}
	private boolean validData() {
		return true;
	}
	
	/**
	 * The first call creates the tree and later calls return it, so the displayed tree is the one
	 * read on Next.
	 */
	private PermTree getJTree() {
		if (jTree == null) {
			jTree = new PermTree(DataSource.PERM);
			jTree.setBounds(new Rectangle(12, 12, 334, 261));
		}
		return jTree;
	}
	
	public String getTitlePanelTitle() {
		return "第三步 操作权限分配";
	}
	
	public String getTitlePanelContent() {
		return "注：请在树上打勾选择角色的操作权限";
	}
}
