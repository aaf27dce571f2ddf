/*
 * Builds a dialog panel that creates a user group or edits the members of an existing one, with
 * groups stored as rows of the GROUP_USER table. Users from the configured source fill a left
 * list, and the >> and << buttons move selected names between it and the member list. With no
 * Group the panel validates name, password and members, then inserts a row with the next GROUP_ID.
 * With a Group it hides the password inputs, locks the name and rewrites GROUP_USERS. Static
 * helpers update or delete groups by name or id.
 */
package dorromex.ui.group;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import login.UserInfoManager;

import dorromex.data.DataSource;
import dorromex.data.UserDataSource;
import dorromex.model.Group;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.GroupUserTree;
import dorromex.ui.usergroup.UserGroupMgrFrame;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 创建用户组,修改用户组 <br>
 * 
 * 添加用户确认功能 <br>
 */
public class NewGroupPanel extends UIPlainDialogPanel {
    private static final long serialVersionUID = 1L;
    /** 用户组名 */
    private JTextField nameField;
    /** 用户组密码 */
    private JPasswordField passwordField1;
    /** 确认密码 */
    private JPasswordField passwordField2;
    /** 用户组成员 */
    private Vector<String> groupUserListData;
    /** 用户列表 */
    private Vector<String> userListData;
    /**
     * Both lists are built over the vectors above, so edits to those vectors show only after
     * updateUI.
     */
    private JList groupUserList;
    private JList userList;
    /** 判断是新建用户组，还是修改用户组 */
    private Group group = null;
    /** 创建用户组*/
    private MainFrame frame = null;
    /** 修改用户组 */
    private UserGroupMgrFrame userGroupFrame = null;
    private JLabel passwordLabel1 = null;
    private JLabel passwordLabel2 = null;

    /**
     * 创建用户组界面创建
     * 
     * @param f
     */
    public NewGroupPanel(MainFrame f) {
        // With a MainFrame and no manager window, getUserListPanel adds the create button, whose
        // click later calls frame.refresh.
        this.frame = f;

        initData();
        this.initialize();
    }

    /**
     * 从用户组管理窗口创建用户组
     * 
     * @param frame
     */
    public NewGroupPanel(UserGroupMgrFrame frame) {
        // Because userGroupFrame is set, getUserListPanel adds no create or modify button in this
        // mode.
        this.userGroupFrame = frame;

        initData();
        this.initialize();
    }

    /**
     * 修改用户组界面窗口
     * 
     * @param group
     * @param frame
     */
    public NewGroupPanel(Group group, UserGroupMgrFrame frame) {
        this.userGroupFrame = frame;
        this.group = group;

        // Order matters here. removeExistUser takes existing members off the available list before
        // the JLists exist. initialize then creates the fields, and setModifyInfoData needs those
        // fields to fill the member list and hide the password inputs.
        initData();
        removeExistUser();
        this.initialize();
        setModifyInfoData();
    }

    /**
     * All three constructors call this before initialize, because getUserListPanel wraps these
     * vectors in JLists.
     */
    private void initData() {
        groupUserListData = new Vector<String>();
        userListData = new Vector<String>();
        userListData.addAll(getAllUser());
    }

    private void setModifyInfoData() {
        if (group != null) {
            String[] users = group.getUserList();
            // A group without a user list leaves the form as in create mode, with the name and
            // password fields still active.
            if (users == null)
                return;
            for (int i = 0; i < users.length; i++) {
                groupUserListData.add(users[i]);
            }
            groupUserList.updateUI();
            nameField.setText(group.getGroupName());
            // 隐藏修改用户组时的密码可见框
            passwordField1.setVisible(false);
            passwordField2.setVisible(false);
            passwordLabel1.setVisible(false);
            passwordLabel2.setVisible(false);

            // Only membership can change here; modify writes GROUP_USERS by GROUP_ID and leaves
            // the name column alone.
            nameField.setEnabled(false);

        }
    }


