/*
 * Builds the first page of the new-user wizard, a fixed-position form for name, alias, user type,
 * card number, description, password twice, role, group, leader flag, expiry date and reminder
 * days. initialize places the labels and calls the lazy getters, which create each control once
 * and fill the combo boxes from the owning NewUserDialog's role list, UserGroup.getAllUserGroup()
 * and fixed items. On Next, nextActionPerformed runs validData. On success it builds a User from
 * the fields, hands it to the dialog and takes the dialog's next page id; otherwise it sets this
 * page's own id as the next one. The expiry date is held in expireCalendar and expireTime, which
 * are set when the date field is created and updated by the calendar picker.
 */
package dorromex.ui.user;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import dorromex.data.DataSource;
import dorromex.data.UserDataSource;
import dorromex.model.PermInterface;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.model.UserGroup;

import support.CalenderDialog;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * @function: 新增用户的基本信息录入
 */
public class NewUserFirst extends UIWizardDialogPanel {
    private static final long serialVersionUID = -4861313487223625767L;

    private JLabel userNameLabel = null;

    private JLabel descrLabel = null;

    private JLabel passwordLabel = null;

    private JLabel password2Label = null;

    private JTextField userNameField = null;

    private JTextField userDescr = null;

    private JPasswordField password = null;

    private JPasswordField password2 = null;

    private JLabel roleSelectLabel = null;

    private JLabel roleSelectedLabel = null;

    /**
     * Holds the Role objects copied from the dialog's role list; validData and nextActionPerformed
     * read its selection.
     */
    private JComboBox roleSelectList = null;

    private JScrollPane jScrollPane1 = null;

    private JScrollPane jScrollPane12 = null;

    private JLabel userAliasLab = null;

    private JTextField userAliasJtf = null;

    private JLabel cardIdLab = null;

    private JTextField cardIdJtf = null;

    private JLabel userGroupLab = null;

    private JLabel isGroupLeaderLab = null;

    /**
     * Expiry instant in epoch milliseconds at local midnight, set in getExpireDateJtf and by the
     * date picker, and passed as text to the new User.
     */
    private long expireTime;

    /**
     * Backs the expiry field: it holds the date shown and is the date the picker opens on.
     */
    private Calendar expireCalendar;

    private JLabel expireDateLab = null;

    private JTextField expireDateJtf = null;

    private JComboBox userGroupCom = null;

    private JComboBox isGroupLeaderCom = null;

    private JLabel remindsDaysLab = null;

    private JTextField remindsDaysJtf = null;

    private JLabel userPermLevelLab = null;

    private JComboBox userPermLevelCom = null;

    /**
     * Only reached through its getter and setter; nothing in this class reads it.
     */
    private String safeKeyPassword = null;

