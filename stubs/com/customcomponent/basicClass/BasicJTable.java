// Stand-in for the custom-component library's table: header titles and renderers from a BasicTableModel, optional sorting, fit-to-content widths.
package com.customcomponent.basicClass;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class BasicJTable extends JTable {

    public BasicJTable() {
    }

    public BasicJTable(TableModel model) {
        super(model);
    }

    /** Columns of a BasicTableModel get the title and header renderer given to addColumn. */
    @Override
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        if (getModel() instanceof BasicTableModel) {
            BasicTableModel model = (BasicTableModel) getModel();
            for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
                TableColumn column = getColumnModel().getColumn(i);
                BasicTableModel.Column keyed = model.getKeyedColumn(column.getModelIndex());
                if (keyed != null) {
                    column.setHeaderValue(keyed.getHeaderValue());
                    column.setHeaderRenderer(keyed.getHeaderRenderer());
                }
            }
        }
    }

    /** Turns sorting by header click on or off. */
    public void setSortEnable(boolean b) {
        setAutoCreateRowSorter(b);
        if (!b) {
            setRowSorter(null);
        }
    }

    public void setValueAt(Object value, int row, String key) {
        ((BasicTableModel) getModel()).setValueAt(value, convertRowIndexToModel(row), key);
    }

    /** Widens every column to fit its header and cells. */
    public void setPreferedColumnWidth() {
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn column = getColumnModel().getColumn(c);
            TableCellRenderer header = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
                    : getTableHeader().getDefaultRenderer();
            int width = header.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, c)
                    .getPreferredSize().width;
            for (int r = 0; r < getRowCount(); r++) {
                Component cell = prepareRenderer(getCellRenderer(r, c), r, c);
                if (cell != null) {
                    width = Math.max(width, cell.getPreferredSize().width);
                }
            }
            column.setPreferredWidth(width + getIntercellSpacing().width + 10);
        }
    }
}
