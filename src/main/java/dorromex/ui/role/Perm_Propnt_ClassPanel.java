package dorromex.ui.role;

import buspublicpanel.table.BasicJTable;

import com.customcomponent.basicClass.BasicTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import dorromex.data.RoleDataSource;
import dorromex.model.Role;
import dorromex.ui.CheckBoxRender;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class Perm_Propnt_ClassPanel extends UIPlainDialogPanel{

	private BasicJTable table;
	private BasicTableModel tableModel;
	/**
	 * Role name mapped to the identifiers "1" to "4" of its ticked columns. A role enters only
	 * when a class cell in its row is pressed, and it may map to an empty list.
	 */
	private Map<String,List<String>> map = new HashMap<String,List<String>>();
	/**
	 * Owner of the progress and message dialogs shown on confirm.
	 */
	private UIPlainDialog dia;

	public Perm_Propnt_ClassPanel(UIPlainDialog dia){
		this.dia=dia;
		init();
		// Must follow init, whose getTable call creates the tableModel that initData fills.
		initData();
	}

	private void initData() {
		Iterator itr=Role.getAllRoles().iterator();
		tableModel.reset();
		while(itr.hasNext()){
			String roleName=((Role) itr.next()).getRoleName();
			Vector dataList=RoleDataSource.permPropntQuery(roleName);
			// Roles without a class (the query returns null) get a row with every class unticked.
			if(dataList==null){
				dataList=new Vector();
			}
			// Read before addRow, so rownum is the index of the row about to be added. The column
			// count includes the role column, which is why the loops start at 1.
			int rownum=tableModel.getRowCount();
			int columnCount =tableModel.getColumnCount();
		    tableModel.addRow();
		    tableModel.setValueAt(roleName, rownum, 0);
			for(int i=1;i<columnCount;i++){
			    tableModel.setValueAt(false, rownum, i);
		    }
			for(int j=0;j<dataList.size();j++){
				String propntClass=(String)dataList.get(j);

				// The trimmed class string is used as the column key, matching the identifiers "1"
				// to "4" given to the columns in getTable.
				tableModel.setValueAt(true,rownum,propntClass.trim());
			}
		}
	}

	private void init() {
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(getTable()),BorderLayout.CENTER);
		this.setSize(new Dimension(490, 400));
	}

	public BasicJTable getTable() {
		if(null==table){
			table=new BasicJTable()
			{
				// 点击单元格时切换勾选状态，并记录各角色选中的信号分级
                protected void processMouseEvent(MouseEvent e) 
                { 
                    // There is no call to super, so the table's registered mouse listeners never
                    // receive these events and this toggle is the only reaction to a click.
                    int col = columnAtPoint(e.getPoint());
                    
            	    if(e.getID()==MouseEvent.MOUSE_PRESSED){
            	    	int row = rowAtPoint(e.getPoint());
                    	// A press outside the rows gives -1 or an index past the end and is
                    	// ignored.
                    	if(row < 0 || row >= getRowCount()) 
                    	{
                    		return ;
                    	}
                    	
                		String roleName=(String) table.getValueAt(row,0);

                    	if(0!=col){
                    		Boolean wasTicked=(Boolean) table.getValueAt(row,col);
                    		// All columns are set non-editable, so this write is the only way a
                    		// tick changes.
                    		table.setValueAt(!wasTicked,row,col);
                    		int columnCount=tableModel.getColumnCount();
                    		if(map.containsKey(roleName)){
                    			List<String> list=map.get(roleName);
                    			if(wasTicked==true){  
                        			if(list.contains(Integer.toString(col))){
                        				list.remove(Integer.toString(col));
                    				}
                    			}else{
                    				if(!list.contains(Integer.toString(col)))
                    					list.add(Integer.toString(col));
                    			}
                        	}else{
                    			// 取消勾选也记下该角色，去掉最后一个分级时其原有分级才被删除
                        			List<String> classes=new ArrayList<String>();
                        			map.put(roleName, classes);
                        	}


                    		// Resyncs the list with every class cell of the row. Column index i
                    		// equals the column identifier because the columns were added in
                    		// order, so the list ends up holding exactly the ticked indexes;
                    		// ticking II and IV gives "2" and "4".
                    		for(int i=1;i<columnCount;i++){
                    			Boolean ticked=(Boolean) table.getValueAt(row,i);
                    			if(map.containsKey(roleName)){
                    				if(ticked){
                    					List<String> classes=map.get(roleName);
                    					if(classes.contains(Integer.toString(i)));
                    					else classes.add(Integer.toString(i));
                    				}else{
                    					List<String> classes=map.get(roleName);
                    					if(classes.contains(Integer.toString(i)))classes.remove(Integer.toString(i));
                    				}
                    			}else{
                    				if(ticked){
                    					List<String> classes=new ArrayList<String>();
                    					classes.add(Integer.toString(i));
                    					map.put(roleName, classes);
                    				}
                    			}

                    		}
                    	}

            	    }
                } 
        }	;
			tableModel = new BasicTableModel();
			tableModel.addColumn("role","角色");
			tableModel.addColumn("1", "I类信号");
			tableModel.addColumn("2", "II类信号");
			tableModel.addColumn("3", "III类信号");
			tableModel.addColumn("4", "IV类信号");
			table.setModel(tableModel);
		}
	// These settings lie outside the null check and are applied again on every call to getTable.
	tableModel.setAllEditableColumn(false);
	table.setDefaultRenderer(Object.class, new CheckBoxRender());
	table.setRowSelectionAllowed(false);
	table.setSortEnable(false);
	return table;
	}


	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	public void confirmActionProformed(ActionEvent e) {
		//同步保存			
		UIProgressDialog.executeForegroundAndWait(new ProcessPro(map),dia,"保存","正在进行信息的保存，请稍候...");
		JOptionPane.showMessageDialog(dia, "保存完毕！");
		super.confirmActionProformed(e);
	}

	public String getTitle() {
		return "角色保护信号分级管理";
	}

	public String getTitlePanelTitle() {
		return "角色保护信号分级管理";
	}	

}
