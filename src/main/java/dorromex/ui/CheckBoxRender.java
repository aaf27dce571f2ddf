/*
 * Renders column 0 with the default label renderer and every other column as a checkbox, built
 * anew on each call and ticked from the cell value.
 */
package dorromex.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CheckBoxRender extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object perValue, boolean selected, boolean isColumnFocus, int row, int col) {
        if (col == 0) {
            return super.getTableCellRendererComponent(table, perValue, selected, isColumnFocus, row, col);
        } else {
            // Values outside column 0 must be Boolean; a null value fails when unboxed.
            Boolean isSelect = (Boolean) perValue;
            JCheckBox box = new JCheckBox();
            box.setSelected(isSelect);
            return box;
        }
    }


}
