/*
 * Edits the special permissions of one user or role in a Swing panel and writes them back through
 * SQLAction. A tree of tables with their columns, and of tokens, drives the upper-right list of
 * privileges still available for the selected node. The add and delete buttons set or clear bits
 * in the privilege mask held by each SPE entry, and the lower table shows one row per set bit.
 * Edits only change the in-memory entry list and mark each entry ADD, MODIFY or DELETE; save,
 * userSave or roleSave later run the matching insert, delete or modify calls and reset the marks
 * to NONE. The mode and the entry list are static, so all panels and the static save methods share
 * them.
 */
package dorromex.speAttrPri.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.model.PermInterface;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.bean.ColumnInfo;
import dorromex.speAttrPri.bean.PermPrivDef;
import dorromex.speAttrPri.bean.PermRoleAtvdSPE;
import dorromex.speAttrPri.bean.PermRoleColSPE;
import dorromex.speAttrPri.bean.PermRolePrcdSPE;
import dorromex.speAttrPri.bean.PermRoleRepSPE;
import dorromex.speAttrPri.bean.PermRoleTabSPE;
import dorromex.speAttrPri.bean.PermRoleTagSPE;
import dorromex.speAttrPri.bean.PermTableDefine;
import dorromex.speAttrPri.bean.PermUserAtvdSPE;
import dorromex.speAttrPri.bean.PermUserColSPE;
import dorromex.speAttrPri.bean.PermUserPrcdSPE;
import dorromex.speAttrPri.bean.PermUserRepSPE;
import dorromex.speAttrPri.bean.PermUserTabSPE;
import dorromex.speAttrPri.bean.PermUserTagSPE;
import dorromex.speAttrPri.bean.SPE;
import dorromex.speAttrPri.bean.TreeNodeBean;
import dorromex.speAttrPri.tree.DefaultRenderer;
import dorromex.speAttrPri.ui.table.AllSpeTableCellRenderer;
import dorromex.speAttrPri.ui.table.CannotEditTableCellEditor;
import dorromex.speAttrPri.util.WidgetFactory;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

