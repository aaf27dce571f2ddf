/*
 * Column 0 shows a fixed permission icon. Columns 3 and 4 replace a -1 id or a missing name with
 * placeholder text, and everything else is word-wrapped as usual.
 */
package dorromex.speAttrPri.ui.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * 权限域定义的table，默认的单元格渲染器.
 */
public class PermDefineTableCellRenderer extends WordWrapCellRender {

	private static final long serialVersionUID = -6804641659698338586L;

	/**
	 * 得到渲染的组件.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 第一列显示权限图标.
		if (column == 0) {
			return new JLabel(new ImageIcon(getClass().getResource(
					"/dorromex/speAttrPri/icon/perm.png")));
		} else if (column == 3) {
			// Column 3 must hold an integer string; null or non-numeric text throws here. For
			// example "-1" gets the placeholder and "7" is shown as is.
			if (Integer.parseInt(value.toString()) == -1) {
				value = "&lt全部域号>";
			}
		} else if (column == 4) {
			// A null value, the text "null" or an empty string all show the placeholder.
			if (value == null || value.toString().equals("null")
					|| value.toString().equals("")) {
				value = "&lt全部域中文名>";
			}
		}
		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
