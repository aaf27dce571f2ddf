/*
 * First wizard page for changing a responsibility region. It shows a region tree where only one
 * region can be ticked. On Next it reads the ticked region's description and derives the region
 * type from that name. It stores both on the dialog, then asks the finish panel to load that
 * region before the page changes. The tree is built once, in the constructor, and the same
 * instance is kept for later visits to this page.
 */
package dorromex.ui.responsArea;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeMouseHander;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 该类实现选择功能界面
 * 
 *
 */
public class ModifyResponsFirst extends UIWizardDialogPanel {

	private static final long	serialVersionUID	= 5828389274159370891L;
	
	/** 树对象 */
	private PermTree jTree = null;

	
	
	private JScrollPane	srcPanel						= null;


	public ModifyResponsFirst(ModifyResponsAreaDialog parent) {
		super(parent);
		initialize();
	}

	private void initialize() {
		
		this.setLayout(new BorderLayout());
		srcPanel = new JScrollPane();
		srcPanel.getViewport().add(getJTree(), null);
		
		this.add(srcPanel, BorderLayout.CENTER);
		
	}

	@Override
	public String getPanelIdentifier() {
		return "21";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			ModifyResponsAreaDialog wizardDialog = (ModifyResponsAreaDialog)this.getWizardDialog();
			// validData has already checked that getSelectedPerm is not empty. The region name is
			// the description held in the user object of the selection node.
			String regionname = ((PermObject) ((DefaultMutableTreeNode) jTree.getSelectionNode()).getUserObject()).getDescr();
			
			// 0：调度，1：配电
			int regionType = 0;
			// Example: a name containing 配电, such as 'A（配电）', gives type 1. Any other name keeps
			// type 0.
			if(regionname.contains("配电")){
				regionType = 1;
			}
			
			wizardDialog.setSelectedRegionName(regionname);
			wizardDialog.setRegionType(regionType);
			// The finish panel is refreshed before the page changes, so it opens with this
			// region's tree and stored permissions; the wizard stays here when they cannot be read.
			if (!wizardDialog.finsh.refreshSelectedRespsArea()) {
				setNextPanelIdentifier(getPanelIdentifier());
				return;
			}
			setNextPanelIdentifier(((ModifyResponsAreaDialog)this.getWizardDialog()).getNextPage(getPanelIdentifier()));
		} else {
			setNextPanelIdentifier(getPanelIdentifier());
			JOptionPane.showMessageDialog(this.getWizardDialog(), "请选择要修改的责任区!");
		}
	}

	private boolean validData() {
		// An empty selection makes nextActionPerformed stay on this page, identifier 21, and show
		// the prompt.
		if (jTree.getSelectedPerm().size() == 0) {
			return false;
		}
		return true;
	}

	
	/**
	 * 创建责任区选择树
	 */
	private PermTree getJTree() {
		if (this.jTree == null) {
			// REGION_LIST is used here, while the finish panel builds a REGION tree for the chosen
			// region's permissions.
			jTree = new PermTree(DataSource.REGION_LIST, DataSource.MODIFY, ((ModifyResponsAreaDialog)this.getWizardDialog()).getFrame());
			
			MouseListener[] listeners = jTree.getMouseListeners();
			for(MouseListener listener : listeners){
				if(listener instanceof PermTreeMouseHander) {
					System.err.println("=== lisn ==="+ listener);
					PermTreeMouseHander handler = (PermTreeMouseHander) listener;
					// Single select is switched on here, unlike the finish panel's tree, so
					// ticking one region replaces the previous choice.
					handler.setSelectionMode(true);
					handler.setSingleSelect(true);
				}
			}
			
			this.jTree.setBounds(new Rectangle(12, 12, 334, 261));

		}
		return jTree;
	}



	public String getTitlePanelTitle() {
		return "选择责任区";
	}

	public String getTitlePanelContent() {
		return "注：请在树上打勾选择要修改权限的责任区";
	}

	
}
