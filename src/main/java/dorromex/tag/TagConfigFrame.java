/*
 * A Swing dialog for tag configuration that shows two read-only tables filled from DAOs: tag
 * definitions on the top left and role-to-tag settings at the bottom, arranged in nested split
 * panes. The shared field tableCode records which table an action targets. The buttons set it
 * through the map lookup in actionPerformed, and double-clicking a row sets it before updateDialog
 * runs. Add and update open a modal dialog holding PermTagDiaPanel or PermRoleTagDiaPanel, with
 * this frame passed in. Delete confirms first, then passes a key built from column 0 to the
 * table's DAO and removes the row from the model only if the DAO reports success.
 */
package dorromex.tag;

import com.customcomponent.basicClass.BasicJTable;
import com.customcomponent.basicClass.BasicTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import dorromex.res.Toolkit;
import dorromex.tag.IAction.IDAO;
import dorromex.tag.IAction.PermRoleTagImplDAO;
import dorromex.tag.IAction.PermTagImplDAO;
import dorromex.tag.cellrenderer.PermTagTableCellRenderer;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Acts as the ActionListener for its own add and delete buttons, so one handler serves both
 * tables.
 */
public class TagConfigFrame extends UIPlainDialog implements ActionListener{
	private JMenu menuFile = null;
	private JMenu menuAbout = null;
	private JToolBar bar = null;
	/**
	 * Each button is a separate instance even where the label and icon match, because
	 * actionPerformed tells targets apart by object identity.
	 */
	private JButton permTag_add_button = new JButton("添加",Toolkit.getIcon("Add16.gif"));
	private JButton permTag_del_button = new JButton("删除",Toolkit.getIcon("Delete16.gif"));
	private JButton permDeviceTag_add_button = new JButton("添加",Toolkit.getIcon("Add16.gif"));
	private JButton permDeviceTag_del_button = new JButton("删除",Toolkit.getIcon("Delete16.gif"));
	private JButton permRoleTag_add_button = new JButton("添加",Toolkit.getIcon("Add16.gif"));
	private JButton permRoleTag_del_button = new JButton("删除",Toolkit.getIcon("Delete16.gif"));
	/**
	 * Mode strings handed to the dialog panels so that one panel class can serve both adding and
	 * editing.
	 */
	public static final String ADD_TYPE = "add";
	public static final String UPDATE_TYPE = "update";
	private BasicJTable permDeviceTagTable;
	private BasicJTable permTagTable;
	private BasicJTable permRoleTagTable;
	private JSplitPane top;
	private JSplitPane mainSP;
	/**
	 * Public models are filled once from queryAllRows when the frame is constructed; rows are
	 * removed here after a successful delete.
	 */
	public BasicTableModel permDeviceTagTableModel;
	public BasicTableModel permTagTableModel;
	public BasicTableModel permRoleTagTableModel;
	/**
	 * Headers are paired by position with the row data from the DAO, so their order must match the
	 * columns the DAO returns; column 0 also supplies the delete key.
	 */
	public static final String[] perm_tag_columns = new String[]{"序号","挂牌名称","图元名称","标志牌类型","是否闭锁遥控","是否抑制告警","相关遥测是否抑制告警",
	"是否封锁量测","关联设备是否联动","是否抑制拓扑","是否加标签","是否带电置牌","是否可操作","是否短接","是否电源点","遥控禁止合","遥控禁止分",
	"停电禁止挂牌","是否厂站光字牌"};
	
	public static final String[] perm_role_tag_columns = new String[] {"角色名","有权挂的牌","有权拆的牌","有权显示的牌"};
	public static final String[] perm_device_tag_columns = new String[] {"设备名称","挂牌名称","是否使用","组名","是否互斥","颜色","宽度比例","高度比例","是否填充","字体","字体颜色"};
	public IDAO permTagDao = new PermTagImplDAO();
	public IDAO permRoleTagDao = new PermRoleTagImplDAO();
	
	/**
	 * Last table acted on, where 0 is tag definitions and 1 is role tags; it starts at 0.
	 */
	private int tableCode = 0;
	
	//按钮与表类型编号的对应关系（0：挂牌定义，1：角色挂牌配置）
	public HashMap map = new HashMap();
	/**
	 * The map entries must be in place before any button is clicked, and mainSP must exist before
	 * initTopPanel and initBottomPanel run, because both attach their panels to it.
	 */
	public TagConfigFrame (JFrame frame) {
		super(frame);
		this.setTitle("挂牌配置");
		map.put(permTag_add_button, "0");
		map.put(permRoleTag_add_button	, "1");
		map.put(permTag_del_button, "0");
		map.put(permRoleTag_del_button,"1");

		mainSP = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		mainSP.setOneTouchExpandable(true);
		initTopPanel();
		initBottomPanel();
		mainSP.setBorder(BorderFactory.createTitledBorder(""));
		UIPlainDialogPanel uIPlainDialogPanel = new UIPlainDialogPanel() {
			public String getTitle() {
				return "挂牌配置界面";
			}

			public String getTitleAddtionalInfo() {
				return "挂牌配置界面：可以进行挂牌相关配置，包括定义挂牌类型、定义角色和挂牌类型的关系";
			}
		};
		this.setDecorativePanelStatus(false);
		uIPlainDialogPanel.setLayout(new BorderLayout());
		uIPlainDialogPanel.add(mainSP, BorderLayout.CENTER);
		uIPlainDialogPanel.setSize(900, 580);
		this.addUIPlainDialogContent(uIPlainDialogPanel);
	}
	
