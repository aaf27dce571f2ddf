/*
 * A Swing dialog for defining and removing special-attribute permissions, either on whole data
 * tables or on chosen fields of a table. The top-left grid lists every table, and a pinyin filter
 * narrows it. Clicking a table fills the field grid below it with that table's fields that have no
 * definition yet. The add and delete buttons write to or delete from the database through
 * SQLAction, then reload the right-hand grid of existing definitions. The field grid is always
 * rebuilt after that reload, because it filters against the definition grid's rows.
 */
package dorromex.speAttrPri.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;

import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.bean.ColumnInfo;
import dorromex.speAttrPri.bean.PermTableDefine;
import dorromex.speAttrPri.bean.TableInfo;
import dorromex.speAttrPri.ui.table.CannotEditTableCellEditor;
import dorromex.speAttrPri.ui.table.ColumnInfoTableCellRenderer;
import dorromex.speAttrPri.ui.table.PermDefineTableCellRenderer;
import dorromex.speAttrPri.ui.table.TableInfoTableCellRenderer;
import dorromex.speAttrPri.util.WidgetFactory;

import support.PinYinTool;
import support.appdisplayconfig.AppDisplayConfig;

import uiframework.ui.UIFrame;

/**
 * Each of the three grids stores its bean (TableInfo or PermTableDefine) in column 0 and display
 * copies of its fields in the other columns. Later code reads the bean back from column 0 rather
 * than the text columns.
 */
public class PermTableDefineDialog extends JDialog {

	private static final long serialVersionUID = -8808145446847664873L;
	private JTable tableInfoTable;// 数据表的面板
	private JTable columnInfoTable;// 数据表字段的面板
	private JTable permDefineTable;// 已定义的特殊权限
	private JButton addButton;
	private JButton delButton;
	private JButton exitButton;
	private JCheckBox box;// 选择全部数据表字段
	private JTextField filterTextField;// 数据表的过滤
	/**
	 * Snapshot of the table grid's row vectors, taken on the first key release in the filter field
	 * and reused as the full list for every later filter pass.
	 */
	private Vector bkData;// 备份数据表信息

	/**
	 * This is the default constructor
	 */
	public PermTableDefineDialog() {
		super();
		initUI();
		initData();
	}

	/**
	 * Puts the dialog at a fixed offset of 140 by 114 pixels from the main frame's top-left
	 * corner. Components are built before any data is loaded.
	 */
	public PermTableDefineDialog(UIFrame mainFrame) {
		super();
		initUI();
		this.setLocation(mainFrame.getLocation().x + 140, mainFrame.getLocation().y + 114);
		initData();
	}

	/**
	 * Fills the table grid once from SQLAction.queryAllTable, casting every element to TableInfo.
	 * It then loads the existing definitions so that later field-grid rebuilds can filter against
	 * them.
	 */
	private void initData() {
		Vector vector = SQLAction.queryAllTable();
		DefaultTableModel model = (DefaultTableModel) this.getTableInfoTable().getModel();
		for (int i = 0; i < vector.size(); i++) {
			model.addRow(new Object[] { vector.get(i), ((TableInfo) vector.get(i)).getId(), ((TableInfo) vector.get(i)).getName() });
		}
		updatePermTableDefine();
	}

