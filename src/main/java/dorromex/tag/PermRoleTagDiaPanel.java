/*
 * Dialog panel that assigns tags to a role. It lists every tag name from the parent frame's tag
 * table with three flag columns (hang, remove, display) holding "0" or "1", toggled by single
 * clicks. In update mode it preloads the role's row, splits its slash-separated tag lists and
 * marks the matching rows through a name-to-row map. On confirm it joins the checked names of each
 * column with "/", writes them through the parent's DAO and mirrors the result into the parent's
 * table model.
 */
package dorromex.tag;

import com.customcomponent.basicClass.BasicJTable;
import com.customcomponent.basicClass.BasicTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import dorromex.model.Role;
import dorromex.tag.IAction.IDAO;
import dorromex.tag.cellrenderer.PermRoleTagTableCellRenderer;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class PermRoleTagDiaPanel extends UIPlainDialogPanel {
	private TagConfigFrame tcf;
	private String type; //add||update
	
	//公用
	private JComboBox com_1;
	private int update_row;
	
	/**
	 * Maps each tag name to its row index in dtm. It is filled by initAddPanel and read by
	 * initUpdatePanel to find the row for a stored tag.
	 */
	private HashMap map;
	private BasicJTable ct;
	private BasicTableModel dtm;
	private String pk;

	public PermRoleTagDiaPanel(TagConfigFrame parentFra, String type) {
		this.tcf = parentFra;
		this.type = type;
		initAddPanel();
	}
	
	/**
	 * The add setup runs first through this(...), because initUpdatePanel relies on com_1, map and
	 * dtm built there. update_row must be set before initUpdatePanel reads it.
	 */
	public PermRoleTagDiaPanel(TagConfigFrame parentFra, String type, int index){
		this(parentFra, type);
		this.update_row = index;
		initUpdatePanel();
	}
	
	/** 初始化添加Panel */
	private void initAddPanel(){
		int row_count = tcf.permTagTableModel.getRowCount();
		String[] t_title = new String[]{"挂牌名称", "有权挂的牌", "有权拆的牌", "有权显示的牌"};
		String[][] t_data = new String[row_count][4];
		map = new HashMap();
		for(int i=0; i<t_data.length; i++){
			// Column 1 of the tag table supplies the name, and concatenating "" turns a null cell
			// into the text "null".
			String value = tcf.permTagTableModel.getValueAt(i, 1)+"";
			t_data[i][0] = value;
			t_data[i][1] = "0";
			t_data[i][2] = "0";
			t_data[i][3] = "0";
			// A repeated name overwrites its entry, so the map keeps the last row holding that
			// name.
			map.put(value, new Integer(i)); //放入map
		}
		
		JLabel lab_1 = new JLabel("<html><font color=red>角色名</font></html>");
		Vector roles = Role.getAllRoles();
		DefaultComboBoxModel dfm = new DefaultComboBoxModel(roles);
		com_1 = new JComboBox(dfm); //角色名
		com_1.setPreferredSize(new Dimension(120, 25));
		JPanel p_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p_1.add(lab_1);
		p_1.add(com_1);
		
		dtm = new BasicTableModel(t_data, t_title);
		ct = new BasicJTable(dtm){
			// Editing is disabled so that clicks toggle flags through the mouse listener instead
			// of opening an editor.
			public boolean isCellEditable(int row, int col){
				return false;
			}
		};
		ct.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){ //单击切换选定状态
				if(e.getClickCount() == 1){
					JTable mt = (JTable)e.getSource();
					Point p = e.getPoint();
					int crtCol = mt.columnAtPoint(p);
					int crtRow = mt.rowAtPoint(p);
					// Column 0 holds the name and -1 means the click was outside any column, so
					// only the flag columns toggle.
					if(crtCol != -1 && crtCol != 0){
						String value = (String)mt.getValueAt(crtRow, crtCol);
						// Any value other than "1", including "0", becomes "1".
						if(value.equals("1")){
							mt.setValueAt("0", crtRow, crtCol); //不选定
						}else{
							mt.setValueAt("1", crtRow, crtCol);						
						}				
					}
				}
			}
		});
		ct.setBorder(BorderFactory.createTitledBorder(""));
		for(int k=1; k<ct.getColumnCount(); k++){
			ct.getColumnModel().getColumn(k).setCellRenderer(new PermRoleTagTableCellRenderer());
		}
		
		setLayout(new BorderLayout(5, 5));
		add(new JScrollPane(ct),BorderLayout.CENTER);
		add(p_1, BorderLayout.NORTH);
	}
	
	/** 初始化更改Panel */
	private void initUpdatePanel(){
		// pk and roleName both come from column 0, so the role name also serves as the row's key.
		pk = tcf.permRoleTagTableModel.getValueAt(update_row, 0)+"";
		
		String roleName = tcf.permRoleTagTableModel.getValueAt(update_row, 0)+""; //角色
		for(int i=0; i<com_1.getItemCount(); i++){
			Role role = (Role)com_1.getItemAt(i);
			String name = role.getRoleName();
			if(name.equals(roleName)){
				com_1.setSelectedIndex(i); 
				break;
			}
		}
		// The role is locked in update mode because its name is the key being updated.
		com_1.setEnabled(false);

		String hang_tag = tcf.permRoleTagTableModel.getValueAt(update_row, 1)+""; //有权挂的牌
		if(!hang_tag.equals("")){
			// For example, "A/B" marks the rows of A and B in column 1, and names not found in map
			// are ignored.
			String[] arr_hang_tag = hang_tag.split("/");
			for(int i=0; i<arr_hang_tag.length; i++){
				String tag = arr_hang_tag[i];
				if(map.containsKey(tag)){
					int j = (Integer)map.get(tag);
					dtm.setValueAt("1", j, 1); 
				}
			}
		}
		
		String bre_tag = tcf.permRoleTagTableModel.getValueAt(update_row, 2)+""; //有权拆的牌
		if(!bre_tag.equals("")){
			String[] arr_bre_tag = bre_tag.split("/");
			for(int i=0; i<arr_bre_tag.length; i++){
				String tag = arr_bre_tag[i];
				if(map.containsKey(tag)){
					int j = (Integer)map.get(tag);
					dtm.setValueAt("1", j, 2); 
				}
			}
		}
		
		String view_tag = tcf.permRoleTagTableModel.getValueAt(update_row, 3)+""; //有权显示的牌
		if(!view_tag.equals("")){
			String[] arr_view_tag = view_tag.split("/");
			for(int i=0; i<arr_view_tag.length; i++){
				String tag = arr_view_tag[i];
				if(map.containsKey(tag)){
					int j = (Integer)map.get(tag);
					dtm.setValueAt("1", j, 3); 
				}
			}
		}
		 
	}

	/** 重写getTitle */
	public String getTitle(){
		return "角色挂牌配置对话框";
	}
	/** 重写getTitleAddtionalInfo */
	public String getTitleAddtionalInfo(){
		String info = "";
		// Any type other than "add" or "update" leaves the extra title text empty.
		if(type.equals("add")) info = "定义某角色可操作挂牌种类";
		else if(type.equals("update")) info = "修改某角色可操作挂牌种类";
		return info;
	}
		
	/** 回调方法 -- 确定按钮事件 */
	public void confirmActionProformed(ActionEvent e){
		String roleName = ((Role)com_1.getSelectedItem()).getRoleName(); //1.角色名
		String hangTag = null; //2.有权挂的牌
		String chaiTag = null; //3.有权拆的牌
		String viewTag = null; //4.有权显示的牌
		StringBuffer sb_1 = new StringBuffer();
		StringBuffer sb_2 = new StringBuffer();
		StringBuffer sb_3 = new StringBuffer();

		// For example, if rows A and C are checked in column 1, sb_1 becomes "A/C/" and is trimmed
		// to "A/C". A column with nothing checked stays null.
		for(int i=0; i<dtm.getRowCount(); i++){
			String tag_name = (String)dtm.getValueAt(i, 0); 
			if(((String)dtm.getValueAt(i, 1)).equals("1")){
				sb_1.append(tag_name);
				sb_1.append("/");
			}
			if(((String)dtm.getValueAt(i, 2)).equals("1")){
				sb_2.append(tag_name);
				sb_2.append("/");
			}
			if(((String)dtm.getValueAt(i, 3)).equals("1")){
				sb_3.append(tag_name);
				sb_3.append("/");
			}
		}
		if(sb_1.length() > 0){
			hangTag = sb_1.substring(0, sb_1.length()-1);
		}
		if(sb_2.length() > 0){
			chaiTag = sb_2.substring(0, sb_2.length()-1);
		}
		if(sb_3.length() > 0){
			viewTag = sb_3.substring(0, sb_3.length()-1);
		}
		
		Vector cur_row = new Vector();
		cur_row.add(roleName);
		cur_row.add(hangTag);
		cur_row.add(chaiTag);
		cur_row.add(viewTag);
		
		String opInfo = "";
		IDAO dao = tcf.permRoleTagDao;
		if(type.equals("add")){
			// A non-empty result means this role already has a row. Returning here happens before
			// super.confirmActionProformed, so the dialog stays open.
			Object[] role_object = dao.queryRowByPK(roleName);
			if(role_object.length > 0){ //名称已存在
				JOptionPane.showMessageDialog(this.getParentComponent(), "角色名已存在");
				return;
			}
			boolean re = dao.addRow(cur_row);
			if(re) {
				opInfo = "增加数据成功"; 
				// Null columns become "" before the row enters the table model.
				tcf.permRoleTagTableModel.addRow(TableUtil.getNotNullVector(cur_row));
			} else {
				opInfo = "增加数据失败";
			}
		}else if(type.equals("update")){ //修改
			// updateRow receives the key followed by the four columns. The key is removed again
			// afterwards so the table row keeps its four values in column order.
			cur_row.add(0, pk); //主键放在首位
			boolean re = dao.updateRow(cur_row);
			if(re) {
				opInfo = "修改数据成功"; 
				cur_row.remove(0);
				TableUtil.updateRow(tcf.permRoleTagTableModel, update_row, TableUtil.getNotNullVector(cur_row));
			} else {
				opInfo = "修改数据失败";
			}
		}
		// Reached whether the DAO call succeeded or failed; only a duplicate role name in add mode
		// returns early.
		super.confirmActionProformed(e);
		JOptionPane.showMessageDialog(tcf, opInfo);
	}
}
