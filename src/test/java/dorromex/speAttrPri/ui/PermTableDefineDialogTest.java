package dorromex.speAttrPri.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.speAttrPri.action.SQLAction;
import dorromex.speAttrPri.bean.PermTableDefine;
import dorromex.ui.MainFrame;

class PermTableDefineDialogTest {

	@Test
	void definingTheOnlyColumnOfATableStoresItsWholeTableRow() throws Throwable {
		MainFrame frame = TestSupport.frame();
		Drive.edt(() -> {
			PermTableDefineDialog dialog = Drive.open(frame, "权限管理", "表特殊属性定义", PermTableDefineDialog.class);
			JTable tables = dialog.getTableInfoTable();
			int row = 0;
			while (!"告警类型表".equals(tables.getValueAt(row, 2))) {
				row++;
			}
			tables.setRowSelectionInterval(row, row);
			dialog.updateColumnTable(); // what a click on the row does
			assertEquals(1, dialog.getColumnInfoTable().getRowCount());
			dialog.getColumnInfoTable().setValueAt(true, 0, 0);
			dialog.getAddButton().doClick();
			List<String> columns = new ArrayList<String>();
			for (PermTableDefine define : SQLAction.queryAllPermTableDefine()) {
				if ("告警类型表".equals(define.getTableName())) {
					columns.add(define.getColId());
				}
			}
			assertEquals(List.of("-1"), columns);
			assertEquals(0, dialog.getColumnInfoTable().getRowCount());
			dialog.dispose();
		});
	}
}
