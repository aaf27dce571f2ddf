/*
 * Single page of the role-editing wizard: it shows the role's name read-only and its description
 * editable, both filled from the Role held by the owning ModifyRoleDialog. Pressing next writes
 * the description back to that Role, saves it through updateBasicInfo, announces the change with a
 * CHANGE_ROLE_BASIC_EVENT, marks the role as the current selection and closes the dialog; a
 * MidLayerAccessException leaves the dialog open with a message.
 */
package dorromex.ui.role;

import agency.MidLayerAccessException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 修改角色页，角色名只读，可修改描述
 */
public class ModifyRoleFirst extends UIWizardDialogPanel {

	private JLabel roleNameLabel = null;

	private JLabel descrLabel = null;

	private JTextField roleName = null;

	private JTextField roleDescr = null;

	private JScrollPane jScrollPane = null;
	
	private Role role;

	public ModifyRoleFirst(ModifyRoleDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		descrLabel = new JLabel();
		descrLabel.setText("描述");
		descrLabel.setBounds(new Rectangle(75, 122, 57, 18));
		roleNameLabel = new JLabel();
		roleNameLabel.setText("角色名");
		roleNameLabel.setBounds(new Rectangle(75, 78, 57, 18));
		this.setLayout(null);
		this.setSize(new Dimension(120, 100));
		this.add(roleNameLabel, null);
		this.add(descrLabel, null);
		this.add(getRoleName(), null);
		this.add(getRoleDescr(), null);
		// Hidden because this wizard has no earlier page to return to.
		this.setBackVisible(false);
		role = ((ModifyRoleDialog)getWizardDialog()).getModifyRole();
		// Uses the fields directly; they are non-null here only because getRoleName() and
		// getRoleDescr() were called just above.
		roleName.setText(role.getRoleName());
		roleDescr.setText(role.getDescr());
	}

	private JTextField getRoleName() {
		if (roleName == null) {
			roleName = new JTextField();
			roleName.setBounds(new Rectangle(140, 76, 116, 21));
			roleName.setEditable(false);
		}
		return roleName;
	}

	private JTextField getRoleDescr() {
		if (roleDescr == null) {
			roleDescr = new JTextField();
			roleDescr.setBounds(new Rectangle(142, 117, 116, 22));
		}
		return roleDescr;
	}

	public String getPanelIdentifier() {
		return "FINISH_PAGE";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			String descr = getRoleDescr().getText();
			Role r = ((ModifyRoleDialog)this.getWizardDialog()).getModifyRole();
			r.setDescr(descr);
			try {
				r.updateBasicInfo();
				UserPermEventManager.getInstance().fireUserPermEvent(
						new UserPermEvent(((ModifyRoleDialog)this.getWizardDialog()).frame,
								UserPermEvent.CHANGE_ROLE_BASIC_EVENT, r));
				DataSource.setCurrentSelectPermObject(r);
				// For FINISH_PAGE getNextPage returns FINISH_PAGE, so the next link stays on this
				// page before the dialog is disposed.
				setNextPanelIdentifier((((ModifyRoleDialog) this.getWizardDialog()))
						.getNextPage(this.getPanelIdentifier()));
				this.getWizardDialog().dispose();
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(this, "角色修改保存不成功！");
			}
			
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}

	private boolean validData() {
		return true;
	}
}
