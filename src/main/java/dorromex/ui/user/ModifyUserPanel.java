/*
 * Edits either a user's or a role's basic attributes in a Swing panel with two absolute-positioned
 * layouts, one per kind of object. A UserPermEvent that selects or edits a user or role clears the
 * panel and stores the received object as the baseline. It deep-clones that object into a working
 * copy, rebuilds the widgets and fills them from the copy. After that, every field or combo change
 * fires a CHANGE_PERM_EVENT and reads the form back into the copy, which becomes the DataSource
 * selection. refresh makes the copy the new baseline, and cancelModify throws the copy away; value
 * listeners are detached during every rebuild so that filling widgets does not count as an edit.
 */
package dorromex.ui.user;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dorromex.data.DataSource;
import dorromex.model.Group;
import dorromex.model.MMI;
import dorromex.model.PermInterface;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.model.UserGroup;
import dorromex.speAttrPri.util.CloneUtil;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.events.UserPermEventManager;

import support.CalenderDialog;
import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ModifyUserPanel extends JPanel implements UserPermEventListener {

    // Only the two UI-building paths create widgets; the fields of whichever mode has not been
    // built stay null until a getter creates them.
    private static final long serialVersionUID = -6437629531504564060L;

    private JLabel userNameLabel = null;
    private JLabel descrLabel = null;
    private JTextField userName = null;
    private JTextField userDescr = null;
    private JLabel remindsDaysLab, expireDateLab, isGroupLeaderLab, userGroupLab, cardIdLab, userAliasLab, userGroupNmLab, userPermLevelLab;
    private JComboBox roleSelectComboBox = null;
    private JLabel contextLabel = null;
    private JLabel pictureLabel = null;
    private JComboBox contextComboBox = null;
    private JTextField pictureTextField = null;
    
    private JComboBox userGroupNmCom = null; //用户组名Combox   对应关系
    private JComboBox userPermLevelCom = null; //用户权限级别Combox  下拉选项包括调控用户  一般用户  管理用户
    private JTextField userAliasJtf = null; //用户别名
    private JTextField cardIdJtf = null; //卡号
    // Milliseconds since the epoch. It is parsed from the user's stored expire string, replaced
    // only through the date dialog, and written back as a decimal string, so the round trip goes
    // through Long.parseLong.
    private long expireTime;	//失效时间
    // Created in initUserData and reused by the date dialog as its starting date, so the dialog
    // needs a user to have been loaded first.
    private Calendar expireCalendar;
    private JTextField expireDateJtf = null; //用户失效日期
    private JComboBox userGroupCom = null; //用户组
    private JComboBox isGroupLeaderCom = null; //是否为组长Combox
    private JTextField remindsDaysJtf = null; //提醒天数
    
    // Baseline object, either exactly as received in the last event or as committed by refresh;
    // getCurrentObject compares the DataSource selection against it by identity.
    private User user;
    // Deep-cloned working copy that the form writes into; the baseline stays untouched until
    // refresh copies this back over it.
    private User modifyUser;
    private Role modifyRole;
    // Created together with the check list in getDefineSelectList3 and filled with CheckListItem
    // entries by setListmodel.
    private DefaultListModel listmodel;
    // Reassigned to a fresh shallow copy of all roles on every getRoleList call.
    private Vector roleList;
    private Vector contextList;
    private boolean ismodify = false;
    private JScrollPane jScrollPane13 = null;
    private JList defineSelectList3 = null;
    private JLabel roleSelectLabel = null;
    private JLabel defineSelectLabel = null;
    
    // Root of the default-picture chooser; initUserUi replaces it with a path that includes the
    // local region.
    private String displayDefaultPath="data/graph/display";
    private support.CustomFileFilter filter_g = null; //文件过滤器
    
    private JLabel roleNameLabel = null;
    private JLabel roleDescrLabel = null;
	private JTextField roleName = null;
	private JTextField roleDescr = null;
	private JScrollPane jScrollPane = null;
	private Role role;
	
	// Holds the auto-run list as loaded by setListmodel, the same value that is also recorded as
	// the user's old auto-run list.
	private Vector iniSelectedPicVector = new Vector();
   
    // Insert and remove cover every text change in a plain text field; changedUpdate reports
    // attribute changes only, so it is left empty.
    private DocumentListener domListener = new DocumentListener() {
		
		@Override
		public void insertUpdate(DocumentEvent event) {
			valueChanged();
		}
		@Override
		public void changedUpdate(DocumentEvent event) {}
		@Override
		public void removeUpdate(DocumentEvent event) {
			valueChanged();
		}
	};
	
	// A JComboBox fires this on programmatic selection changes too, which is why the fill methods
	// run with this listener detached.
	private ActionListener combActionListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			valueChanged();
		}
	};
		
	/**
	 * 获得当前用户
	 * @return
	 */
	public User getUser() {
		return user;
	}

	// Runs on every edit: it notifies listeners that the user or role changed, then rebuilds the
	// working copy from the form and publishes it as the current selection. When nothing is
	// selected, getCurrentObject returns null and the selection stays null.
	private void valueChanged(){
		//发送属性发生变化的事件
		UserPermEvent event = new UserPermEvent(frame, UserPermEvent.CHANGE_PERM_EVENT, Integer.valueOf(DataSource.USERORROLE));
		UserPermEventManager.getInstance().fireUserPermEvent(event);
		DataSource.setCurrentSelectPermObject(getCurrentObject());
	}
	
	// Used as the source of change events and passed to the check list's mouse listener.
	private MainFrame frame = null;
	
    // A panelType of 1 builds the role layout and any other value builds the user layout; no data
    // is shown until a UserPermEvent arrives.
    public ModifyUserPanel(int panelType,MainFrame frame) {
    	
    	this.frame = frame;
    	
    	if(1 == panelType){
    		initRoleUi();
    	}
    	else{
    		initUserUi();
    	}
        this.setVisible(true);
        setBackground(Color.WHITE);
    }
    
    private void initUserUi(){
    	// Reset on every user rebuild so that the chooser always opens in the current region's
    	// display folder.
    	displayDefaultPath="data/graph/"+SystemConfig.getLocalRegion()+"/display";
        defineSelectLabel = new JLabel();
        defineSelectLabel.setBounds(new java.awt.Rectangle(400,15,150,18));
        defineSelectLabel.setText("打勾选择登录自启动界面");
        pictureLabel = new JLabel();
        pictureLabel.setText("默认画面");
        pictureLabel.setLocation(new java.awt.Point(39, 335));
        pictureLabel.setSize(new java.awt.Dimension(57, 18));
        contextLabel = new JLabel();
        contextLabel.setPreferredSize(new java.awt.Dimension(25, 18));
        contextLabel.setLocation(new java.awt.Point(39,309));
        contextLabel.setSize(new java.awt.Dimension(57, 18));
        contextLabel.setText("默认场景");
        
        remindsDaysLab = new JLabel();
        remindsDaysLab.setBounds(new java.awt.Rectangle(39,286,55,16));
        remindsDaysLab.setText("提醒天数");
        expireDateLab = new JLabel();
        expireDateLab.setBounds(new java.awt.Rectangle(39,260,55,16));
        expireDateLab.setText("失效日期");
        isGroupLeaderLab = new JLabel();
        isGroupLeaderLab.setBounds(new java.awt.Rectangle(39,233,55,16));
        isGroupLeaderLab.setText("是否组长");
        userGroupLab = new JLabel();
        userGroupLab.setBounds(new java.awt.Rectangle(39,209,70,16));
        userGroupLab.setText("用户节点组");
        cardIdLab = new JLabel();
        cardIdLab.setBounds(new java.awt.Rectangle(39,130,55,16));
        cardIdLab.setText("卡号");
        userAliasLab = new JLabel();
        userAliasLab.setText("用户别名");
        userAliasLab.setBounds(new java.awt.Rectangle(39,85,55,16));
        descrLabel = new JLabel();
        descrLabel.setText("描述");
        descrLabel.setBounds(new java.awt.Rectangle(39,155,55,16));
        userGroupNmLab = new JLabel();
        userGroupNmLab.setText("用户组名");
        userGroupNmLab.setBounds(new java.awt.Rectangle(39,61,57,18));
        userNameLabel = new JLabel();
        userNameLabel.setText("用户名");
        userNameLabel.setBounds(new java.awt.Rectangle(39,38,57,18));
        userPermLevelLab = new JLabel();
        userPermLevelLab.setText("用户类型");
        userPermLevelLab.setBounds(new java.awt.Rectangle(39,107,55,16));
        roleSelectLabel = new JLabel();
        roleSelectLabel.setText("选择角色");
        roleSelectLabel.setBounds(new java.awt.Rectangle(39,183,60,16));

        // The null layout means every widget is placed by its own setBounds call.
        this.setLayout(null);
        this.setSize(new Dimension(349, 600));
        this.add(userNameLabel, null);
        this.add(userGroupNmLab, null);
        this.add(descrLabel, null);
        this.add(remindsDaysLab, null);
        this.add(expireDateLab, null);
        this.add(isGroupLeaderLab, null);
        this.add(userGroupLab, null);
        this.add(cardIdLab, null);
        this.add(userPermLevelLab, null);
        this.add(userAliasLab, null);
        // Every getter creates its widget lazily, so after removeAll a rebuild adds the same
        // text-field instances again; only the combos that refresh nulls are recreated with fresh
        // data.
        this.add(getUserAliasJtf(), null);
        this.add(getUserPermLevelCom(), null);
        this.add(getCardIdJtf(), null);
        this.add(getExpireDateJtf(), null);
        this.add(getUserGroupCom(), null);
        this.add(getIsGroupLeaderCom(), null);
        this.add(getRemindsDaysJtf(), null);
        this.add(getUserName(), null);
        this.add(getUserGroupNmCom(), null);
        this.add(getUserDescr(), null);
        this.add(roleSelectLabel, null);
        this.add(contextLabel, null);
        this.add(pictureLabel, null);
        this.add(getRoleSelectComboBox(), null);
        this.add(getContextComboBox(), null);
        this.add(getPictureTextField(), null);
        this.add(getJScrollPane13(), null);
        this.add(defineSelectLabel, null);
    }
    
    // The role layout shows only a read-only name and an editable description.
    private void initRoleUi(){
    	roleDescrLabel = new JLabel();
        roleDescrLabel.setText("描述");
        roleDescrLabel.setBounds(new java.awt.Rectangle(39,61,57,18));
        roleNameLabel = new JLabel();
        roleNameLabel.setText("角色名");
        roleNameLabel.setBounds(new java.awt.Rectangle(39,38,57,18));
        
        this.setLayout(null);
        this.setSize(new Dimension(120, 100));
        this.add(roleNameLabel, null);
        this.add(roleDescrLabel, null);
        this.add(getRoleName(), null);
        this.add(getRoleDescr(), null);
    }
    
	// Needs modifyUser set and the user layout already built, since it writes straight into the
	// widget fields.
	private void initUserData() {

        userName.setText(modifyUser.getUserName());
        
		// Selection is cleared first, so a user who belongs to no group keeps index -1. The break
		// leaves only the inner loop, so the last matching group wins: with groups A "u1;u2" and B
		// "u2", user u2 ends up on B.
		userGroupNmCom.setSelectedIndex(-1);
		for (int i = 0; i < userGroupNmCom.getItemCount(); i++) {
			Group group = (Group) userGroupNmCom.getItemAt(i);
			
			String[] users = group.getUsers().split(";");
			
			for (String name : users) {
				if(name.equals(modifyUser.getUserName())){
					userGroupNmCom.setSelectedItem(group);
					modifyUser.setUserGroup(group);
					break;
				}
			}
		}
		
		// Each label is turned into its code and compared with the stored code. When nothing
		// matches, the index stays -1 and getCurrUser later stores an empty level.
		userPermLevelCom.setSelectedIndex(-1);
		for (int i = 0; i < userPermLevelCom.getItemCount(); i++) {
			String permLevel = (String) userPermLevelCom.getItemAt(i);
			if(User.getPermLeveCode(permLevel).equals(modifyUser.getPermLevel())){
				userPermLevelCom.setSelectedIndex(i);
				break;
			}
			
		}
		// Only a logged-in super user may change a user's type.
		if(User.getLoginUserObj().isSuperUser()){
			userPermLevelCom.setEnabled(true);
		}
		else{
			userPermLevelCom.setEnabled(false);
		}
		
		userAliasJtf.setText(modifyUser.getUserAlias());
		
		cardIdJtf.setText(modifyUser.getCardId());
		
		userDescr.setText(modifyUser.getUserDescr());
		
		// Only the first role is shown, because the form edits a single role.
		Vector roles = modifyUser.getUserRole();
		if (roles != null && roles.size() > 0) {
			roleSelectComboBox.setSelectedItem(roles.get(0));
		}
		
		// The group is matched by id. When nothing matches, the combo keeps its first entry, which
		// DefaultComboBoxModel selects automatically when the first item is added.
		for (int i = 0; i < userGroupCom.getItemCount(); i++) {
			if(modifyUser.getUserGroupId().equals(((UserGroup)userGroupCom.getItemAt(i)).getGroup_id())){
				userGroupCom.setSelectedItem(userGroupCom.getItemAt(i));
				break;
			}
		}
		
		// The stored flag is compared as text with the item's number, so "0" selects 否 and "1"
		// selects 是.
		for (int i = 0; i < isGroupLeaderCom.getItemCount(); i++) {
			if(modifyUser.getIsGroupLeader().equals(((ItemObjIsLeader)isGroupLeaderCom.getItemAt(i)).getIsLeader()+"")){
				isGroupLeaderCom.setSelectedItem(isGroupLeaderCom.getItemAt(i));
				break;
			}
		}
		
		// The stored expire date must be a decimal millisecond count; anything else, null
		// included, makes parseLong throw NumberFormatException.
		expireTime = Long.parseLong(modifyUser.getExpireDate());
		
        expireCalendar = Calendar.getInstance();
        expireCalendar.setTimeInMillis(expireTime);
        // Calendar months start at zero, hence the +1. For example, MONTH 2 and DATE 5 give the
        // suffix "-03-05".
        expireDateJtf.setText(expireCalendar.get(Calendar.YEAR)+"-"+String.format("%02d", expireCalendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d", expireCalendar.get(Calendar.DATE)));
		
		remindsDaysJtf.setText(modifyUser.getRemindsDays());
		
		// appContexts maps a stored context key to its display label, and a key without a label is
		// shown as is. A non-editable JComboBox ignores setSelectedItem for a value that is not in
		// its list.
		String showContext = DataSource.appContexts.get(modifyUser.getDefaultContext()) == null?modifyUser.getDefaultContext():DataSource.appContexts.get(modifyUser.getDefaultContext()).toString();
		contextComboBox.setSelectedItem(showContext);
		
		pictureTextField.setText(modifyUser.getDefaultPicture());
		
		// Rebuilds the auto-run check list from the working copy.
		setListmodel();
	}

	private void initRoleData(){
		roleName.setText(modifyRole.getRoleName());
		roleDescr.setText(modifyRole.getDescr());
	}

    
	// The user name identifies the record, so it is shown but not editable.
	private JTextField getUserName() {
		if (userName == null) {
			userName = new JTextField();
			userName.setBounds(new java.awt.Rectangle(104,38,116,20));
			userName.setEditable(false);
		}
		return userName;
	}

	private JTextField getUserDescr() {
		if (userDescr == null) {
			userDescr = new JTextField();
			userDescr.setBounds(new java.awt.Rectangle(104,154,116,20));
		}
		return userDescr;
	}

	private JTextField getUserAliasJtf() {
		if (userAliasJtf == null) {
			userAliasJtf = new JTextField();
			userAliasJtf.setBounds(new java.awt.Rectangle(104,82,116,20));
		}
		return userAliasJtf;
	}

	private JTextField getCardIdJtf() {
		if (cardIdJtf == null) {
			cardIdJtf = new JTextField();
			cardIdJtf.setBounds(new java.awt.Rectangle(104,130,116,20));
		}
		return cardIdJtf;
	}

	// The three labels are the only choices, and User.getPermLeveCode converts them to the stored
	// codes in both directions of use.
	public JComboBox getUserPermLevelCom() {
		if (userPermLevelCom == null) {
			userPermLevelCom=new JComboBox();
			userPermLevelCom.setBounds(new java.awt.Rectangle(104,105,116,20));
	        userPermLevelCom.addItem("调控用户");
	        userPermLevelCom.addItem("一般用户");
	        userPermLevelCom.addItem("管理用户");
		}
		return userPermLevelCom;
	}
	
	public void setUserPermLevelCom(JComboBox userPermLevelCom){
		this.userPermLevelCom=userPermLevelCom;
	}
	
	// The field is read-only, so the date can change only through the dialog. A picked date is cut
	// to local midnight, and a cancelled dialog returns null and keeps the old value. The setText
	// call reaches domListener, which records the edit.
	private JTextField getExpireDateJtf() {
        if (expireDateJtf == null) {
            expireDateJtf = new JTextField();
            expireDateJtf.setEditable(false);
            expireDateJtf.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// 若修改用户时，未触发该事件，则表示未修改时间，时间默认为修改用户对象的时间；若触发该事件，则表示已修改时间
					Date minDate =  null;
					String title = "选择时间";
					Date rDate = CalenderDialog.showDateDialog(null, title, expireCalendar.getTime(), false);
					if (rDate != null) {
						expireCalendar.setTime(rDate);
						expireCalendar.set(Calendar.HOUR_OF_DAY, 0);
						expireCalendar.set(Calendar.MINUTE, 0);
						expireCalendar.set(Calendar.SECOND, 0);
						expireCalendar.set(Calendar.MILLISECOND, 0);
						expireTime = expireCalendar.getTimeInMillis();
						expireDateJtf.setText(expireCalendar.get(Calendar.YEAR)+"-"+String.format("%02d", expireCalendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d", expireCalendar.get(Calendar.DATE)));
					}
				}
			});
            expireDateJtf.setBounds(new java.awt.Rectangle(104,258,116,20));
        }
        return expireDateJtf;
	}
	
	
	// The blank Group inserted at index 0 gives the user a way to choose no group; its string form
	// is what getCurrUser stores as the group name.
	public JComboBox getUserGroupNmCom() { //获得用户组名Combox
		if (userGroupNmCom == null) {
			userGroupNmCom = new JComboBox();
			userGroupNmCom.setBounds(new java.awt.Rectangle(104,60,116,20));
			Vector groups = Group.getAllGroup();
			Group blankGroup = new Group();
			blankGroup.setGroupName("");
			userGroupNmCom.insertItemAt(blankGroup, 0);
			 for (int i = 0; i < groups.size(); i++) {
				 userGroupNmCom.addItem(groups.get(i));
			 }
		        
		}
		return userGroupNmCom;
	}
	
	private JComboBox getUserGroupCom() {
		if (userGroupCom == null) {
			userGroupCom = new JComboBox();
			Vector groups = UserGroup.getAllUserGroup();
			 for (int i = 0; i < groups.size(); i++) {
				 userGroupCom.addItem(groups.get(i));
			 }
			userGroupCom.setBounds(new java.awt.Rectangle(104,208,116,20));
		}
		return userGroupCom;
	}
	
	// Two entries, 0 for 否 and 1 for 是. The combo shows their labels, and getCurrUser stores the
	// number as text.
	private JComboBox getIsGroupLeaderCom() {
		if (isGroupLeaderCom == null) {
			isGroupLeaderCom = new JComboBox();
			ItemObjIsLeader no = new ItemObjIsLeader();
			no.setIsLeader(0);
			no.setIsLeaderStr("否");
			isGroupLeaderCom.addItem(no);
			ItemObjIsLeader yes = new ItemObjIsLeader();
			yes.setIsLeader(1);
			yes.setIsLeaderStr("是");
			isGroupLeaderCom.addItem(yes);
			isGroupLeaderCom.setBounds(new java.awt.Rectangle(104,232,116,20));
		}
		return isGroupLeaderCom;
	}
	
	private JTextField getRemindsDaysJtf() {
		if (remindsDaysJtf == null) {
			remindsDaysJtf = new JTextField();
			remindsDaysJtf.setBounds(new java.awt.Rectangle(104,284,116,20));
		}
		return remindsDaysJtf;
	}
	
    /**
     * This method returns a constant (yes, its hard-coded and yes, its
     * kind of bad but its simple) representing the identifier for this
     * panel.
     * @return a String representing the identifier for this panel
     */
    public String getPanelIdentifier() {
        return "FINISH_PAGE";
    }
    
	// Identity is only true before the first edit: valueChanged then publishes modifyUser or
	// modifyRole, so later calls find the copy and keep editing it. A failed clone is printed and
	// leaves the previous copy in place. Any selection that is not a User is treated as a role,
	// and only the role's description is read from the form, because its name is not editable.
	public PermInterface getCurrentObject() {
		if (DataSource.getCurrentSelectPermObject() == null) {
			return null;
		}
		// 当前对象仍是选中的原对象时，树上的勾选都在它上面：重新复制它，勾选才随表单的修改一起保存
		try {
			if (DataSource.getCurrentSelectPermObject() == user) {
				modifyUser = (User)CloneUtil.deepClone(user);
			} else if (DataSource.getCurrentSelectPermObject() == role) {
				modifyRole = (Role)CloneUtil.deepClone(role);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DataSource.getCurrentSelectPermObject() instanceof User) {
			return getCurrUser();
		}else{
			modifyRole.setDescr(getRoleDescr().getText());
			return modifyRole;
		}
	}
    
    // Writes every user widget into modifyUser and returns it. It reads the widget fields
    // directly, so the user layout must have been built.
    public User getCurrUser() {//获得当前用户
		if(getUserGroupNmCom().getSelectedItem()==null)	{
			modifyUser.setUserGroupNm("");
		}else{
			String userGroupNm = (getUserGroupNmCom().getSelectedItem()).toString();//用户组名
			modifyUser.setUserGroupNm(userGroupNm);
		}
		
		String userAlias = userAliasJtf.getText();//用户别名
		modifyUser.setUserAlias(userAlias);
		if (getUserPermLevelCom().getSelectedItem() == null) {
			modifyUser.setPermLevel("");
		} else {
			String permLevel = User.getPermLeveCode(getUserPermLevelCom().getSelectedItem().toString());//用户类型
			modifyUser.setPermLevel(permLevel);
		}
		
		String cardId = cardIdJtf.getText();//用户卡号
		modifyUser.setCardId(cardId);
		
		String userDescr = getUserDescr().getText();//用户描述
		modifyUser.setUserDescr(userDescr);
		
		Vector userRoles = modifyUser.getUserRole();
		Vector roles = new Vector();
		// The form holds one role, so the new list always has exactly one element, even when
		// nothing is selected.
		roles.add(getRoleSelectComboBox().getSelectedItem());				
		
		// Holds the role the user had when loaded, so it has zero or one element.
		Vector iniRoles = new Vector();
		if (iniUserRole != null) {
			iniRoles.add(iniUserRole);
		}
		
		// Permissions are recomputed from roles only when the role differs from the loaded one.
		// For example, loaded [A] and selected [B] counts as changed, and a user loaded with no
		// role counts as changed as soon as a role is present.
		if (isRoleChange(iniRoles, roles)) {
			modifyUser.setRoles(roles);
			modifyUser.setPermsByRoles();
		}
		
		// Recomputed on every call, so the flag always reflects the current selection against the
		// loaded role.
		modifyUser.setRoleChanged(isRoleChange(iniRoles, roles));
		
		String userGroupId = ((UserGroup)userGroupCom.getSelectedItem()).getGroup_id()+"";
		modifyUser.setUserGroupId(userGroupId);
		
		String isGroupLeader = ((ItemObjIsLeader)isGroupLeaderCom.getSelectedItem()).getIsLeader()+"";
		modifyUser.setIsGroupLeader(isGroupLeader);
		
		// Stored as a decimal string, the form initUserData parses back.
		modifyUser.setExpireDate(expireTime+"");
		
		// Blank or whitespace-only text becomes "0"; any other text is stored untrimmed, so " 7"
		// stays " 7".
		String remindsDays = "0";
		if(!remindsDaysJtf.getText().trim().equals("")){
			remindsDays = remindsDaysJtf.getText();
		}
		modifyUser.setRemindsDays(remindsDays);
		
		// contextApps maps a display label back to its stored key, and a label without a mapping
		// is used as the key itself. The key is split on "//", and its two parts are passed in
		// order to the lookup, which returns the context id first and the app id second. The key
		// must therefore contain "//".
		String defaultContext = (getContextComboBox().getSelectedItem()).toString();
		String contextKey = DataSource.contextApps.get(defaultContext) == null?defaultContext:DataSource.contextApps.get(defaultContext).toString();
		String[] appAndContextInfo = contextKey.split("//");
		Vector ids = DataSource.getContextIdAppIdByContextDescAppName(appAndContextInfo[0], appAndContextInfo[1]);
		modifyUser.setDefaultContext(contextKey);
		modifyUser.setContextId((String)ids.get(0));
		modifyUser.setAppId((String)ids.get(1));
		
		String defaultPicture = pictureTextField.getText();
		modifyUser.setDefaultPicture(defaultPicture);
		
		// Only the text of checked items is kept, in list order; this becomes the new auto-run
		// list.
		Vector checkSelectedVector = new Vector();;
		 for (int i = 0; i < listmodel.getSize(); i++) {
			 if (((CheckListItem)listmodel.elementAt(i)).getCheck()) {
				 checkSelectedVector.addElement(((CheckListItem)listmodel.elementAt(i)).getText()); 
			  }
		}
		modifyUser.setAutoRunUis(checkSelectedVector);
		
        return modifyUser;
	}

	private boolean validData(){
		return true;
	}


	// The model is built from the cached contextList, so a rebuilt combo shows the same contexts
	// as before.
	private JComboBox getContextComboBox() {
		if (contextComboBox == null) {
			contextComboBox = new JComboBox();
			contextComboBox.setSize(new java.awt.Dimension(116, 22));
			contextComboBox.setLocation(new java.awt.Point(104, 306));
			contextComboBox.setModel(new DefaultComboBoxModel<String>(getContextList()));
		}
		return contextComboBox;
	}
	
	// Filled from DataSource.getContextBob on the first call only and reused afterwards.
	public Vector getContextList(){		
		if(contextList == null){
			contextList = new Vector();
			String[] contexts = DataSource.getContextBob();
			for (int i = 0; i < contexts.length; i++) {
				contextList.add(contexts[i]);
			}
		}
		
		return contextList;
	}
	
	// The chooser is rooted at displayDefaultPath. The chosen path is cut from its first "display"
	// onwards and its backslashes are turned into slashes, so "...\\display\\a\\b.g" becomes
	// "display/a/b.g". A cancelled dialog leaves the text unchanged.
	private JTextField getPictureTextField() {
		if (pictureTextField == null) {
			pictureTextField = new JTextField();
			pictureTextField.setLocation(new java.awt.Point(104, 335));
			pictureTextField.setSize(new java.awt.Dimension(195, 22));
			pictureTextField.setEditable(false);
			pictureTextField.setBackground(Color.white);
			pictureTextField.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {

					
					filter_g = new support.CustomFileFilter();
					filter_g.addExtension("g");
					
					RemoteFileSystemView refView=new RemoteFileSystemView();

					refView.setDefaultDirectory(displayDefaultPath);
					
					ArrayList vDir_ref =new ArrayList();
					vDir_ref.add(displayDefaultPath);
					refView.setRoots(vDir_ref);
					JFileChooser fileChooser = new JFileChooser(displayDefaultPath,refView);
					
					fileChooser.addChoosableFileFilter(filter_g);		
					fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
					int r = fileChooser.showDialog(null, "打开");
					if (r == JFileChooser.APPROVE_OPTION) {
						String path = fileChooser.getSelectedFile().toString();					 
						String showPath = path.substring(path.indexOf("display"), path.length());
						showPath=showPath.replace('\\', '/');
						pictureTextField.setText(showPath);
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
			jScrollPane13.setBounds(new java.awt.Rectangle(400,40,270,600));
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
			defineSelectList3.setCellRenderer(new CheckListItemRenderer());
			defineSelectList3.addMouseListener(new CheckListMouseListener(frame, this));
			defineSelectList3.setBorder(BorderFactory.createEtchedBorder());
		}
		return defineSelectList3;
	}
	
	/**
	 * 取得当前用户所拥有的，又没有显示在打勾列表中的画面
	 */
	public void setListmodel() {
		listmodel.removeAllElements();
		
		Vector uis = modifyUser.getUis();
		Vector autoRunUis = modifyUser.getAutoRunUis();
		// The loaded list is also recorded as the user's old auto-run list, so the saved result
		// can be compared with it.
		iniSelectedPicVector = modifyUser.getAutoRunUis();
	    modifyUser.setOldAutoRunUis(iniSelectedPicVector); 
		//先从后台加载出打勾列表
		for (int i = 0; i < autoRunUis.size(); i++) {
			 CheckListItem item = new CheckListItem(true, autoRunUis.get(i));
		     listmodel.addElement(item);
		}
		
		//取得所有的画面
		 for (int i = 0; i < uis.size(); i++) {
			 if (((PermObject)uis.get(i)).getId().equals("all")) {
				 Vector mmis = MMI.getAllMMIs();
				 for (int j = 0; j < mmis.size(); j++) {
					 if (!(autoRunUis.contains(mmis.get(j)))) {
						 CheckListItem item = new CheckListItem(false, mmis.get(j));
						 listmodel.addElement(item);
					 }
				 }
			}else{
				 if (!(autoRunUis.contains(uis.get(i)))) {
					 CheckListItem item = new CheckListItem(false, uis.get(i));
					 listmodel.addElement(item);
				 }
			}
		}
	}
	
	public DefaultListModel getListmodel() {
		return listmodel;
	}
	
	/**
	 * init roleSelectComboBox
	 * @return
	 */
	private JComboBox getRoleSelectComboBox() {
		// The roles are read when the combo is created. Because refresh nulls this field, each
		// refresh picks up the current roles.
		if (roleSelectComboBox == null) {
			roleSelectComboBox = new JComboBox();
	        for (int i = 0; i < getRoleList().size(); i++) {
	        	roleSelectComboBox.addItem(getRoleList().get(i));
			}
	        roleSelectComboBox.setBounds(new java.awt.Rectangle(104,181,116,20));
		}
		return roleSelectComboBox;
	}
	/**
	 * 获得所有角色
	 * @return
	 */
	public Vector getRoleList() {
			// Vector.clone is shallow: the roles themselves are shared, but changes to this vector
			// leave the source list alone.
			roleList = (Vector)Role.getAllRoles().clone();
		return roleList;
	}
	
	//判断角色是否改变
	public boolean isRoleChange(Vector oriRoleVector, Vector newRoleVector) {
		
		boolean isChanged = false;
		if (oriRoleVector.size() == newRoleVector.size()) {
			for (int i = 0; i < oriRoleVector.size(); i++) {
				if (!((Role)oriRoleVector.get(i)).getRoleName().equals(((Role)newRoleVector.get(i)).getRoleName())) {
					isChanged = true;
					return isChanged;
				}
			}
		}
		else{
			isChanged = true;
		}
		return isChanged;
	}
	
	// The role name identifies the role, so it is shown read-only.
	private JTextField getRoleName() {
		if (roleName == null) {
			roleName = new JTextField();
			roleName.setBounds(new java.awt.Rectangle(104,38,116,20));
			roleName.setEditable(false);
		}
		return roleName;
	}
	
	private JTextField getRoleDescr() {
		if (roleDescr == null) {
			roleDescr = new JTextField();
			roleDescr.setBounds(new java.awt.Rectangle(104,61,116,20));
		}
		return roleDescr;
	}
	
    // Attaches to the user and role widgets whichever layout is showing; a getter creates any
    // widget that is still missing. The expire-date and picture fields are included because their
    // dialogs change them through setText.
    private void addValueChangedListener(){
    	
    		getUserAliasJtf().getDocument().addDocumentListener(domListener);
    		getCardIdJtf().getDocument().addDocumentListener(domListener);
    		getUserDescr().getDocument().addDocumentListener(domListener);
    		getExpireDateJtf().getDocument().addDocumentListener(domListener);
    		getRemindsDaysJtf().getDocument().addDocumentListener(domListener);
    		getPictureTextField().getDocument().addDocumentListener(domListener);
    		
    		getUserGroupNmCom().addActionListener(combActionListener);
    		getRoleSelectComboBox().addActionListener(combActionListener);
    		getUserGroupCom().addActionListener(combActionListener);
    		getIsGroupLeaderCom().addActionListener(combActionListener);
    		getContextComboBox().addActionListener(combActionListener);
    		getUserPermLevelCom().addActionListener(combActionListener);
    		
    		getRoleDescr().getDocument().addDocumentListener(domListener);
    }
    
    // Mirrors the attach step. Removing a listener that was never attached does nothing in Swing,
    // so this is harmless on the first event.
    private void removeValueChangedListener(){
    	
		getUserAliasJtf().getDocument().removeDocumentListener(domListener);
		getCardIdJtf().getDocument().removeDocumentListener(domListener);
		getUserDescr().getDocument().removeDocumentListener(domListener);
		getExpireDateJtf().getDocument().removeDocumentListener(domListener);
		getRemindsDaysJtf().getDocument().removeDocumentListener(domListener);
		getPictureTextField().getDocument().removeDocumentListener(domListener);
		
		getUserGroupNmCom().removeActionListener(combActionListener);
		getRoleSelectComboBox().removeActionListener(combActionListener);
		getUserGroupCom().removeActionListener(combActionListener);
		getIsGroupLeaderCom().removeActionListener(combActionListener);
		getContextComboBox().removeActionListener(combActionListener);
		getUserPermLevelCom().removeActionListener(combActionListener);
		
		getRoleDescr().getDocument().removeDocumentListener(domListener);
    }
	
	@Override
	public void UserPermEventPerformed(UserPermEvent event) {
		removeValueChangedListener();
		// Event type 1 (selected) and 4 (edited by 修改角色) carry a Role, type 0 (selected) and 3
		// (edited by 修改用户) a User. Any other type only detaches and reattaches the listeners.
		if(event.getEventType() == UserPermEvent.CUR_ROLE_EVENT || event.getEventType() == UserPermEvent.CHANGE_ROLE_BASIC_EVENT){
			this.removeAll();
			role = (Role)event.getEventData();
			iniUserRole = null;
			try {
				modifyRole = (Role)CloneUtil.deepClone(role);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			initRoleUi();
			initRoleData();
		}
		else if(event.getEventType() == UserPermEvent.CUR_USER_EVENT || event.getEventType() == UserPermEvent.CHANGE_USER_BASIC_EVENT){
			this.removeAll();
			user = (User)event.getEventData();
			iniUserRole = user.getRoles().isEmpty() ? null : (Role) user.getRoles().get(0);
			try {
				modifyUser = (User)CloneUtil.deepClone(user);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			initUserUi();
			initUserData();
		}
		addValueChangedListener();
	}
    
    // Nulling these combos makes the next build reload groups, roles and contexts, while text
    // fields are reused. The working copy is cloned into the baseline so that the edits become the
    // new starting point. The DataSource selection is then pointed at the new baseline, so the
    // next getCurrentObject call re-clones from it. If the selection is neither a User nor a Role,
    // the panel is left empty.
    public void refresh(){
    	userGroupNmCom=null; //用户组名Combox   对应关系
    	roleSelectComboBox = null;
    	userGroupCom = null; //用户组
    	isGroupLeaderCom = null; //是否为组长Combox
    	contextComboBox = null;
    	
    	try {
				user= (User)CloneUtil.deepClone(modifyUser);
				role= (Role)CloneUtil.deepClone(modifyRole);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
    	
		PermInterface selected = DataSource.getCurrentSelectPermObject();
		removeValueChangedListener();
		this.removeAll();
		if(selected instanceof Role){
			initRoleUi();
			initRoleData();
			DataSource.setCurrentSelectPermObject(role);
			iniUserRole = null;
		}
		else if(selected instanceof User){
			initUserUi();
			initUserData();		
			DataSource.setCurrentSelectPermObject(user);
			iniUserRole = user.getRoles().isEmpty() ? null : (Role) user.getRoles().get(0);
		}

		this.revalidate();
		this.repaint();
		addValueChangedListener();
    }
    
    // Discards edits by cloning the baseline back into the working copy before refresh commits it.
    // Afterwards the permission, UI, region, context and picture data of the now-selected object
    // are cleared to null.
    public void cancelModify(){
    	try {
			modifyUser= (User)CloneUtil.deepClone(user);
			modifyRole= (Role)CloneUtil.deepClone(role);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    	refresh(); 
        if (DataSource.getCurrentSelectPermObject() != null) {
        	DataSource.getCurrentSelectPermObject().setPerms(null);
        	DataSource.getCurrentSelectPermObject().setUis(null);
        	DataSource.getCurrentSelectPermObject().setRegionList(null);
        	DataSource.getCurrentSelectPermObject().setContexts(null);
        	DataSource.getCurrentSelectPermObject().setPicture(null);
		}
    }

	// A combo entry that pairs the leader flag (0 or 1) with the label returned by toString, which
	// the combo displays.
	public class ItemObjIsLeader {
		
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
		
		@Override
		public String toString(){
			
			return getIsLeaderStr();
		}
	}
	
	// The first role of the user as loaded, or null in role mode and for users with no roles;
	// getCurrUser compares the selected role against it.
	private Role iniUserRole=null;

 }
