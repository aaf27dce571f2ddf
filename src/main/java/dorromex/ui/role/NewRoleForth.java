/*
 * Fourth wizard page, assigning scene and application permissions: it shows a PermTree built from
 * DataSource.CONTEXT, and pressing next stores the tree's selected items as the shared Role's
 * contexts before moving on to page "5".
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

import dorromex.data.DataSource;
import dorromex.ui.tree.PermTree;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 场景权限分配，选择角色有权限的场景和应用
 */
public class NewRoleForth extends UIWizardDialogPanel {

	private PermTree jTree = null;

	private JScrollPane srcPanel = null;

	public NewRoleForth(NewRoleDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		srcPanel = new JScrollPane();
		srcPanel.getViewport().add(this.getJTree(), null);
		this.add(srcPanel, BorderLayout.CENTER);
	}
	
	public String getPanelIdentifier() {
		return "4";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			((NewRoleDialog)getWizardDialog()).getNewRole().setContexts(
					getJTree().getSelectedPerm());
			setNextPanelIdentifier(((NewRoleDialog)getWizardDialog())
					.getNextPage(this.getPanelIdentifier()));
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}

	/**
	 * Always accepts, so any selection, including none, is passed to setContexts.
	 */
	private boolean validData() {
		return true;
	}

	private PermTree getJTree() {
		if (jTree == null) {
			jTree = new PermTree(DataSource.CONTEXT);
			jTree.setBounds(new Rectangle(12, 12, 334, 261));
		}
		return jTree;
	}

	public String getTitlePanelTitle() {
		return "第四步 场景权限分配";
	}

	public String getTitlePanelContent() {
		return "注：请在树上打勾选择角色有权限的场景和应用";
	}
}
