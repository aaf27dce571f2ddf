/*
 * Static helpers used by the region dialogs: one fixes a Swing component's size, the other doubles
 * single quotes so a value can sit inside an SQL string literal.
 */
package dorromex.ui.responsArea;

import java.awt.Component;
import java.awt.Dimension;

public class ResponsAreaUtil {
	
	/**
	 * 固定组件尺寸。传入-1表示该方向使用组件的最大尺寸
	 * @param component
	 * @param width
	 * @param height
	 */
	public static void setFixedSize(Component component, int width, int height) {
		if (width == -1) width = component.getMaximumSize().width;
		if (height == -1) height = component.getMaximumSize().height;
		setFixedSize(component, new Dimension(width, height));
	}
	
	public static void setFixedSize(Component component, Dimension size) {
		component.setMaximumSize(size);
		// The minimum is one pixel below the given size. Example: 115x25 gives a minimum of
		// 114x24, with maximum and preferred both 115x25.
		component.setMinimumSize(new Dimension(size.width - 1 , size.height - 1));
		component.setPreferredSize(size);
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	public static String escapeSql(String value) {
		// Example: a'b becomes a''b. A null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
