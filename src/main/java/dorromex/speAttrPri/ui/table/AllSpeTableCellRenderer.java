/*
 * In column 0, an SPE value is drawn as an icon chosen by its type, with table and column types
 * sharing one icon. Any other type, column or value falls back to the word-wrapping text renderer.
 */
package dorromex.speAttrPri.ui.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

import dorromex.speAttrPri.bean.SPE;

/**
 * 权限域定义的table，默认的单元格渲染器.
 */
public class AllSpeTableCellRenderer extends WordWrapCellRender {

	/**
	 * 得到渲染的组件.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 如果是第一列，则根据权限域的类型返回不同的图标.
		if (column == 0 && (value instanceof SPE)) {
			SPE perm = (SPE) value;
			if (perm.getType().equals(SPE.TABLE)
					|| perm.getType().equals(SPE.COLUMN)) {
				// A new label and icon are created on each call. The label does not take the
				// selection colours, so column 0 looks the same whether or not the row is
				// selected.
				return new JLabel(new ImageIcon(getClass().getResource(
						"/dorromex/speAttrPri/icon/table.png")));
			} else if (perm.getType().equals(SPE.TOKEN)) {
				return new JLabel(new ImageIcon(getClass().getResource(
						"/dorromex/speAttrPri/icon/token.png")));
			} else if (perm.getType().equals(SPE.REPORT)) {
				return new JLabel(new ImageIcon(getClass().getResource(
						"/dorromex/speAttrPri/icon/report.png")));
			} else if (perm.getType().equals(SPE.PROCESS)) {
				return new JLabel(new ImageIcon(getClass().getResource(
						"/dorromex/speAttrPri/icon/process.png")));
			} else if (perm.getType().equals(SPE.ACTIVITY)) {
				return new JLabel(new ImageIcon(getClass().getResource(
						"/dorromex/speAttrPri/icon/activity.png")));
			}

		}

		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
