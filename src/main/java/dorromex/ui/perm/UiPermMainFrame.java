package dorromex.ui.perm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import support.DataClient;
import uiframework.ui.UIFrame;

/**
 * 界面权限管理窗口：人机应用的启动定义
 */
public class UiPermMainFrame extends UIFrame {

	private static final long serialVersionUID = -3197390586186421572L;

	/** 表单各行的标题，顺序同getValues */
	private static final String[] LABELS = {"应用名称", "应用描述", "启动地址", "脚本名称",
			"类路径", "主类", "界面类型", "虚拟机参数", "应用参数"};

	private JTextField[] fields = new JTextField[LABELS.length];
	private JCheckComboBox jarBox = null; //支持的jar包
	private JTree jtree;
	private DefaultTreeModel treemodel;
	private DefaultMutableTreeNode root;
	private MMIDefineBean current = null; //表单中的已有应用，新建时为null

	MainFrame frame = null;
	boolean isModifyMMI = false;//判断人机应用是否修改过

	public UiPermMainFrame(MainFrame frame) {
		this.frame = frame;
		this.setUIApplicationFrame(this);
		this.setTitle("界面权限管理窗口");
		this.setSize(new Dimension(600, 600));
		this.setContentPane(this.getMainPanel());
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.newMMI();
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			this.exit();
	}

	/** 重启窗口 */
	public void rebootApp() {
	}

