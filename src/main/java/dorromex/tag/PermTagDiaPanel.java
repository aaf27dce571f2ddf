/*
 * Builds a Swing form for adding or editing one 挂牌类型 row: a name field, a 图元名称 field, a tag type
 * box and fifteen 是/否 boxes. The add constructor builds the form with defaults. The update
 * constructor builds it the same way, then fills it from one row of the parent frame's
 * permTagTableModel. On confirm the form values become a Vector of strings passed to the frame's
 * permTagDao, and on success the same values are written into the table model. A new row's key
 * comes from getMinAvailableId, which reads every existing key through DataClient.RTDBRead and
 * picks the lowest free value at or above a fixed floor.
 */
package dorromex.tag;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import dorromex.data.DataSource;
import dorromex.tag.IAction.IDAO;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/** 挂牌类型配置对话框
 */
public class PermTagDiaPanel extends UIPlainDialogPanel{
	/**
	 * Parent frame. Its permTagTableModel supplies the row being edited and receives the saved
	 * row, and its permTagDao performs the insert or update.
	 */
	private TagConfigFrame tcf;
	/**
	 * Mode string compared with "add" and "update". It decides whether confirm inserts with a
	 * fresh id or rewrites the row keyed by update_pk, and which title suffix is returned.
	 */
	private String type;
	private JTextField jtf_tag_name;                         //挂牌名称
	private JTextField jtf_pri_name;                         //图元名称
	/**
	 * Holds eleven ItemObj entries; their ids 1 to 11 are what get stored, and the text is only
	 * for display.
	 */
	private JComboBox jcb_tag_type;                          //挂牌类型
	/**
	 * Each of the fifteen flag boxes holds the same two ItemObj instances, id 1 and id 0, so a
	 * stored flag is always the string "1" or "0".
	 */
	private JComboBox jcb_YesOrNo1;                          //是否闭锁遥控
	private JComboBox jcb_YesOrNo2;                          //是否抑制告警
	private JComboBox jcb_YesOrNo3;                          //相关遥测是否抑制告警
	private JComboBox jcb_YesOrNo4;                          //是否封锁量测
	private JComboBox jcb_YesOrNo5;                          //关联设备是否联动
	private JComboBox jcb_YesOrNo6;                          //是否抑制拓扑
	private JComboBox jcb_YesOrNo7;                          //是否加标签
	private JComboBox jcb_YesOrNo8;                          //是否带电置牌
	private JComboBox jcb_YesOrNo9;                          //是否可操作
	private JComboBox jcb_YesOrNo10;                         //是否短接
	private JComboBox jcb_YesOrNo11;                         //是否电源点
	private JComboBox jcb_YesOrNo12;                         //遥控禁止合
	private JComboBox jcb_YesOrNo13;                         //遥控禁止分
	private JComboBox jcb_YesOrNo14;                         //停电禁止挂牌
	private JComboBox jcb_YesOrNo15;                         //是否厂站光字牌
	/**
	 * Primary key of the edited row, read as text from column 0 of the table model. It replaces
	 * the generated id at index 0 before updateRow is called.
	 */
	private String update_pk;
	/**
	 * Index of the edited row in the table model: columns 0 to 18 are read from it, and it is
	 * rewritten after a successful update.
	 */
	private int update_row;
	/** add 构造器 **/
	public PermTagDiaPanel(TagConfigFrame tcf,String type){
		this.tcf = tcf;
		this.type = type;
		initAddPanel();
	}
	/** update 构造器 **/
	public PermTagDiaPanel(TagConfigFrame tcf,String type,int update_row){
		// Delegating to the add constructor builds every component first, so initUpdatePanel can
		// fill fields that already exist. update_row must be set before that call because the fill
		// reads it.
		this(tcf,type);
		this.update_row = update_row;
		initUpdatePanel();
	}
	/** 初始化 添加 界面**/
	public void initAddPanel(){
		// The label text is HTML so Swing renders it in red, marking the only field confirm
		// insists on.
		JLabel jl_tag_name = new JLabel("<html><font color='red'>挂牌名称</font></html>");
		JLabel jl_pri_name = new JLabel("图元名称");
		JLabel jl_tag_type = new JLabel("标志牌类型");
		JLabel jl_YesOrNo1 = new JLabel("是否闭锁遥控");
		JLabel jl_YesOrNo2 = new JLabel("是否抑制告警");
		JLabel jl_YesOrNo3 = new JLabel("相关遥测是否抑制告警");
		JLabel jl_YesOrNo4 = new JLabel("是否封锁量测");
		new JLabel("关联设备是否联动");
		JLabel jl_YesOrNo6 = new JLabel("是否抑制拓扑");
		JLabel jl_YesOrNo7 = new JLabel("是否加标签");
		JLabel jl_YesOrNo8 = new JLabel("是否带电置牌");
		JLabel jl_YesOrNo9 = new JLabel("是否可操作");
		JLabel jl_YesOrNo10 = new JLabel("是否短接");
		JLabel jl_YesOrNo11 = new JLabel("是否电源点");
		JLabel jl_YesOrNo12 = new JLabel("遥控禁止合");
		JLabel jl_YesOrNo13 = new JLabel("遥控禁止分");
		JLabel jl_YesOrNo14 = new JLabel("停电禁止挂牌");
		JLabel jl_YesOrNo15 = new JLabel("是否厂站光字牌");
		jtf_tag_name = new JTextField();
		jtf_pri_name = new JTextField();
		// Items are added in id order, and the first one added becomes the selection until the
		// update fill picks another.
		jcb_tag_type = new JComboBox();
		ItemObj item_tag_type1 = new ItemObj(1,"检修");
		ItemObj item_tag_type2 = new ItemObj(2,"接地");
		ItemObj item_tag_type3 = new ItemObj(3,"备用");
		ItemObj item_tag_type4 = new ItemObj(4,"短接");
		ItemObj item_tag_type5 = new ItemObj(5,"故障");
		ItemObj item_tag_type6 = new ItemObj(6,"停运");
		ItemObj item_tag_type7 = new ItemObj(7,"拉不开");
		ItemObj item_tag_type8 = new ItemObj(8,"合不上");
		ItemObj item_tag_type9 = new ItemObj(9,"其他");
		ItemObj item_tag_type10 =new  ItemObj(10,"保电");
		ItemObj item_tag_type11 = new ItemObj(11,"电源点");
		jcb_tag_type.addItem(item_tag_type1);
		jcb_tag_type.addItem(item_tag_type2);
		jcb_tag_type.addItem(item_tag_type3);
		jcb_tag_type.addItem(item_tag_type4);
		jcb_tag_type.addItem(item_tag_type5);
		jcb_tag_type.addItem(item_tag_type6);
		jcb_tag_type.addItem(item_tag_type7);
		jcb_tag_type.addItem(item_tag_type8);
		jcb_tag_type.addItem(item_tag_type9);
		jcb_tag_type.addItem(item_tag_type10);
		jcb_tag_type.addItem(item_tag_type11);
		//是否闭锁遥控
		jcb_YesOrNo1 = new JComboBox();
		// These two instances are shared by all fifteen flag boxes. ItemObj has no equals
		// override, so selecting an item works by identity with these objects.
		ItemObj item_yes = new ItemObj(1,"是");
		ItemObj item_no = new ItemObj(0,"否");
		jcb_YesOrNo1.addItem(item_yes);
		jcb_YesOrNo1.addItem(item_no);
		// Starts every flag on 否 (id 0). In update mode initUpdatePanel then overrides this from
		// the table row; a cell holding any value other than 0 or 1 leaves 否 in place.
		for(int i=0;i<jcb_YesOrNo1.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo1.getItemAt(i)).getId()==0){
				jcb_YesOrNo1.setSelectedItem(jcb_YesOrNo1.getItemAt(i));
			}
		}
		//是否抑制告警
		jcb_YesOrNo2 = new JComboBox();
		jcb_YesOrNo2.addItem(item_yes);
		jcb_YesOrNo2.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo2.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo2.getItemAt(i)).getId()==0){
				jcb_YesOrNo2.setSelectedItem(jcb_YesOrNo2.getItemAt(i));
			}
		}
		//相关遥测是否抑制告警
		jcb_YesOrNo3 = new JComboBox();
		jcb_YesOrNo3.addItem(item_yes);
		jcb_YesOrNo3.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo3.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo3.getItemAt(i)).getId()==0){
				jcb_YesOrNo3.setSelectedItem(jcb_YesOrNo3.getItemAt(i));
			}
		}
		//是否封锁量测
		jcb_YesOrNo4 = new JComboBox();
		jcb_YesOrNo4.addItem(item_yes);
		jcb_YesOrNo4.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo4.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo4.getItemAt(i)).getId()==0){
				jcb_YesOrNo4.setSelectedItem(jcb_YesOrNo4.getItemAt(i));
			}
		}
		//关联设备是否联动
		jcb_YesOrNo5 = new JComboBox();
		jcb_YesOrNo5.addItem(item_yes);
		jcb_YesOrNo5.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo5.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo5.getItemAt(i)).getId()==0){
				jcb_YesOrNo5.setSelectedItem(jcb_YesOrNo5.getItemAt(i));
			}
		}
		//是否抑制拓扑
		jcb_YesOrNo6 = new JComboBox();
		jcb_YesOrNo6.addItem(item_yes);
		jcb_YesOrNo6.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo6.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo6.getItemAt(i)).getId()==0){
				jcb_YesOrNo6.setSelectedItem(jcb_YesOrNo6.getItemAt(i));
			}
		}
		//是否加标签
		jcb_YesOrNo7 = new JComboBox();
		jcb_YesOrNo7.addItem(item_yes);
		jcb_YesOrNo7.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo7.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo7.getItemAt(i)).getId()==0){
				jcb_YesOrNo7.setSelectedItem(jcb_YesOrNo7.getItemAt(i));
			}
		}
		//是否带电置牌
		jcb_YesOrNo8 = new JComboBox();
		jcb_YesOrNo8.addItem(item_yes);
		jcb_YesOrNo8.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo8.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo8.getItemAt(i)).getId()==0){
				jcb_YesOrNo8.setSelectedItem(jcb_YesOrNo8.getItemAt(i));
			}
		}
		//是否可操作
		jcb_YesOrNo9 = new JComboBox();
		jcb_YesOrNo9.addItem(item_yes);
		jcb_YesOrNo9.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo9.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo9.getItemAt(i)).getId()==0){
				jcb_YesOrNo9.setSelectedItem(jcb_YesOrNo9.getItemAt(i));
			}
		}
		//是否短接
		jcb_YesOrNo10 = new JComboBox();
		jcb_YesOrNo10.addItem(item_yes);
		jcb_YesOrNo10.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo10.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo10.getItemAt(i)).getId()==0){
				jcb_YesOrNo10.setSelectedItem(jcb_YesOrNo10.getItemAt(i));
			}
		}
		//是否电源点
		jcb_YesOrNo11 = new JComboBox();
		jcb_YesOrNo11.addItem(item_yes);
		jcb_YesOrNo11.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo11.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo11.getItemAt(i)).getId()==0){
				jcb_YesOrNo11.setSelectedItem(jcb_YesOrNo11.getItemAt(i));
			}
		}
		//遥控禁止合
		jcb_YesOrNo12 = new JComboBox();
		jcb_YesOrNo12.addItem(item_yes);
		jcb_YesOrNo12.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo12.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo12.getItemAt(i)).getId()==0){
				jcb_YesOrNo12.setSelectedItem(jcb_YesOrNo12.getItemAt(i));
			}
		}
		//遥控禁止分
		jcb_YesOrNo13 = new JComboBox();
		jcb_YesOrNo13.addItem(item_yes);
		jcb_YesOrNo13.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo13.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo13.getItemAt(i)).getId()==0){
				jcb_YesOrNo13.setSelectedItem(jcb_YesOrNo13.getItemAt(i));
			}
		}
		//停电禁止挂牌
		jcb_YesOrNo14 = new JComboBox();
		jcb_YesOrNo14.addItem(item_yes);
		jcb_YesOrNo14.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo14.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo14.getItemAt(i)).getId()==0){
				jcb_YesOrNo14.setSelectedItem(jcb_YesOrNo14.getItemAt(i));
			}
		}
		//是否厂站光字牌
		jcb_YesOrNo15 = new JComboBox();
		jcb_YesOrNo15.addItem(item_yes);
		jcb_YesOrNo15.addItem(item_no);
		for(int i=0;i<jcb_YesOrNo15.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo15.getItemAt(i)).getId()==0){
				jcb_YesOrNo15.setSelectedItem(jcb_YesOrNo15.getItemAt(i));
			}
		}
		//布局
		setLayout(null);
		jl_tag_name.setBounds(10,11,120,25);add(jl_tag_name);
		jtf_tag_name.setBounds(135,15,120,20);add(jtf_tag_name);
		jl_pri_name.setBounds(10,37,120,25);add(jl_pri_name);
		jtf_pri_name.setBounds(135,40,120,20);add(jtf_pri_name);
		jl_tag_type.setBounds(10,62,120,25);add(jl_tag_type);
		jcb_tag_type.setBounds(135,65,120,20);add(jcb_tag_type);
		jl_YesOrNo1.setBounds(10,87,120,25);add(jl_YesOrNo1);
		jcb_YesOrNo1.setBounds(135,90,120,20);add(jcb_YesOrNo1);
		jl_YesOrNo2.setBounds(10,112,120,25);add(jl_YesOrNo2);
		jcb_YesOrNo2.setBounds(135,115,120,20);add(jcb_YesOrNo2);
		jl_YesOrNo3.setBounds(10,137,120,25);add(jl_YesOrNo3);
		jcb_YesOrNo3.setBounds(135,140,120,20);add(jcb_YesOrNo3);
		jl_YesOrNo4.setBounds(10,162,120,25);add(jl_YesOrNo4);
		jcb_YesOrNo4.setBounds(135,165,120,20);add(jcb_YesOrNo4);
		jl_YesOrNo6.setBounds(10,187,120,25);add(jl_YesOrNo6);
		jcb_YesOrNo6.setBounds(135,190,120,20);add(jcb_YesOrNo6);
		jl_YesOrNo7.setBounds(10,212,120,25);add(jl_YesOrNo7);
		jcb_YesOrNo7.setBounds(135,215,120,20);add(jcb_YesOrNo7);
		jl_YesOrNo8.setBounds(10,237,120,25);add(jl_YesOrNo8);
		jcb_YesOrNo8.setBounds(135,240,120,20);add(jcb_YesOrNo8);
		jl_YesOrNo9.setBounds(10,262,120,25);add(jl_YesOrNo9);
		jcb_YesOrNo9.setBounds(135,265,120,20);add(jcb_YesOrNo9);
		jl_YesOrNo10.setBounds(10,287,120,25);add(jl_YesOrNo10);
		jcb_YesOrNo10.setBounds(135,290,120,20);add(jcb_YesOrNo10);
		jl_YesOrNo11.setBounds(10,312,120,25);add(jl_YesOrNo11);
		jcb_YesOrNo11.setBounds(135,315,120,20);add(jcb_YesOrNo11);
		jl_YesOrNo12.setBounds(10,337,120,25);add(jl_YesOrNo12);
		jcb_YesOrNo12.setBounds(135,340,120,20);add(jcb_YesOrNo12);
		jl_YesOrNo13.setBounds(10,362,120,25);add(jl_YesOrNo13);
		jcb_YesOrNo13.setBounds(135,365,120,20);add(jcb_YesOrNo13);
		jl_YesOrNo14.setBounds(10,387,120,25);add(jl_YesOrNo14);
		jcb_YesOrNo14.setBounds(135,390,120,20);add(jcb_YesOrNo14);
		jl_YesOrNo15.setBounds(10,412,120,25);add(jl_YesOrNo15);
		jcb_YesOrNo15.setBounds(135,415,120,20);add(jcb_YesOrNo15);
	}
	/** 初始化 更新 界面**/
	public void initUpdatePanel(){
		// Columns 0 to 18 of the table model match indexes 0 to 18 of the vector confirm builds:
		// key, tag name, 图元名称, tag type, then the fifteen flags in field order. Each cell is read
		// with toString, so a null cell throws here.
		update_pk = tcf.permTagTableModel.getValueAt(update_row,0).toString();
		//挂牌名称--不可修改
		jtf_tag_name.setEditable(false);
		// The name field was made read-only just above, so an update keeps the existing name; this
		// is why confirm runs the duplicate-name check only when adding.
		String tag_name = tcf.permTagTableModel.getValueAt(update_row,1).toString();
		// Empty text is skipped, leaving the field at its initial empty state.
		if(!tag_name.equals("")){jtf_tag_name.setText(tag_name);}
		//图元名称
		String pri_name = tcf.permTagTableModel.getValueAt(update_row,2).toString();
		if(!pri_name.equals("")){jtf_pri_name.setText(pri_name);}
		//标志牌类型
		int tag_type = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,3).toString());
		// A tag type cell that parses but matches none of ids 1 to 11 leaves the first entry (检修)
		// selected. A cell that is not an integer makes parseInt throw, and the dialog is not
		// built.
		for(int i=0;i<jcb_tag_type.getItemCount();i++){
			if(((ItemObj)jcb_tag_type.getItemAt(i)).getId() == tag_type){
				jcb_tag_type.setSelectedItem(jcb_tag_type.getItemAt(i));
				break;
			}
		}
		//是否闭锁遥控
		int YesOrNo1 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,4).toString());
		// Same matching as for the tag type; a value other than 0 or 1 keeps the 否 default set in
		// initAddPanel.
		for(int i=0;i<jcb_YesOrNo1.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo1.getItemAt(i)).getId() == YesOrNo1){
				jcb_YesOrNo1.setSelectedItem(jcb_YesOrNo1.getItemAt(i));
			}
		}
		//是否抑制告警
		int YesOrNo2 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,5).toString());
		for(int i=0;i<jcb_YesOrNo2.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo2.getItemAt(i)).getId() == YesOrNo2){
				jcb_YesOrNo2.setSelectedItem(jcb_YesOrNo2.getItemAt(i));
			}
		}
		//相关遥测是否抑制告警
		int YesOrNo3 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,6).toString());
		for(int i=0;i<jcb_YesOrNo3.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo3.getItemAt(i)).getId() == YesOrNo3){
				jcb_YesOrNo3.setSelectedItem(jcb_YesOrNo3.getItemAt(i));
			}
		}
		//是否封锁量测
		int YesOrNo4 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,7).toString());
		for(int i=0;i<jcb_YesOrNo4.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo4.getItemAt(i)).getId() == YesOrNo4){
				jcb_YesOrNo4.setSelectedItem(jcb_YesOrNo4.getItemAt(i));
			}
		}
		//关联设备是否联动
		int YesOrNo5 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,8).toString());
		for(int i=0;i<jcb_YesOrNo5.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo5.getItemAt(i)).getId() == YesOrNo5){
				jcb_YesOrNo5.setSelectedItem(jcb_YesOrNo5.getItemAt(i));
			}
		}
		//是否抑制拓扑
		int YesOrNo6 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,9).toString());
		for(int i=0;i<jcb_YesOrNo6.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo6.getItemAt(i)).getId() == YesOrNo6){
				jcb_YesOrNo6.setSelectedItem(jcb_YesOrNo6.getItemAt(i));
			}
		}
		//是否加标签
		int YesOrNo7 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,10).toString());
		for(int i=0;i<jcb_YesOrNo7.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo7.getItemAt(i)).getId() == YesOrNo7){
				jcb_YesOrNo7.setSelectedItem(jcb_YesOrNo7.getItemAt(i));
			}
		}
		//是否带电置牌
		int YesOrNo8 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,11).toString());
		for(int i=0;i<jcb_YesOrNo8.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo8.getItemAt(i)).getId() == YesOrNo8){
				jcb_YesOrNo8.setSelectedItem(jcb_YesOrNo8.getItemAt(i));
			}
		}
		//是否可操作
		int YesOrNo9 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,12).toString());
		for(int i=0;i<jcb_YesOrNo9.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo9.getItemAt(i)).getId() == YesOrNo9){
				jcb_YesOrNo9.setSelectedItem(jcb_YesOrNo9.getItemAt(i));
			}
		}
		//是否短接
		int YesOrNo10 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,13).toString());
		for(int i=0;i<jcb_YesOrNo10.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo10.getItemAt(i)).getId() == YesOrNo10){
				jcb_YesOrNo10.setSelectedItem(jcb_YesOrNo10.getItemAt(i));
			}
		}
		//是否电源点
		int YesOrNo11 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,14).toString());
		for(int i=0;i<jcb_YesOrNo11.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo11.getItemAt(i)).getId() == YesOrNo11){
				jcb_YesOrNo11.setSelectedItem(jcb_YesOrNo11.getItemAt(i));
			}
		}
		//遥控禁止合
		int YesOrNo12 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,15).toString());
		for(int i=0;i<jcb_YesOrNo12.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo12.getItemAt(i)).getId() == YesOrNo12){
				jcb_YesOrNo12.setSelectedItem(jcb_YesOrNo12.getItemAt(i));
			}
		}
		//遥控禁止分
		int YesOrNo13 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,16).toString());
		for(int i=0;i<jcb_YesOrNo13.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo13.getItemAt(i)).getId() == YesOrNo13){
				jcb_YesOrNo13.setSelectedItem(jcb_YesOrNo13.getItemAt(i));
			}
		}
		//停电禁止挂牌
		int YesOrNo14 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,17).toString());
		for(int i=0;i<jcb_YesOrNo14.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo14.getItemAt(i)).getId() == YesOrNo14){
				jcb_YesOrNo14.setSelectedItem(jcb_YesOrNo14.getItemAt(i));
			}
		}
		//是否厂站光字牌
		int YesOrNo15 = Integer.parseInt(tcf.permTagTableModel.getValueAt(update_row,18).toString());
		for(int i=0;i<jcb_YesOrNo15.getItemCount();i++){
			if(((ItemObj)jcb_YesOrNo15.getItemAt(i)).getId() == YesOrNo15){
				jcb_YesOrNo15.setSelectedItem(jcb_YesOrNo15.getItemAt(i));
			}
		}
	}
	/** 确定 **/
	@Override
	public void confirmActionProformed(ActionEvent e){
		// A name of only spaces counts as blank and is rejected before anything is read from the
		// database. The dialog stays open because return skips the parent confirm.
		String tag_name_ = jtf_tag_name.getText().trim();
		if(tag_name_.equals("")){JOptionPane.showMessageDialog(getParentComponent(),"牌子名称不能为空");return;}
		String pri_name_ = null;
		// A blank 图元名称 is passed on as null rather than an empty string, so the DAO receives null
		// at index 2.
		if(!jtf_pri_name.getText().trim().equals("")){pri_name_ = jtf_pri_name.getText().trim();}
		// Vector layout, all strings except a possible null: 0 id, 1 tag name, 2 图元名称, 3 tag type
		// id, 4 to 18 flags 1 to 15 in order.
		Vector data = new Vector();
		long min_id = 0;
		try {
			// A new id is taken from the range that starts at this constant. If the read fails
			// while adding, nothing is added and the dialog stays open. The call is made for
			// updates too, but the id is replaced there.
			min_id = getMinAvailableId("token_define","token_no",173107110677053441L);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
			if(type.equals("add")){JOptionPane.showMessageDialog(getParentComponent(),"增加数据失败");return;}
		}
		data.add(min_id + "");
		data.add(tag_name_);
		data.add(pri_name_);
		data.add(((ItemObj)jcb_tag_type.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo1.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo2.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo3.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo4.getSelectedItem()).getId() + "");
		// jcb_YesOrNo5 is never added to the panel, so this value is 否 for a new row and the
		// loaded column 8 value for an update.
		data.add(((ItemObj)jcb_YesOrNo5.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo6.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo7.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo8.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo9.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo10.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo11.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo12.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo13.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo14.getSelectedItem()).getId() + "");
		data.add(((ItemObj)jcb_YesOrNo15.getSelectedItem()).getId() + "");
		String msg = null;
		IDAO  dao = tcf.permTagDao;
		if(type.equals("add")){
			// Names must be unique when adding. Any existing row with this name stops the add with
			// a message, and the dialog stays open.
			if(dao.queryRowByTagName(tag_name_).length > 0){
				JOptionPane.showMessageDialog(getParentComponent(),"令牌名重复");return;
			}
			// The table model gains the row only after the DAO reports success; on failure only
			// the message is set.
			if(dao.addRow(data)){
				msg = "增加数据成功";
				tcf.permTagTableModel.addRow(TableUtil.getNotNullVector(data));
			}else{msg = "增加数据失败";}
		}else if(type.equals("update")){
			// remove(Object) drops the first element equal to the id string, which is index 0
			// itself, and the stored key takes its place. The generated id is therefore never
			// written on update.
			data.remove(data.get(0));
			data.add(0,update_pk);
			if(dao.updateRow(data)){
				msg = "修改数据成功";
				data.remove(data.get(0));data.add(0,update_pk);
				// The row is rewritten in place at update_row, keeping its position in the table.
				TableUtil.updateRow(tcf.permTagTableModel,update_row,TableUtil.getNotNullVector(data));
			}else{msg = "修改数据失败";}
		}
		// Reached after both success and failure, so the parent confirm handling runs either way.
		// The result message then follows, owned by the frame.
		super.confirmActionProformed(e);
		JOptionPane.showMessageDialog(tcf,msg);
	}
	/** 根据添加和修改类型返回标题附加信息 **/
	public String getTitleAddtionalInfo(){
		// Any type other than "add" or "update" yields an empty suffix.
		String add_info = "";
		if(type.equals("add")){
			add_info = "增加一种挂牌类型";
		}else if(type.equals("update")){
			add_info = "修改挂牌类型相关配置";
		}
		return add_info;
	}
	public String getTitle(){
		return "挂牌类型配置对话框";
	}
	/** min_id : 从table_name表中column_name中查找一个最小可用的Id
	 *  @Param table_name ： 表名
	 *  @Param column_name : 自增字段名
	 *  @Param min_id : 自增字段最小id号
	 *  @return  long 该表中自增字段最小可用id(该最小id值必须满足大于等于最小id)
	 * **/
	public long getMinAvailableId(String table_name,String column_name,long min_id) throws MidLayerAccessException {
		// If no stored id reaches the floor, the floor itself is returned unchanged.
		long result = min_id;
		Vector columns = new Vector();
		columns.add(column_name);
		// Reads the whole column for every row. Each row comes back as a Vector whose first
		// element is a DataUnit holding the id.
		Vector all = DataClient.RTDBRead(DataSource.getPsbob_id(),table_name,columns);
		Vector all_id = new Vector();
		// Ids below the floor are dropped so they cannot affect the gap search.
		for(int i=0;i<all.size();i++){
			if(((DataUnit)((Vector)all.get(i)).get(0)).getLongData() >= min_id){
				all_id.add(all.get(i));
			}
		}
		if(all_id != null && all_id.size() >= 1){
			long[] all_id_long = new long[all_id.size()];
			// Expected run floor, floor+1, and so on, of the same length as the ids found. If n
			// ids fill that run exactly, there is no gap among the first n values.
			long[] min_have_id_long = new long[all_id.size()];
			for(int i=0;i<all_id_long.length;i++){
				all_id_long[i] = ((DataUnit)((Vector)all_id.get(i)).get(0)).getLongData();
			}
			for(int i=0;i<min_have_id_long.length;i++){
				min_have_id_long[i] = min_id + i;
			}
			// Exchange sort into ascending order: after pass i, slot i holds the smallest of the
			// remaining ids.
			for(int i=0;i<all_id_long.length;i++){
				for(int j=i+1;j<all_id_long.length;j++){
					if(all_id_long[i] > all_id_long[j]){
						long tmp = all_id_long[i];
						all_id_long[i] = all_id_long[j];
						all_id_long[j] = tmp;
					}
				}
			}
			boolean isMaxValue = true;
			// Example with floor 100 and stored ids 103, 100, 101: sorted [100, 101, 103] differs
			// from expected [100, 101, 102] at index 2, so 102 is returned. A duplicate also
			// counts as a gap: [100, 100] differs from [100, 101] at index 1, giving 101.
			for(int i=0;i<min_have_id_long.length;i++){
				if(min_have_id_long[i] != all_id_long[i]){
					result = min_have_id_long[i];
					isMaxValue = false;
					break;
				}
			}
			// No mismatch means the ids form an unbroken run from the floor, so the next id is one
			// past the largest: ids 100, 101, 102 give 103.
			if(isMaxValue){result = all_id_long[all_id_long.length-1] + 1;}
		}
		return result;
	}
	/**
	 * Pairs a stored integer id with display text. toString returns the name, so the combo boxes
	 * show the text while getId supplies the saved value. It is an inner class, so each instance
	 * belongs to a panel instance.
	 */
	public class ItemObj{
		private int id;
		private String name;
		public ItemObj(int id,String name){
			this.id = id;
			this.name = name;
		}
		public int getId(){return this.id;}
		public String getName(){return this.name;}
		public void setId(int id){this.id = id;}
		public void setName(String name){this.name = name;}
		@Override
		public String toString(){return getName();}
	}
}
