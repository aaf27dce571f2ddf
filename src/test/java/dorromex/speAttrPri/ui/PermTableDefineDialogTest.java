/*
 * Drives the 表特殊属性定义 dialog and the 权限域表同步 panel, and checks the column ids they leave in
 * PERM_TABLE_DEFINE, where a whole-table definition is stored as the single id -1. Tests that need
 * an empty definition table snapshot its rows with a select, empty it through the dialog's own 删除,
 * run their step on the event thread and then write the snapshot back. Each of them therefore
 * starts from no definitions and leaves the sample rows as it found them.
 */
package dorromex.speAttrPri.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import agency.MidLayerAccessException;
import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.bean.PermTableDefine;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;
import support.DataClient;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

class PermTableDefineDialogTest {

	private final MainFrame frame = TestSupport.frame();

	/** The column ids stored for the table. */
	private static List<String> columns(String table) {
		// Collects colId from every stored definition of one table and sorts the ids as strings,
		// so the expectations can be fixed lists such as [1, 2, 3].
		List<String> columns = new ArrayList<String>();
		for (PermTableDefine define : SQLAction.queryAllPermTableDefine()) {
			if (table.equals(define.getTableName())) {
				columns.add(define.getColId());
			}
		}
		columns.sort(null);
		return columns;
	}

	/** Clicks the table's row, ticks the column rows and presses 添加. */
	private static void add(PermTableDefineDialog dialog, String table, int... rows) {
		JTable tables = dialog.getTableInfoTable();
		int row = 0;
		// The table's row is found by the name in column 2, so the table must be listed.
		while (!table.equals(tables.getValueAt(row, 2))) {
			row++;
		}
		tables.setRowSelectionInterval(row, row);
		dialog.updateColumnTable(); // what a click on the row does
		for (int r : rows) {
			// Column 0 of the column table is the tick box, and each argument is a row index into
			// the listed columns.
			dialog.getColumnInfoTable().setValueAt(true, r, 0);
		}
		dialog.getAddButton().doClick();
	}

	/** Opens 表特殊属性定义 and deletes every definition with its 删除, runs the step, then puts the rows back. */
	private void fromNoDefinitions(Consumer<PermTableDefineDialog> step) throws Throwable {
		// The rows are read before anything is deleted. Even when the step fails, the finally
		// deletes whatever the step left and reinserts each saved row through getInsertVec.
		Vector rows = DataClient.RDBCommand("select * from PERM_TABLE_DEFINE");
		try {
			Drive.edt(() -> {
				PermTableDefineDialog dialog = Drive.open(frame, "权限管理", "表特殊属性定义", PermTableDefineDialog.class);
				// Selecting every row and pressing 删除 removes all definitions the way a user
				// would.
				dialog.getPermDefineTable().selectAll();
				dialog.getDelButton().doClick();
				step.accept(dialog);
				dialog.dispose();
			});
		} finally {
			DataClient.RDBCommand("delete from PERM_TABLE_DEFINE");
			for (Object row : rows) {
				DataClient.RTDBInsert(null, "PERM_TABLE_DEFINE", DataSource.getInsertVec(null, "PERM_TABLE_DEFINE", (Vector) row));
			}
		}
	}

