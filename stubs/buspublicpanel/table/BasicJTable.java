// Stand-in for the bus public panel library's table; it behaves like the custom-component table.
package buspublicpanel.table;

public class BasicJTable extends com.customcomponent.basicClass.BasicJTable {
}
