/*
 * Fifth wizard page, assigning responsibility regions to the new role: it shows a checkbox
 * PermTree over DataSource.REGION_LIST in NEW mode, and pressing next copies the tree's selected
 * items into the shared Role with setRegionList. It relies on NewRoleFirst having already placed a
 * Role on the dialog.
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;

import dorromex.data.DataSource;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeMouseHander;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 责任区分配，选择角色有权限的责任区
 */
public class NewRoleFifth extends UIWizardDialogPanel {

	private PermTree jTree = null;

	private JScrollPane srcPanel = null;

	private NewRoleDialog newRoleDialog = null;

	public NewRoleFifth(NewRoleDialog newRoleDialog) {
		super(newRoleDialog);
		// Assigned before initialize(), because building the tree reads newRoleDialog.frame.
		this.newRoleDialog = newRoleDialog;
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		srcPanel = new JScrollPane();
		srcPanel.getViewport().add(this.getJTree(), null);
		this.add(srcPanel, BorderLayout.CENTER);
	}

	public String getPanelIdentifier() {
		return "5";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			((NewRoleDialog)getWizardDialog()).getNewRole().setRegionList(getJTree().getSelectedPerm());
			// After all pages are added, getNextPage("5") returns "6".
			setNextPanelIdentifier(((NewRoleDialog) getWizardDialog())
					.getNextPage(this.getPanelIdentifier()));
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}

	private boolean validData() {
		return true;
	}

	private PermTree getJTree() {
		if (jTree == null) {
			// newRoleDialog.frame is null when the dialog was made by its no-argument constructor.
			jTree = new PermTree(DataSource.REGION_LIST, DataSource.NEW, newRoleDialog.frame);
			// Every PermTreeMouseHander among the tree's mouse listeners is reconfigured; if none
			// is found the tree keeps its default behaviour.
			MouseListener [] list = jTree.getMouseListeners();
			for(MouseListener lisn : list) {
				if(lisn instanceof PermTreeMouseHander) {
					System.err.println("=== lisn ==="+lisn);
					PermTreeMouseHander p  = (PermTreeMouseHander)lisn;
					p.setSelectionMode(false);//不进行级联选择
					p.setSingleSelect(false);
				}
			}
			jTree.setBounds(new Rectangle(12, 12, 334, 261));

		}
		return jTree;
	}

	public String getTitlePanelTitle() {
		return "第五步 责任区分配";
	}

	public String getTitlePanelContent() {
		return "注：请在树上打勾选择角色有权限的责任区";
	}
}
