/*
 * Turns tag definition values into display text. It starts from the default label the superclass
 * builds for each cell, then rewrites that label's text by column. Column 0 shows a one-based row
 * number, and columns 1 and 2 keep their text. Column 3 maps a numeric type code to its Chinese
 * name, and every later column maps 1 and 0 to yes and no in Chinese.
 */
package dorromex.tag.cellrenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 标签定义表格渲染器
 * 
 * 
 */
public class PermTagTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * 属性管理类型
	 */
    // 检修
    private final static int TOKEN_TYPE_REPAIR		= 1;
    // 接地
    private final static int TOKEN_TYPE_EARTH		= 2;
    // 备用
    private final static int TOKEN_TYPE_STANDBY		= 3;
    // 短接
    private final static int TOKEN_TYPE_SHORT		= 4;
    // 故障
    private final static int TOKEN_TYPE_FAULT		= 5;
    // 停运
    private final static int TOKEN_TYPE_STOP		= 6;
    // 拉不开
    private final static int TOKEN_TYPE_LOCK_ON		= 7;
    // 合不上
    private final static int TOKEN_TYPE_LOCK_OFF	= 8;
    // 其它
    private final static int TOKEN_TYPE_OTHER		= 9;
    // 保电
    private final static int TOKEN_TYPE_BD			= 10;
    
    /**
     * 电源点
     */
    private final static int TOKEN_TYPE_POWER_SOURCE = 11;
    
	/**
	 * 是否标志
	 */
	private final static int YES = 1;
	private final static int NO  = 0;

	
	private static final long serialVersionUID = -5829809985704975139L;

	public Component getTableCellRendererComponent(JTable jTable,
			Object obj, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The superclass returns itself as the label, already carrying the selection colors and
		// the value's text, which the branches below may overwrite.
		JLabel label = (JLabel) super.getTableCellRendererComponent(jTable,
				obj, isSelected, hasFocus, row, column);
		// 序号
		if (column == 0) {
			// Replaces the stored value with the display position, so row 0 shows 1 whatever the
			// cell holds.
			label.setText((row + 1) + "");
		}
		// ID和标签名称保持原样显示
		else if (column == 1 || column == 2) {
			
		}
		// 属性管理类型类型转换
		else if (column == 3) {
			// The value is parsed from its string form, so a null or non-numeric value throws
			// NumberFormatException. A code outside 1 to 11 keeps the default text set by the
			// superclass.
			int objInt = Integer.parseInt(obj + "");
			if (objInt == TOKEN_TYPE_REPAIR) {
				label.setText("检修");
			} else if (objInt == TOKEN_TYPE_EARTH) {
				label.setText("接地");
			} else if (objInt == TOKEN_TYPE_STANDBY) {
				label.setText("备用");
			} else if (objInt == TOKEN_TYPE_SHORT) {
				label.setText("短接");
			} else if (objInt == TOKEN_TYPE_FAULT) {
				label.setText("故障");
			} else if (objInt == TOKEN_TYPE_STOP) {
				label.setText("停运");
			} else if (objInt == TOKEN_TYPE_LOCK_ON) {
				label.setText("拉不开");
			} else if (objInt == TOKEN_TYPE_LOCK_OFF) {
				label.setText("合不上");
			} else if (objInt == TOKEN_TYPE_OTHER) {
				label.setText("其他");
			} else if (objInt == TOKEN_TYPE_BD) {
				label.setText("保电");
			} else if (objInt == TOKEN_TYPE_POWER_SOURCE) {
				label.setText("电源点");
			}
		}
		// 是否类型转换
		else {
			// Values other than 0 or 1 keep their default numeric text.
			int objInt = Integer.parseInt(obj + "");
			if (objInt == YES) {
				label.setText("是");
			} else if (objInt == NO) {
				label.setText("否");
			}
		}
		return label;
	}

}
