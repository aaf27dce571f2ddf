package dorromex.ui.usergroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dorromex.data.DataSource;
import dorromex.data.DataSource.NodeInfo;
import dorromex.model.UserGroup;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;

import uiframework.ui.UIFrame;

/**
 * 用户节点组管理窗口：节点组（perm_group）及其机器节点（perm_group_node）
 */
public class UserGroupDefFrame extends UIFrame {

    private static final long serialVersionUID = -6640392830911650741L;

    private JList groupList = new JList();
    private JTextField idField = new JTextField();
    private JTextField nameField = new JTextField();
    private JTextField descField = new JTextField();
    private JCheckBox allMachinesBox = new JCheckBox("所有机器");
    /** 节点列表，选中的节点属于该组 */
    private JList nodeList = new JList(DataSource.getAllNodeInfos());

    MainFrame frame = null;

    public UserGroupDefFrame(MainFrame frame) {
        this.frame = frame;
        this.initGUI();
        loadGroups(null);
        this.setVisible(true);
    }

    public void initGUI() {
        setUIApplicationFrame(this);
        this.setTitle("用户节点组管理窗口");
        this.setLayout(new BorderLayout());

        JToolBar northToolBar = new JToolBar();
        northToolBar.setFloatable(false);
        northToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        northToolBar.setBorder(BorderFactory.createEtchedBorder());
        northToolBar.add(getButton("关闭", Toolkit.getIcon("Exit16.gif"), 0));
        JSeparator jps = new JSeparator(JSeparator.VERTICAL);
        jps.setPreferredSize(new Dimension(jps.getPreferredSize().width, 20));
        northToolBar.add(jps);
        northToolBar.add(getButton("新建", Toolkit.getIcon("user_group_def.png"), 1));
        northToolBar.add(getButton("保存", Toolkit.getIcon("file", "16", "save", 16), 2));
        northToolBar.add(getButton("删除", Toolkit.getIcon("file", "16", "Delete", 16), 3));
        this.add(northToolBar, BorderLayout.NORTH);

        JPanel formPanel = new JPanel();
        formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.Y_AXIS));
        formPanel.setBorder(BorderFactory.createTitledBorder("用户节点组"));
        idField.setEnabled(false);
        addRow(formPanel, "节点组ID", idField);
        addRow(formPanel, "节点组名称", nameField);
        addRow(formPanel, "节点组描述", descField);
        addRow(formPanel, "", allMachinesBox);
        allMachinesBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nodeList.setEnabled(!allMachinesBox.isSelected());
            }
        });
        nodeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane nodePane = new JScrollPane(nodeList);
        nodePane.setBorder(BorderFactory.createTitledBorder("组内节点"));
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(formPanel, BorderLayout.NORTH);
        centerPanel.add(nodePane, BorderLayout.CENTER);

        groupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        groupList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (groupList.getSelectedValue() != null) {
                    showGroup((UserGroup) groupList.getSelectedValue());
                }
            }
        });
        JScrollPane jScrollPane = new JScrollPane(groupList);
        jScrollPane.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder, 1));
        JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jScrollPane, centerPanel);
        jSplitPane.setOneTouchExpandable(true);
        jSplitPane.setDividerLocation(150);
        this.add(jSplitPane, BorderLayout.CENTER);

        this.setLocation(frame.getLocation().x + 100, frame.getLocation().y + 30);
        this.setSize(600, 450);
    }

    private void addRow(JPanel formPanel, String text, JComponent field) {
        JLabel label = new JLabel(text);
        label.setPreferredSize(new Dimension(100, 18));
        field.setPreferredSize(new Dimension(150, 22));
        JPanel row = new JPanel(new FlowLayout());
        row.add(label);
        row.add(field);
        formPanel.add(row);
    }

    /** 工具栏按钮：0关闭 1新建 2保存 3删除 */
    private JButton getButton(String text, javax.swing.ImageIcon icon, final int type) {
        JButton button = new JButton(text, icon);
        button.setToolTipText(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (type == 0) {
                    UserGroupDefFrame.this.dispose();
                    frame.refresh();
                } else if (type == 1) {
                    newGroup();
                } else if (type == 2) {
                    save();
                } else if (groupList.getSelectedValue() != null) {
                    UserGroup group = (UserGroup) groupList.getSelectedValue();
                    if (JOptionPane.showConfirmDialog(UserGroupDefFrame.this, "确定要删除用户节点组\""
                            + group.getGroup_name() + "\"?", "确认", JOptionPane.OK_CANCEL_OPTION)
                            == JOptionPane.OK_OPTION) {
                        delete(group);
                    }
                }
            }
        });
        return button;
    }

    /** 重读节点组列表，选中ID为selectId的组；没有则打开新建表单 */
    private void loadGroups(String selectId) {
        Vector<UserGroup> groups = UserGroup.getAllUserGroup();
        groupList.setListData(groups);
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup_id().equals(selectId)) {
                groupList.setSelectedIndex(i);
                return;
            }
        }
        newGroup();
    }

    /** 新建表单：ID取最小可用值 */
    private void newGroup() {
        groupList.clearSelection();
        idField.setText(String.valueOf(UserGroup.getUserGroupMinAvailableId()));
        nameField.setText("");
        descField.setText("");
        allMachinesBox.setSelected(false);
        nodeList.setEnabled(true);
        nodeList.clearSelection();
    }

    private void showGroup(UserGroup group) {
        idField.setText(group.getGroup_id());
        nameField.setText(group.getGroup_name());
        descField.setText(group.getGroup_desc());
        allMachinesBox.setSelected("1".equals(group.getHas_all_machines()));
        nodeList.setEnabled(!allMachinesBox.isSelected());
        nodeList.clearSelection();
        Vector nodes = group.getGroupNodes();
        for (int i = 0; i < nodeList.getModel().getSize(); i++) {
            if (nodes.contains(nodeList.getModel().getElementAt(i).toString())) {
                nodeList.addSelectionInterval(i, i);
            }
        }
    }

    /** 保存：组名为空或已被其他组使用时拒绝；ID已存在时修改（节点按原组名删除后重写），否则新建 */
    void save() {
        UserGroup group = new UserGroup();
        group.setGroup_id(idField.getText());
        group.setGroup_name(nameField.getText().trim());
        if ("".equals(group.getGroup_name())) {
            JOptionPane.showMessageDialog(this, "用户节点组名不能为空！", "提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        for (UserGroup other : UserGroup.getAllUserGroup()) {
            if (other.getGroup_name().equals(group.getGroup_name())
                    && !other.getGroup_id().equals(group.getGroup_id())) {
                JOptionPane.showMessageDialog(this, "用户节点组名已存在！", "提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        group.setGroup_desc(descField.getText().trim());
        group.setHas_all_machines(allMachinesBox.isSelected() ? "1" : "0");
        Vector nodes = new Vector();
        for (Object node : nodeList.getSelectedValuesList()) {
            nodes.add(((NodeInfo) node).getNode_name());
        }
        group.setGroupNodes(nodes);
        boolean ok;
        if (UserGroup.isPermGroupExist(group.getGroup_id())) {
            ok = UserGroup.modifyUserGroup((UserGroup) groupList.getSelectedValue(), group);
        } else {
            ok = UserGroup.saveUserGroup(group);
        }
        if (!ok) {
            JOptionPane.showMessageDialog(this, "保存用户节点组\"" + group.getGroup_name() + "\"失败");
        }
        loadGroups(group.getGroup_id());
    }

    void delete(UserGroup group) {
        if (!UserGroup.deleteUserGroup(group)) {
            JOptionPane.showMessageDialog(this, "删除用户节点组\"" + group.getGroup_name() + "\"失败");
        }
        loadGroups(null);
    }

    public void rebootApp() {
    }
}
