/*
 * Draws each list entry as a check box. The one renderer instance is reset from a CheckListItem on
 * every call and returned, so it paints every row.
 */
package dorromex.ui.user;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckListItemRenderer extends JCheckBox implements ListCellRenderer {

	public CheckListItemRenderer() {
		super();
	}

	public Component getListCellRendererComponent( JList list,
																																																												Object value,
																																																												int index,
																																																												boolean isSelected,
																																																												boolean cellHasFocus) {

		// A value that is not a CheckListItem makes this cast throw ClassCastException, so the
		// list model must hold only such items.
		CheckListItem checkListItem = (CheckListItem) value;
		setSelected(checkListItem.getCheck());
		setText(checkListItem.getText().toString());
		setFont(list.getFont());
		setEnabled(list.isEnabled());
		return this;
	}
}
