/*
 * Refuses all editing. isCellEditable is always false, so JTable never starts an editor; the other
 * methods do nothing or return null or false.
 */
package dorromex.speAttrPri.ui.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * 不可编辑的单元格编辑器.
 */
public class CannotEditTableCellEditor implements TableCellEditor {

	/**
	 * This returns null; JTable only asks for the editor component after isCellEditable agrees,
	 * which never happens here.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		return null;
	}

	public void addCellEditorListener(CellEditorListener listener) {
	}

	public void cancelCellEditing() {
	}

	public Object getCellEditorValue() {
		return null;
	}

	public boolean isCellEditable(EventObject event) {
		return false;
	}

	public void removeCellEditorListener(CellEditorListener listener) {
	}

	public boolean shouldSelectCell(EventObject event) {
		return false;
	}

	/**
	 * Returning false refuses any request to stop editing.
	 */
	public boolean stopCellEditing() {
		return false;
	}
}