    /**
     * Reads APP_Is_Control from sys_VersionConfig.properties. A value of "1" takes the names of
     * the User objects from UserDataSource, while "0" or a missing key takes UserInfoManager's
     * names. Any other value returns an empty vector. A new vector is built on each call.
     */
    public static Vector<String> getAllUser() {
        Vector<String> users = new Vector<String>();
        // 根据配置文件，确定用户用的是关系型数据库还是xml方式进行管理
        Object isControl = SystemConfig.getConfigFileProperties(
                "sys_VersionConfig.properties").get("APP_Is_Control");
        if (isControl != null) {
            if (isControl.toString().equals("1")) {
                Vector list = UserDataSource.getAllUser();
                for (int i = 0; i < list.size(); i++) {
                    users.add(((User) list.get(i)).getUserName());
                }
            } else if (isControl.toString().equals("0")) {
                users.addAll(UserInfoManager.getAllUserName());
            }
        } else {
            users.addAll(UserInfoManager.getAllUserName());
        }
        return users;
    }

    /**
     * Stacks the name and password strip above the two-list chooser and fixes the panel at 577 by
     * 441.
     */
    private void initialize() {
        JPanel mainPanel = new JPanel();
   
        mainPanel.add(getGroupInfoPanel(), BorderLayout.NORTH);
        mainPanel.add(getUserListPanel(), BorderLayout.CENTER);
        mainPanel.setLayout(new BorderLayout());
        this.setLayout(new BorderLayout());
        this.add(mainPanel, BorderLayout.CENTER);
        this.setSize(new Dimension(577, 441));

    }

    /**
     * 用户组选择面板<br>
     * <p>
     * 为该面板添加按钮事件<br>
     */
    private JPanel getUserListPanel() {
        // Absolute layout: every child is placed by setBounds, and each scroll pane gets the same
        // rectangle as its list.
        JPanel panel = new JPanel(null);
        panel.setSize(new Dimension(576, 411));
        groupUserList = new JList(groupUserListData);
        userList = new JList(userListData);
        JLabel userLabel = new JLabel();
        userLabel.setText("用户列表");

        userLabel.setBounds(new java.awt.Rectangle(10, 20, 60, 30));
        JLabel groupUserLabel = new JLabel();
        groupUserLabel.setText("已选择的组用户列表");
        groupUserLabel.setBounds(new java.awt.Rectangle(306, 20, 120, 30));

        groupUserList.setBounds(new java.awt.Rectangle(306, 50, 260, 321));
        userList.setBounds(new java.awt.Rectangle(10, 50, 260, 321));
        JScrollPane userScroll = new JScrollPane();
        JScrollPane groupUserScroll = new JScrollPane();
        userScroll.setBounds(new java.awt.Rectangle(10, 50, 260, 321));
        userScroll.getViewport().add(userList, null);
        groupUserScroll.setBounds(new java.awt.Rectangle(306, 50, 260, 321));
        groupUserScroll.getViewport().add(groupUserList, null);
        JButton addBtn = getAddBtn();
        JButton delBtn = getDelBtn();
        JButton btn = getBtn();
        panel.add(userScroll);
        panel.add(userLabel);
        panel.add(groupUserScroll);
        panel.add(groupUserLabel);
        panel.add(addBtn);
        panel.add(delBtn);
        // The create or modify button appears only for the MainFrame constructor.
        if (userGroupFrame == null && frame != null) {
            panel.add(btn);
        }
        return panel;
    }


    /**
     * Nothing is moved once no users remain available.
     */
    private void addUser() {
        if (userListData.size() == 0) {
            return;
        }
        // Selected names that are not already members are appended to the group and taken off the
        // available list; a name already present is left in both lists.
        Object users[] = userList.getSelectedValues();
        for (int i = 0; i < users.length; i++) {
            String user = (String) users[i];
            if (!hadUserInList(user, groupUserListData)) {
                groupUserListData.add(user);
                userListData.remove(user);
            }
        }
        // After each move, selection resets to the first available row.
        userList.setSelectedIndex(0);
        groupUserList.updateUI();
        userList.updateUI();
    }

    private void delUser() {
        if (groupUserListData.size() == 0) {
            return;
        }
        // Each selected name is removed from the member vector wherever an equal entry is found,
        // and is appended again to the available list.
        Object userNames[] = groupUserList.getSelectedValues();
        for (int i = 0; i < userNames.length; i++) {
            String userName = (String) userNames[i];
            for (int j = 0; j < groupUserListData.size(); j++) {
                if (groupUserListData.get(j).equals(userName)) {
                    groupUserListData.remove(j);
                    userListData.add(userName);
                }
            }
        }
        groupUserList.setSelectedIndex(0);
        groupUserList.updateUI();
        userList.updateUI();
    }