	private void initBottomPanel (){

		JPanel bottom = new JPanel();
		bottom.setLayout(new BorderLayout());
		permRoleTagTable = new BasicJTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		permRoleTagTableModel = new BasicTableModel();
		// The role-tag rows are read once here; nothing in this class reloads them except the
		// removal done after a delete.
		permRoleTagTableModel.setDataVector(permRoleTagDao.queryAllRows(), perm_role_tag_columns);
		permRoleTagTable.setModel(permRoleTagTableModel);
		permRoleTagTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		permRoleTagTable.setPreferedColumnWidth();
		permRoleTagTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only double-clicks open the editor; getSelectedRow returns -1 when no row is
				// selected, so nothing opens.
				if (e.getClickCount() == 2) {
					int index = permRoleTagTable.getSelectedRow();
					if (index == -1) {
						return;
					}
					// Set before the call because updateDialog chooses its panel from tableCode.
					tableCode = 1;
					updateDialog(index);
				}
			}
		});

		JPanel pnlToolBar = new JPanel();
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlToolBar.add(permRoleTag_add_button);
		pnlToolBar.add(permRoleTag_del_button);
		permRoleTag_add_button.addActionListener(this);
		permRoleTag_del_button.addActionListener(this);
		pnlToolBar.setBorder(BorderFactory.createTitledBorder(""));
		bottom.add(new JScrollPane(permRoleTagTable), BorderLayout.CENTER);
		bottom.add(pnlToolBar, BorderLayout.SOUTH);
		bottom.setBorder(BorderFactory.createTitledBorder("角色挂牌配置"));
		mainSP.setBottomComponent(bottom);
		// Puts the vertical divider 260 pixels down, which gives the top split that much height at
		// first.
		mainSP.setDividerLocation(260);

	}
	private void initTopPanel () {
		top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		top.setOneTouchExpandable(false);
		initTopLeftPanel();
		// Only the left side of the horizontal split is filled; its divider starts 350 pixels from
		// the left.
		top.setDividerLocation(350);
		mainSP.setTopComponent(top);
	}
	
	private void initTopLeftPanel () {
		JPanel topLeft = new JPanel();
		topLeft.setLayout(new BorderLayout());
		permTagTableModel = new BasicTableModel();
		permTagTableModel.setDataVector(permTagDao.queryAllRows(), perm_tag_columns);
		// The table is built with the model already set, unlike the role table, which gets its
		// model afterwards.
		permTagTable = new BasicJTable(permTagTableModel) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		permTagTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		permTagTable.setPreferedColumnWidth();
		permTagTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int index =	permTagTable.getSelectedRow();
					if (index == -1) {
						return;
					}
					tableCode = 0;
					updateDialog(index);
				}
			}
		});

		// Column 0 gets a preferred width of 60, and every column gets its own new
		// PermTagTableCellRenderer instance.
		for(int i=0;i<permTagTable.getColumnCount();i++){
			switch(i){
				case 0:
					permTagTable.getColumnModel().getColumn(i).setPreferredWidth(60);//序号列
					break;
			}
			permTagTable.getColumnModel().getColumn(i).setCellRenderer(new PermTagTableCellRenderer());
		}
		
		JPanel pnlToolBar = new JPanel();
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlToolBar.add(permTag_add_button);
		pnlToolBar.add(permTag_del_button);
		permTag_add_button.addActionListener(this);
		permTag_del_button.addActionListener(this);
		pnlToolBar.setBorder(BorderFactory.createTitledBorder(""));
		topLeft.add(new JScrollPane(permTagTable), BorderLayout.CENTER);
		topLeft.add(pnlToolBar, BorderLayout.SOUTH);
		topLeft.setBorder(BorderFactory.createTitledBorder("挂牌定义"));
		top.setLeftComponent(topLeft);
	}
	
	/**
	 * Builds a File/About menu bar and a toolbar whose Exit action hides the dialog, with
	 * dispose-on-close set first.
	 */
	private void initToolBar() {
		this.bar = new JToolBar();
		menuFile = new JMenu("文件");
		menuAbout = new JMenu("关于");
		JMenuBar bar = new JMenuBar();
		this.setJMenuBar(bar);
		bar.add(menuFile);
		bar.add(menuAbout);
		Action a = new AbstractAction("退出", Toolkit.getIcon("Exit16.gif")) {
			public void actionPerformed(ActionEvent e) {
				TagConfigFrame.this.setDefaultCloseOperation(TagConfigFrame.DISPOSE_ON_CLOSE);
				TagConfigFrame.this.setVisible(false);
			}
		};
		a.putValue(Action.SHORT_DESCRIPTION, "退出");
		this.bar.add(a);
		getContentPane().add(this.bar, BorderLayout.NORTH);
	}
	
	private void addAction(){//点击添加时，弹出添加对话框
		UIPlainDialogPanel nuPlainDialogPanel = null;
		// Created with this frame as owner and true as the second argument, and shown once its
		// panel is added.
		UIPlainDialog uIPlainDialog = new UIPlainDialog(this, true);
		// tableCode must already be set by actionPerformed before this runs. Any value other than 1
		// falls back to the tag definition dialog.
		switch(tableCode){
			case 0:
				nuPlainDialogPanel = new PermTagDiaPanel(this,ADD_TYPE);
				nuPlainDialogPanel.setSize(300, 450);
				break;
			case 1:
				nuPlainDialogPanel = new PermRoleTagDiaPanel(this,ADD_TYPE);
				nuPlainDialogPanel.setSize(480, 320);
				break;
			default:
				nuPlainDialogPanel = new PermTagDiaPanel(this,ADD_TYPE);
				nuPlainDialogPanel.setSize(300, 450);
				break;
		}
		// Both branches meet here, so the border and display steps are shared by both panel types.
		nuPlainDialogPanel.setBorder(BorderFactory.createTitledBorder(""));
		uIPlainDialog.addUIPlainDialogContent(nuPlainDialogPanel);
		uIPlainDialog.setVisible(true);
	}

	private void updateDialog (int index) {
		// The row index passed in is the view's selected row; the panel receives it to find the
		// row it edits.
		UIPlainDialog uIPlainDialog = new UIPlainDialog(this, true);
		UIPlainDialogPanel nuPlainDialogPanel = null;
		// tableCode is set by the double-click listener just before this call. Unlike addAction, an
		// unknown code opens nothing.
		switch(tableCode){
		case 0:
			nuPlainDialogPanel = new PermTagDiaPanel(this,UPDATE_TYPE, index);
			nuPlainDialogPanel.setSize(300, 450);
			break;
		case 1:
			nuPlainDialogPanel = new PermRoleTagDiaPanel(this,UPDATE_TYPE, index);
			nuPlainDialogPanel.setSize(480, 320);
			break;
		default:
			System.out.println("error");
			return;
		}
		nuPlainDialogPanel.setBorder(BorderFactory.createTitledBorder(""));
		uIPlainDialog.addUIPlainDialogContent(nuPlainDialogPanel);
		uIPlainDialog.setVisible(true);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		JButton button = (JButton)e.getSource();

		// The map yields "0" or "1" for the mapped buttons, so a role-tag button click gives
		// tableCode 1.
		tableCode = Integer.parseInt((String) map.get(button));

		// Add buttons open the add dialog, and any other source is handled as a delete.
		if (button == permTag_add_button || button == permRoleTag_add_button || button == permDeviceTag_add_button) {
			addAction();
		} else {//删除
			BasicJTable myTable = null;
			IDAO dao = null;
			boolean havePrimaryKey = false;
			// Selects the table and DAO as a pair so that the key comes from the same table the
			// DAO deletes from.
			if (tableCode == 0) {
				myTable = permTagTable;
				dao = permTagDao;
			} else if (tableCode == 1) {
				myTable = permRoleTagTable;
				dao = permRoleTagDao;
			} else {
				System.out.println("delete error");
				return;
			}
			int index = myTable.getSelectedRow();
			if (index == -1) {
				JOptionPane.showMessageDialog(this, "请选择要删除的行");
				return;
			}
			// Returns unless the user picks Yes, so closing the dialog also cancels the delete.
			int opt = JOptionPane.showConfirmDialog(this, "确定删除吗?", "删除", JOptionPane.YES_NO_OPTION);

			if (opt != JOptionPane.YES_OPTION) {
				return;

			}
			// With havePrimaryKey false the key is column 0 as text, so a row whose first cell is
			// 12 gives "12"; when it is true, columns 0 and 1 are joined, for example "12,admin".
			String key = "";
			if (havePrimaryKey) {
				key = myTable.getValueAt(index, 0) + "," + myTable.getValueAt(index, 1);
			} else {
				key = myTable.getValueAt(index, 0) + "";
			}

			// The model row is removed only when deleteRow returns true, which keeps the table in
			// step with the stored data.
			boolean res = dao.deleteRow(key);
			String info = "删除数据失败";
			if (res) {
				info = "删除数据成功";
				BasicTableModel deleteModel = (BasicTableModel) myTable.getModel();
				deleteModel.removeRow(index);
			}
			JOptionPane.showMessageDialog(this, info);

		}
	}
	
	public void rebootApp () {
	}
	public static void main (String args[]) {
		// Passes null as the owner so the dialog can be started without a parent frame.
		TagConfigFrame permMng = new TagConfigFrame(null);
		permMng.setVisible(true);
	}
}
