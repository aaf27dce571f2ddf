/*
 * Shows operation permissions in a table inside a plain dialog panel. The constructor builds the
 * scroll pane and the table once, filling the table model with rows from OperpermData.getDescrId
 * and a two-column header built locally.
 */
package dorromex.ui.perm;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class AllPopedomPanel extends UIPlainDialogPanel{
    private JScrollPane jScrollPane = null;
    private JTable jTable = null;
    /**
     * This is the default constructor
     */
    public AllPopedomPanel() 
    {
        super();
        initialize();
    }
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() 
    {
    	this.setLayout(new BorderLayout());
        this.setSize(new java.awt.Dimension(400,600));
        // The scroll pane, and through it the table and its data, is created here during
        // construction, so the rows are read once and are not refreshed afterwards.
        this.add(getJScrollPane(), BorderLayout.CENTER);
    }
    /**
     * This method initializes jScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane() 
    {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setPreferredSize(new java.awt.Dimension(400,600));
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }
    /**
     * This method initializes jTable	
     * 	
     * @return javax.swing.JTable	
     */
    private JTable getJTable() 
    {
        if (jTable == null) {
            DefaultTableModel model = new DefaultTableModel();
            // setDataVector takes a Vector of row Vectors plus the header Vector; the header's two
            // entries fix the column count.
            model.setDataVector(getTableData(), getTableHeader());
            jTable = new JTable(model);
        }
        return jTable;
    }
 	
    private Vector getTableData()
    {
       return OperpermData.getDescrId();
    }
    
     
     private Vector getTableHeader()
     {
     	// Column order is ID first, then name; the second label keeps its leading space as
     	// written.
     	Vector v=new Vector();
     	v.add("操作权限ID");
     	v.add(" 操作权限名称");
     	return v; 
     }

	public String getTitle() 
	{
		return "显示所有权限";
	}
}