	private JPanel getMainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());
		JToolBar northToolBar = new JToolBar();
		northToolBar.setFloatable(false);
		northToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		northToolBar.setBorder(BorderFactory.createEtchedBorder());
		northToolBar.add(getButton("关闭", Toolkit.getIcon("Exit16.gif"), 0));
		JSeparator jSp = new JSeparator(JSeparator.VERTICAL);
		jSp.setPreferredSize(new Dimension(jSp.getPreferredSize().width, 20));
		northToolBar.add(jSp);
		northToolBar.add(getButton("新建人机应用", Toolkit.getIcon("Image", 16), 1));
		northToolBar.add(getButton("删除", Toolkit.getIcon("Delete", 16), 2));
		northToolBar.add(getButton("保存", Toolkit.getIcon("save", 16), 3));
		mainPanel.add(northToolBar, BorderLayout.NORTH);

		JPanel formPanel = new JPanel();
		formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.Y_AXIS));
		formPanel.setBorder(BorderFactory.createTitledBorder("人机应用详细信息"));
		for (int i = 0; i < LABELS.length; i++) {
			fields[i] = new JTextField();
			addRow(formPanel, LABELS[i], fields[i]);
		}
		jarBox = new JCheckComboBox();
		addRow(formPanel, "支持的jar包", jarBox);
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(formPanel, BorderLayout.NORTH);

		JScrollPane jScrollPane = new JScrollPane(getTree());
		jScrollPane.setBorder(BorderFactory.createLineBorder(java.awt.SystemColor.activeCaptionBorder, 1));
		JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jScrollPane, centerPanel);
		jSplitPane.setOneTouchExpandable(true);
		jSplitPane.setDividerLocation(200);
		mainPanel.add(jSplitPane, BorderLayout.CENTER);
		return mainPanel;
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

	/** 工具栏按钮：0关闭 1新建 2删除 3保存 */
	private JButton getButton(String text, javax.swing.ImageIcon icon, final int type) {
		JButton button = new JButton(text, icon);
		button.setToolTipText(text);
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (type == 0) {
					exit();
				} else if (type == 1) {
					jtree.clearSelection();
					newMMI();
				} else if (type == 2) {
					deleteMMI();
				} else {
					saveMMI();
				}
			}
		});
		return button;
	}

	/**
	 * 人机应用树，根下每个节点是一个MMIDefineBean；支持的jar包下拉框的选项取自各应用
	 */
	private JTree getTree() {
		if (jtree == null) {
			root = new DefaultMutableTreeNode("人机界面");
			TreeSet jars = new TreeSet();
			Vector beans = MMIDefineData.getTreeNodeData();
			for (int i = 0; i < beans.size(); i++) {
				MMIDefineBean bean = (MMIDefineBean) beans.get(i);
				loadRowData(bean);
				jars.addAll(Arrays.asList(bean.getSUPPORTJARS().split(",")));
				root.add(bean);
			}
			jars.remove("");
			for (Object jar : jars)
				jarBox.addItem(jar);
			treemodel = new DefaultTreeModel(root);
			jtree = new JTree(treemodel);
			MyRenderer renderer = new MyRenderer();
			renderer.setInterfaceIcon(Toolkit.getIcon("Image", 16));
			renderer.setFirstIcon(OperPermMainFrame.getIcon("layer3.JPG"));
			jtree.setCellRenderer(renderer);
			jtree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
				public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
					Object node = jtree.getLastSelectedPathComponent();
					if (node instanceof MMIDefineBean)
						showMMI((MMIDefineBean) node);
					else if (node != null)
						newMMI();
				}
			});
			Toolkit.expandTree(jtree, true);
		}
		return jtree;
	}

	/**
	 * 读入的应用不带两张表的行ID（DataSource.getAllMMIForUiPerm填""），也不带脚本名、主类、应用参数和类路径，
	 * 按应用名从两张表取回，修改和删除才落到原来的行上；支持的jar包读入时是去掉".jar"的名字，补回后保存时再截去。
	 */
	static void loadRowData(MMIDefineBean bean) {
		try {
			Vector cfg = (Vector) DataClient.RTDBRead(DataSource.getPsbob_id(), "java_startup_cfg",
					new Vector(Arrays.asList("id", "script_name", "main_class", "mmi_args")),
					"mmi_name", bean.getMMINAME()).get(0);
			bean.setID1(cfg.get(0).toString());
			bean.setSCRIPT_NAME(cfg.get(1).toString());
			bean.setMAINCLASS(cfg.get(2).toString());
			bean.setMMI_ARGS(cfg.get(3).toString());
			Vector cp = (Vector) DataClient.RTDBRead(DataSource.getPsbob_id(), "java_startup_classpath",
					new Vector(Arrays.asList("id", "class_path")), "mmi_name", bean.getMMINAME()).get(0);
			bean.setID2(cp.get(0).toString());
			bean.setCLASSPATH(cp.get(1).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setSUPPORTJARS(bean.getSUPPORTJARS().replaceAll("[^,]+", "$0.jar"));
	}

	/** 清空表单，准备新建人机应用 */
	private void newMMI() {
		current = null;
		for (int i = 0; i < fields.length; i++)
			fields[i].setText("");
		fields[0].setEnabled(true);
		jarBox.setClearItems();
	}

	/** 在表单中显示已有应用；应用名是两张表的关联，不能修改 */
	private void showMMI(MMIDefineBean bean) {
		current = bean;
		String[] values = {bean.getMMINAME(), bean.getDESCR(), bean.getADDRESS(), bean.getSCRIPT_NAME(),
				bean.getCLASSPATH(), bean.getMAINCLASS(), bean.getUITYPE(), bean.getVM_ARGS(), bean.getMMI_ARGS()};
		for (int i = 0; i < fields.length; i++)
			fields[i].setText(values[i]);
		fields[0].setEnabled(false);
		jarBox.setClearItems();
		jarBox.setSelectedItems(bean.getSUPPORTJARS());
	}

	/** 把表单内容写入bean */
	private void setValues(MMIDefineBean bean) {
		bean.setMMINAME(fields[0].getText().trim());
		bean.setDESCR(fields[1].getText());
		bean.setADDRESS(fields[2].getText());
		bean.setSCRIPT_NAME(fields[3].getText());
		bean.setCLASSPATH(fields[4].getText());
		bean.setMAINCLASS(fields[5].getText());
		bean.setUITYPE(fields[6].getText());
		bean.setVM_ARGS(fields[7].getText());
		bean.setMMI_ARGS(fields[8].getText());
		bean.setSUPPORTJARS(jarBox.getSelectedItems());
	}

	/** 保存：新建的插入两张表，已有的按行ID修改 */
	void saveMMI() {
		Vector v = new Vector();
		if (current != null) {
			setValues(current);
			v.add(current);
			if (!MMIDefineData.updateData(current.getID1(), v)) {
				JOptionPane.showMessageDialog(this, "人机应用保存失败！");
				return;
			}
			treemodel.nodeChanged(current);
		} else {
			String name = fields[0].getText().trim();
			if (name.equals("")) {
				JOptionPane.showMessageDialog(this, "人机应用名不能为空，请输入");
				return;
			}
			for (int i = 0; i < root.getChildCount(); i++) {
				if (name.equals(((MMIDefineBean) root.getChildAt(i)).getMMINAME())) {
					JOptionPane.showMessageDialog(this, "已经有该名称的人机应用，请重新输入");
					return;
				}
			}
			MMIDefineBean bean = new MMIDefineBean(name);
			setValues(bean);
			v.add(bean);
			Vector<String> ids = MMIDefineData.insertData(v);
			if (ids == null) {
				JOptionPane.showMessageDialog(this, "人机应用保存失败！");
				return;
			}
			bean.setID1(ids.get(0));
			bean.setID2(ids.get(1));
			treemodel.insertNodeInto(bean, root, root.getChildCount());
			TreePath path = new TreePath(treemodel.getPathToRoot(bean));
			jtree.scrollPathToVisible(path);
			jtree.setSelectionPath(path);
		}
		isModifyMMI = true;
	}

	/** 删除选中的人机应用 */
	void deleteMMI() {
		if (current == null) {
			JOptionPane.showMessageDialog(this, "没有节点被选中，请选择要删除的节点");
			return;
		}
		MMIDefineBean bean = current;
		if (!MMIDefineData.deleteNode(bean)) {
			JOptionPane.showMessageDialog(this, "人机应用删除失败！");
			return;
		}
		treemodel.removeNodeFromParent(bean);
		isModifyMMI = true;
		jtree.clearSelection();
		newMMI();
	}

	/** 关闭；修改过人机应用时通知主窗口刷新人机应用树（无主窗口时，如PermMainFrame(int)，不通知） */
	public void exit() {
		if (isModifyMMI && frame != null) {
			UserPermEventManager.getInstance().fireUserPermEvent(
					new UserPermEvent(frame, UserPermEvent.MODIFY_MMI, null));
		}
		this.dispose();
	}
}
