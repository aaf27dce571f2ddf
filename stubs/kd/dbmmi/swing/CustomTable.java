// Stand-in for the database MMI library's table; it behaves like the custom-component table.
package kd.dbmmi.swing;

import javax.swing.table.TableModel;

import com.customcomponent.basicClass.BasicJTable;

public class CustomTable extends BasicJTable {

    public CustomTable(TableModel model) {
        super(model);
    }
}