    /**
     * Creates the first page of the new-user wizard
     */
    public NewUserFirst(NewUserDialog parentDialog)
    {
        super(parentDialog);
        // Builds every control at construction, so getWizardDialog() must already return the
        // dialog passed to super, because the role combo reads its role list.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {

        remindsDaysLab = new JLabel();
        remindsDaysLab.setBounds(new Rectangle(83, 284, 55, 16));
        remindsDaysLab.setText("提醒天数");

        expireDateLab = new JLabel();
        expireDateLab.setBounds(new Rectangle(83, 258, 55, 16));
        expireDateLab.setText("失效日期");
        isGroupLeaderLab = new JLabel();
        isGroupLeaderLab.setBounds(new Rectangle(83, 232, 55, 16));
        isGroupLeaderLab.setText("是否组长");
        userGroupLab = new JLabel();
        userGroupLab.setBounds(new Rectangle(83, 205, 60, 16));
        userGroupLab.setText("用户节点组");
        cardIdLab = new JLabel();
        cardIdLab.setBounds(new Rectangle(83, 83, 55, 16));
        cardIdLab.setText("卡号");
        userAliasLab = new JLabel();
        userAliasLab.setText("用户别名");
        userAliasLab.setBounds(new Rectangle(83, 38, 55, 16));
        password2Label = new JLabel();
        password2Label.setText("重复口令");
        password2Label.setBounds(new Rectangle(83, 156, 55, 16));
        passwordLabel = new JLabel();
        passwordLabel.setText("口令");
        passwordLabel.setBounds(new Rectangle(83, 130, 55, 16));
        descrLabel = new JLabel();
        descrLabel.setText("描述");
        descrLabel.setBounds(new Rectangle(83, 107, 55, 16));
        userNameLabel = new JLabel();
        userNameLabel.setText("用户名");
        userNameLabel.setBounds(new Rectangle(83, 15, 57, 18));
        userPermLevelLab = new JLabel();
        userPermLevelLab.setText("用户类型");
        userPermLevelLab.setBounds(new Rectangle(83, 60, 55, 16));
        roleSelectedLabel = new JLabel();
        roleSelectedLabel.setText("已选角色");
        roleSelectedLabel.setBounds(new Rectangle(231, 172, 51, 18));
        roleSelectLabel = new JLabel();
        roleSelectLabel.setText("选择角色");
        roleSelectLabel.setBounds(new Rectangle(83, 179, 60, 16));
        // Absolute positioning, so each control's place comes only from its setBounds Rectangle;
        // moving a row means editing the label and the field together.
        this.setLayout(null);
        this.setSize(new Dimension(349, 297));
        this.add(userNameLabel, null);
        this.add(descrLabel, null);
        this.add(passwordLabel, null);
        this.add(password2Label, null);
        // Each getter creates its control on the first call; the later calls in validData and
        // nextActionPerformed get the same instance back.
        this.add(getUserName(), null);
        this.add(getUserDescr(), null);
        this.add(getPassword(), null);
        this.add(getPassword2(), null);
        this.add(roleSelectLabel, null);
        this.add(getRoleSelectList(), null);
        this.add(userAliasLab, null);
        this.add(getUserAliasJtf(), null);
        this.add(cardIdLab, null);
        this.add(userPermLevelLab, null);
        this.add(getCardIdJtf(), null);
        this.add(userGroupLab, null);
        this.add(isGroupLeaderLab, null);
        this.add(expireDateLab, null);
        this.add(getExpireDateJtf(), null);
        this.add(getUserGroupCom(), null);
        this.add(getIsGroupLeaderCom(), null);
        this.add(remindsDaysLab, null);
        this.add(getRemindsDaysJtf(), null);
        this.add(getUserPermLevelCom(), null);

    }

    /**
     * This method initializes userName
     * 
     * @return JTextField
     */
    public JTextField getUserName() {
        if (userNameField == null) {
            userNameField = new JTextField();
            userNameField.setBounds(new Rectangle(150, 15, 116, 20));
            // When SafeKeyPanel.isBoundingEK() is true the name cannot be typed here; the getter
            // is public, so its text can be set from outside this class.
            if(SafeKeyPanel.isBoundingEK()){
                userNameField.setEnabled(false);
            }
        }
        return userNameField;
    }

    /**
     * This method initializes userDescr
     * 
     * @return JTextField
     */
    private JTextField getUserDescr() {
        if (userDescr == null) {
            userDescr = new JTextField();
            userDescr.setBounds(new Rectangle(150, 107, 116, 20));
        }
        return userDescr;
    }

    /**
     * This method initializes password
     * 
     * @return JPasswordField
     */
    private JPasswordField getPassword() {
        if (password == null) {
            password = new JPasswordField();
            // JPasswordField turns input methods off by default; this turns them back on for the
            // field.
            password.enableInputMethods(true);
            password.setBounds(new Rectangle(150, 130, 116, 20));
        }
        return password;
    }

    /**
     * This method initializes password2
     * 
     * @return JPasswordField
     */
    private JPasswordField getPassword2() {
        if (password2 == null) {
            password2 = new JPasswordField();
            password2.enableInputMethods(true);
            password2.setBounds(new Rectangle(150, 156, 116, 20));
        }
        return password2;
    }

