/*
 * Builds the main window's fixed, left-aligned toolbar from the frame's actions and keeps key
 * buttons enabled or disabled as user-permission events arrive. Each button getter creates its
 * JButton once from a MainFrame action and returns that same instance afterwards. This means the
 * constructor and the event handler always work on one shared button object. The frame must be set
 * before any getter runs. On each UserPermEvent, the handler switches the password buttons and the
 * user-manager panel's save button by event type.
 */
package dorromex.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import dorromex.model.User;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.user.SafeKeyPanel;

import uiframework.ui.UIToolBar;

public class MainFrame_ToolBar extends UIToolBar implements UserPermEventListener {
	/**
	 * Public back-reference that every button getter dereferences to fetch its action, so it must
	 * be non-null before any getter is called.
	 */
	public MainFrame frame;
	private JButton btnExit = null;
	private JButton btnRefresh = null;
	private JButton btnList = null;

	private JButton btnPerm = null;
	private JButton btnQuery = null;
	private JButton btnConfig = null;

	private JCheckBox cxUserManager = null;
	private JCheckBox cxDorroMex = null;
	
	/**
	 * Created lazily by the getters; code reading these public fields directly sees null until the
	 * matching getter has run once.
	 */
	public JButton btnNewRole, btnNewUser, btnNewGroup, btnModi, btnDelete, btnSave,btnSetPass, btnSynPass;

	public JButton btnRespons;

	public MainFrame_ToolBar(MainFrame frame) {
		super();
		// Assigned before any getter below runs, because each getter reads its action from frame.
		this.frame = frame;
        this.setFloatable(false);
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		this.setLayout(flowLayout);
		this.setEnabled(true);
        
        Border etched = BorderFactory.createEtchedBorder();
        this.setBorder(etched);
        this.setSize(new Dimension(1000, 43));
	
		this.add(this.getExitBtn());//退出
		
		JSeparator myseparator1a = new JSeparator(JSeparator.VERTICAL);
        // Only the default width is kept from this preferred size; the height is replaced with 20
        // pixels after the separator is added.
        Dimension d1a = myseparator1a.getPreferredSize();
		
		this.add(this.getBtnRefresh());//刷新
		this.add(myseparator1a);
        // Setting the preferred size after add still takes effect, because FlowLayout reads
        // preferred sizes when it next lays out the bar.
        myseparator1a.setPreferredSize(new Dimension(d1a.width, 20));

        
        this.add(this.getBtnQuery());//查询

        JSeparator myseparator2a = new JSeparator(JSeparator.VERTICAL);
        Dimension d2a = myseparator1a.getPreferredSize();
        this.add(myseparator2a);
        // Same 20-pixel height as the first separator, with the width taken from d1a.
        myseparator2a.setPreferredSize(new Dimension(d1a.width, 20));

        this.add(this.getBtnNewRole());//角色设置
        this.add(this.getBtnNewUser());//用户添加
        this.add(this.getBtnNewGroup());//用户组设置
        this.add(this.getBtnNewResponsibility());//责任扮演
        	
        
        JSeparator myseparator1 = new JSeparator(JSeparator.VERTICAL);
        Dimension d1 = myseparator1.getPreferredSize();
        this.add(myseparator1);
        // This separator is 15 pixels tall, shorter than the two 20-pixel separators before it.
        myseparator1.setPreferredSize(new Dimension(d1.width, 15));
     
        
        // Added in its disabled state (see getBtnSetPass); only a user-selection event enables it.
        this.add(this.getBtnSetPass());

        //绑定密钥时才添加同步密码按钮
        if(SafeKeyPanel.isBoundingEK()) 
        	this.add(this.getBtnSynPass());//同步密码
		
	}
	
	/**
	 * Lazy getter pattern shared by all button getters: the first call builds the button from the
	 * frame's Action, so its text and icon come from that Action; later calls return the same
	 * instance.
	 */
	public JButton getBtnNewGroup(){
		if(btnNewGroup==null){
			btnNewGroup = new JButton(frame.getNewGroupAction());
		}
		return btnNewGroup;
	}
	
	public JButton getBtnNewResponsibility(){
		if(btnRespons==null){
			btnRespons = new JButton(frame.getNewResponsibilityAction());
		}
		return btnRespons;
	}
	
	public JButton getExitBtn() {
		if (btnExit == null) {
			btnExit = new JButton(frame.getExitAction());
		}
		return btnExit;
	}

