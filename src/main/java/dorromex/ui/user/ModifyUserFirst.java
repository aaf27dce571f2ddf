/*
 * Shows an existing user's properties on a wizard page and writes the edited values back to that
 * user. The constructor first runs initialize, which reads the user from the dialog and builds
 * every field from it. It then calls setListmodel, which needs the list model that
 * getDefineSelectList3 creates during initialize. On next, nextActionPerformed copies the fields
 * into the dialog's user. If the role is unchanged, it saves basic and auto-run info and fires a
 * basic-change event. If the role changed, it removes the user, resets its roles and permissions,
 * and adds it again, firing remove and add events. The progress tasks report success back through
 * the shared saved flag.
 */
package dorromex.ui.user;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import dorromex.data.DataSource;
import dorromex.model.MMI;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.model.UserGroup;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import support.CalenderDialog;
import support.CustomFileFilter;
import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

public class ModifyUserFirst extends UIWizardDialogPanel {
    private JLabel userNameLabel = null;
    private JLabel descrLabel = null;
    private JTextField userName = null;
    private JTextField userDescr = null;
    private JLabel remindsDaysLab;
    private JLabel expireDateLab;
    private JLabel isGroupLeaderLab;
    private JLabel userGroupLab;
    private JLabel cardIdLab;
    private JLabel userAliasLab;
    private JComboBox roleSelectList=null;
    private JLabel contextLabel = null;
    private JLabel pictureLabel = null;
    private JComboBox contextComboBox = null;
    private JTextField pictureTextField = null;
    private JTextField userAliasJtf = null;
    private JTextField cardIdJtf = null;
    /**
     * Expiry as epoch milliseconds. It is parsed from the user's stored string, replaced with the
     * chosen day's midnight when a date is picked, and written back as a decimal string on next.
     */
    private long expireTime;
    /**
     * Shared by the expiry display and the date picker. Its current time is the date the calendar
     * dialog opens on.
     */
    private Calendar expireCalendar;
    private JTextField expireDateJtf = null;
    private JComboBox userGroupCom = null;
    private JComboBox isGroupLeaderCom = null;
    private JTextField remindsDaysJtf = null;
    private User user;
    /**
     * Created in getDefineSelectList3 and null until then, so setListmodel works only after
     * initialize has built the scroll pane.
     */
    private DefaultListModel listmodel;
    /**
     * A cloned copy of all roles, filled on first use, so changes to this vector do not alter the
     * vector Role.getAllRoles returned.
     */
    private Vector roleList;
    private Vector contextList;
    private boolean ismodify=false;
    private JScrollPane jScrollPane13 = null;
    private JList defineSelectList3 = null;
     private JLabel   roleSelectLabel  =  null;
     private JLabel   defineSelectLabel  =  null;
     /**
      * Overwritten in the constructor with a path that includes SystemConfig.getLocalRegion(), so
      * this value never reaches the file chooser.
      */
     private String displayDefaultPath="data/graph/display";
     private CustomFileFilter filter_g = null;
     /**
      * Holds the user for the anonymous progress task. It is set just before the task runs.
      */
     private User chengeModifyUser = null;
     /**
      * Set by the progress tasks and read right after executeForegroundAndWait returns, so the
      * result depends on the task having finished by then.
      */
     private boolean saved = false;
    /**
     * Creates the first page of the modify-user wizard
     */
    public ModifyUserFirst(ModifyUserDialog modifyUserDialog) {
        super(modifyUserDialog);
        // The path is region-specific, for example "data/graph/r/display" for region "r". The
        // picture chooser reads it at click time.
        displayDefaultPath="data/graph/"+SystemConfig.getLocalRegion()+"/display";
        initialize();
        // Must follow initialize: listmodel is only created when initialize adds the scroll pane.
        setListmodel();
	}

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        defineSelectLabel = new JLabel();
        defineSelectLabel.setBounds(new Rectangle(100, 305, 150, 18));
        defineSelectLabel.setText("打勾选择登录自启动界面");
        // Read before any getter runs, because the expiry, group, leader, context, picture and
        // role getters all dereference user.
        user=((ModifyUserDialog)getWizardDialog()).getModifyUser();
    	
