/*
 * Loads the stored table and column permission rows from perm_table_define into TablePerm objects,
 * shows them as the selection on a PermTree, and writes back any changes when the user confirms.
 * initData must run before initUI, because initUI gives the loaded perms to the new tree; each
 * constructor then records the tree's selection as the starting point. Typing in the filter box
 * rebuilds the tree from a full snapshot and keeps a separate selected set, so entries hidden by
 * the filter keep their state. On confirm, PermTreeHandler compares the starting and final
 * selections: removed tables are deleted and added ones are inserted. The default confirm handling
 * and the main-frame refresh run only after a successful sync.
 */
package dorromex.speAttrPri.ui;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultTreeModel;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.model.TablePerm;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.util.PermTreeHandler;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeNode;

import support.DataClient;
import support.PinYinTool;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 权限域表同步面板.
 */
public class TablePermPanel extends UIPlainDialogPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by initData with one entry per stored row, plus one table-level entry for each
	 * qualifying table, and used as the tree's first selection.
	 */
	private Vector<TablePerm> perms = null;

	/**
	 * 对话框打开时，树上被选中的项.
	 */
	private Vector<TablePerm> oriSelectedPerms = null;

	/**
	 * 权限树.
	 */
	private PermTree tree;

	/**
	 * 用于显示当前页面对应的对话框.
	 */
	private UIPlainDialog dia;

	/**
	 * 树上所有的数据，用作树的过滤.
	 */
	private Vector<TablePerm> bkTreeData;

	/**
	 * 树上当前选择的那些节点.因为树过滤的时候，可能会有选中的不可见了.导致树刷新后选中的项会改变.所以另存一份被选中的项.
	 */
	private Set<TablePerm> nowSelectedTreePerms;

	/**
	 * 主窗体.用于同步后刷界面.
	 */
	private MainFrame frame;

	/**
	 * 过滤树的文本框.
	 */
	private JTextField filterTextField;

	/**
	 * 构造函数.
	 * 
	 * @param dia 对话框类，用于显示本面板.
	 */
	public TablePermPanel(UIPlainDialog dia) {
		// The order matters: initUI reads perms, and oriSelectedPerms can only be read once initUI
		// has created the tree.
		initData();
		initUI();
		this.dia = dia;
		oriSelectedPerms = tree.getSelectedPerm();
	}

	/**
	 * This is the same as the one-argument constructor, but it keeps the main frame so that
	 * savePerm can refresh it. Without a frame, frame stays null and no refresh is done.
	 */
	public TablePermPanel(UIPlainDialog dia, MainFrame frame) {
		initData();
		initUI();
		this.dia = dia;
		oriSelectedPerms = tree.getSelectedPerm();
		this.frame = frame;
	}

	/**
	 * 初始化UI.
	 */
	public void initUI() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 10));

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		panel.setLayout(new BorderLayout());
		panel.add(new JLabel("表名拼音过滤："), BorderLayout.WEST);
		panel.add(getFilterTextField(), BorderLayout.CENTER);

		JScrollPane pane = new JScrollPane();
		// The selection comes from perms; if initData had not run first, this would pass null.
		tree = new PermTree(DataSource.TABLE_PERM);
		tree.setSelectedPerm(perms);
		tree.updateUI();
		pane.getViewport().add(tree);
		add(panel, BorderLayout.NORTH);
		add(pane, BorderLayout.CENTER);
		setSize(new Dimension(350, 600));
		setPreferredSize(new Dimension(350, 600));
	}

	/**
	 * 初始化加载数据.
	 */
	public void initData() {
		TablePerm.getAllTablePerms();
		int index = 0;
		perms = new Vector<TablePerm>();
		String sql = "select spe_id, table_id, table_name, column_id, column_name from "
				+ DataSource.getTableName("perm_table_define");
		Vector res = null;
		try {
			// If the query fails, the stack trace is printed and res stays null, so perms stays
			// empty and the tree opens with nothing selected.
			res = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				Vector temp = (Vector) res.get(i);
				if (temp != null) {
					// Column 0 (spe_id) is read but not used here. The id joins table and column
					// ids, so table "T1" with column "5" gives "T1_5". Null rows are skipped.
					String table_id = ((DataUnit) temp.get(1)).toString();
					String table_name = ((DataUnit) temp.get(2)).toString();
					String column_id = ((DataUnit) temp.get(3)).toString();
					String column_name = ((DataUnit) temp.get(4)).toString();
					TablePerm perm = new TablePerm(table_id + "_" + column_id, column_id, column_name, table_id,
							table_name);
					perms.add(perm);
				}
			}

			// 按表分组.
			Map map = new HashMap();
			// Groups the entries by table id, keeping row order within each group. A new vector is
			// stored the first time a key is seen, and later entries are appended to that same
			// vector.
			for (index = 0; index < perms.size(); index++) {
				TablePerm temp = perms.get(index);
				String key = temp.getTable_id();
				Vector vec = null;
				if (map.get(key) == null) {
					vec = new Vector();
				} else {
					vec = (Vector) map.get(key);
				}
				vec.add(temp);
				if (map.get(key) == null) {
					map.put(key, vec);
				}
			}

			// 表的所有列都已选中时，再加上表本身的权限.
			index = 0;
			Set key = map.keySet();
			Iterator iter = key.iterator();
			String tId = "";
			// A table-level entry is added when the table has a whole-table row (column id -1) or
			// a row for each of its columns in TablePerm.getColumns(), e.g. 3 of 3 adds one and 2
			// of 3 does not. Tables unknown to getColumns are skipped.
			while (iter.hasNext()) {
				tId = (String) iter.next();
				Vector defined = (Vector) map.get(tId);
				Map columns = TablePerm.getColumns();
				if (columns.get(tId) == null) {
					continue;
				}
				if (!defined.contains(new TablePerm(tId + "_-1", "-1", "", tId, ""))
						&& !defined.containsAll((Vector) columns.get(tId))) {
					continue;
				}
				// Id and name for the table-level entry are taken from the first row in the group.
				String table_id = ((TablePerm) ((Vector) map.get(tId)).get(0)).getTable_id();
				String table_name = ((TablePerm) ((Vector) map.get(tId)).get(0)).getTable_name();
				TablePerm temp = new TablePerm(table_id, table_name);
				perms.add(temp);
			}
		}
	}

	/**
	 * 同步数据.
	 */
	private boolean savePerm() {
		// Before any filtering, nowSelectedTreePerms is null and the tree still shows every entry,
		// so its selection is complete. After filtering, the saved set is refreshed with the
		// user's latest clicks and used instead.
		Vector selectedPerms = new Vector();
		if (nowSelectedTreePerms == null) {
			selectedPerms = tree.getSelectedPerm();
		} else {
			refreshSelectedTreePerms();
			for (Iterator iter = nowSelectedTreePerms.iterator(); iter.hasNext();) {
				TablePerm element = (TablePerm) iter.next();
				selectedPerms.add(element);
			}
		}

		// 需要同步的信息
		PermTreeHandler permHandler = new PermTreeHandler(oriSelectedPerms, selectedPerms);

		Vector<PermObject> deledSycnPerms = permHandler.getDeledSycnPerms();
		// 从数据库中删除取消选择的数据.
		boolean ok = deleteTablePerm(deledSycnPerms);

		// Deletes run before inserts. The "&& ok" placement makes the insert run even when a
		// delete failed; ok ends false if either step failed.
		Vector<PermObject> addedPerms = permHandler.getAddedPerms();
		// 从数据库中添加选择的数据.
		ok = createTablePerm(addedPerms) && ok;
		// On failure an error box is shown and false is returned, so the frame is not refreshed
		// and the dialog stays open.
		if (!ok) {
			JOptionPane.showMessageDialog(dia, "同步失败", "同步失败", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (frame != null) {
			frame.refresh();
		}
		JOptionPane.showMessageDialog(dia, "同步完成");
		return true;
	}

	/**
	 * 标题.
	 */
	public String getTitle() {
		return "权限域表同步";
	}

	/**
	 * 确认按钮的提示文本.
	 */
	public String getConfirmButtonText() {
		return "同步";
	}

	/**
	 * 确认.
	 */
	public void confirmActionProformed(ActionEvent e) {
		// 数据同步
		// The sync and its message finish before the default confirm handling runs. A failed sync
		// leaves the dialog open.
		if (savePerm()) {
			super.confirmActionProformed(e);
		}
	}

	/**
	 * 展示的title.
	 */
	public String getTitlePanelTitle() {
		return "权限域表同步";
	}

	/**
	 * 把窗口显示在屏幕中间.
	 * 
	 * @param w 要居中的窗口.
	 */
	public void centerWindow(Window w) {
		// Component.getSize returns a copy, so clamping to the screen only changes the computed
		// position, never the window. For example, a 350×600 window on a 1920×1080 screen is
		// placed at (785, 240), and an oversized window is placed at (0, 0).
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		Dimension windowSize = w.getSize();

		if (windowSize.height > d.height) {
			windowSize.height = d.height;
		}
		if (windowSize.width > d.width) {
			windowSize.width = d.width;
		}
		w.setLocation((d.width - windowSize.width) / 2, (d.height - windowSize.height) / 2);
	}

	/**
	 * 得到拼音过滤的文本框.
	 * 
	 * @return .
	 */
	public JTextField getFilterTextField() {
		// The field is created once, and its key listener rebuilds the tree's root children on
		// every key release.
		if (filterTextField == null) {
			filterTextField = new JTextField();
			filterTextField.addKeyListener(new KeyAdapter() {

				public void keyReleased(KeyEvent e) {
					// The first keystroke takes a cloned snapshot of every tree entry. Each filter
					// then starts from the full list, not from the last filtered result.
					if (bkTreeData == null) {
						bkTreeData = tree.getclonedTablePerms();
					}

					// 选中的那些节点，
					if (nowSelectedTreePerms == null) {
						// The first keystroke seeds the saved set with the tree's current
						// TablePerm selections. Later keystrokes merge in the user's clicks
						// instead.
						nowSelectedTreePerms = new HashSet<TablePerm>();
						for (Iterator iter = tree.getSelectedPerm().iterator(); iter.hasNext();) {
							Object element = iter.next();
							if (!(element instanceof TablePerm)) {
								continue;
							}
							nowSelectedTreePerms.add((TablePerm) element);
						}
					} else {
						// 刷新选中的列表.
						refreshSelectedTreePerms();
					}

					// 过滤树.
					DefaultTreeModel model = ((DefaultTreeModel) tree.getModel());
					PermTreeNode r = (PermTreeNode) model.getRoot();
					r.removeAllChildren();
					// The filter is trimmed and upper-cased (for example " ab " becomes "AB"). An
					// entry matches when its name, its first pinyin spelling or its first pinyin
					// initials contain the filter. Blank names never match.
					String filter = getFilterTextField().getText().trim().toUpperCase();
					if (!filter.equals("")) {
						TablePerm temp1 = null;
						for (Iterator iter2 = bkTreeData.iterator(); iter2.hasNext();) {
							temp1 = (TablePerm) iter2.next();
							String s = temp1.getTable_name();
							if (s == null || s.trim().equals("")) {
								continue;
							}
							String[] pinyins = PinYinTool.getPinYin(s);
							String[] headChars = PinYinTool.getPinYinHeadChar(s);
							if (s.toUpperCase().indexOf(filter) != -1
									|| (pinyins.length > 0 && pinyins[0].toUpperCase().indexOf(filter) != -1)
									|| (headChars.length > 0 && headChars[0].toUpperCase().indexOf(filter) != -1)) {
								PermTreeNode leaf1 = new PermTreeNode(temp1);
								r.add(leaf1);
							}
						}
					} else {
						// An empty filter puts every snapshot entry back under the root.
						TablePerm temp1 = null;
						for (Iterator iter = bkTreeData.iterator(); iter.hasNext();) {
							temp1 = (TablePerm) iter.next();
							PermTreeNode leaf1 = new PermTreeNode(temp1);
							r.add(leaf1);
						}
					}

					// The whole saved set is passed to the tree, hidden entries included, and then
					// the tree is redrawn.
					Vector selected = new Vector();
					for (Iterator iter = nowSelectedTreePerms.iterator(); iter.hasNext();) {
						TablePerm temp = (TablePerm) iter.next();
						selected.add(temp);
					}
					tree.setSelectedPerm(selected);
					tree.updateUI();
				}
			});
			filterTextField.setPreferredSize(new Dimension(130, 25));
		}
		return filterTextField;
	}

	/**
	 * 根据刷新后树上的选中，来刷新之前选中的那些.
	 */
	public void refreshSelectedTreePerms() {
		// 刷新上一次的选择.
		Set origin = new HashSet(nowSelectedTreePerms);
		// The result is the saved set plus the tree's selected entries, minus its unselected ones.
		// For example, saved {A,B} with selected {C} and unselected {B} gives {A,C}.
		HashSet nowSelected = new HashSet(getAllSelectedPerm());
		HashSet nowDiffSelected = new HashSet(tree.getUnSelectedPerm());
		origin.addAll(nowSelected);
		origin.removeAll(nowDiffSelected);
		nowSelectedTreePerms = origin;
	}

	/**
	 * 数据库中删除表.
	 * 
	 * @param deledSycnPerms .
	 */
	private boolean deleteTablePerm(Vector<PermObject> deledSycnPerms) {
		// A null or empty list sends no query and counts as success.
		if (deledSycnPerms == null || deledSycnPerms.size() == 0) {
			return true;
		}
		boolean ok = true;

		for (Iterator iter = deledSycnPerms.iterator(); iter.hasNext();) {
			PermObject element = (PermObject) iter.next();
			// Each element deletes every row of its table, not just one column. The table id is
			// quoted through escapeSqlLiteral.
			String sql = "DELETE " + DataSource.getTableName("perm_table_define") + " WHERE " + "table_id" + " = '"
					+ escapeSqlLiteral(((TablePerm) element).getTable_id()) + "'";
			try {
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				// A failure is printed and recorded, and the loop still processes the remaining
				// elements.
				e.printStackTrace();
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * 往数据库中创建表.
	 * 
	 * @param addedPerms .
	 */
	private boolean createTablePerm(Vector<PermObject> addedPerms) {
		if (addedPerms == null || addedPerms.size() == 0) {
			return true;
		}
		boolean ok = true;
		String sql = "";
		// spe_id starts at the next id from SQLAction and goes up by one for each inserted row.
		// Starting at 100 with three columns gives 100, 101 and 102. Table-level entries skip the
		// increment.
		int spe_id = Integer.parseInt(SQLAction.countNextSpeId());
		if (addedPerms != null && addedPerms.size() > 0) {
			// 把所有都加进来.
			if (addedPerms.get(0).getId().equals("all")) {
				addedPerms.remove(0);
				Map map = TablePerm.getColumns();
				for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
					String element = (String) iter.next();
					addedPerms.addAll((Collection<? extends PermObject>) map.get(element));
				}
			}

			// The size is re-read on each pass because a table-level entry appends its columns to
			// this list. The table entry itself inserts no row. Before a table's first column is
			// inserted, the rows the table already has (the whole-table -1 row too) are deleted, so
			// each column is stored once.
			Set<String> cleared = new HashSet<String>();
			for (int index = 0; index < addedPerms.size(); index++) {
				TablePerm perm = (TablePerm) addedPerms.get(index);

				if (perm.getColumn_id() == null || "".equals(perm.getColumn_id())) {
					// 表权限.
					addedPerms.addAll((Collection<? extends PermObject>) TablePerm.getColumns().get(perm.getTable_id()));
					continue;
				}
				if (cleared.add(perm.getTable_id())) {
					ok = deleteTablePerm(new Vector<PermObject>(Collections.singleton(perm))) && ok;
				}
				sql = "insert into " + DataSource.getTableName("perm_table_define")
						+ "(SPE_ID, TABLE_ID,TABLE_NAME,COLUMN_ID,COLUMN_NAME ) VALUES " + "('" + spe_id + "', '"
						+ escapeSqlLiteral(perm.getTable_id()) + "', '" + escapeSqlLiteral(perm.getTable_name())
						+ "', '" + escapeSqlLiteral(perm.getColumn_id()) + "', '"
						+ escapeSqlLiteral(perm.getColumn_name()) + "')";
				try {
					DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					ok = false;
				}

				spe_id++;
			}
		}
		return ok;
	}

	/**
	 * 把值转成SQL字符串字面量的内容，单引号加倍.
	 */
	private static String escapeSqlLiteral(Object value) {
		// String.valueOf turns null into "null". Quotes are doubled, so O'Brien becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 得到所有选择的数据.不管树过滤不过滤.
	 */
	private Vector<TablePerm> getAllSelectedPerm() {
		Vector res = new Vector();
		Vector v = null;
		// If the first selected item reads "所有权限", the whole snapshot counts as selected, hidden
		// entries included. This method is reached only after a keystroke, so bkTreeData is set by
		// then.
		if (tree.getSelectedTablePerm().size() > 0
				&& tree.getSelectedTablePerm().get(0).toString().equals("所有权限")) {
			v = bkTreeData;
		} else {
			v = tree.getSelectedTablePerm();
		}
		return v;
	}
}