    /**
     * This method initializes roleSelectList
     * 
     * @return JComboBox
     */
    private JComboBox getRoleSelectList() {
        if (roleSelectList == null) {
            roleSelectList = new JComboBox();
            // Items are added in list order and must be Role objects, because the preselection
            // below and the Role casts rely on it; a non-empty list leaves the first item
            // selected.
            for (int i = 0; i < ((NewUserDialog) getWizardDialog()).getRoleList()
                    .size(); i++) {
                roleSelectList.addItem(((NewUserDialog) getWizardDialog())
                        .getRoleList().get(i));
            }
            // 当从Perminterface过来的时候 这里要默认选中用户选中的角色
            PermInterface selected = DataSource.getCurrentSelectPermObject();
            if (selected != null) {
                if (selected instanceof Role) {
                    Role role = (Role) selected;
                    for (int i = 0; i < roleSelectList.getItemCount(); i++) {
                        if (((Role) roleSelectList.getItemAt(i)).getRoleName()
                                .equals(role.getRoleName())) {
                            roleSelectList.setSelectedItem(roleSelectList
                                    .getItemAt(i));
                            break;
                        }
                    }
                }
            }

            roleSelectList.setBounds(new Rectangle(150, 179, 116, 20));
        }
        return roleSelectList;
    }

    /**
     * This method initializes userPermLevelCom 用户类型控件
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getUserPermLevelCom() {
        if (userPermLevelCom == null) {
            userPermLevelCom = new JComboBox();
            userPermLevelCom.setBounds(new Rectangle(150, 60, 116, 20));
            // nextActionPerformed passes the selected item's text to User.getPermLeveCode, so
            // renaming an item here changes the text that lookup gets.
            userPermLevelCom.addItem("调控用户");
            userPermLevelCom.addItem("一般用户");
            userPermLevelCom.addItem("管理用户");
        }
        return userPermLevelCom;
    }

    /**
     * @param userPermLevelCom
     *            the userPermLevelCom to set
     */
    public void setUserPermLevelCom(JComboBox userPermLevelCom) {
        // Replaces only the reference that getUserPermLevelCom returns; the combo already added to
        // the panel stays on screen.
        this.userPermLevelCom = userPermLevelCom;
    }

    /**
     * 本页面的标识
     */
    public String getPanelIdentifier() {
        // The dialog's getNextPage is keyed by this id, and nextActionPerformed uses it to stay on
        // this page after a failed check.
        return "COVER_PAGE";
    }

    /**
     * 校验通过后生成新用户并交给对话框，然后进入下一页
     */
    public void nextActionPerformed(ActionEvent e) {

        // Fields are read only after every check in validData has passed, so the name, role and
        // passwords are known to be present here.
        if (validData()) {
            // The staff id is the smallest free id reported by User, turned into text.
            String staffId = User.getUserMinAvailableId() + "";
            String userName = getUserName().getText();
            String userAlias = userAliasJtf.getText();
            String cardId = cardIdJtf.getText();
            String userDescr = getUserDescr().getText();
            String password = getPassword().getText();
            Vector AssignRoleList = new Vector();
            // Exactly one role is assigned: the single combo selection wrapped in a Vector.
            AssignRoleList.add(roleSelectList.getSelectedItem());
            // With no group selected, for example when UserGroup.getAllUserGroup() returned no
            // groups, a message is shown and the exception ends the method, so no User is built
            // and no next page id is set.
            if(userGroupCom.getSelectedItem() == null){
                JOptionPane.showMessageDialog(this, "请先选择用户组！");
                throw new IllegalArgumentException("请先选择用户组！");
            }
            String userType = "";
            // An empty string when no type is selected; otherwise the item text is turned into a
            // code.
            userType = getUserPermLevelCom().getSelectedItem() == null ? ""
                    : User.getPermLeveCode(getUserPermLevelCom()
                            .getSelectedItem().toString());
            // Group id and leader flag are passed to User as text; choosing the 是 item gives "1",
            // the default 否 item gives "0".
            String belongGroupId = ((UserGroup) userGroupCom.getSelectedItem())
                    .getGroup_id() + "";
            String isGroupLeader = ((ItemObjIsLeader) isGroupLeaderCom
                    .getSelectedItem()).getIsLeader() + "";

            /*
             * 用户的有效期以天为单位。失效时间的时分秒在生成expireTime时已置0，可直接使用；
             * 起始时间则在这里将时分秒置0，保证传输的是天粒度的时间
             */
            Calendar cal = Calendar.getInstance();
            // Truncates today to local midnight: pressing Next at 15:42:10.500 gives today
            // 00:00:00.000. expireTime is also a midnight, so the span between begin and expiry is
            // a whole number of days.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            long BeginTime = cal.getTimeInMillis();
            // Blank or whitespace-only input becomes "0"; any other text is passed on as typed,
            // surrounding spaces included.
            String remindDays = "0";
            if (!remindsDaysJtf.getText().trim().equals("")) {
                remindDays = remindsDaysJtf.getText();
            }

            // Begin and expiry times go in as epoch-millisecond strings.
            User newUser = new User(staffId, userName, userAlias, password,
                    userDescr, BeginTime + "", expireTime + "", remindDays,
                    cardId, belongGroupId, isGroupLeader, AssignRoleList,
                    userType);
            // Fills the user's permissions from the assigned roles before the dialog receives the
            // user.
            newUser.setPermsByRoles();
            ((NewUserDialog) getWizardDialog()).setNewUser(newUser);
            setNextPanelIdentifier(((NewUserDialog) getWizardDialog())
                    .getNextPage(getPanelIdentifier()));
        } else
            setNextPanelIdentifier(getPanelIdentifier());
    }