        pictureLabel = new JLabel();
        pictureLabel.setText("默认画面");
        pictureLabel.setLocation(new Point(82, 258));
        pictureLabel.setSize(new Dimension(57, 18));
        contextLabel = new JLabel();
        contextLabel.setPreferredSize(new Dimension(25, 18));
        contextLabel.setLocation(new Point(82, 232));
        contextLabel.setSize(new Dimension(57, 18));
        contextLabel.setText("默认场景");
        remindsDaysLab = new JLabel();
        remindsDaysLab.setBounds(new Rectangle(83, 208, 55, 16));
        remindsDaysLab.setText("提醒天数");
        expireDateLab = new JLabel();
        expireDateLab.setBounds(new Rectangle(83, 182, 55, 16));
        expireDateLab.setText("失效日期");
        isGroupLeaderLab = new JLabel();
        isGroupLeaderLab.setBounds(new Rectangle(83, 155, 55, 16));
        isGroupLeaderLab.setText("是否组长");
        userGroupLab = new JLabel();
        userGroupLab.setBounds(new Rectangle(83, 129, 60, 16));
        userGroupLab.setText("用户节点组");
        cardIdLab = new JLabel();
        cardIdLab.setBounds(new Rectangle(83, 60, 55, 16));
        cardIdLab.setText("卡号");
        userAliasLab = new JLabel();
        userAliasLab.setText("用户别名");
        userAliasLab.setBounds(new Rectangle(83, 38, 55, 16));
        descrLabel = new JLabel();
        descrLabel.setText("描述");
        descrLabel.setBounds(new Rectangle(83, 83, 55, 16));
        userNameLabel = new JLabel();
        userNameLabel.setText("用户名");
        userNameLabel.setBounds(new Rectangle(83, 15, 57, 18));
        roleSelectLabel = new JLabel();
        roleSelectLabel.setText("选择角色");
        roleSelectLabel.setBounds(new Rectangle(83, 106, 55, 16));
        // With no layout manager, each component shows only where its own bounds place it.
        this.setLayout(null);
        this.setSize(new Dimension(349, 568));
        this.add(userNameLabel, null);
        this.add(descrLabel, null);
        this.add(remindsDaysLab, null);
        this.add(expireDateLab, null);
        this.add(isGroupLeaderLab, null);
        this.add(userGroupLab, null);
        this.add(cardIdLab, null);
        this.add(userAliasLab, null);
        this.add(getUserAliasJtf(), null);
        this.add(getCardIdJtf(), null);
        this.add(getExpireDateJtf(), null);
        this.add(getUserGroupCom(), null);
        this.add(getIsGroupLeaderCom(), null);
        this.add(getRemindsDaysJtf(), null);
        this.add(getUserName(), null);
        this.add(getUserDescr(), null);
        // This page shows no back button.
        setBackVisible(false);
        this.add(roleSelectLabel, null);
        this.add(contextLabel, null);
        this.add(pictureLabel, null);
        this.add(getRoleSelectList(), null);
        this.add(getContextComboBox(), null);
        this.add(getPictureTextField(), null);
        this.add(getJScrollPane13(), null);
        this.add(defineSelectLabel, null);
        // These fields already exist here because the getters above created them. The user name
        // stays read-only.
        userName.setText(user.getUserName());
        userDescr.setText(user.getUserDescr());
        userAliasJtf.setText(user.getUserAlias());
        cardIdJtf.setText(user.getCardId());
        remindsDaysJtf.setText(user.getRemindsDays());
    }

    /**
	 * This method initializes userName
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getUserName() {
		if (userName == null) {
			userName = new JTextField();
			userName.setBounds(new Rectangle(150, 15, 116, 20));
			userName.setEditable(false);
		}
		return userName;
	}

	/**
	 * This method initializes userDescr
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getUserDescr() {
		if (userDescr == null) {
			userDescr = new JTextField();
			userDescr.setBounds(new Rectangle(150, 83, 116, 20));
		}
		return userDescr;
	}

	/**
	 * This method initializes userAliasJtf
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getUserAliasJtf() {
		if (userAliasJtf == null) {
			userAliasJtf = new JTextField();
			userAliasJtf.setBounds(new Rectangle(150, 38, 116, 20));
		}
		return userAliasJtf;
	}

	/**
	 * This method initializes cardIdJtf
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getCardIdJtf() {
		if (cardIdJtf == null) {
			cardIdJtf = new JTextField();
			cardIdJtf.setBounds(new Rectangle(150, 60, 116, 20));
		}
		return cardIdJtf;
	}

	/**
	 * This method initializes expireDateJtf
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getExpireDateJtf() {
		if (expireDateJtf == null) {
			expireDateJtf = new JTextField();
			expireDateJtf.setEditable(false);
			// The stored expiry must be a numeric millisecond string. Anything else throws
			// NumberFormatException while the page is being built.
			expireTime=Long.parseLong(user.getExpireDate());
			expireCalendar=Calendar.getInstance();
			expireCalendar.setTimeInMillis(expireTime);
			// Calendar.MONTH is zero-based, hence the +1. For example, month index 2 and day 5
			// display as "-03-05", and %02d pads single digits.
			expireDateJtf.setText(expireCalendar.get(Calendar.YEAR)+"-"+String.format("%02d",expireCalendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d",expireCalendar.get(Calendar.DAY_OF_MONTH)));
			expireDateJtf.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					Date date=null;
					// The dialog opens on the current expiry. A null result, when nothing is
					// chosen, leaves expireTime and the text unchanged.
					if((date= CalenderDialog.showDateDialog(null, "选择时间", expireCalendar.getTime(), false))!=null){
						expireCalendar.setTime(date);
						// The time of day is cleared, so the stored expiry is the start of the
						// chosen day in the default time zone.
						expireCalendar.set(Calendar.HOUR_OF_DAY, 0);
						expireCalendar.set(Calendar.MINUTE, 0);
						expireCalendar.set(Calendar.SECOND, 0);
						expireCalendar.set(Calendar.MILLISECOND, 0);
						expireTime=expireCalendar.getTimeInMillis();
						expireDateJtf.setText(expireCalendar.get(Calendar.YEAR)+"-"+String.format("%02d",expireCalendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d",expireCalendar.get(Calendar.DAY_OF_MONTH)));
					}
					
					
				}
			});
			expireDateJtf.setBounds(new Rectangle(150, 182, 116, 20));
		}
		return expireDateJtf;
	}

	/**
	 * This method initializes userGroupCom	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getUserGroupCom() {
		if (userGroupCom == null) {
			userGroupCom = new JComboBox();
			// Groups are added in the order getAllUserGroup returns them. The first item added
			// becomes the initial selection.
			Vector userGroups=UserGroup.getAllUserGroup();
			for(int i=0;i<userGroups.size();i++){
				userGroupCom.addItem(userGroups.get(i));
			}
			for(int i=0;i<userGroupCom.getItemCount();i++){
				// Matching is by group id. If no group matches, the first group stays selected and
				// is saved on next.
				if(user.getUserGroupId().equals(((UserGroup)userGroupCom.getItemAt(i)).getGroup_id())){
					userGroupCom.setSelectedItem(userGroupCom.getItemAt(i));
					break;
				}
			}
			userGroupCom.setBounds(new Rectangle(150, 129, 116, 20));
		}
		return userGroupCom;
	}

	/**
	 * This method initializes isGroupLeaderCom	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getIsGroupLeaderCom() {
		if (isGroupLeaderCom == null) {
			isGroupLeaderCom = new JComboBox();
			// Only two entries exist: 0 shown as "否" and 1 shown as "是".
			ItemObjIsLeader noIsLeader=new ItemObjIsLeader();
			noIsLeader.setIsLeader(0);
			noIsLeader.setIsLeaderStr("否");
			isGroupLeaderCom.addItem(noIsLeader);
			ItemObjIsLeader isLeader=new ItemObjIsLeader();
			isLeader.setIsLeader(1);
			isLeader.setIsLeaderStr("是");
			isGroupLeaderCom.addItem(isLeader);
			for(int i=0;i<isGroupLeaderCom.getItemCount();i++){
				// The user's stored flag is compared with "0" or "1". Any other value leaves the
				// first entry, 0, selected.
				if(user.getIsGroupLeader().equals(((ItemObjIsLeader)isGroupLeaderCom.getItemAt(i)).getIsLeader()+"")){
					isGroupLeaderCom.setSelectedItem(isGroupLeaderCom.getItemAt(i));
					break;
				}
			}
			isGroupLeaderCom.setBounds(new Rectangle(150, 155, 116, 20));
		}
		return isGroupLeaderCom;
	}

	/**
	 * This method initializes remindsDaysJtf
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getRemindsDaysJtf() {
		if (remindsDaysJtf == null) {
			remindsDaysJtf = new JTextField();
			remindsDaysJtf.setBounds(new Rectangle(150, 208, 116, 20));
		}
		return remindsDaysJtf;
	}

	/**
     * This method returns the String identifier for this page. It is used
     * by the wizard to manage the order in which the wizard pages are shown
     *
     * @return String identifier for the page
     */
    public String getPanelIdentifier() {
        return "FINISH_PAGE";
    }

	public void nextActionPerformed(ActionEvent e) {
		if(!validData()){
    		// Naming this page's own identifier as the next panel keeps the wizard here.
    		setNextPanelIdentifier(getPanelIdentifier());
    		return;
    	}
		User modifyUser=((ModifyUserDialog)getWizardDialog()).getModifyUser();
		
		//用户描述
    	String userDescr=getUserDescr().getText();
    	// Only the single selected role is collected. A user who had two roles therefore always
    	// counts as changed.
    	Vector userRoles=new Vector();
    	// Taken before any setter runs, so isRoleChange compares against the roles the user had
    	// when the page opened.
    	Vector oldUserRoles=modifyUser.getUserRole();
    	userRoles.add(getRoleSelectList().getSelectedItem());
    	//用户别名
    	String userAlias=userAliasJtf.getText();
    	//卡号
    	String cardId=cardIdJtf.getText();
		//用户节点组
		String userGroupId=((UserGroup)userGroupCom.getSelectedItem()).getGroup_id()+"";
		//是否组长
		String isGroupLeader=((ItemObjIsLeader)isGroupLeaderCom.getSelectedItem()).getIsLeader()+"";
		//提醒天数
		String remindsDays="0";
		// Blank or whitespace-only input stores "0". Otherwise the untrimmed text is stored as
		// typed.
		if(!remindsDaysJtf.getText().trim().equals("")){
			remindsDays=remindsDaysJtf.getText();
		}
    	modifyUser.setUserDescr(userDescr);
    	modifyUser.setUserAlias(userAlias);
    	modifyUser.setCardId(cardId);
    	modifyUser.setUserGroupId(userGroupId);
    	modifyUser.setIsGroupLeader(isGroupLeader);
    	modifyUser.setRemindsDays(remindsDays);
    	modifyUser.setExpireDate(expireTime+"");

    	//默认启动画面
        String contextName=getContextComboBox().getSelectedItem().toString();
        // A name missing from contextApps is used as it is. The resulting string must contain
        // "//", otherwise contextAndApp[1] throws. For example, "ctx//app" splits into "ctx" and "app".
        String contextBob=DataSource.contextApps.get(contextName)==null?contextName:DataSource.contextApps.get(contextName).toString();
        String[]contextAndApp=contextBob.split("//");
        // Index 0 of the result is used as the context id and index 1 as the app id.
        Vector ids=DataSource.getContextIdAppIdByContextDescAppName(contextAndApp[0], contextAndApp[1]);
        // The mapped "context//app" form is stored. getContextComboBox maps it back through
        // appContexts for display.
        modifyUser.setDefaultContext(contextBob);
        modifyUser.setContextId((String)ids.get(0));
        modifyUser.setAppId((String)ids.get(1));
		modifyUser.setDefaultPicture(pictureTextField.getText());
		Vector autoRunUis=new Vector();
		// Only checked entries are kept, in list order. setListmodel placed the previously
		// auto-run entries first.
		for(int i=0;i<listmodel.getSize();i++){
			if(((CheckListItem)listmodel.elementAt(i)).getCheck()){
				autoRunUis.addElement(((CheckListItem)listmodel.elementAt(i)).getText());
			}
		}
		modifyUser.setAutoRunUis(autoRunUis);
		if(!isRoleChange(oldUserRoles,userRoles)){
			chengeModifyUser=modifyUser;
			// The basic-info path. The user keeps its identity and roles, and only its fields are
			// saved.
			UIProgressDialog.executeForegroundAndWait(new ProgressTask(){
				public void run(UIProgressDialog dialog){
					try {
						// Basic info is written before auto-run info. If updateBasicInfo throws,
						// auto-run info is not written and saved stays false.
						chengeModifyUser.updateBasicInfo();
						chengeModifyUser.updateAutoRunInfo();
						saved = true;
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
				}
			}, this, "保存", "正在进行用户信息的保存，请稍候...");
			// 保存失败时不发事件，向导留在本页
			if(!saved){
				JOptionPane.showMessageDialog(this, "用户信息保存失败！");
				setNextPanelIdentifier(getPanelIdentifier());
				return;
			}
	    	UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(((ModifyUserDialog)getWizardDialog()).frame,UserPermEvent.CHANGE_USER_BASIC_EVENT,modifyUser));
	    	// The modified user becomes the current selection after the event has been fired.
	    	DataSource.setCurrentSelectPermObject(modifyUser);
	    	getWizardDialog().dispose();
		}else{
			// role changed: the user is removed and added again with the new role's permissions
			try {
				// If remove throws, neither the add nor the later event runs, and the wizard stays on
				// this page.
				modifyUser.remove();
				// The selection is cleared because the removed user is no longer a valid selection
				// until it is added again.
				DataSource.setCurrentSelectPermObject(null);
				// The removal event fires while the user still has its old roles, so the tree
				// finds its node under the old role.
		    	UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(((ModifyUserDialog)getWizardDialog()).frame,UserPermEvent.REMOVE_USER_EVENT,modifyUser));
				// The new role list replaces the old one only after the remove event has been
				// fired.
				modifyUser.setRoles(userRoles);
				// Permissions are recomputed from the new role before the add, so the add writes
				// them.
				modifyUser.setPermsByRoles();
				UIProgressDialog.executeForegroundAndWait(new ProgressTask(){
					public void run(UIProgressDialog dialog){
						// addUserModify turns a failed add into false, so the failure reaches the
						// check below instead of escaping the task.
						saved = addUserModify();
					}
				}, this, "保存", "正在进行用户信息的保存，请稍候...");
				// 用户已删除而重新加入失败：不发加入事件，提示后关闭向导
				if(!saved){
					JOptionPane.showMessageDialog(this, "用户信息保存失败！");
					getWizardDialog().dispose();
					return;
				}
		    	UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(((ModifyUserDialog)getWizardDialog()).frame,UserPermEvent.ADD_USER_EVENT,modifyUser));
		    	getWizardDialog().dispose();
			} catch (MidLayerAccessException e1) {
				// This catch covers only remove and the calls before the progress task. A failed
				// add is reported through saved instead.
				e1.printStackTrace();
				JOptionPane.showMessageDialog(this, "用户信息保存失败！");
				setNextPanelIdentifier(getPanelIdentifier());
				return;
			}
				
		}
	    // The next page is set after a save. A failed save returns above.
	    setNextPanelIdentifier(((ModifyUserDialog)getWizardDialog()).getNextPage(getPanelIdentifier()));
	}
	/**
	 * This reads the user from the dialog, which is the same object that was just removed and
	 * reconfigured. Returns false when the add fails.
	 */
	public boolean addUserModify(){
		// Runs inside the progress task. The exception is caught here, so the caller only needs
		// the boolean.
		try {
			((ModifyUserDialog)getWizardDialog()).getModifyUser().add();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
    private boolean validData(){
    	return true;
	}

	/**
	 * This method initializes contextComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getContextComboBox() {
		if (contextComboBox == null) {
			contextComboBox = new JComboBox();
			contextComboBox.setSize(new Dimension(150, 22));
			contextComboBox.setLocation(new Point(147, 232));
			// The model wraps the cached context vector, so the entries are the names from
			// DataSource.getContextBob.
			contextComboBox.setModel(new DefaultComboBoxModel(getContextList()));
			String defaultContext;
			// appContexts maps the stored "context//app" form to its display name, and an unmapped
			// value is used as stored. A value not in the list leaves the first entry selected,
			// because the combo box is not editable.
			defaultContext= DataSource.appContexts.get(user.getDefaultContext())==null?user.getDefaultContext():DataSource.appContexts.get(user.getDefaultContext()).toString();			
			contextComboBox.setSelectedItem(defaultContext);
		}
		return contextComboBox;
	}
	public Vector getContextList(){
		// Built once and cached, so contexts that DataSource adds later do not appear on this
		// page.
		if(contextList==null){
			contextList=new Vector();
			String[] contexts=DataSource.getContextBob();
			for(int s=0;s<contexts.length;s++){
				contextList.add(contexts[s]);
			}
		}
		return contextList;
	}

	/**
	 * This method initializes pictureTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getPictureTextField() {
		if (pictureTextField == null) {
			pictureTextField = new JTextField();
			pictureTextField.setLocation(new Point(147, 258));
			pictureTextField.setSize(new Dimension(150, 22));
			pictureTextField.setText(user.getDefaultPicture());
			pictureTextField.setEditable(false);
			pictureTextField.setBackground(Color.white);
			pictureTextField.addMouseListener(new MouseAdapter() { 
				public void mouseClicked(MouseEvent e) {
					 // A new filter, view and chooser are built on each click. The view's default
					 // directory and only root are the display path.
					 filter_g = new CustomFileFilter();
					 filter_g.addExtension("g");
					 RemoteFileSystemView fsv=new RemoteFileSystemView();
					 fsv.setDefaultDirectory(displayDefaultPath);
					 ArrayList roots=new ArrayList();
					 roots.add(displayDefaultPath);
					 fsv.setRoots(roots);
					 JFileChooser fileChooser = new JFileChooser(displayDefaultPath, fsv);
					 fileChooser.addChoosableFileFilter(filter_g);					 			
					 fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
					 if(fileChooser.showDialog(null, "打开") == JFileChooser.APPROVE_OPTION){//点击确定
						 String path=fileChooser.getSelectedFile().toString();
						 // Keeps the path from its first "display" onward and switches backslashes
						 // to slashes. For example, "data\graph\r\display\a.g" becomes
						 // "display/a.g". A path without "display" makes indexOf return -1 and
						 // substring throw.
						 path=path.substring(path.indexOf("display"), path.length()).replace('\\', '/');
						 pictureTextField.setText(path);
					 }
				 }
			});
		}
		return pictureTextField;
	}

	/**
	 * This method initializes jScrollPane13	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane13() {
		if (jScrollPane13 == null) {
			jScrollPane13 = new JScrollPane();
			jScrollPane13.setBounds(new Rectangle(39, 330, 270, 150));
			jScrollPane13.setViewportView(getDefineSelectList3());
		}
		return jScrollPane13;
	}

	/**
	 * This method initializes defineSelectList3	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getDefineSelectList3() {
		if (defineSelectList3 == null) {
			defineSelectList3 = new JList();
			listmodel = new DefaultListModel();
			defineSelectList3.setModel(listmodel);
			// Items are CheckListItem objects, drawn by CheckListItemRenderer and handled by
			// CheckListMouseListener.
			defineSelectList3.setCellRenderer(new CheckListItemRenderer());
			defineSelectList3.addMouseListener(new CheckListMouseListener());
			defineSelectList3.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		return defineSelectList3;
	}
	public void setListmodel(){
		// The list is cleared first, so calling this again rebuilds it instead of appending
		// duplicates.
		listmodel.removeAllElements();
		Vector uis=user.getUis();
		Vector autoRunUis=user.getAutoRunUis();
		// Current auto-run entries come first and checked. The remaining entries follow unchecked.
		for(int w=0;w<autoRunUis.size();w++){
		    CheckListItem elm=new CheckListItem(true,autoRunUis.get(w));
		    listmodel.addElement(elm);
		}
		for(int i=0;i<uis.size();i++){
			// A UI whose id is "all" expands to every MMI not already auto-run. Other UIs are
			// added once unless already auto-run, where contains compares with equals.
			if(((PermObject)uis.get(i)).getId().equals("all")){
				Vector mmis=MMI.getAllMMIs();
				for(int j=0;j<mmis.size();j++){
					if(!autoRunUis.contains(mmis.get(j))){
				    	CheckListItem elm=new CheckListItem(false,mmis.get(j));
				    	listmodel.addElement(elm);
				    }
				}
			}else if(!autoRunUis.contains(uis.get(i))){
			    CheckListItem elm=new CheckListItem(false,uis.get(i));
			    listmodel.addElement(elm);
			}
		}
	}
    /**
     * This method initializes roleSelectList	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getRoleSelectList() {
    	if (roleSelectList == null) {
    		roleSelectList= new JComboBox();
    		for(int i=0;i<getRoleList().size();i++){
    			roleSelectList.addItem(getRoleList().get(i));
    		}
    		roleSelectList.setBounds(new Rectangle(150, 106, 116, 20));

    		// The user's first role is preselected. With no roles, the first role in the list
    		// stays selected.
    		Vector roles=user.getUserRole();
    		if(roles!=null&&roles.size()>0)
    		roleSelectList.setSelectedItem(roles.get(0));
    	}
    	return roleSelectList;
    }

    public Vector getRoleList(){
    	if(roleList==null)
    		roleList=(Vector)Role.getAllRoles().clone();
    	return roleList;
    }
    
    /**
     * Compares by position and role name. For example, old [A, B] and new [A] differ in size and
     * return true, while old [A] and new [A] return false. Both vectors must hold Role objects.
     */
    public boolean isRoleChange(Vector oldRoles,Vector newRoles){
    	if(oldRoles.size()!=newRoles.size())
    		return true;
    	for(int i=0;i<oldRoles.size();i++){
    		if(!((Role)oldRoles.get(i)).getRoleName().equals(((Role)newRoles.get(i)).getRoleName()))
    			return true;
    	}
		return false;
    	
    }
    /**
     * Pairs the stored 0 or 1 with its label. toString returns the label, so the combo box
     * displays it.
     */
    public class ItemObjIsLeader{
    	private int isLeader;
    	private String isLeaderStr;
    	public int getIsLeader() {
    		return isLeader;
    	}
    	public String getIsLeaderStr() {
    		return isLeaderStr;
    	}
    	public void setIsLeader(int isLeader) {
    		this.isLeader = isLeader;
    	}
    	public void setIsLeaderStr(String isLeaderStr) {
    		this.isLeaderStr = isLeaderStr;
    	}
    	public String toString(){
    		return this.getIsLeaderStr();
    	}
    }
}