public class PermConfigPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Values of mode: USER stores entries under the user id or user name, ROLE under the role id
	 * or role name.
	 */
	public static int USER = 1;
	public static int ROLE = 2;

	private JSplitPane tbSplitPane;
	private JSplitPane lrSplitPane;
	private JTree tree;
	private JTable speTable;
	private JTable allSpeTable;
	private JScrollPane allSpeScrollPane;
	private JButton addButton;
	private JButton delButton;

	private String id;
	private String name;
	/**
	 * Static, so constructing a panel or calling loadTableData switches the mode for every panel
	 * and for userSave and roleSave, which read it without an instance.
	 */
	private static int mode = USER;

	/**
	 * Working copy of the granted entries, shared by all panels. updateAllSpeTable replaces it
	 * from the database, add and delete edit it in place and mark each entry's action, and the
	 * save methods flush it.
	 */
	private static Vector<SPE> speList = new Vector<SPE>();
	/**
	 * Filled by roleSave with each entry's action as it was before saving, at the same index as
	 * the entry in speListBefRoleSave; the actions are copied because saving resets them on the
	 * shared entry objects.
	 */
	private static Vector<Integer> speActionBefRoleSave = new Vector<Integer>();
	private static Vector<SPE> speListBefRoleSave = new Vector<SPE>();

	/**
	 * Source of the permission-change events; it stays null when the id/name/mode constructor is
	 * used.
	 */
	private MainFrame frame;

	private int btnStsFlg = 0;

	/**
	 * States passed to setBtnSts: a click in the available list, a click in the granted list, or a
	 * new tree selection.
	 */
	private static final int WAITING_CHOOSEN_PERM_LIST_SELECTED = 1;
	private static final int USER_HAS_PERM_LIST_SELECTED = 2;
	private static final int SPE_TREE_NODE_SELECTED = 3;

	/**
	 * 可对用户/角色的特殊权限进行设置是使用的构造方法
	 *
	 * @param userNameOrRoleId
	 * @param userNameOrRoleName
	 * @param mode
	 */
	public PermConfigPanel(String userNameOrRoleId, String userNameOrRoleName, int mode) {
		// Sets the shared mode before initData, whose load of speList picks the user or role
		// queries from it.
		PermConfigPanel.mode = mode;
		this.id = userNameOrRoleId;
		this.name = userNameOrRoleName;
		// initUI must run before initData because updateTree writes to the tree field, which only
		// getTree creates, reached through getTbSplitPane.
		initUI();
		initData();

	}

	/**
	 * Builds the panel without an owner; the entry list is not loaded until loadTableData supplies
	 * a user or role.
	 */
	public PermConfigPanel(MainFrame frm) {
		this.frame = frm;
		initUI();
		updateTree();
	}

	public void loadTableData(PermInterface perm) {
		// A perm that is neither User nor Role keeps the previous id, name and mode, and the
		// reload below uses them again.
		if (perm instanceof User) {
			User user = (User) perm;
			id = user.getUserid();
			name = user.getUserName();
			mode = USER;
		} else if (perm instanceof Role) {
			Role role = (Role) perm;
			id = role.getRoleId();
			name = role.getRoleName();
			mode = ROLE;
		}

		// 更新table数据
		this.updateAllSpeTable();
	}

	/**
	 * Loads the tree first, then replaces speList from the database for the current id and mode
	 * and redraws the granted table.
	 */
	private void initData() {
		updateTree();
		updateAllSpeTable();
	}

	private void initUI() {
		setLayout(new BorderLayout());
		add(getTbSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * Divider positions and column widths are set on every repaint, so they follow the panel size;
	 * the widths use the current width, which is zero before the first layout.
	 */
	public void paint(java.awt.Graphics g) {
		getTbSplitPane().setDividerLocation(0.4);
		getLrSplitPane().setDividerLocation(0.7);

		setAllSpeTableColumnSize();

		super.paint(g);
	};

	/*
	 * 上下pane
	 */
	public JSplitPane getTbSplitPane() {
		// Top: the tree and the available list; bottom: the add and delete buttons above the
		// granted table. paint puts the divider at 40% of the height.
		if (tbSplitPane == null) {
			tbSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			tbSplitPane.setEnabled(false);

			JPanel optPanel = new JPanel();
			optPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 5));
			optPanel.add(this.getAddButton());
			optPanel.add(this.getDelButton());

			JPanel pricirclePanel = new JPanel();
			pricirclePanel.setLayout(new BorderLayout());

			pricirclePanel.add(optPanel, BorderLayout.NORTH);
			pricirclePanel.add(getAllSpeScrollPane(), BorderLayout.CENTER);

			tbSplitPane.setTopComponent(getLrSplitPane());
			tbSplitPane.setBottomComponent(pricirclePanel);
		}
		return tbSplitPane;
	}

	/*
	 * 左右pane
	 */
	public JSplitPane getLrSplitPane() {
		// Left: the permission tree; right: the available privileges of the selected tree node.
		// paint puts the divider at 70% of the width.
		if (lrSplitPane == null) {
			lrSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			lrSplitPane.setEnabled(false);
			lrSplitPane.setLeftComponent(new JScrollPane(getTree()));
			lrSplitPane.setRightComponent(new JScrollPane(getSpeTable()));
		}
		return lrSplitPane;
	}

	/*
	 * 树panel
	 */
	public JTree getTree() {
		// Every selection change rebuilds the available list for the new node and, through
		// setBtnSts, clears both table selections and disables both buttons.
		if (tree == null) {
			tree = new JTree();
			tree.setCellRenderer(new DefaultRenderer());
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					updateSpeTable();
					setBtnSts(SPE_TREE_NODE_SELECTED);
				}
			});
		}
		return tree;
	}

	/*
	 * 右边-待选列表
	 */
	public JTable getSpeTable() {
		if (speTable == null) {
			// Each row holds one PermPrivDef object, which the add action reads back from column
			// 0.
			speTable = new JTable(new DefaultTableModel(new Object[] { "可用权限" }, 0));

			speTable.setDefaultEditor(Object.class, new CannotEditTableCellEditor());

			// Any click enables add and clears the granted table's selection; a left double click
			// runs the add action for the current selection.
			speTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					setBtnSts(WAITING_CHOOSEN_PERM_LIST_SELECTED);
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
						getAddButton().doClick();
					}
				}
			});

		}
		return speTable;
	}

	/*
	 * 下边-已选列表
	 */
	public JTable getAllSpeTable() {
		if (allSpeTable == null) {
			// Column 0 holds the SPE entry object itself, which the delete action reads back;
			// columns 1 to 3 show its type, its object name from toString and the description of
			// one granted privilege bit.
			allSpeTable = new JTable(new DefaultTableModel(
					new Object[] { "", "类型", "对象名称", "已授权限" }, 0));

			// Resizing is off so the preferred widths from setAllSpeTableColumnSize are used as
			// set.
			allSpeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			allSpeTable.setDefaultRenderer(Object.class, new AllSpeTableCellRenderer());
			allSpeTable.setDefaultEditor(Object.class, new CannotEditTableCellEditor());

			setAllSpeTableColumnSize();

			// A click enables delete and clears the available list's selection.
			allSpeTable.addMouseListener(new MouseAdapter() { // 注册为MouseAdapter的子类监听器
				public void mouseClicked(MouseEvent e) { // 鼠标单击
					setBtnSts(USER_HAS_PERM_LIST_SELECTED);
				};
			});
		}
		return allSpeTable;
	}

	public JScrollPane getAllSpeScrollPane() {
		if (allSpeScrollPane == null) {
			allSpeScrollPane = new JScrollPane();
			allSpeScrollPane.setViewportView(getAllSpeTable());
		}
		return allSpeScrollPane;
	}

	private void setAllSpeTableColumnSize() {
		// The name column takes the width left after the three fixed columns and a margin of 15
		// pixels. For a width of 265, onePart is 250 and the narrow branch gives the name column
		// 135; for a width of 615, onePart is 600 and the wide branch gives it 425.
		int onePart = ((int) this.getSize().getWidth() - 15);

		if (onePart < 300) {
			getAllSpeTable().getColumnModel().getColumn(0).setPreferredWidth(20);
			getAllSpeTable().getColumnModel().getColumn(1).setPreferredWidth(50);
			getAllSpeTable().getColumnModel().getColumn(3).setPreferredWidth(50);
			getAllSpeTable().getColumnModel().getColumn(2).setPreferredWidth(onePart - 115);
		} else {
			getAllSpeTable().getColumnModel().getColumn(0).setPreferredWidth(20);
			getAllSpeTable().getColumnModel().getColumn(1).setPreferredWidth(80);
			getAllSpeTable().getColumnModel().getColumn(3).setPreferredWidth(80);
			getAllSpeTable().getColumnModel().getColumn(2).setPreferredWidth(onePart - 175);
		}
	}

	/*
	 * 添加按钮
	 */
	public JButton getAddButton() {
		if (addButton == null) {
			addButton = WidgetFactory.makeButton("添加", "添加");
			addButton.setEnabled(false);
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Adding needs both a selected tree node and at least one selected privilege.
					int[] selectedRows = getSpeTable().getSelectedRows();

					TreePath path = getTree().getSelectionPath();
					if (path == null)
						return;

					if (selectedRows.length == 0)
						return;

					// 发用户/角色特殊属性权限修改事件
					UserPermEventManager.getInstance().fireUserPermEvent(
							new UserPermEvent(frame, UserPermEvent.CHANGE_PERM_EVENT, new Integer(DataSource.SPE)));

					// The change event above is fired before this loop, so it is sent even when a
					// check below stops with the one-item message.
					for (int i = 0; i < selectedRows.length; i++) {
						PermPrivDef permPrivDef = (PermPrivDef) getSpeTable().getValueAt(
								selectedRows[i], 0);

						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
								.getLastPathComponent();
						// Group nodes hold plain strings and are skipped; only TreeNodeBean nodes
						// have a type and value.
						if (!(selectedNode.getUserObject() instanceof TreeNodeBean)) {
							continue;
						}

						TreeNodeBean treeNode = (TreeNodeBean) selectedNode.getUserObject();

						// A table takes only one privilege: choosing several rows for a table
						// node, or a table that already has an entry in speList, ends with the
						// message and no further change.
						if (treeNode.getType().equals(SPE.TABLE)) {
							// 一个表只能设置一种权限
							if (selectedRows.length > 1) {
								showMessage();
								return;
							}
						}

						SPE spe = null;
						// Token entries are keyed by the user or role name, every other type by
						// its id; column entries take their table name from the parent tree node.
						if (mode == USER) {
							if (treeNode.getType().equals(SPE.TOKEN)) {
								spe = new PermUserTagSPE(name, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.TABLE)) {
								spe = new PermUserTabSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.COLUMN)) {
								spe = new PermUserColSPE(id, selectedNode.getParent().toString(),
										treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.PROCESS)) {
								spe = new PermUserPrcdSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.ACTIVITY)) {
								spe = new PermUserAtvdSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.REPORT)) {
								spe = new PermUserRepSPE(id, treeNode.getValue());
							}
						} else if (mode == ROLE) {
							if (treeNode.getType().equals(SPE.TOKEN)) {
								spe = new PermRoleTagSPE(name, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.TABLE)) {
								spe = new PermRoleTabSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.COLUMN)) {
								spe = new PermRoleColSPE(id, selectedNode.getParent().toString(),
										treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.PROCESS)) {
								spe = new PermRolePrcdSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.ACTIVITY)) {
								spe = new PermRoleAtvdSPE(id, treeNode.getValue());
							} else if (treeNode.getType().equals(SPE.REPORT)) {
								spe = new PermRoleRepSPE(id, treeNode.getValue());
							}
						}

						spe.setType(treeNode.getType());
						// Two entries are the same object when type and toString match; for tables
						// any match means the table already has its single privilege.
						if (treeNode.getType().equals(SPE.TABLE)) {
							int exist = 0;
							for (int j = 0; j < speList.size(); j++) {

								SPE spe1 = speList.get(j);
								if (spe1.getType().equals(spe.getType())
										&& spe1.toString().equals(spe.toString())) {
									exist++;
								}
							}
							if (exist > 0) {
								showMessage();
								return;
							}
						}

						// 权限集中是否已经包含当前权限,如果是,做修改操作,如果否,做添加操作
						for (int j = 0; j < speList.size(); j++) {
							SPE spe1 = speList.get(j);
							if (spe1.getType().equals(spe.getType())
									&& spe1.toString().equals(spe.toString())) {
								// Sets the chosen privilege's bit on the existing mask. An entry
								// still marked ADD keeps ADD so save inserts it with the new bits,
								// and a DELETE entry comes back as MODIFY and shows again.
								spe1.setPrivilege(setBit(
										Integer.parseInt(spe1.getPrivilege()),
										Integer.parseInt(permPrivDef.getPrivIndex()),
										SQLAction.countPrivMaxRecordByType(spe1.getType()), 1)
										+ "");
								if (spe1.getAction() == SPE.NONE || spe1.getAction() == SPE.MODIFY
										|| spe1.getAction() == SPE.DELETE) {
									spe1.setAction(SPE.MODIFY);
								}
								// Pointing spe at the existing entry makes the check below see its
								// action, which is now ADD or MODIFY, so no second copy is
								// appended.
								spe = spe1;
								System.err.println("修改");
								// 修改某一拥有的权限,而不是第一次添加的权限
								break;
							}
						}
						// A new entry is appended only while its action, as its constructor set
						// it, is NONE; it then gets the chosen bit and the ADD mark.
						if (spe.getAction() == SPE.NONE) {
							spe.setPrivilege(setBit(
									Integer.parseInt(spe.getPrivilege()),
									Integer.parseInt(permPrivDef.getPrivIndex()),
									SQLAction.countPrivMaxRecordByType(spe.getType()), 1)
									+ "");
							spe.setAction(SPE.ADD);
							speList.add(spe);
							System.err.println("添加");
						}
					}
					// Redraws the granted table first, because updateSpeTable filters the
					// available list against its rows; then selects the first remaining available
					// row.
					updateAllSpwTableView();
					updateSpeTable();
					afterDealWithSpePerm(getSpeTable());
				}
			});
		}
		return addButton;
	}

	public JButton getDelButton() {
		if (delButton == null) {
			delButton = WidgetFactory.makeButton("删除", "删除");
			delButton.setEnabled(false);
			delButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each selected row stands for one bit of the entry in its column 0; the bit
					// index is looked up from the row's privilege description.
					int[] selectedRows = getAllSpeTable().getSelectedRows();

					if (selectedRows.length == 0)
						return;

					// 发用户/角色特殊属性权限修改事件
					UserPermEventManager.getInstance().fireUserPermEvent(
							new UserPermEvent(frame, UserPermEvent.CHANGE_PERM_EVENT, new Integer(DataSource.SPE)));

					for (int i = 0; i < selectedRows.length; i++) {
						SPE spe = (SPE) getAllSpeTable().getValueAt(selectedRows[i], 0);

						// Several selected rows of one entry clear their bits one after another on
						// the same object, since each pass parses the privilege already updated by
						// the previous one. For example, with a mask of 5 and a count of 4,
						// clearing bit 2 leaves 1, and then clearing bit 4 leaves 0.
						int privilege = setBit(
								Integer.parseInt(spe.getPrivilege()),
								SQLAction.queryPrivilegeIndexByTypeAndDescr(spe.getType(),
										getAllSpeTable().getValueAt(selectedRows[i], 3).toString()),
								SQLAction.countPrivMaxRecordByType(spe.getType()), 0);
						spe.setPrivilege(privilege + "");
						// For these two types, removing any one privilege counts as removing the
						// whole entry, though the entry's stored mask keeps the cleared value.
						if ("全表".equals(spe.getType()) || "表域".equals(spe.getType())) {
							privilege = 0;
						}
						System.err.println("删除后 : " + privilege);
						// An entry that was added and never saved leaves the list instead of being
						// marked DELETE, so save issues no delete for it and it can be added again.
						// An entry that still has bits left is marked MODIFY only if it was untouched.
						if (privilege == 0) {
							if (spe.getAction() == SPE.ADD) {
								speList.remove(spe);
							} else {
								spe.setAction(SPE.DELETE);
							}
						} else if (spe.getAction() == SPE.NONE) {
							spe.setAction(SPE.MODIFY);
						}
					}
					// Same refresh order as for add; the freed privilege returns to the available
					// list while its tree node is still selected.
					updateAllSpwTableView();
					updateSpeTable();
					afterDealWithSpePerm(getAllSpeTable());
				}
			});
		}
		return delButton;
	}

	public void updateSpeTable() {
		// Empties the available list, then refills it only when a TreeNodeBean node is selected.
		DefaultTableModel model = (DefaultTableModel) getSpeTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}

		TreePath path = getTree().getSelectionPath();

		if (path != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			if (selectedNode.getUserObject() instanceof TreeNodeBean) {
				TreeNodeBean treeNode = (TreeNodeBean) selectedNode.getUserObject();

				Vector privDefs = SQLAction.queryPermPrivDefByType(treeNode.getType());
				// Drops from the privilege definitions each one already granted on this node.
				// Granted rows are matched by type and name, or by a name made of the parent node,
				// two dashes and this node's value.
				for (int j = 0; j < this.getAllSpeTable().getRowCount(); j++) {
					String str = this.getAllSpeTable().getValueAt(j, 1).toString();// 类型
					String restr = this.getAllSpeTable().getValueAt(j, 2).toString();// 描述
					String privstr = this.getAllSpeTable().getValueAt(j, 3).toString();
					if ((str.equals(treeNode.getType()) && restr.equals(treeNode.getValue()))
							|| restr.equals(selectedNode.getParent().toString() + "--"+ treeNode.getValue())) {
						for (int i = 0; i < privDefs.size(); i++) {
							if (((PermPrivDef) privDefs.get(i)).getPrivDescrite().equals(privstr)) {
								// i-- keeps the index on the element that moved into the removed
								// slot.
								privDefs.remove(i);
								i--;
							}
						}
					}
				}

				for (int i = 0; i < privDefs.size(); i++) {
					model.addRow(new Object[] { privDefs.get(i) });
				}
			}

		}
		this.getSpeTable().updateUI();
	}

	public void updateAllSpeTable() {
		// Any unsaved ADD, MODIFY or DELETE marks are lost here, since the list is rebuilt from
		// the stored rows for the current mode.
		speList.clear();
		if (mode == USER) {
			// Token entries are queried by name, every other type by id.
			speList.addAll(SQLAction.queryUserTagSPEByName(name));
			speList.addAll(SQLAction.queryUserTabSPEById(id));
			speList.addAll(SQLAction.queryUserColSPEById(id));
			speList.addAll(SQLAction.queryUserPrcdSPEById(id));
			speList.addAll(SQLAction.queryUserAtvdSPEById(id));
			speList.addAll(SQLAction.queryUserRepSPEById(id));

		} else if (mode == ROLE) {
			speList.addAll(SQLAction.queryRoleTagSPEByName(name));
			speList.addAll(SQLAction.queryRoleTabSPEById(id));
			speList.addAll(SQLAction.queryRoleColSPEById(id));
			speList.addAll(SQLAction.queryRolePrcdSPEById(id));
			speList.addAll(SQLAction.queryRoleAtvdSPEById(id));
			speList.addAll(SQLAction.queryRoleRepSPEById(id));
		}

		updateAllSpwTableView();

	}

	/**
	 * Turns a stored code 0 to 4 into a mask with one bit, 16 down to 1, so code 0 sets the
	 * leftmost of five bits; any other code gives 0.
	 */
	private static String parsePriVilege(String s) {
		if ("0".equalsIgnoreCase(s))
			return "16";
		if ("1".equalsIgnoreCase(s))
			return "8";
		if ("2".equalsIgnoreCase(s))
			return "4";
		if ("3".equalsIgnoreCase(s))
			return "2";
		if ("4".equalsIgnoreCase(s))
			return "1";
		return "0";
	}
	
	/**
	 * Same for codes 0 to 2, giving 4, 2 or 1; any other code gives 2.
	 */
	private static String parsePriVilege2(String s) {
		if ("0".equalsIgnoreCase(s))
			return "4";
		if ("1".equalsIgnoreCase(s))
			return "2";
		if ("2".equalsIgnoreCase(s))
			return "1";

		return "2";
	}

	public void updateAllSpwTableView() {
		// Rebuilds the granted table from speList, leaving out entries marked DELETE.
		DefaultTableModel model = (DefaultTableModel) getAllSpeTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}

		for (int i = 0; i < speList.size(); i++) {
			if (speList.get(i).getAction() != SPE.DELETE) {
				String str = Integer.toBinaryString(Integer.parseInt(speList.get(i).getPrivilege()));

				SPE spe = speList.get(i);
				// 如果没有提交(+),则用真实的权限替换
				if (spe.getAction() == SPE.NONE) {
					// Entries not edited since loading are shown by turning their stored code for
					// these two types into a one-bit mask; edited entries are shown from their
					// privilege as it stands.
					if ("全表".equals(spe.getType())) {
						str = Integer.toBinaryString(Integer.parseInt(parsePriVilege(speList.get(i)
								.getPrivilege())));
					}
					if ("表域".equals(spe.getType())) {
						str = Integer.toBinaryString(Integer.parseInt(parsePriVilege2(speList.get(i)
								.getPrivilege())));
					}
				}

				int maxPrivCount = SQLAction.countPrivMaxRecordByType(speList.get(i).getType());

				// Left-pads to the type's privilege count so that position j+1 from the left lines
				// up with the index used by setBit and getPrivilegeStr. For example, a privilege
				// of 5 with a count of 4 becomes 0101 and gives rows for privileges 2 and 4.
				while (str.length() < maxPrivCount) {
					str = "0" + str;
				}

				for (int j = 0; j < str.length(); j++) {
					if (str.charAt(j) == '1') {
						model.addRow(new Object[] { speList.get(i), speList.get(i).getType(),
								speList.get(i).toString(), speList.get(i).getPrivilegeStr(j + 1) });
					}
				}
			}
		}
	}

	public void updateTree() {

		// Builds a new model root with a table group and a token group; every table appears once,
		// kept by id in tableNodes, with its column nodes below it.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("所有类型");
		DefaultMutableTreeNode table = new DefaultMutableTreeNode("数据表域");
		DefaultMutableTreeNode token = new DefaultMutableTreeNode("挂牌");

		Vector vcDSTabInfo = SQLAction.queryAllPermTableDefine();
		Vector vcToken = SQLAction.queryAllTokenDefine();
		SQLAction.queryAllProcessDefine();
		SQLAction.queryAllReportDefine();
		SQLAction.queryAllActivityDefine();

		HashMap tableNodes = new HashMap();

		for (int i = 0; i < vcDSTabInfo.size(); i++) {
			PermTableDefine dsInfo = (PermTableDefine) vcDSTabInfo.get(i);

			TreeNodeBean treeTable = new TreeNodeBean();
			treeTable.setValue(dsInfo.getTableName());
			treeTable.setType(TreeNodeBean.TABLE);

			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) tableNodes.get(dsInfo
					.getTableId());
			if (parent == null) {
				parent = new DefaultMutableTreeNode(treeTable);
				table.add(parent);
				tableNodes.put(dsInfo.getTableId(), parent);
			}

			// A column id of -1 puts every column of the table under it, read from the column
			// info; any other row adds just the named column.
			if (dsInfo.getColId().equals("-1")) {
				Vector vc = SQLAction.queryColumnInfoByTableId(dsInfo.getTableId());
				for (int k = 0; k < vc.size(); k++) {
					TreeNodeBean treeColumn = new TreeNodeBean();
					treeColumn.setValue(((ColumnInfo) vc.get(k)).getName());
					treeColumn.setType(TreeNodeBean.COLUMN);
					parent.add(new DefaultMutableTreeNode(treeColumn));
				}
			} else {
				TreeNodeBean treeColumn = new TreeNodeBean();
				treeColumn.setValue(dsInfo.getColName());
				treeColumn.setType(TreeNodeBean.COLUMN);
				parent.add(new DefaultMutableTreeNode(treeColumn));
			}
		}

		for (int i = 0; i < vcToken.size(); i++) {
			TreeNodeBean treeToken = new TreeNodeBean();
			treeToken.setValue((String) (vcToken.get(i)));
			treeToken.setType(TreeNodeBean.TOKEN);
			token.add(new DefaultMutableTreeNode(treeToken));
		}

		root.add(table);
		root.add(token);

		((DefaultTreeModel) tree.getModel()).setRoot(root);
		// Uses the tree field directly, so getTree must have run first, as initUI ensures.
		tree.updateUI();
	}

	public boolean save() {
		// Runs the insert, delete or modify call for each marked entry under the current mode,
		// then marks it NONE. Deleted entries also leave the list, and i-- keeps the loop on the
		// next entry. Always returns true.
		for (int i = 0; i < speList.size(); i++) {
			SPE objSpe = speList.get(i);
			if (objSpe.getAction() == SPE.ADD) {
				if (mode == USER)
					SQLAction.insertUserPermSpe(objSpe);
				else if (mode == ROLE)
					SQLAction.insertRolePermSpe(objSpe);
			} else if (objSpe.getAction() == SPE.DELETE) {
				if (mode == USER)
					SQLAction.deleteUserPermSpe(objSpe);
				else if (mode == ROLE)
					SQLAction.deleteRolePermSpe(objSpe);

				speList.remove(i);
				i--;
			} else if (objSpe.getAction() == SPE.MODIFY) {
				if (mode == USER)
					SQLAction.modifyUserPermSpe(objSpe);
				else if (mode == ROLE)
					SQLAction.modifyRolePermSpe(objSpe);
			}
			objSpe.setAction(SPE.NONE);
		}
		return true;
	}

	public static boolean userSave(User user) {

		// When the shared mode is ROLE, the user's own token, table and column entries are
		// replaced by copies of the SPE entries in user.getPerms; entries of other types are not
		// copied.
		if (mode == ROLE) {
			delTagAndColSpePermFromUser(user);

			Vector rolePerm = user.getPerms(DataSource.SPE);
			for (int i = 0; i < rolePerm.size(); i++) {

				SPE rolePermSpe = (SPE) rolePerm.get(i);
				if (rolePermSpe.getType().equals(SPE.TOKEN)) {
					PermRoleTagSPE rolePermSpeTag = (PermRoleTagSPE) rolePermSpe;
					PermUserTagSPE userPermSpeTag = new PermUserTagSPE();
					userPermSpeTag.setUserName(user.getUserName());
					userPermSpeTag.setTagName(rolePermSpeTag.getTagName());
					userPermSpeTag.setPrivilege(rolePermSpeTag.getPrivilege());

					SQLAction.insertUserPermSpe(userPermSpeTag);
				} else if (rolePermSpe.getType().equals(SPE.TABLE)) {
					PermRoleTabSPE rolePermSpeTab = (PermRoleTabSPE) rolePermSpe;
					PermUserTabSPE userPermSpeTab = new PermUserTabSPE();
					// The user's table entry id for this table name is looked up and set on the
					// copy before the insert.
					String speId = SQLAction.getUserTabSpeIdByUserIdTabName(user.getUserid(),
							rolePermSpeTab.getTabName());

					userPermSpeTab.setSpeId(speId);
					userPermSpeTab.setUserId(user.getUserid());
					userPermSpeTab.setTabName(rolePermSpeTab.getTabName());
					userPermSpeTab.setPrivilege(rolePermSpeTab.getPrivilege());

					SQLAction.insertUserTabSPENoParsePri(userPermSpeTab);
				} else if (rolePermSpe.getType().equals(SPE.COLUMN)) {

					PermRoleColSPE rolePermSpeCol = (PermRoleColSPE) rolePermSpe;
					PermUserColSPE userPermSpeCol = new PermUserColSPE();
					String speId = SQLAction.getUserColSpeIdByUserIdTabNameColName(user.getUserid(),
							rolePermSpeCol.getTabName(), rolePermSpeCol.getColName());

					userPermSpeCol.setSpeId(speId);
					userPermSpeCol.setUserId(user.getUserid());
					userPermSpeCol.setTabName(rolePermSpeCol.getTabName());
					userPermSpeCol.setColName(rolePermSpeCol.getColName());
					userPermSpeCol.setPrivilege(rolePermSpeCol.getPrivilege());
					SQLAction.insertUserColSPENoParsePri(userPermSpeCol);
				}
			}

		} else if (mode == USER) {
			// In user mode this does what save does for a user.
			for (int i = 0; i < speList.size(); i++) {

				SPE objSpe = speList.get(i);
				if (objSpe.getAction() == SPE.ADD) {
					SQLAction.insertUserPermSpe(objSpe);
				} else if (objSpe.getAction() == SPE.DELETE) {
					SQLAction.deleteUserPermSpe(objSpe);
					speList.remove(i);
					i--;
				} else if (objSpe.getAction() == SPE.MODIFY) {
					SQLAction.modifyUserPermSpe(objSpe);
				}
				objSpe.setAction(SPE.NONE);
			}
		}

		return true;
	}

	public static boolean roleSave() {
		// Snapshots each entry with its action before saving, since the loop below resets the
		// actions on the same shared objects and drops deleted entries from speList.
		speActionBefRoleSave.clear();
		speListBefRoleSave.clear();

		// 记录保存前的操作类型和权限项
		for (int i = 0; i < speList.size(); i++) {
			SPE objSpe = speList.get(i);
			speActionBefRoleSave.add(Integer.valueOf(objSpe.getAction()));
			speListBefRoleSave.add(objSpe);
		}

		// Same flush as save in role mode, and it always uses the role calls, whatever the current
		// mode.
		for (int i = 0; i < speList.size(); i++) {
			SPE objSpe = speList.get(i);
			if (objSpe.getAction() == SPE.ADD) {
				SQLAction.insertRolePermSpe(objSpe);
			} else if (objSpe.getAction() == SPE.DELETE) {
				SQLAction.deleteRolePermSpe(objSpe);
				speList.remove(i);
				i--;
			} else if (objSpe.getAction() == SPE.MODIFY) {
				SQLAction.modifyRolePermSpe(objSpe);
			}
			objSpe.setAction(SPE.NONE);
		}
		return true;
	}

	public boolean isSaved() {
		// True when no entry has a pending mark, including when the list is empty.
		for (int i = 0; i < speList.size(); i++) {
			SPE objSpe = speList.get(i);
			if (objSpe.getAction() != SPE.NONE) {
				return false;
			}
		}
		return true;
	}

	private int setBit(int src, int i, int count, int bit) {
		// Works on the mask as a binary string padded with leading zeros to count, where position
		// i counts from 1 at the leftmost digit; i must be from 1 to count. For example, src 5
		// with count 4 is 0101, and setting position 3 to 1 gives 0111, which is 7.
		String str = Integer.toBinaryString(src);
		String subStr = "";

		while (str.length() < count) {
			str = "0" + str;
		}

		subStr = str.substring(0, i - 1) + bit + "";

		if (subStr.length() <= count)
			subStr += str.substring(i, str.length());

		System.err.println(subStr);

		return Integer.parseInt(subStr, 2);
	}

	/**
	 * Shown when more than one item is chosen for a table or the table already has a privilege.
	 */
	public void showMessage() {
		JOptionPane.showMessageDialog(this, "只能选择一项！", "只能选择一项！",
				JOptionPane.ERROR_MESSAGE);
	}

	private void setBtnSts(int i) {
		// Keeps at most one of the two tables selected: choosing in one clears the other and
		// enables only its own button; any other state clears both and disables both.
		if (WAITING_CHOOSEN_PERM_LIST_SELECTED == i) {
			getAllSpeTable().getSelectionModel().clearSelection();

			this.addButton.setEnabled(true);
			delButton.setEnabled(false);
		} else if (USER_HAS_PERM_LIST_SELECTED == i) {
			getSpeTable().getSelectionModel().clearSelection();

			addButton.setEnabled(false);
			delButton.setEnabled(true);
		} else {
			getAllSpeTable().getSelectionModel().clearSelection();
			getSpeTable().getSelectionModel().clearSelection();

			addButton.setEnabled(false);
			delButton.setEnabled(false);
		}
	}

	private void afterDealWithSpePerm(JTable table) {
		// After add or delete, an empty table leaves both buttons off; otherwise its first row is
		// selected so the enabled button has a target.
		if (table.getModel().getRowCount() == 0) {
			addButton.setEnabled(false);
			delButton.setEnabled(false);
		} else {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	private static void delTagAndColSpePermFromUser(User newRoleUser) {

		// Clears the user's token entries by user name and the table and column entries by user
		// id, before userSave copies the role's entries in.
		SQLAction.deleteUserSPEbyName("perm_user_tag", "username", newRoleUser.getUserName());
		SQLAction.deleteUserSPEbyId("perm_user_tab_spe", "user_id", newRoleUser.getUserid());
		SQLAction.deleteUserSPEbyId("perm_user_col_spe", "user_id", newRoleUser.getUserid());

	}
}
