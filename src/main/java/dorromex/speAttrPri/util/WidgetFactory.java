/*
 * Builds Swing buttons in three forms: icon with tooltip, icon with text, or text with tooltip.
 */
package dorromex.speAttrPri.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class WidgetFactory {
	/** 返回一个 ToolBarButton */
	public static JButton makeToolBarButton(String name, Icon image){		
		// name becomes only the tooltip, so a toolbar button shows just its icon.
		JButton button = new JButton(image);
		button.setToolTipText(name); 
		return button;
	}
	/** 返回一个 IconButton */
	public static JButton makeIconButton(String name, ImageIcon image, String tip){
		JButton button = new JButton(image);
		button.setText(name);
		return button;
	}
	/** 返回一个 Button */
	public static JButton makeButton(String name, String tip){
		JButton button = new JButton();
		button.setText(name);
		button.setToolTipText(tip);
		return button;
	}
}
