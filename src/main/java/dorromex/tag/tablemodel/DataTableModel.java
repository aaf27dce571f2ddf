/*
 * Table model that keeps each cell as a string: setValueAt stores toString() of the value, or an
 * empty string for null, getValueAt reads back the same way, and no cell can be edited from the
 * table.
 */
package dorromex.tag.tablemodel;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DataTableModel extends DefaultTableModel {

    public static final String ADD_TYPE = "add";
    public static final String UPDATE_TYPE = "update";

    /**
     * Writes row into the existing row rowIndex cell by cell; a row longer than the column count
     * makes setValueAt throw.
     */
    public void updateRow(Vector row, int rowIndex) {
        for (int j = 0; j < row.size(); j++) {
            setValueAt(row.get(j), rowIndex, j);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object obj = super.getValueAt(row, column);
        if (obj == null) {
            return "";
        } else {
            return obj.toString();
        }
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        if (aValue == null) {
            super.setValueAt("", row, column);
        } else {
            super.setValueAt(aValue.toString(), row, column);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
