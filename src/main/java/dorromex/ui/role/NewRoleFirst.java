/*
 * First page of the new-role wizard: it collects the role name, a description and an
 * all-permissions checkbox. Pressing next validates the name, builds a Role with the lowest free
 * id and puts it on the dialog, where the later pages fill in its permission lists. A checked box
 * sends the wizard straight to FINISH_PAGE and points the finish page's back link at COVER_PAGE,
 * so the four assignment pages are skipped in both directions.
 */
package dorromex.ui.role;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import dorromex.data.RoleDataSource;
import dorromex.model.Role;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 创建新角色欢迎页，输入角色名称和描述
 */
public class NewRoleFirst extends UIWizardDialogPanel {

	private JLabel roleNameLabel = null;

	private JLabel descrLabel = null;

	private JTextField roleName = null;

	private JTextField roleDescr = null;
	private JCheckBox has_all_funcsChx;

	public NewRoleFirst(NewRoleDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		descrLabel = new JLabel();
		descrLabel.setText("描述");
		descrLabel.setBounds(new Rectangle(76, 154, 57, 18));
		roleNameLabel = new JLabel();
		roleNameLabel.setText("角色名");
		roleNameLabel.setBounds(new Rectangle(76, 116, 57, 18));
		has_all_funcsChx = new JCheckBox("具有全部权限");
		// Runs on every click, so the finish page's back link always matches the box: COVER_PAGE
		// when checked, page "6" when cleared.
		has_all_funcsChx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(has_all_funcsChx.isSelected()){
					((NewRoleDialog)getWizardDialog()).finish.setBackPanelIdentifier("COVER_PAGE");
				}else{
					((NewRoleDialog)getWizardDialog()).finish.setBackPanelIdentifier("6");
				}
			}
		});
		has_all_funcsChx.setBounds(new Rectangle(76, 194, 120, 18));
		
		this.setLayout(null);
		this.setSize(new Dimension(349, 268));
		this.add(roleNameLabel, null);
		this.add(descrLabel, null);
		this.add(getRoleName(), null);
		this.add(getRoleDescr(), null);
		this.add(has_all_funcsChx);
	}

	private JTextField getRoleName() {
		if (roleName == null) {
			roleName = new JTextField();
			roleName.setBounds(new Rectangle(140, 114, 116, 22));
		}
		return roleName;
	}

	private JTextField getRoleDescr() {
		if (roleDescr == null) {
			roleDescr = new JTextField();
			roleDescr.setBounds(new Rectangle(140, 153, 116, 22));
		}
		return roleDescr;
	}

	public String getPanelIdentifier() {
		return "COVER_PAGE";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			// Each press of next builds a fresh Role, so returning here and pressing next again
			// replaces the earlier one on the dialog.
			String id = Role.getRoleMinAvailableId() + "";
			String name = getRoleName().getText();
			String descr = getRoleDescr().getText();
			String has_all_funcs = "0";
			if(has_all_funcsChx.isSelected())
				has_all_funcs = "1";
			Role r = new Role(id, name, descr);
			r.setHas_all_funcs(has_all_funcs);
			((NewRoleDialog) this.getWizardDialog()).setNewRole(r);
			// With the box checked the next link is set to FINISH_PAGE directly instead of asking
			// getNextPage, which would give "2".
			if(has_all_funcsChx.isSelected()){
				//不用手工分配，直接到save
				setNextPanelIdentifier("FINISH_PAGE");
			}else{
				setNextPanelIdentifier(((NewRoleDialog) this.getWizardDialog())
						.getNextPage(this.getPanelIdentifier()));
			}
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}

	private boolean validData() {
		// Reset first so a label marked red by an earlier failed check turns black again.
		roleNameLabel.setForeground(Color.black);
		String name = getRoleName().getText();
		// trim() makes a name of only spaces count as empty.
		if (name == null || name.trim().equals("")) {
			getRoleName().requestFocus();
			roleNameLabel.setForeground(Color.red);
			JOptionPane.showMessageDialog(null, "角色名不能为空！", "提示",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The lookup uses the name exactly as typed, without trimming.
		if(RoleDataSource.getRole(name)!=null){
				getRoleName().requestFocus();
				roleNameLabel.setForeground(Color.red);
				JOptionPane.showMessageDialog(null, "角色名与库中已有的角色名重复！", "提示",
						JOptionPane.WARNING_MESSAGE);
				return false;
		}
		return true;
	}
}
