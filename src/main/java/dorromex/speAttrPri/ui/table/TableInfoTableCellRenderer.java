/*
 * Column 0 shows a fixed table icon, and the other columns are word-wrapped.
 */
package dorromex.speAttrPri.ui.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * 表信息的table，默认的单元格渲染器.
 */
public class TableInfoTableCellRenderer extends WordWrapCellRender {

	private static final long serialVersionUID = -6804641659698338586L;

	/**
	 * 得到渲染的组件.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 第一列显示表图标.
		if (column == 0) {
			return new JLabel(new ImageIcon(getClass().getResource(
					"/dorromex/speAttrPri/icon/table.png")));
		}

		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
