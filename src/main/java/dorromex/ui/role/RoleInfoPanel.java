/*
 * Panel with a light-blue title strip reading "角色：" plus the role description, above a one-row,
 * non-editable table of role name and description. The getters build each component on first call.
 * The constructor calls them, so the table model already exists when setRole writes into it.
 * setRole fills both the label and the row from a role, or clears them when given null.
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import kd.dbmmi.swing.CustomTable;

import dorromex.data.DataSource;
import dorromex.model.Role;

/**显示角色信息的面板
 * 
 */
public class RoleInfoPanel extends JPanel
{
	/**
	 * 标题面板
	 */
	public JPanel titlePanel;
	
	/**
	 * 角色列表展示
	 */
	public JScrollPane centerPanel;

	/**
	 * 画面列表展示--未用
	 */
	public JScrollPane southPanel;

	/**
	 * 标题文字
	 */
	public JLabel roleBase=new JLabel("");

	/**
	 * 表格
	 */
	public CustomTable roleTable;

	/**
	 * 表格模型
	 */
	public UserModel roleModel;
	/**
	 * 表格标题名
	 */
	String[] columnNames = new String[]{"角色名","描述"};

	/**
	 * 角色信息
	 */
	public Role role;

	public RoleInfoPanel()
	{
		this.setLayout(new BorderLayout());
		this.add(getTitlePanel(),BorderLayout.NORTH);
		this.add(getCenterPanel(),BorderLayout.CENTER);
		// getWidth() is still 0 in the constructor, so only the 90-pixel height gives the parent
		// layout a real size hint.
		this.setPreferredSize(new Dimension(this.getWidth(), 90));
	}

	/**
	 * @param role
	 */
	public RoleInfoPanel(Role role)
	{
		// this() runs first so that roleModel exists before setRole writes to it.
		this();
		this.setRole(role);
	}

	/**
	 * 获取标题面板
	 * 
	 * @return 标题面板
	 */
	public JPanel getTitlePanel()
	{
		if (titlePanel == null)
		{
			this.titlePanel = new JPanel();
			this.titlePanel.setLayout( new FlowLayout(FlowLayout.LEFT, 5, 5));
			this.titlePanel.setBackground(DataSource.lightBlue);
			this.titlePanel.add(roleBase);
			this.titlePanel.setBorder(BorderFactory.createEtchedBorder());
			this.titlePanel.setPreferredSize(new Dimension(this.titlePanel.getWidth(),30));

		}
		return this.titlePanel;
	}

	/**
	 * 获取角色列表展示面板
	 * 
	 * @return 角色列表展示面板
	 */
	public JScrollPane getCenterPanel()
	{
		if (centerPanel == null)
		{
			this.centerPanel = new JScrollPane();
			this.centerPanel.getViewport().add(getRoleTable());

		}
		return this.centerPanel;
	}

	/**
	 * 获取角色表格
	 * 
	 * @return 角色表格
	 */
	public CustomTable getRoleTable()
	{
		if (roleTable == null)
		{
			this.roleTable = new CustomTable(getRoleModel());
			roleTable.setSortEnable(false); 
			roleTable.setCellSelectionEnabled(false);
			roleTable.setRowHeight(30);
		}
		return roleTable;
	}
	
	/**
	 * 获取角色表格模型
	 * 
	 * @return 角色表格模型
	 */
	public UserModel getRoleModel()
	{
		if (roleModel == null)
		{
			this.roleModel = new UserModel();
			roleModel.setColumnIdentifiers(columnNames);
			// The model always holds exactly this one row, which setRole overwrites at row 0.
			roleModel.addRow(new String[]
			{ "", "" });
		}
		return roleModel;
	}

	/**角色变化时刷新窗体
	 * @param role The role to set.
	 */
	public void setRole(Role role)
	{
		// Null clears the label and the row instead of leaving the previous role on show.
		if(role!=null){
			this.role = role;
			StringBuffer b = new StringBuffer();
			b.append("角色：");
			b.append(role.getDescr());
			roleBase.setText(b.toString());
			// Uses the field directly rather than getRoleModel; this depends on the constructor
			// having created the model already.
			roleModel.setValueAt(role.getRoleName(), 0, 0);
			roleModel.setValueAt(role.getDescr(), 0, 1);
		}else{
			this.role=null;
			roleBase.setText("");
			roleModel.setValueAt("", 0, 0);
			roleModel.setValueAt("", 0, 1);
		}
	}


	/** 表格模型使非编辑
	 * 
	 */
	class UserModel extends DefaultTableModel{

		/**
		 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int column)
		{
			// Every cell rejects editing, so the table only displays what setRole writes.
			return false;
		}
	}
}
