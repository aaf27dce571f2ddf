/*
 * Modal chooser that lists one check box, ticked at the start, for each PermObject with a
 * non-empty id. Two buttons tick or clear all of the boxes at once. Confirming asks for a yes/no
 * before the dialog closes. showDialog opens the panel in a modal dialog, blocks until it closes,
 * and returns the PermObjects whose boxes are ticked, looked up in permMap by box text.
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import dorromex.model.PermObject;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 选择需要添加区域信息的责任区权限的对话框面板
 * 
 */
public class RegionsSelectPane extends UIPlainDialogPanel implements ActionListener
{

	/**
	 * 全选按钮
	 */
	private JButton selectAllBtn = new JButton("全选");

	/**
	 * 清除按钮
	 */
	private JButton selectNoneBtn = new JButton("清除");

	/**
	 * 保存选择的区域checkbox组件的内容
	 */
	private ArrayList cbList = new ArrayList();

	/**
	 * 区域代号和权限对象
	 */
	private Hashtable permMap = new Hashtable();
	
	/**
	 * 是否已确认
	 */
	private boolean isOK = false;
	
	/**
	 * 添加区域信息
	 */
	private String addRegionName = null;

	/**
	 * Adds no layout, boxes or buttons, so showDialog on this instance returns an empty Vector
	 * when confirmed.
	 */
	public RegionsSelectPane()
	{
	}

	/**
	 * 构造函数
	 * 
	 * @param permList
	 *            权限对象列表
	 */
	public RegionsSelectPane(Vector permList)
	{
		// 基本的布局设置
		this.setLayout(new BorderLayout(5, 5));
		this.setPreferredSize(new Dimension(350, 400));

		// 创建垂直方向组件
		Box regionBox = Box.createVerticalBox();
		// 创建滚动面板
		JScrollPane comPane = new JScrollPane(regionBox);
		PermObject perm = null;
		JCheckBox cb = null;
		int height = 0;
		for (int i = 0; i < permList.size(); i++)
		{
			perm = (PermObject) permList.get(i);
			// Objects without an id are skipped. The id is both the check box text and the permMap
			// key, so with duplicate ids the last object wins and both boxes return it.
			if (perm.getId() == null || "".equals(perm.getId()))
				continue;
			// The second argument makes every box start ticked, so confirming without changes
			// returns all listed objects.
			cb = new JCheckBox(perm.getId(), true);
			regionBox.add(cb);
			cbList.add(cb);
			// Holds the height of the last box added, which becomes the scroll step so one step
			// moves about one row. It stays 0 when no box was added.
			height = cb.getPreferredSize().height;
			permMap.put(perm.getId(), perm);
		}
		// 垂直滚动条的设置
		comPane.getVerticalScrollBar().setUnitIncrement(height);

		// 创建按钮
		Box buttonBox = Box.createVerticalBox();
		buttonBox.add(selectAllBtn);
		buttonBox.add(Box.createVerticalStrut(5));
		buttonBox.add(selectNoneBtn);

		this.add(new JLabel("将查询的区域信息添加到选中的责任区权限中"), BorderLayout.NORTH);
		this.add(comPane, BorderLayout.CENTER);
		this.add(buttonBox, BorderLayout.EAST);
		
		selectAllBtn.addActionListener(this);
		selectNoneBtn.addActionListener(this);
	}
	
	public RegionsSelectPane(Vector permList, String addRegionName){
		this(permList);
		this.addRegionName = addRegionName;
	}

	/**
	 * 全选或清除所有复选框
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Starts as true, so any source other than the clear button ticks every box.
		boolean isSelect = true;
		if(e.getSource() == selectAllBtn){
			isSelect = true;
		}else if(e.getSource() == selectNoneBtn){
			isSelect = false;
		}
		for(int i=0; i<cbList.size(); i++){
			((JCheckBox)cbList.get(i)).setSelected(isSelect);
		}
	}
	
	/**确认并退出
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#confirmActionProformed(java.awt.event.ActionEvent)
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		// With the single-argument constructor addRegionName is null, and string concatenation
		// prints it as "null" in this message.
		int choose = JOptionPane.showConfirmDialog(this, 
			"【"+ addRegionName +"】将被更新到设置了被选中的责任区权限的所有的用户和角色中，确认执行此操作吗？",
			UIManager.getString("OptionPane.titleText"),JOptionPane.YES_NO_OPTION);
		// On No, or when the question box is closed, isOK stays false and super is not called, so
		// the dialog stays open.
		if(choose == JOptionPane.YES_OPTION){
			isOK = true;
			super.confirmActionProformed(e);
		}
	}
	
	/**显示对话框并根据结果返回数据
	 * @return 选中的权限对象，未确认时返回null
	 */
	public Vector showDialog(){
		UIPlainDialog dia = new UIPlainDialog();
		// Modal, so setVisible blocks here until the dialog closes and isOK can then be read.
		dia.setModal(true);
		dia.addUIPlainDialogContent(this);
		dia.setVisible(true);
		if(this.isOK()){
			Vector v = new Vector();
			JCheckBox cb = null;
			for (int i = 0; i < cbList.size(); i++)
			{
				cb = (JCheckBox) cbList.get(i);
				if(cb.isSelected()){
					// The box text is the object's id, the key it was stored under in permMap.
					v.add(permMap.get(cb.getText()));
				}
			}
			return v;
		}
		// Null marks a cancelled dialog, while a confirmed dialog with nothing ticked yields an
		// empty Vector.
		return null;
	}

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanelInterface#getTitle()
	 */
	public String getTitle()
	{
		return "选择需要添加区域信息的责任区权限";
	}

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanelInterface#getTitleAddtionalInfo()
	 */
	public String getTitleAddtionalInfo()
	{
		return "查询的区域信息将添加到选中的责任区中";
	}

	/**
	 * @return Returns the OK.
	 */
	public boolean isOK()
	{
		return isOK;
	}
}