	public JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new JButton(frame.getRefreshAction());
		}
		return btnRefresh;
	}

	public JButton getBtnList() {
		if (btnList == null) {
			btnList = new JButton(frame.getListAction());
		}
		return btnList;
	}

	public JButton getBtnQuery() {
		if (btnQuery == null) {
			btnQuery = new JButton(frame.getQueryAction());
		}
		return btnQuery;
	}

	public JCheckBox getCxUserManager() {
		if (cxUserManager == null) {
			cxUserManager = new JCheckBox("用户权限管理与分配");
			cxUserManager.setSelected(true);
			cxUserManager.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					
				}
				
			});
		}
		return cxUserManager;
	}

	public JCheckBox getCxDorroMex() {
		if (cxDorroMex == null) {
			cxDorroMex = new JCheckBox("界面和操作权限定义");
			cxDorroMex.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
				   
				}
			});
		}
		return cxDorroMex;
	}

	public JButton getBtnPerm() {
		if (btnPerm == null) {
			btnPerm = new JButton(frame.getOperDorroMexAction());
		}
		return btnPerm;
	}

	public JButton getBtnNewRole() {
		if (btnNewRole == null) {
			btnNewRole = new JButton(frame.getNewRoleAction());
		}
		return btnNewRole;
	}
	
	public JButton getBtnNewUser() {
		if (btnNewUser== null) {
			btnNewUser= new JButton(frame.getNewUserAction());
			
		}
		return btnNewUser;
	}
	
	private JButton getBtnDelete() {
		if (btnDelete == null) {
			btnDelete = new JButton(frame.getDeleUAction());
			btnDelete.setEnabled(false);
		}
		return btnDelete;
	}
	
	public JButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new JButton(frame.getSaveUAction());
			btnSave.setEnabled(false);
		}
		return btnSave;
	}
	
	public JButton getBtnSetPass() {
		if (btnSetPass == null) {
			btnSetPass = new JButton(frame.getSetPassAction());
			btnSetPass.setEnabled(false);
		}
		return btnSetPass;
	}
	
	
	/**
	 * Built on first call even when the constructor skipped it because no key is bound, since the
	 * event handler calls this getter on every selection or removal; the button then exists but is
	 * not on the toolbar.
	 */
	public JButton getBtnSynPass() {
		if (btnSynPass == null) {
			btnSynPass = new JButton(frame.getSynAction());
			btnSynPass.setEnabled(false);
		}
		return btnSynPass;
	}
	
	private JButton getBtnModi() {
		if (btnModi == null) {
			btnModi = new JButton(frame.getModiUserAction());
			btnModi.setEnabled(false);
		}
		return btnModi;
	}
	
	
	@Override
	public void UserPermEventPerformed(UserPermEvent event) {
		//根据事件类型决定操作组件是否可用
		if(event.getEventType() == UserPermEvent.CUR_ROLE_EVENT || event.getEventType() == UserPermEvent.CUR_USER_EVENT){
			// Example: a CUR_USER_EVENT carrying a user disables save and enables set and sync
			// password; a CUR_ROLE_EVENT carrying a role disables all three.
			if(event.getEventData() != null){
				frame.getUserManagerPanel().getBtnSave().setEnabled(false);
				if(event.getEventType() == UserPermEvent.CUR_USER_EVENT){
					//密钥 按钮控制
					getBtnSetPass().setEnabled(true);
					getBtnSynPass().setEnabled(true);
				}else{
					//密钥 按钮控制
					getBtnSetPass().setEnabled(false);
					getBtnSynPass().setEnabled(false);	
				}
			}
		}else if(event.getEventType() == UserPermEvent.REMOVE_ROLE_EVENT || event.getEventType() == UserPermEvent.REMOVE_USER_EVENT){
			getBtnSetPass().setEnabled(false);
			getBtnSynPass().setEnabled(false);	
			
			frame.getUserManagerPanel().getBtnSave().setEnabled(false);
		}else{
			// Users not allowed to update never get save enabled here, so their permission edits
			// cannot be submitted from this path.
			if(User.isUpdableUser()){
				if(event.getEventType() == UserPermEvent.CHANGE_PERM_EVENT){
					frame.getUserManagerPanel().getBtnSave().setEnabled(true);
				}
			}
			
		}
		
	}


	
}