    /**
     * Linear equals scan. An empty vector returns false, and a null user throws
     * NullPointerException once the vector has entries.
     */
    private boolean hadUserInList(String user, Vector<String> userList) {
        if (userList.size() > 0) {
            for (int i = 0; i < userList.size(); i++) {
                if (user.equals(userList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
        // a'b becomes a''b, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 用户组是否存在
     */
    public boolean isGroupExist() {
        // Returns false in create mode. A query failure is printed and leaves result null, so it
        // also reads as false; any returned row means the id exists.
        if (group == null)
            return false;
        String sql = "select * from " + DataSource.getTableName("GROUP_USER")
                + " where GROUP_ID='" + group.getId() + "'";
        Vector<Vector<DataUnit>> result = null;
        try {
            result = DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {

            e.printStackTrace();
        }
        if (result != null && result.size() > 0)
            return true;
        else
            return false;
    }

    private void removeExistUser() {
        if (group == null)
            return;
        String[] users = group.getUserList();
        if (users == null)
            return;
        for (String user : users) {
            userListData.remove(user);
        }
    }

    /**
     * Create mode checks, in order, for a non-empty name, a password of at least 4 characters, two
     * equal passwords, at least one member, and no existing row with the same GROUP_NAME. Each
     * failure shows a warning and returns false. Edit mode checks only that members remain.
     */
    public boolean validData() {
        String name = nameField.getText();
        // 新建用户组
        if (group == null) {
            String pwd1 = passwordField1.getText();
            String pwd2 = passwordField2.getText();
            if ("".equals(name)) {
                JOptionPane.showMessageDialog(null, "用户组名不能为空！", "提示", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            if (pwd1.length() < 4) {
                JOptionPane.showMessageDialog(null, "密码长度不能小于4位", "提示", JOptionPane.WARNING_MESSAGE);
                // The label turns red on a short password and back to black once the password is
                // long enough.
                passwordLabel1.setForeground(Color.red);
                return false;
            } else {
                passwordLabel1.setForeground(Color.black);
            }
            if (!pwd1.equals(pwd2)) {
                JOptionPane.showMessageDialog(null, "两次输入的密码必须一致！", "提示",
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }

            if (groupUserList.getModel().getSize() == 0) {
                JOptionPane.showMessageDialog(null, "请为您创建的用户组添加用户！",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return false;
            }

            String sql = "select * from "
                    + DataSource.getTableName("GROUP_USER")
                    + " where GROUP_NAME = '" + escapeSql(name) + "'";
            Vector<Vector<DataUnit>> result = null;
            try {
                result = DataClient.RDBCommand(sql);
                // A name counts as taken only when the first cell of the first row is non-empty.
                if (result != null && result.size() > 0 && result.get(0) != null
                        && result.get(0).size() > 0
                        && result.get(0).get(0) != null
                        && !"".equals(result.get(0).get(0).toString())) {
                    JOptionPane.showMessageDialog(null, "用户组名已存在！", "提示",
                            JOptionPane.WARNING_MESSAGE);
                    nameField.setFocusable(true);
                    return false;
                }
            } catch (MidLayerAccessException e) {
                // If the lookup fails, the error is printed and validation still passes.
                e.printStackTrace();
            }
            // 修改用户组
        } else {
            if (groupUserList.getModel().getSize() == 0) {
                JOptionPane
                        .showMessageDialog(null, "请为您修改的用户组添加用户！", "提示", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Fields are created here, so setModifyInfoData and validData work only after initialize has
     * run. The password inputs start visible and the name editable; edit mode changes this
     * afterwards.
     */
    private JPanel getGroupInfoPanel() {

        JPanel panel = new JPanel(null);
        panel.setSize(new Dimension(576, 30));
        JLabel nameLabel = new JLabel("组名：");
        nameField = new JTextField();
        nameField.setSize(50, 30);
        passwordLabel1 = new JLabel("密码：");
        passwordField1 = new JPasswordField();
        passwordField1.setBounds(new java.awt.Rectangle(0, 0, 120, 20));
        passwordLabel2 = new JLabel("确认密码：");
        passwordField2 = new JPasswordField();

        nameLabel.setBounds(new java.awt.Rectangle(10, 5, 40, 20));
        nameField.setBounds(new java.awt.Rectangle(55, 5, 80, 20));
        passwordLabel1.setBounds(new java.awt.Rectangle(140, 5, 40, 20));
        passwordField1.setBounds(new java.awt.Rectangle(185, 5, 80, 20));
        passwordLabel2.setBounds(new java.awt.Rectangle(270, 5, 60, 20));
        passwordField2.setBounds(new java.awt.Rectangle(325, 5, 80, 20));
        passwordField1.setVisible(true);
        passwordField2.setVisible(true);
        passwordLabel1.setVisible(true);
        passwordLabel2.setVisible(true);
        nameField.setEnabled(true);
        panel.add(nameLabel);
        panel.add(nameField);
        panel.add(passwordLabel1);
        panel.add(passwordField1);
        panel.add(passwordLabel2);
        panel.add(passwordField2);
        return panel;
    }

    /**
     * 更新用户组<br>
     * group.getId()
     * 
     */
    public void modify() {
        // Members are joined with ';' and no trailing separator: a, b, c give "a;b;c", and an
        // empty list gives an empty string.
        String usersString = "";
        for (int i = 0; i < groupUserListData.size(); i++) {
            String userString = groupUserListData.get(i);
            if (i == groupUserListData.size() - 1)
                usersString += userString;
            else
                usersString += userString + ";";
        }
        // The row is chosen by the group's id; the name and password columns are not touched.
        String sql = "update " + DataSource.getTableName("GROUP_USER")
                + " set GROUP_USERS='" + escapeSql(usersString) + "' "
                + "where GROUP_ID='" + group.getId() + "'";
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
            // On failure the warning is shown and no operation record is written.
            JOptionPane.showMessageDialog(null, "用户组修改失败!", "提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(null, "用户组修改成功!", "提示", JOptionPane.WARNING_MESSAGE);
        // Logged only after the update returned without an exception.
        DataSource.recordOperationInformation("修改用户组【"+group.getGroupName()+"】");
    }

    /**
     * 更新用户组<br>
     * by name
     * 
     */
    public static void updateUserGroup(List<String> users, String groupName) throws MidLayerAccessException {
        // Uses the same ';' join as modify, but matches the row by name and rethrows a failure to
        // the caller after printing it.
        String usersString = "";
        for (int i = 0; i < users.size(); i++) {
            String userString = users.get(i);
            if (i == users.size() - 1)
                usersString += userString;
            else
                usersString += userString + ";";
        }
        String sql = "update " + DataSource.getTableName("GROUP_USER")
                + " set GROUP_USERS='" + escapeSql(usersString) + "' "
                + "where GROUP_NAME='" + escapeSql(groupName) + "'";
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static void deleteGroup(String name) throws MidLayerAccessException {
        // Removes every GROUP_USER row whose GROUP_NAME equals the escaped name.
        String sql = "delete " + DataSource.getTableName("GROUP_USER")
                + " where GROUP_NAME='" + escapeSql(name) + "'";
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {

            e.printStackTrace();
            throw e;
        }
    }

    public static void del(Group group) throws MidLayerAccessException {
        // Deletes by GROUP_ID rather than by name; errors are printed and rethrown.
        String sql = "delete " + DataSource.getTableName("GROUP_USER")
                + " where GROUP_ID='" + group.getId() + "'";
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {

            e.printStackTrace();
            throw e;
        }
    }

    public void save() {
        // Remains 1 unless the max query returns a usable value.
        int id = 1;
        String usersString = "";
        String sql = "select max(GROUP_ID) from "
                + DataSource.getTableName("GROUP_USER");
        Vector<Vector<DataUnit>> result = null;
        try {
            result = DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e1) {
            e1.printStackTrace();
        }
        // 没有用户组时max为空，首个用户组ID为1
        if (result != null && result.get(0) != null
                && result.get(0).get(0) != null
                && !"".equals(result.get(0).get(0).toString())) {
            // For example, a stored maximum of 7 yields id 8. A failed max query leaves result
            // null, so id stays 1. A non-numeric maximum makes Integer.valueOf throw
            // NumberFormatException.
            id = Integer.valueOf(result.get(0).get(0).toString());
            id++;
        }
        for (int i = 0; i < groupUserListData.size(); i++) {
            String userString = groupUserListData.get(i);
            if (i == groupUserListData.size() - 1)
                usersString += userString;
            else
                usersString += userString + ";";
        }
        // Only the first password field is stored, hashed by Group.Md5; validData has already
        // required it to match the second.
        String pwd = Group.Md5(new String(passwordField1.getPassword()));
        // The id and hash go into the literal as they are, while the name and member list pass
        // through escapeSql.
        sql = "insert into "
                + DataSource.getTableName("GROUP_USER")
                + "(GROUP_ID, GROUP_NAME,GROUP_PASSWORD,GROUP_USERS) VALUES "
                + "('" + id + "', '" + escapeSql(nameField.getText()) + "', '" + pwd
                + "', '" + escapeSql(usersString) + "')";
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
            // A failure shows a message and skips the operation record.
            JOptionPane.showMessageDialog(this, "用户组创建失败!");
            return;
        }
        JOptionPane.showMessageDialog(this, "用户组创建成功!");
        DataSource.recordOperationInformation("新建用户组【"+nameField.getText()+"】");
    }

    public String getCancelButtonText() {
        return "返回";
    }

    /**
     * Text depends on the mode: the create wording when group is null, the modify wording
     * otherwise.
     */
    public String getTitlePanelContent() {
        String temp = "创建用户组，创建用户组之后您可以向该用户组添加用户。";
        if (group != null) {
            temp = "修改用户组,修改已经选择的用户组组员。";
        }
        return temp;
    }

    public String getTitle() {
        String temp = "创建用户组";
        if (group != null) {
            temp = "修改用户组";
        }
        return temp;
    }

    /**
     * A mouse click moves the selected available users into the group; the other mouse callbacks
     * do nothing.
     */
    public JButton getAddBtn() {
        JButton btn = new JButton(">>");
        btn.addMouseListener(new MouseListener() {
            // 单击添加用户到相应的组中
            public void mouseClicked(MouseEvent e) {
                addUser();
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {

            }

            public void mouseEntered(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {

            }
        });
        btn.setBounds(new java.awt.Rectangle(275, 160, 25, 25));
        return btn;
    }

    /**
     * Mirror of getAddBtn: a click moves the selected members back to the available list.
     */
    public JButton getDelBtn() {
        JButton btn = new JButton("<<");
        btn.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                delUser();
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {

            }

            public void mouseEntered(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {

            }
        });
        btn.setBounds(new java.awt.Rectangle(275, 210, 25, 25));
        return btn;
    }

    /**
     * A click validates first, then saves or modifies by mode, reloads the manager window's tree
     * if there is one, and refreshes the MainFrame.
     */
    public JButton getBtn() {
        String temp = "创建用户组";
        if (group != null) {
            temp = "修改用户组";
        }
        JButton btn = new JButton(temp);
        btn.setBounds(new java.awt.Rectangle(400, 375, 80, 30));
        btn.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                if (validData()) {
                    if (group == null) {
                        save();
                    } else {
                        modify();
                    }
                    refreshUserGroupInfo();
                    // When getUserListPanel adds this button, frame is non-null, because the
                    // button is added only when a MainFrame was given.
                    frame.refresh();
                }
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {

            }

            public void mouseEntered(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {

            }
        });
        return btn;
    }

    /*
     * 添加与修改用户后重新加载用户数据用于节点修改
     */
    private void refreshUserGroupInfo() {
        // Only the manager-window constructors set userGroupFrame; its tree is cast to
        // GroupUserTree and reloaded.
        if (userGroupFrame != null) {
            ((GroupUserTree) userGroupFrame.getTree()).initData();
        }
    }

    public static void main(String[] args) {
        // Runs a select over all GROUP_USER rows and discards the result; a failure is only
        // printed.
        String sql = "select * from "
                + DataSource.getTableName("GROUP_USER");
        try {
            DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }
}
