/*
 * Boolean cells are drawn as checkboxes. Every other value goes through the word-wrapping
 * renderer, which also sets the row heights.
 */
package dorromex.speAttrPri.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * 列信息的table，默认的单元格渲染器.
 */
public class ColumnInfoTableCellRenderer extends WordWrapCellRender {

	private static final long serialVersionUID = -6804641659698338586L;

	/**
	 * 得到渲染的组件.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 如果值是bool类型的话，则画一个选择框返回.
		if (value instanceof Boolean) {
			JCheckBox box = new JCheckBox();
			box.setSelected(((Boolean) value).booleanValue());
			box.setOpaque(true);
			box.setBackground(table.getBackground());
			// getSelectedRow gives the first selected row, so in a multi-row selection only that
			// row's checkbox takes the selection background. Checkbox cells do not add to the
			// wrapped row-height tracking.
			if (table.getSelectedRow() == row) {
				box.setBackground(table.getSelectionBackground());
			}
			return box;
		}

		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