	private static void rename(String from, String to) {
		try {
			// Renaming a table away makes the data layer fail on it. The checked
			// MidLayerAccessException is rethrown unchecked so that rename can be called inside
			// the Consumer lambdas.
			DataClient.RDBCommand("alter table " + from + " rename to " + to);
		} catch (MidLayerAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** 权限域表同步's panel in its dialog, as the menu item builds it (not shown). */
	private TablePermPanel syncPanel() {
		// Each call builds a fresh dialog and panel, so the panel's tree is read from the
		// definitions stored at that moment.
		UIPlainDialog dialog = new UIPlainDialog(frame);
		TablePermPanel panel = new TablePermPanel(dialog, frame);
		dialog.addUIPlainDialogContent(panel);
		return panel;
	}

	@Test
	void definingTheOnlyColumnOfATableStoresItsWholeTableRow() throws Throwable {
		Drive.edt(() -> {
			PermTableDefineDialog dialog = Drive.open(frame, "权限管理", "表特殊属性定义", PermTableDefineDialog.class);
			// 告警类型表 has one column; ticking it is stored as the whole table, -1, and the column
			// list is empty after the add.
			add(dialog, "告警类型表", 0);
			assertEquals(List.of("-1"), columns("告警类型表"));
			assertEquals(0, dialog.getColumnInfoTable().getRowCount());
			dialog.dispose();
		});
	}

	@Test
	void theFirstDefinitionIsStoredWhenNoneIsLeft() throws Throwable {
		fromNoDefinitions(dialog -> {
			// With no definitions left, ticking rows 0 and 1 of 厂站表 stores the ids 1 and 2.
			add(dialog, "厂站表", 0, 1);
			assertEquals(List.of("1", "2"), columns("厂站表"));
		});
	}

	@Test
	void syncingATickedTableStoresEachOfItsColumnsOnce() throws Throwable {
		fromNoDefinitions(dialog -> {
			TablePermPanel sync = syncPanel();
			PermTree tree = Drive.all(sync, PermTree.class).get(0);
			// Ticking 厂站表 and syncing it stores each of its three columns once.
			Drive.tick(tree, "厂站表");
			Drive.click(sync.getRootPane(), "同步");
			assertEquals(List.of("1", "2", "3"), columns("厂站表"));

			add(dialog, "厂站表"); // no column ticked: the whole table, one -1 row
			add(dialog, "设备表", 0);
			sync = syncPanel();
			tree = Drive.all(sync, PermTree.class).get(0);
			// A fresh panel shows 厂站表 ticked, since it has a whole-table row, and 设备表 unticked,
			// although one of its columns is defined.
			assertTrue(Drive.ticked(tree, "厂站表"));
			assertFalse(Drive.ticked(tree, "设备表"));
			JTextField filter = sync.getFilterTextField();
			filter.setText("s"); // the first key filters
			// keyReleased is called on each listener directly, so the filter runs without a real
			// key press.
			for (KeyListener l : filter.getKeyListeners()) {
				l.keyReleased(new KeyEvent(filter, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_S, 's'));
			}
			assertEquals(List.of("所有权限", "设备表"), Drive.texts(tree));
			Drive.tick(tree, "设备表");
			// Syncing 设备表 leaves it with the ids 1 and 2, each once, and leaves 厂站表's single -1
			// row as it was.
			Drive.click(sync.getRootPane(), "同步");
			assertEquals(List.of("1", "2"), columns("设备表"));
			assertEquals(List.of("-1"), columns("厂站表"));
		});
	}

	@Test
	void aSyncSaysWhetherItWasStored() throws Throwable {
		fromNoDefinitions(dialog -> {
			UIPlainDialog plain = new UIPlainDialog(frame);
			// Built without the frame, the panel has no main window to refresh, and the sync must
			// still report 同步完成.
			TablePermPanel sync = new TablePermPanel(plain); // no main window to refresh
			plain.addUIPlainDialogContent(sync);
			Drive.tick(Drive.all(sync, PermTree.class).get(0), "厂站表");
			Drive.click(sync.getRootPane(), "同步");
			assertEquals("同步完成", TestSupport.lastMessage());

			sync = syncPanel();
			Drive.tick(Drive.all(sync, PermTree.class).get(0), "设备表");
			// With PERM_TABLE_DEFINE renamed the store fails, and the panel must report 同步失败. The
			// finally renames the table back, so the dialog and the snapshot restore can use it
			// again.
			rename("PERM_TABLE_DEFINE", "PERM_TABLE_DEFINE_OFF");
			try {
				Drive.click(sync.getRootPane(), "同步");
				assertEquals("同步失败", TestSupport.lastMessage());
			} finally {
				rename("PERM_TABLE_DEFINE_OFF", "PERM_TABLE_DEFINE");
			}
		});
	}
}