	/**
	 * This method initializes the dialog's components
	 */
	private void initUI() {
		// The divider locations below assume this fixed 930-pixel width. The nested splits are
		// disabled, so the user cannot drag their dividers.
		this.setSize(930, 600);
		this.setLayout(new BorderLayout());
		JSplitPane splitPaneMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);// 主分面板
		JSplitPane splitPaneMain1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);// 按钮面板+数据表信息面板
		JSplitPane splitPaneMain2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);// 数据表信息+数据表字段信息
		splitPaneMain.setEnabled(false);
		splitPaneMain.setDividerSize(10);
		splitPaneMain.setDividerLocation(370);
		splitPaneMain1.setEnabled(false);
		splitPaneMain1.setDividerSize(10);
		splitPaneMain1.setDividerLocation(290);
		splitPaneMain2.setEnabled(false);
		splitPaneMain2.setDividerSize(10);
		splitPaneMain2.setDividerLocation(250);
		JPanel panel = new JPanel();// 添加、删除按钮面板
		// Four rows with an empty label above and below, so that the large vertical gap roughly
		// centres the add and delete buttons in the narrow middle strip.
		GridLayout gridLayout = new GridLayout(4, 1);
		gridLayout.setVgap(130);
		panel.setLayout(gridLayout);
		panel.add(new JLabel());
		panel.add(getAddButton());
		panel.add(getDelButton());
		panel.add(new JLabel());
		splitPaneMain1.setLeftComponent(splitPaneMain2);// 向左面板放入数据表信息面板
		splitPaneMain1.setRightComponent(panel);// 向右面板放入按钮面板
		splitPaneMain.setLeftComponent(splitPaneMain1);// 向主分面板放入左面板
		splitPaneMain.setRightComponent(new JScrollPane(getPermDefineTable()));// 向主分面板放入已定义的特殊权限面板

		box = new JCheckBox("全选");
		// Select-all checkbox: writes its own state into column 0 of every row of the field grid.
		// Column 0 is the only column holding Boolean values.
		box.addActionListener(new ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (PermTableDefineDialog.this.box.isSelected()) {
					for (int i = 0; i < PermTableDefineDialog.this.getColumnInfoTable().getRowCount(); i++) {
						PermTableDefineDialog.this.getColumnInfoTable().setValueAt(true, i, 0);
					}

				} else {
					for (int i = 0; i < PermTableDefineDialog.this.getColumnInfoTable().getRowCount(); i++) {
						PermTableDefineDialog.this.getColumnInfoTable().setValueAt(false, i, 0);
					}
				}
			}
		});
		JPanel columnInfoJPane = new JPanel();// 创建数据表字段信息面板
		columnInfoJPane.setLayout(new BorderLayout());
		columnInfoJPane.add(box, BorderLayout.NORTH);
		columnInfoJPane.add(new JScrollPane(getColumnInfoTable()), BorderLayout.CENTER);

		JPanel panel1 = new JPanel();// 有拼音过滤功能的面板
		panel1.setLayout(new BorderLayout());
		panel1.add(new JLabel("表名拼音过滤："), BorderLayout.WEST);
		panel1.add(getFilterTextField(), BorderLayout.CENTER);

		JPanel tableInfoJPane = new JPanel();// 创建数据表信息面板
		tableInfoJPane.setLayout(new BorderLayout());
		tableInfoJPane.add(panel1, BorderLayout.NORTH);
		tableInfoJPane.add(new JScrollPane(getTableInfoTable()), BorderLayout.CENTER);

		splitPaneMain2.setTopComponent(tableInfoJPane); // 上边放数据表信息
		splitPaneMain2.setBottomComponent(columnInfoJPane);// 下面放数据表字段信息

		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel2.add(getExitButton());

		JPanel jPanel = new JPanel();
		jPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel.add(new JLabel("  可以定义特殊属性的数据表："));
		jPanel.add(new JLabel("                               "));
		jPanel.add(new JLabel("  已经定义的特殊属性列表："));

		this.add(jPanel, BorderLayout.NORTH);
		this.add(splitPaneMain, BorderLayout.CENTER);
		this.add(panel2, BorderLayout.SOUTH);

	}

	/**
	 * This method initializes tableInfoTable
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable getTableInfoTable() {
		if (tableInfoTable == null) {
			tableInfoTable = new JTable(new DefaultTableModel(new Object[] { "", "表号", "表中文名" }, 0));
			tableInfoTable.addMouseListener(new java.awt.event.MouseAdapter() {

				// Any click in the table grid, including one on the already selected row, reloads
				// the field grid for the selected table and clears any ticks there.
				public void mouseClicked(java.awt.event.MouseEvent e) {
					updateColumnTable();
				}
			});
			tableInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableInfoTable.setDefaultRenderer(Object.class, new TableInfoTableCellRenderer());
			tableInfoTable.setDefaultEditor(Object.class, new CannotEditTableCellEditor());
			tableInfoTable.getColumnModel().getColumn(0).setPreferredWidth(30);
			tableInfoTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			tableInfoTable.getColumnModel().getColumn(2).setPreferredWidth(180);
		}
		return tableInfoTable;
	}

	/**
	 * This method initializes columnInfoTable
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable getColumnInfoTable() {
		if (columnInfoTable == null) {
			columnInfoTable = new JTable(new DefaultTableModel(new Object[] { "", "域号", "域中文名" }, 0));
			columnInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			columnInfoTable.setDefaultRenderer(Object.class, new ColumnInfoTableCellRenderer());
			columnInfoTable.setDefaultEditor(Object.class, new CannotEditTableCellEditor());
			columnInfoTable.addMouseListener(new java.awt.event.MouseAdapter() {

				// Clicking toggles a cell only when it holds a Boolean, which in practice means
				// the column-0 tick box. It then keeps the select-all box in step with the ticks.
				public void mouseClicked(java.awt.event.MouseEvent e) {
					int column = getColumnInfoTable().getSelectedColumn();
					int row = getColumnInfoTable().getSelectedRow();
					if (getColumnInfoTable().getValueAt(row, column) instanceof Boolean) {
						boolean isSelected = !(Boolean) getColumnInfoTable().getValueAt(row, column);
						getColumnInfoTable().setValueAt(isSelected, row, column);
						// Unticking one row always clears select-all. Ticking sets it only when no
						// row is left unticked; for example, with three rows and two already
						// ticked, ticking the third leaves none false, so select-all turns on.
						if (!isSelected) {
							box.setSelected(false);
						} else {
							box.setSelected(true);
							for (int i = 0; i < getColumnInfoTable().getRowCount(); i++) {
								if (!(Boolean) getColumnInfoTable().getValueAt(i, 0)) {
									box.setSelected(false);
								}
							}
						}
					}
				}
			});
			columnInfoTable.getColumnModel().getColumn(0).setPreferredWidth(30);
			columnInfoTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			columnInfoTable.getColumnModel().getColumn(2).setPreferredWidth(180);
		}
		return columnInfoTable;
	}

	/**
	 * This method initializes permDefineTable
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable getPermDefineTable() {
		if (permDefineTable == null) {
			permDefineTable = new JTable(new DefaultTableModel(new Object[] { "", "表号", "表中文名", "域号", "域中文名" }, 0));
			permDefineTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			permDefineTable.setDefaultRenderer(Object.class, new PermDefineTableCellRenderer());
			permDefineTable.setDefaultEditor(Object.class, new CannotEditTableCellEditor());
			permDefineTable.getColumnModel().getColumn(0).setPreferredWidth(30);
			permDefineTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			permDefineTable.getColumnModel().getColumn(2).setPreferredWidth(180);
			permDefineTable.getColumnModel().getColumn(3).setPreferredWidth(80);
			permDefineTable.getColumnModel().getColumn(4).setPreferredWidth(180);
		}
		return permDefineTable;
	}

	/**
	 * This method initializes addButton
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getAddButton() {
		if (addButton == null) {
			addButton = WidgetFactory.makeToolBarButton("添加", new ImageIcon(getClass().getResource("/dorromex/speAttrPri/icon/add.png")));
			addButton.addActionListener(new java.awt.event.ActionListener() {// 添加特殊权限

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Without a selected table the click does nothing.
					int row = PermTableDefineDialog.this.getTableInfoTable().getSelectedRow();
					ArrayList list = new ArrayList();
					if (row == -1) {
						return;
					}
					TableInfo tableInfo = (TableInfo) PermTableDefineDialog.this.getTableInfoTable().getValueAt(row, 0);
					// Collects the indices of ticked field rows; these indices are read back from
					// the field grid inside the insert loop.
					for (int i = 0; i < PermTableDefineDialog.this.getColumnInfoTable().getRowCount(); i++) {
						if ((Boolean) PermTableDefineDialog.this.getColumnInfoTable().getValueAt(i, 0)) {
							list.add(i);
						}
					}
					// One bean is filled once with the table id and name, then reused for every
					// insert, with a fresh special id and field values set before each call.
					PermTableDefine define = new PermTableDefine();
					define.setTableId(tableInfo.getId());
					define.setTableName(tableInfo.getName());
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							// A new special id is fetched from the database before each insert, so
							// ticking three fields gives three inserts with three ids.
							define.setSpeId(SQLAction.countNextSpeId());
							define.setColId(PermTableDefineDialog.this.getColumnInfoTable().getValueAt((Integer) list.get(i), 1).toString());
							define.setColName(PermTableDefineDialog.this.getColumnInfoTable().getValueAt((Integer) list.get(i), 2).toString());
							SQLAction.insertPermTableDefine(define);
						}

					} else {
						// No field ticked means the whole table is defined: the field id "-1" is
						// the marker that updateColumnTable treats as "hide every field of this
						// table".
						define.setSpeId(SQLAction.countNextSpeId());
						define.setColId("-1");
						SQLAction.insertPermTableDefine(define);
					}
					// Reloading definitions before the field grid matters, because
					// updateColumnTable hides fields based on the definition grid's current rows.
					PermTableDefineDialog.this.updatePermTableDefine();
					PermTableDefineDialog.this.updateColumnTable();
				}
			});
		}
		return addButton;
	}

	/**
	 * This method initializes filterTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getFilterTextField() {
		if (filterTextField == null) {
			filterTextField = new JTextField();
			filterTextField.addKeyListener(new java.awt.event.KeyAdapter() {

				public void keyReleased(java.awt.event.KeyEvent e) {
					DefaultTableModel model = (DefaultTableModel) PermTableDefineDialog.this.getTableInfoTable().getModel();
					// The model's own data vector is emptied by the removeRow loop below. A clone
					// of it is therefore kept, and the copy is only taken once, while the grid
					// still holds every table.
					if (bkData == null) {
						bkData = (Vector) model.getDataVector().clone();
					}
					while (model.getRowCount() > 0) {
						model.removeRow(0);
					}
					// Matching ignores case and surrounding spaces, so typing " ab " searches for
					// "AB".
					String filterString = PermTableDefineDialog.this.getFilterTextField().getText().trim().toUpperCase();
					if (!filterString.equals("")) {
						Vector vector = new Vector();
						for (int i = 0; i < bkData.size(); i++) {
							String name = ((Vector) bkData.get(i)).get(2).toString();
							if (name == null || name.trim().equals("")) {
								continue;
							}
							String[] pinyins = PinYinTool.getPinYin(name);
							String[] headChars = PinYinTool.getPinYinHeadChar(name);
							// A row is kept if the filter text occurs in the Chinese name, in the
							// first pinyin spelling, or in the first string of pinyin initials.
							// Rows with a blank name are never shown while a filter is active.
							if (name.toUpperCase().indexOf(filterString) != -1 || (pinyins.length > 0 && pinyins[0].toUpperCase().indexOf(filterString) != -1)
									|| (headChars.length > 0 && headChars[0].toUpperCase().indexOf(filterString) != -1)) {
								Vector temp = (Vector) bkData.get(i);
								vector.add(temp);
								model.addRow(temp);
							}
						}
					} else {
						// An empty filter restores every backed-up row in its original order.
						for (int i = 0; i < bkData.size(); i++) {
							model.addRow((Vector) bkData.get(i));
						}
					}
					PermTableDefineDialog.this.getTableInfoTable().updateUI();
				}
			});
		}
		return filterTextField;
	}

	/**
	 * This method initializes delButton
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getDelButton() {
		if (delButton == null) {
			delButton = WidgetFactory.makeToolBarButton("删除", new ImageIcon(getClass().getResource("/dorromex/speAttrPri/icon/delete.png")));
			delButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// All selected definition rows are deleted by their special id before the grid
					// is reloaded, so the row indices stay valid throughout the loop.
					int[] rows = PermTableDefineDialog.this.getPermDefineTable().getSelectedRows();
					if (rows.length > 0) {
						for (int i = 0; i < rows.length; i++) {
							SQLAction.deletePermTableDefineBySPEId(((PermTableDefine) PermTableDefineDialog.this.getPermDefineTable().getValueAt(rows[i], 0)).getSpeId());
						}
						// After deletion the field grid is rebuilt, so fields freed for the
						// selected table show up again.
						PermTableDefineDialog.this.updatePermTableDefine();
						PermTableDefineDialog.this.updateColumnTable();
					}
				}
			});
		}
		return delButton;
	}

	/**
	 * This method initializes exitButton
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getExitButton() {
		if (exitButton == null) {
			exitButton = WidgetFactory.makeButton("退出", "退出");
			exitButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only hides the dialog; its components and loaded data stay in memory.
					setVisible(false);
				}
			});
		}
		return exitButton;
	}

	/**
	 * 更新特殊权限面板的信息
	 */
	public void updatePermTableDefine() {
		// Rebuilds the definition grid from scratch, removing rows from the front until the model
		// is empty, then adding one row per PermTableDefine with the bean itself in column 0.
		Vector vector = SQLAction.queryAllPermTableDefine();
		DefaultTableModel model = (DefaultTableModel) getPermDefineTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		for (int i = 0; i < vector.size(); i++) {
			model.addRow(new Object[] { vector.get(i), ((PermTableDefine) vector.get(i)).getTableId(), ((PermTableDefine) vector.get(i)).getTableName(),
					((PermTableDefine) vector.get(i)).getColId(), ((PermTableDefine) vector.get(i)).getColName() });
		}
	}

	/**
	 * 更新表的字段信息
	 */
	public void updateColumnTable() {
		// With no selected table the field grid is left as it was.
		int row = getTableInfoTable().getSelectedRow();
		if (row == -1) {
			return;
		}
		TableInfo tableInfo = (TableInfo) getTableInfoTable().getValueAt(row, 0);
		Vector vector = SQLAction.queryColumnInfoByTableId(tableInfo.getId());
		DefaultTableModel model = (DefaultTableModel) getColumnInfoTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		// 对于已经定义的特殊字段再次从数据表字段信息中删除
		for (int i = 0; i < getPermDefineTable().getRowCount(); i++) {
			// Scans every definition row and removes from the fetched field list those belonging
			// to the selected table. For example, table fields A, B, C with a definition on B
			// leaves A and C.
			PermTableDefine permTableDefine = (PermTableDefine) getPermDefineTable().getValueAt(i, 0);
			if (tableInfo.getId().equals(permTableDefine.getTableId())) {
				// A real field id removes just the first field whose id matches; the "-1" marker
				// clears the whole list, so a table-wide definition shows no fields.
				if (!permTableDefine.getColId().equals("-1")) {// -1代表该表为特殊权限
					for (int j = 0; j < vector.size(); j++) {
						if (((ColumnInfo) vector.get(j)).getId().equals(permTableDefine.getColId())) {
							vector.remove(j);
							break;
						}
					}
				} else {
					vector.clear();
				}
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			// Every remaining field starts unticked, which is why the select-all box is also
			// cleared below.
			model.addRow(new Object[] { false, ((ColumnInfo) vector.get(i)).getId(), ((ColumnInfo) vector.get(i)).getName() });
		}
		getColumnInfoTable().updateUI();
		box.setSelected(false);
	}

	/**
	 * Sets the application font to 12-point 宋体 through AppDisplayConfig, then installs the JTattoo
	 * Aluminium look and feel by class name. Any failure to load it is only printed, and the
	 * current look and feel stays in place.
	 */
	private static void initialize() {
		AppDisplayConfig appDisplayConfig = AppDisplayConfig.loadFromPreference("");
		appDisplayConfig.setFontName("宋体");
		appDisplayConfig.setFontSize(12);
		appDisplayConfig.apply();
		try {
			UIManager.setLookAndFeel("com.jtattoo.plaf.aluminium.AluminiumLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}

}
