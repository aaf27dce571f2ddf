// Stand-in for the custom-component library's table model: a DefaultTableModel whose columns are also addressed by key.
package com.customcomponent.basicClass;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class BasicTableModel extends DefaultTableModel {

    /** A keyed column: the key is the column's name, the header value its title. */
    public static class Column extends TableColumn {

        private Class columnClass;

        public void setColumnClass(Class columnClass) {
            this.columnClass = columnClass;
        }
    }

    private final Map<String, Column> columns = new HashMap<>();
    private boolean editable = true;

    public BasicTableModel() {
    }

    public BasicTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    /** Adds a column named key that shows title in the table header. */
    public Column addColumn(String key, String title) {
        Column column = new Column();
        column.setHeaderValue(title);
        columns.put(key, column);
        addColumn(key);
        return column;
    }

    /** The keyed column shown at model index i, or null. */
    Column getKeyedColumn(int i) {
        return columns.get(getColumnName(i));
    }

    @Override
    public Class getColumnClass(int i) {
        Column column = getKeyedColumn(i);
        return column != null && column.columnClass != null ? column.columnClass : super.getColumnClass(i);
    }

    public void addRow() {
        addRow(new Object[getColumnCount()]);
    }

    /** Sets the cell of the column named key; a key without a column sets nothing. */
    public void setValueAt(Object value, int row, String key) {
        int column = findColumn(key);
        if (column >= 0) {
            setValueAt(value, row, column);
        }
    }

    public void reset() {
        setRowCount(0);
    }

    public void removeAllRow() {
        setRowCount(0);
    }

    public void setAllEditableColumn(boolean b) {
        editable = b;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable;
    }
}