    /*
     * 对当前页面的所有信息进行校验
     */
    private boolean validData() {
        // Resets the colours first so that a label turned red by an earlier failed attempt does
        // not stay red.
        userNameLabel.setForeground(Color.black);
        passwordLabel.setForeground(Color.black);
        password2Label.setForeground(Color.black);
        roleSelectedLabel.setForeground(Color.black);

        // Checks run in this order and the first failure shows a warning and returns false: empty
        // or blank name, name already taken (checkUserName returns true), no role selected,
        // password shorter than 4 characters, passwords that differ.
        if (getUserName().getText() == null
                || getUserName().getText().trim().equals("")) {
            getUserName().requestFocus();
            userNameLabel.setForeground(Color.red);
            JOptionPane.showMessageDialog(null, "用户名不能为空！", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return false;
        } else if (UserDataSource.checkUserName(getUserName().getText())) {
            getUserName().requestFocus();
            userNameLabel.setForeground(Color.red);
            JOptionPane.showMessageDialog(null, "用户名与库里已有用户名重复！请重新输入",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return false;
        } else if (roleSelectList.getSelectedIndex() == -1) {
            getRoleSelectList().requestFocus();
            roleSelectedLabel.setForeground(Color.red);
            JOptionPane.showMessageDialog(null, "用户角色不能为空！", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            String pw = getPassword().getText();
            String pw2 = getPassword2().getText();
            // Length counts every character, spaces included: "abc" (3) fails and "abcd" (4)
            // passes.
            if (pw.length() < 4) {
                JOptionPane.showMessageDialog(null, "密码长度不能小于4位", "提示",
                        JOptionPane.WARNING_MESSAGE);
                passwordLabel.setForeground(Color.red);
                return false;
            }
            if (!pw.equals(pw2)) {
                getPassword().requestFocus();
                passwordLabel.setForeground(Color.red);
                password2Label.setForeground(Color.red);
                JOptionPane.showMessageDialog(null, "输入的两遍口令不相同！请重新输入。", "提示",
                        JOptionPane.WARNING_MESSAGE);
                return false;
            } else
                return true;
        }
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
            cardIdJtf.setBounds(new Rectangle(150, 83, 116, 20));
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
            // Read-only, so the date can change only through the picker opened by a click.
            expireDateJtf.setEditable(false);

            /*
             * 初始化新增用户的时候 将有效期初始化为十年
             */
            expireCalendar = Calendar.getInstance();
            expireCalendar.set(Calendar.YEAR, expireCalendar
                    .get(Calendar.YEAR) + 10);
            expireCalendar.set(Calendar.HOUR_OF_DAY, 0);
            expireCalendar.set(Calendar.MINUTE, 0);
            expireCalendar.set(Calendar.SECOND, 0);
            expireCalendar.set(Calendar.MILLISECOND, 0);
            // Calendar.MONTH is zero-based, so +1 with %02d turns index 2 into "03"; the text
            // reads year-month-day.
            expireDateJtf.setText(expireCalendar.get(Calendar.YEAR) + "-"
                    + String.format("%02d", expireCalendar.get(Calendar.MONTH)+1)
                    + "-" + String.format("%02d", expireCalendar.get(Calendar.DATE)));
            expireTime = expireCalendar.getTimeInMillis();

            expireDateJtf.addMouseListener(new MouseAdapter() {
                // The picker opens on the current expiry. A null result (no date chosen) leaves
                // everything as it was; a chosen date is truncated to midnight, and expireTime and
                // the text are updated together.
                public void mouseClicked(MouseEvent e) {
                    Date selectedDate = null;
                    selectedDate = CalenderDialog.showDateDialog(null, "选择时间",
                            expireCalendar.getTime(), false);
                    if (selectedDate != null) {
                        expireCalendar.setTime(selectedDate);
                        expireCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        expireCalendar.set(Calendar.MINUTE, 0);
                        expireCalendar.set(Calendar.SECOND, 0);
                        expireCalendar.set(Calendar.MILLISECOND, 0);
                        expireTime = expireCalendar.getTimeInMillis();
                        expireDateJtf.setText(expireCalendar
                                .get(Calendar.YEAR)
                                + "-"
                                + String.format("%02d", expireCalendar.get(Calendar.MONTH)+1)
                                + "-"
                                + String.format("%02d", expireCalendar.get(Calendar.DATE)));
                    }
                }
            });
            expireDateJtf.setBounds(new Rectangle(150, 258, 116, 20));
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
            // Items are UserGroup objects, as the cast in nextActionPerformed needs. The first
            // group is selected by default, and an empty list leaves no selection, which
            // nextActionPerformed rejects.
            Vector userGroups = UserGroup.getAllUserGroup();
            for (int i = 0; i < userGroups.size(); i++)
                userGroupCom.addItem(userGroups.get(i));

            userGroupCom.setBounds(new Rectangle(150, 205, 116, 20));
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

            // 否 (flag 0) is added first, so a new user is not a group leader unless 是 (flag 1) is
            // chosen.
            ItemObjIsLeader noLeader = new ItemObjIsLeader();
            noLeader.setIsLeader(0);
            noLeader.setIsLeaderStr("否");
            isGroupLeaderCom.addItem(noLeader);
            ItemObjIsLeader isLeader = new ItemObjIsLeader();
            isLeader.setIsLeader(1);
            isLeader.setIsLeaderStr("是");
            isGroupLeaderCom.setBounds(new Rectangle(150, 232, 116, 20));
            isGroupLeaderCom.addItem(isLeader);
        }
        return isGroupLeaderCom;
    }

    /**
     * Pairs the 0/1 leader flag with its label; nextActionPerformed reads the flag, and the combo
     * shows the label.
     */
    public class ItemObjIsLeader {
        private int isLeader;

        private String isLeaderStr;

        /**
         * @return the isLeader
         */
        public int getIsLeader() {
            return isLeader;
        }

        /**
         * @return the isLeaderStr
         */
        public String getIsLeaderStr() {
            return isLeaderStr;
        }

        /**
         * @param isLeader
         *            the isLeader to set
         */
        public void setIsLeader(int isLeader) {
            this.isLeader = isLeader;
        }

        /**
         * @param isLeaderStr
         *            the isLeaderStr to set
         */
        public void setIsLeaderStr(String isLeaderStr) {
            this.isLeaderStr = isLeaderStr;
        }

        /**
         * JComboBox's default renderer shows toString(), so the combo displays the label rather
         * than the flag.
         */
        public String toString() {
            return getIsLeaderStr();
        }
    }

    /**
     * This method initializes remindsDaysJtf
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getRemindsDaysJtf() {
        if (remindsDaysJtf == null) {
            remindsDaysJtf = new JTextField();
            remindsDaysJtf.setBounds(new Rectangle(150, 284, 116, 20));
        }
        return remindsDaysJtf;
    }

    /**
     * @return the safeKeyPassword
     */
    public String getSafeKeyPassword() {
        return safeKeyPassword;
    }

    /**
     * @param safeKeyPassword
     *            the safeKeyPassword to set
     */
    public void setSafeKeyPassword(String safeKeyPassword) {
        this.safeKeyPassword = safeKeyPassword;
    }
}
