/*
 * Shows a role-manager switch above a table with one row per role that holds the
 * permission-management permission, and one Boolean column per role. A ticked cell means the row
 * role manages that column role. getTable builds the table and its model before initData fills the
 * rows, because initData writes into tableModel. Mouse presses toggle cells only while the switch
 * is on, and each press rewrites the clicked row's entry in a shared map from manager name to
 * managed names; getMapA hands that map out for saving.
 */
package dorromex.ui;

import com.customcomponent.basicClass.BasicJTable;
import com.customcomponent.basicClass.BasicTableModel;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.model.Role;

public class RoleAdminConfigPanel extends JPanel {
	private JCheckBox checBox;
	private BasicJTable table;
	private BasicTableModel tableModel;
	private Vector<Role> roles;
	/**
	 * This and the checkbox start from the stored flag.
	 */
	public int isRoleManager = DataSource.getIsRoleManager();
	/**
	 * Keyed by row role name. It holds exactly the rows clicked since the panel was built, and
	 * each row's list matches its ticked columns after the click.
	 */
	private Map<String, List<String>> map = new HashMap<String,List<String>>();
	
	public RoleAdminConfigPanel(){
		super();
		init();
	}
	
	private void init(){
		this.setLayout(new BorderLayout());
	
		JPanel panel = new JPanel();
		panel.setSize(new Dimension(500, 60));
		
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(getChecBox());
		
		this.add(panel,BorderLayout.NORTH);
		
		// getTable must run before initData, because it creates tableModel, which initData resets
		// and fills.
		this.add(new JScrollPane(getTable()), BorderLayout.CENTER);
		initData();
	
	}
	private void initData(){ 
		
		roles = Role.allRoles;
		tableModel.reset();
		for(int i=0;i<roles.size();i++){
			Role r = roles.get(i);
			Vector pour = r.getPerms();
			for(int m=0;m<pour.size();m++){
				PermObject obj = (PermObject)pour.get(m);
				String permObject = obj.getDescr().trim();
				// Only roles holding the permission whose trimmed description matches this text
				// get a row.
				if(permObject.equals("应用程序――权限管理")){
					int count = tableModel.getRowCount();
					int column = tableModel.getColumnCount();
					tableModel.addRow();
					// count is the row count taken before addRow, which is the index of the new
					// row.
					tableModel.setValueAt(r.getRoleName(), count, "role");
					Vector basicinfor = Role.getRoleCtrlInfo(r.getRoleName()); 
					// Column 0 holds the role name; every other cell is set false first, so only
					// the names returned by getRoleCtrlInfo end up true.
					for(int j=1;j<column;j++){
						tableModel.setValueAt(false, count, j);
					}
					Iterator iter = basicinfor.iterator();  
					while (iter.hasNext()) {   
						String obMsg = (String)iter.next(); 
						// Addressed by column identifier, which getTable sets to the role name, so
						// each managed-role name finds its own column.
						tableModel.setValueAt(true,count,obMsg);				
		        	}
				}
			}
		}
		
	}
	public JCheckBox getChecBox() {
		if(null == checBox){
			// The second argument ticks the box at start when the stored flag is 1.
			checBox = new JCheckBox("是否启用角色管理员机制", isRoleManager == 1);
			checBox.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e) {
					// Saves the flag at once on each toggle, whatever the dialog later does, and
					// updates the field that the table and the confirm step read.
					if(checBox.isSelected()){
						Role.saveIsRoleManager(1);
						isRoleManager = 1;
					}else{
						Role.saveIsRoleManager(0);
						isRoleManager = 0;
					}
					
				}
				
			});
		}
		return checBox;
	}

	public BasicJTable getTable() {
		if(null == table){
			table = new BasicJTable(){

				// super.processMouseEvent is not called, so ordinary mouse handling does not run
				// for this table; only a press on a valid row acts.
				@Override
				protected void processMouseEvent(MouseEvent e) {
					int column = columnAtPoint(e.getPoint());
					if(e.getID() == MouseEvent.MOUSE_PRESSED){
						int row = rowAtPoint(e.getPoint());
						// A press below the last row gives -1 from rowAtPoint and is ignored.
						if(row<0||row>=this.getRowCount()){
							return ;
						}
						if(isRoleManager==1){
							// Column 0 holds the role name and is never toggled.
							if(column!=0){
								String manager = (String)table.getValueAt(row, 0);
								String managed = table.getColumnName(column);
								Boolean wasTicked = (Boolean)this.getValueAt(row, column);
								this.setValueAt(!wasTicked,row,column);
								
								
								
								if(map.containsKey(manager)){//当map中包含了选中的行，更新map中选中行的值
									if(wasTicked){
										List<String> list = map.get(manager);
										if(list.contains(managed)){
											list.remove(managed);
										}
									}else{
										List<String> list = map.get(manager);
										if(list.contains(managed)){
											list.add(managed);
										}
									}
								}else{//当map中不包含选中的行，
									// Unticking a cell on a row with no entry creates an empty
									// list, so that row is still saved even if no cell remains
									// ticked.
									if(wasTicked){//添加到map中
										List<String> list = new ArrayList<String>();
										map.put(manager, list);
									}
								}
								// This pass makes the row's list match its ticked columns. For
								// example, with columns B and C ticked, unticking C leaves [B]. A
								// row with no entry gets one from its first ticked column.
								int count = tableModel.getColumnCount();
								for(int k=1;k<count;k++){
									Boolean ticked = (Boolean)table.getValueAt(row, k);
									String name = table.getColumnName(k);
									if(map.containsKey(manager)){//当map中包含了选中的行，更新map中选中行的值
										if(ticked){
											List<String> list = map.get(manager);
											if(!list.contains(name)){
												list.add(name);
											}
										}else{
											List<String> list = map.get(manager);
											if(list.contains(name)){
												list.remove(name);
											}
										}
									}else{//当map中不包含选中的行，
										if(ticked){//添加到map中
											List<String> list = new ArrayList<String>();
											list.add(name);
											map.put(manager, list);
										}
									}
								}
							
							
							}
						}
							
					}
					
				}
				
			};
			tableModel = new BasicTableModel();
			Vector roles = Role.allRoles;
			
			tableModel.addColumn("role", "角色").setHeaderRenderer(new DefaultCellRenderer(){

				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelect, boolean hasFocuse,
						int row, int col) {
					JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, isSelect, hasFocuse, row, col);
					c.setForeground(Color.RED);
					c.setAlignmentX((float) 0.5);
					c.setAlignmentY((float) 0.5);
					c.setBackground(new Color(236,236,236));
					c.setText("角色");
					return c;
				}
				
			});
			
			for(int i=0;i<roles.size();i++){
				// Identifier and header are both the role name, which initData and the mouse
				// handler use to find columns by name.
				tableModel.addColumn(((Role)roles.get(i)).getRoleName(), ((Role)roles.get(i)).getRoleName())
						.setColumnClass(Boolean.class);
			}
			// No cell is editable through the table editor, so ticks change only through the
			// mouse-press handler.
			tableModel.setAllEditableColumn(false);
			table.setModel(tableModel);
			table.setDefaultRenderer(Object.class, new CheckBoxRender());
			table.setRowSelectionAllowed(false);
			table.setSortEnable(false);
			
		}
		
		return table;
	}
	
	/**
	 * Returns the field itself, so later clicks keep changing the map the caller holds.
	 */
	public Map<String, List<String>> getMapA() {
		return map;
	}
	public int getIsRoleManager() {
		return isRoleManager;
	}

	/**
	 * Changes only this field; unlike the checkbox listener, it neither saves the flag nor updates
	 * the checkbox.
	 */
	public void setIsRoleManager(int isRoleManager) {
		this.isRoleManager = isRoleManager;
	}

}
