/*
 * Draws each cell as a centered check box that is ticked only when the value is the string "1". A
 * new box is built on every call, selection and focus are ignored, and the value must be a
 * non-null String.
 */
package dorromex.tag.cellrenderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 角色标签权限表格渲染器
 * 
 * 
 */
public class PermRoleTagTableCellRenderer extends DefaultTableCellRenderer{
	public Component getTableCellRendererComponent(JTable jTable, Object obj,
            boolean isSelected, boolean hasFocus, int row, int column) {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		String isChecked = (String)obj;
		// Any other string, such as "0", leaves the box unticked.
		if(isChecked.equals("1")){
			checkBox.setSelected(true);
		}else{
			checkBox.setSelected(false);
		}
		return checkBox; 
	}
}
