/*
 * Last page of the new-role wizard, where the role can be checked and then stored. The verify
 * button runs RoleDataSource.verifyRole on a progress dialog and shows the returned text; pressing
 * next first rewrites an all-permissions role, then saves it while a blocking progress dialog is
 * shown, and only after a successful save adds it to the cached role list, fires an
 * ADD_ROLE_EVENT, refreshes the user-and-role panel and closes the wizard. The saved flag is the
 * only link between the progress task and the code that runs after the wait.
 */
package dorromex.ui.role;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dorromex.data.DataSource;
import dorromex.data.RoleDataSource;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.res.Toolkit;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 分配完责任区线束并保存到库中，退出对话框画面
 */

public class NewRoleFinish extends UIWizardDialogPanel {

	private JButton pVerify = null;

	private JTextArea verifyInfo = null;

	private JScrollPane srcPanel = null;

	final int result = 1;

	/**
	 * Written by the save task and read once the progress dialog returns; each save attempt
	 * overwrites it.
	 */
	private boolean saved = false;

	public NewRoleFinish(NewRoleDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		JPanel toolBarPan = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		toolBarPan.add(getPVerify());
		this.add(toolBarPan, BorderLayout.NORTH);
		srcPanel = new JScrollPane();
		srcPanel.setBorder(BorderFactory.createTitledBorder("校验信息"));
		srcPanel.getViewport().add(getVerifyInfo());
		this.add(srcPanel, BorderLayout.CENTER);
	}

	public String getPanelIdentifier() {
		return "FINISH_PAGE";
	}

	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			ProgressTask task = new ProgressTask() {
				public void run(UIProgressDialog dialog) {
					saved = save();
				}
			};
			// Run before saving so an all-permissions role is stored with its lists already
			// replaced.
			verifyRole();
			// Blocks until save() ends. save() shows add() failures itself; the cache update,
			// event, refresh and dispose below run only when storing succeeded.
			UIProgressDialog.executeForegroundAndWait(task, this, "保存",
					"正在进行角色的保存，请稍候...");
			// 角色未能保存时不加入列表和树，向导留在本页
			if (!saved) {
				setNextPanelIdentifier(this.getPanelIdentifier());
				return;
			}
			// Adds the same Role object the wizard built to the list returned by
			// Role.getAllRoles().
			Role.getAllRoles().add(
					((NewRoleDialog) this.getWizardDialog()).getNewRole());
			UserPermEventManager.getInstance().fireUserPermEvent(
					new UserPermEvent(((NewRoleDialog) this.getWizardDialog()).frame,
							UserPermEvent.ADD_ROLE_EVENT, ((NewRoleDialog) this.getWizardDialog())
									.getNewRole()));
			((NewRoleDialog) this.getWizardDialog()).frame.getUserManagerPanel().getUserAndRolePanel().refresh();
			this.getWizardDialog().dispose();
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}

	/**
	 * When has_all_funcs is "1", replaces the contexts, UI, permission, picture and region lists
	 * with one Vector holding a single PermObject of type all; the same Vector instance is passed
	 * to all five setters. Any other value leaves the lists as the earlier pages set them.
	 */
	public void verifyRole() {
		Role r = ((NewRoleDialog) this.getWizardDialog())
		.getNewRole();
		// NewRoleFirst always sets this flag to "0" or "1" before a Role reaches this page, so
		// equals is not called on null here.
		if(r.getHas_all_funcs().equals("1")){
			PermObject po = new PermObject("all","所有权限");
			po.setType("all");
			java.util.Vector s = new Vector();
			s.add(po);
			r.setContexts(s);
			r.setUis(s);
			r.setPerms(s);
			r.setPicture(s);
			r.setRegion(s);
		}
	}
	
	/**
	 * Returns false after showing the message when add() throws MidLayerAccessException; the
	 * caller then keeps the wizard on this page.
	 */
	public boolean save() {
		// The operation log entry is written after add(), so it is recorded only when add()
		// succeeds.
		try {
			((NewRoleDialog) this.getWizardDialog())
					.getNewRole().add();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "部分角色信息保存失败！");
			return false;
		}
		recordOperation();
		return true;
	}

	private void recordOperation() {
		String roleName = (((NewRoleDialog) this.getWizardDialog())
				.getNewRole()).getRoleName();

		// The log text embeds the role name read from the shared Role.
		DataSource.recordOperationInformation("新建角色【"
				+ roleName + "】");
	}

	private boolean validData() {
		return true;
	}

	public String getTitlePanelTitle() {
		return "最后一步 校验权限 保存入库";
	}

	private JButton getPVerify() {
		if (pVerify == null) {
			pVerify = new JButton("权限校验", Toolkit
					.getIcon("verify.gif"));
			pVerify.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Repeats the all-permissions substitution from verifyRole inside the task, so
					// verifying an all-permissions role checks the same lists that saving would
					// store.
					UIProgressDialog.executeForegroundAndWait(
							new ProgressTask() {
								public void run(UIProgressDialog dialog) {
									Role r = ((NewRoleDialog) NewRoleFinish.this
											.getWizardDialog())
											.getNewRole();
									if(r.getHas_all_funcs().equals("1")){
										PermObject po = new PermObject("all","所有权限");
										po.setType("all");
										java.util.Vector s = new Vector();
										s.add(po);
										r.setContexts(s);
										r.setUis(s);
										r.setPerms(s);
										r.setPicture(s);
										r.setRegion(s);
									}
									String info = RoleDataSource
											.verifyRole(r);
									NewRoleFinish.this.getVerifyInfo()
											.setText(info);
								}
							}, (NewRoleDialog) NewRoleFinish.this
									.getWizardDialog(), "校验", "正在进行角色权限的校验，请稍候...");
				}
			});
		}
		return pVerify;
	}

	private JTextArea getVerifyInfo() {
		if (verifyInfo == null) {
			verifyInfo = new JTextArea();
			verifyInfo.setBounds(new Rectangle(154, 58, 189, 167));
			verifyInfo.setForeground(Color.blue);
			verifyInfo.setEditable(false);
			verifyInfo.setLineWrap(true);
		}
		return verifyInfo;
	}
}
