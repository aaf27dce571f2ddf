package dorromex.speAttrPri.ui.table;

import java.awt.Component;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 自动换行的单元格渲染器.
 */
public class WordWrapCellRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 7359833748247190938L;

	/**
	 * 用来保存某行的每一列的高度,然后取其中最高的作为该行的高度.
	 */
	HashMap<Integer, Vector<Integer>> map = new HashMap<Integer, Vector<Integer>>();

	/**
	 * 得到渲染的组件.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 得到每行的高度.
		Vector rowHeights = map.get(row);
		// Each row index keeps one height per column, created the first time that row renders.
		if (rowHeights == null) {
			rowHeights = new Vector();
			map.put(row, rowHeights);
		}

		// 获得绘图的图形化环境.
		Graphics2D g = (Graphics2D) table.getGraphics();
		// A null value renders as empty, which takes no wrap passes and gives a height of 0.
		if (value == null) {
			value = "";
		}

		// 已经是html文本的直接渲染.
		if (value.toString().toLowerCase().startsWith("<html>")) {
			// Text that is already HTML passes through unwrapped and records no height.
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
		// 判断字符串的宽度.
		int textWidth = g.getFontMetrics().stringWidth(value.toString());
		String subStr = value.toString();
		String htmlStr = "<html>";

		// 计算该行的高度,每一个宽度折行加的高度加上行距.
		int rowHeight = 0;
		// Each pass cuts before the first character whose running width plus 1 exceeds the
		// column's preferred width, and adds font height + 10. E.g. a width of 250 in a 100-wide
		// column takes three passes, so 3 × (height + 10). Passes go on until the text left has no width.
		while (textWidth > 0) {
			int end = subStr.length();
			int sum = 0;
			for (int i = 0; i < subStr.length(); i++) {
				sum += g.getFontMetrics().charWidth(subStr.charAt(i));
				if (sum + 1 > table.getColumnModel().getColumn(column)
						.getPreferredWidth()) {
					// A character wider than the column gets a line of its own, so every pass
					// takes at least one character.
					end = Math.max(i, 1);
					break;
				}
			}
			rowHeight += g.getFontMetrics().getHeight() + 10;
			htmlStr += subStr.substring(0, end) + "<br>";
			subStr = subStr.substring(end, subStr.length());
			textWidth = g.getFontMetrics().stringWidth(subStr);
		}
		htmlStr += "</html>";

		// 当前列的值加进集合里.
		if (rowHeights.size() > column) {
			// 如果原来那列的值大于新值，则全部清零重新计算；否则新值直接放到该位置.
			if (((Integer) rowHeights.get(column)).intValue() > rowHeight) {
				// A smaller new height zeroes every column of the row rather than shrinking one
				// entry. The max is then 0, so the row keeps its height until later renders refill
				// the list.
				for (int i = 0; i < rowHeights.size(); i++) {
					rowHeights.set(i, 0);
				}
			} else {
				rowHeights.set(column, rowHeight);
			}
		} else {
			rowHeights.add(rowHeight);
		}

		// 找到最大值,然后设置该行的高度.
		int max = 0;
		for (int index = 0; index < rowHeights.size(); index++) {
			if (((Integer) rowHeights.get(index)).intValue() > max) {
				max = (Integer) rowHeights.get(index);
			}
		}
		// A max of 0 is never applied, so the row keeps its current height.
		if (max != table.getRowHeight(row) && max != 0) {
			table.setRowHeight(row, max);
		}
		return super.getTableCellRendererComponent(table, htmlStr, isSelected,
				hasFocus, row, column);
	}
}
