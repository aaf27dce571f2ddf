/*
 * Swing window for browsing and editing operation permissions. A tree on the left lists permission
 * beans loaded from OperpermData under one root node, and a card panel on the right shows the
 * selected permission's ID, name, definition and description. Tree selection, the toolbar buttons
 * and the text fields share the form state held in operperm, secondObject, permChanged, savetype
 * and newtype, and operateAwoke reads that state to offer saving a pending edit before an action
 * replaces the form. Saving either inserts a new row (savePopom) or updates the selected node
 * (PermModify), then patches the tree in place instead of reloading it. initialize must run before
 * initdata, because newPerm uses the card layout, buttons and fields that initialize builds.
 */
package dorromex.ui.perm;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import uiframework.ui.UIFrame;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 权限管理主窗口
 */
public class OperPermMainFrame extends UIFrame{

	private static final long serialVersionUID = 157949848932008269L;
	private JPanel mainPanel = null;
	private JToolBar northToolBar = null;

	private JPanel POPEDOMcenterPanel = null;
	private JPanel centerPanel = null;

	private JButton exitButton = null; //关闭按钮
	private JButton deleteButton = null; //删除按钮
	private JScrollPane jScrollPane = null;        
	
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jtfPerm_define = null;
	private JTextField jtfPerm_descript = null;
	private JTree jtree;
	private DefaultTreeModel treemodel;
	private JPanel POPEDOMPanel = null;
	private JPanel POPEDOMsouthPanel = null;
	private CardLayout card;
	private JPanel jPanel4 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField1 = null;
	private JButton newPOPOMButton = null; //新建操作权限按钮
	private JButton saveButton = null; //保存按钮
	private JButton viewPOPOMButton = null; //查看操作权限列表按钮
	/**
	 * Beans returned by OperpermData.getOtherOper when the tree model was built; each element is
	 * added directly as a child of rootNode.
	 */
	private Vector popermVector = null; //菜单vector
	private DefaultMutableTreeNode rootNode = null; //操作权限树的根节点
	
	/**
	 * Save mode for a confirmed pending edit: 2 means the form holds a new permission (insert), 4
	 * means it holds an existing tree node (update of operperm).
	 */
	private int savetype;
	private JSplitPane jSplitPane = null;

	MainFrame frame = null;
	boolean isModifyMMI = false;;//判断模块菜单权限是否修改过
	boolean isModifyPerm = false;;//判断操作权限是否修改过
	/**
	 * Set to the display text of the last selected non-root node.
	 */
	private String FIRSTNAME = "人机界面";
	/**
	 * Owner of the form contents; operateAwoke prompts only when this is an OperpermBean, so a
	 * freshly opened window starts as a plain Object and never prompts.
	 */
	private Object secondObject =new Object();
	
	/**
	 * Baseline the text fields are compared with on mouse exit, and the bean updated when a
	 * pending edit is saved in mode 4; reset to a blank bean whenever a pending edit is settled.
	 */
	private OperpermBean operperm = new OperpermBean("");
	/**
	 * Static, so the pending-edit flag is shared by every instance of this window in the same JVM.
	 */
	private static boolean permChanged = false;//判断操作权限信息是否改变
	/**
	 * Tree-listener mode: only the value 1, set by the New button, makes the next node selection
	 * treat typed input as a pending new permission; 3 switches that off again.
	 */
	private int newtype;
	
	public OperPermMainFrame(MainFrame frame){
		this.frame = frame;
		this.initialize();
		this.initdata();
		this.setVisible(true);
		
	}
	
	//测试用
	public OperPermMainFrame(int mode){
		// frame stays null here, so the save action skips the parent refresh and exit builds its
		// events with a null frame.
		this.initialize();
		this.initdata();
		this.setVisible(true);
	}
	/**
	 * Starts the window in new-permission mode: a fresh ID, empty fields and the root selected.
	 */
	private void initdata(){		
		this.newPerm();		
	}
	/**
	 * 初始化
	 */
	@SuppressWarnings("deprecation")
	public void initialize() {
		this.setUIApplicationFrame(this);
		this.setTitle("操作权限管理窗口");//设置窗体标题	  
		this.setSize(new java.awt.Dimension(600, 600));//设置窗体大小
		this.setContentPane(this.getMainPanel());//设置窗体内容面板
		this.newtype = 0;//设置点击JTree树中的按钮是否要生成新的操作权限 0表示不生成 1表示生成	
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);//关闭时释放窗体
		this.setVisible(true);//设置窗体可见
	}
	
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar calls exit directly without operateAwoke, so a pending edit
		// is dropped without a prompt, unlike the close button.
		super.processWindowEvent(e);
		//匹配关闭事件
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
			this.exit();
	}
	
	/** 重启窗口 */
	public void rebootApp(){

	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getNorthToolBar(), BorderLayout.NORTH);//把工具栏添加到窗体上边
			mainPanel.add(getJSplitPane(), BorderLayout.CENTER);//把分欄面板添加到窗体中间
		}

		return mainPanel;
	}

	/**
	 * 获得工具栏
	 */
	private JToolBar getNorthToolBar() {
		if (northToolBar == null) {
			northToolBar = new JToolBar();
			northToolBar.setFloatable(false);
			FlowLayout layout1 = new FlowLayout();
			layout1.setAlignment(FlowLayout.LEFT);
			northToolBar.setLayout(layout1);
			northToolBar.setEnabled(true);
			northToolBar.setBorder(BorderFactory.createEtchedBorder());
			northToolBar.setSize(new java.awt.Dimension(1000, 43));			
			northToolBar.add(getExitButton());
			JSeparator jSp = new JSeparator(JSeparator.VERTICAL);
			// The first separator's default width is reused for both separators, each given a
			// height of 20 pixels.
			Dimension dim = jSp.getPreferredSize();
			northToolBar.add(jSp);
			jSp.setPreferredSize(new java.awt.Dimension(dim.width, 20));
			northToolBar.add(getNewPOPOMButton());
			northToolBar.add(getDeleteButton());
			northToolBar.add(getSaveButton());
			JSeparator jSeparator = new JSeparator(JSeparator.VERTICAL);
			northToolBar.add(jSeparator);
			jSeparator.setPreferredSize(new java.awt.Dimension(dim.width, 20));
			northToolBar.add(getViewPOPOMButton());
		}

		return northToolBar;
	}

	/**
	 * 右边的权限详细信息面板
	 */
	private JPanel getPOPEDOMcenterPanel() {
		if (POPEDOMcenterPanel == null) {
			POPEDOMcenterPanel = new JPanel();
			// The nested getter call returns the panel just assigned to the field, so BoxLayout
			// gets its own target container.
			POPEDOMcenterPanel.setLayout(new BoxLayout(getPOPEDOMcenterPanel(), BoxLayout.Y_AXIS));
			POPEDOMcenterPanel.setPreferredSize(new java.awt.Dimension(400, 180));
			POPEDOMcenterPanel.setBorder(BorderFactory.createTitledBorder("操作权限详细信息"));
			// Rows from top to bottom: ID, name, definition, description.
			POPEDOMcenterPanel.add(getJPanel4(), null);
			POPEDOMcenterPanel.add(getJPanel1(), null);
			POPEDOMcenterPanel.add(getJPanel2(), null);
			POPEDOMcenterPanel.add(getJPanel3(), null);
		}

		return POPEDOMcenterPanel;
	}

	/**
	 * 	右边权限详细信息的centerPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			// The card layout holds a single card named "p2"; newPerm and the tree listener call
			// card.show on it through the shared card and centerPanel fields.
			card = new CardLayout(5,5);
			centerPanel.setLayout(card);
			centerPanel.add(getPOPEDOMPanel(),"p2");	        
		}
		return centerPanel;
	}
	/**
	 * Switches the form to entering a new permission: shows the detail card, fills a new ID,
	 * clears the other fields and sets savetype to 2 so a confirmed save becomes an insert.
	 */
	public void newPerm(){
		this.deleteButton.setEnabled(true);
		card.show(centerPanel,"p2");
		this.setPopedomInit();
		savetype = 2;
		// Selecting row 0 moves the selection to the root; if that changes the selection, the tree
		// listener's root branch runs operateAwoke and newPerm once more, and that inner call
		// finds the root already selected and stops.
		if(jtree != null)
			jtree.setSelectionRow(0);
	}

	/**
	 * 初始化详细信息面板
	 */
	private void setPopedomInit(){

		// The ID comes from OperpermData.getApproveId and is shown in a disabled field; the save
		// button later looks it up with isOperPermExist to choose between insert and update.
		jTextField1.setText(String.valueOf(OperpermData.getApproveId())); //初始化操作权限ID
		jTextField.setText("");
		// Focus goes to the name field, the only field savePopom requires to be non-empty.
		jTextField.requestFocus();
		jtfPerm_define.setText("");
		jtfPerm_descript.setText("");
	}

	/**
	 * 菜单管理删除按钮
	 */
	private JButton getDeleteButton(){
		if (deleteButton == null){
			deleteButton = new JButton("删除",Toolkit.getIcon("Delete",16));			
			deleteButton.setToolTipText("删除");
			deleteButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)jtree.getLastSelectedPathComponent();
					//没有选中节点或选中的是根节点
					if (node == null || node.getParent() == null) {
						JOptionPane.showMessageDialog(OperPermMainFrame.this, "没有节点被选中，请选择要删除的节点");
						return;						
					}
					DefaultMutableTreeNode parent =  (DefaultMutableTreeNode)node.getParent();
					// The cast holds because every non-root node is an OperpermBean, whether
					// loaded in getTreeModel or inserted by savePopom.
					OperpermBean perm = (OperpermBean)node;
					// Only direct children of the root are removed.
					// The node leaves the tree only after the database row is deleted.
					if(parent.equals(rootNode)){
						if(!OperpermData.deleteNode(perm)){
							JOptionPane.showMessageDialog(OperPermMainFrame.this,"从数据库删除操作权限失败");
							return;
						}
						treemodel.removeNodeFromParent(node);
						jtree.repaint();
						isModifyPerm = true;
						JOptionPane.showMessageDialog(OperPermMainFrame.this,"从数据库删除操作权限成功");
					}
					// Runs whether or not a row was deleted, so the form and selection always
					// return to new-permission mode.
					newPerm();
				}
			});
		}
		return deleteButton;
	}
	
	/**
	 * getJScrollPane，用户菜单权限管理树所在的scollPanel,返回得到的ScollPanel
	 * */
	private JScrollPane getJScrollPane(){
		if(jScrollPane==null){
			jScrollPane = new JScrollPane();		
			jScrollPane.setBorder(BorderFactory.createLineBorder(java.awt.SystemColor.activeCaptionBorder, 1));
			jScrollPane.setViewportView(getTree());
		}
		return jScrollPane;	
	}
	
    /**
     * getTree()方法，获取树控件，
     * 为树设置渲染器(MyRenderer);
     * 方法最后使用工具类permmanager.res.Toolkit,的静态方法:
     * expandTree参数为树对象(jtree);
     * */
    private JTree getTree(){
    	if(jtree==null){
    		jtree = new JTree(getTreeModel());	    		
    		MyRenderer renderer = new MyRenderer();
    		// The renderer gets three icons: one from the shared Toolkit icon set and two image
    		// files loaded through getIcon.
    		ImageIcon otherIcon=Toolkit.getIcon("Image",16);
    		ImageIcon popedomIcon = this.getIcon("layer5.JPG");
    		ImageIcon firstIcon = this.getIcon("layer3.JPG");
    		renderer.setInterfaceIcon(otherIcon);
    		renderer.setPopedomIcon(popedomIcon);
    		renderer.setFirstIcon(firstIcon);
    		
    		//注册树的事件
    		jtree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() { 
    			public void valueChanged(javax.swing.event.TreeSelectionEvent e) {    				
    				DefaultMutableTreeNode node =(DefaultMutableTreeNode)(e.getPath().getLastPathComponent());
    				// Selecting the root means starting a new permission; a pending edit is
    				// offered for saving first, and if that save fails the form is left as it was.
    				if (node == null || node.getParent() == null)  {
    					if(!operateAwoke()) 
    						return;
    					newPerm();
    					return;
	                }
    				FIRSTNAME = node.toString();
    				getDeleteButton().setEnabled(true);
    				getSaveButton().setEnabled(true);
    				// Example: after New, the user types "export" and clicks existing node
    				// "import"; this branch marks the typed form as pending and copies it into
    				// operperm, operateAwoke then asks to save "export", and with savetype still 2
    				// it is inserted before "import" is loaded.
    				if (newtype == 1 && !"".equals(jTextField.getText())) {
    					permChanged = true;
    					secondObject = new OperpermBean("");
    					InitOperperm();
    				}
    				// Set to 3 so the new-permission conversion above happens only on the first
    				// selection after New.
    				newtype = 3;
    				if(node instanceof OperpermBean){
    					if(!operateAwoke()) 
    						return;
    					// A save in operateAwoke selects the saved node, so the chosen one is
    					// selected again.
    					if(e.isAddedPath())
    						jtree.setSelectionPath(e.getPath());
    					// The selected node becomes both the compare baseline and the form owner,
    					// then its fields are loaded and later saves are updates (savetype 4).
    					operperm = (OperpermBean)node;
    					secondObject = node;
    					card.show(centerPanel,"p2");
    					setPopedomdata(node);
    					savetype = 4;
    				}    				
    			}        	
    		}); 
    		jtree.setCellRenderer(renderer);
    		// Expands the tree once at creation; nodes inserted later are made visible by
    		// scrollPathToVisible in savePopom.
    		Toolkit.expandTree(jtree,true);// 展開樹	    		
    	}
    	return jtree;	    	 
    }
    
  //判断操作权限详情是否改变  
    private boolean  operateAwoke(){
    	// A prompt appears only when an edit was flagged, the form belongs to a bean and the name
    	// field is not empty; otherwise the method just resets the state and returns true.
    	if(permChanged && secondObject instanceof OperpermBean  && !"".equals(jTextField.getText())){
			int mark = JOptionPane.showConfirmDialog(OperPermMainFrame.this,"是否保存\""+jTextField.getText()+"\"权限信息的修改？","消息提示",JOptionPane.YES_NO_OPTION);			
			// OK_OPTION has the same value as YES_OPTION, so this matches the Yes button;
			// answering No discards the edit.
			if (mark==JOptionPane.OK_OPTION)
			{
				// Mode 2 inserts the form as a new permission; any other mode updates operperm,
				// the bean the form was loaded from.
				if(savetype==2)
				{	
					if(!savePopom()){
						return false;
					}						
				}else if(!PermModify(operperm)){ 
					return false; 
				}
			}
		}	
    	// Reached on every path that returns true, including No, so the edit is settled and the
    	// compare baseline is blank before the caller loads new form contents.
    	operperm = new OperpermBean("");
		permChanged = false;
		return true;    	    	
    	
    }
    
    /**
     * 获得绝对路径里的图像
     * 
     * @param iconName -图标文件名
     * @return ImageIcon 
     */
    public static ImageIcon getIcon(String iconName) {
		// The absolute path is resolved through Toolkit's class loader, so the image must lie
		// under dorromex/res on the classpath.
		String imgPath = "/dorromex/res/" + iconName;
		URL url = Toolkit.class.getResource(imgPath);
		return new ImageIcon(url);
	}
    
    //设置树model		
	private DefaultTreeModel getTreeModel(){		
		// Builds a new root and model on each call; getTree is its only caller and calls it once.
		rootNode =new DefaultMutableTreeNode("操作权限");
		//设置user下的Popedom节点
		popermVector =  OperpermData.getOtherOper();			
		// A null or empty result leaves a tree holding only the root.
		if(popermVector!=null && popermVector.size()>0){
			for(int i = 0; i < popermVector.size(); i++)		
			{
				OperpermBean perm = (OperpermBean)popermVector.elementAt(i);
				rootNode.add(perm);
			}
		}			
		//为Model绑定事件
		treemodel = new DefaultTreeModel(rootNode);
		treemodel.addTreeModelListener(new javax.swing.event.TreeModelListener() { 
			public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
			}
			public void treeNodesInserted(javax.swing.event.TreeModelEvent e) { 
			}
			public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) { 
			}
			public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
			}
		});
		return treemodel;
	}	

	private void setPopedomdata(Object perm){
		// Fills the four detail fields from the bean; the numeric ID is turned into text with
		// String.valueOf.
		OperpermBean operperm = (OperpermBean)perm;
		jTextField1.setText(String.valueOf(operperm.getPermid()));
		jTextField.setText(operperm.getPermname());
		jtfPerm_define.setText(operperm.getPerm_define());
		jtfPerm_descript.setText(operperm.getPerm_descript());
	}
 // detail info 	
	private JPanel getJPanel1() {
		// Each detail row is a FlowLayout panel with a 100x18 label and a 150x22 field;
		// getJPanel2, getJPanel3 and getJPanel4 follow the same pattern.
		if (jPanel1 == null) {
			jLabel = new JLabel();
			jLabel.setText("操作权限名称");
			jLabel.setPreferredSize(new Dimension(100,18));
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(jLabel, null);
			jPanel1.add(getJTextField(), null);
		}
		return jPanel1;
	}
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("操作权限定义");
			jLabel1.setPreferredSize(new Dimension(100,18));
			jPanel2 = new JPanel();
			jPanel2.setLayout(new FlowLayout());
			jPanel2.add(jLabel1, null);
			jPanel2.add(getJtfPerm_define(), null);
		}
		return jPanel2;
	}
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("操作权限描述");
			jLabel2.setPreferredSize(new Dimension(100,18));
			jPanel3 = new JPanel();
			jPanel3.setLayout(new FlowLayout());
			jPanel3.add(jLabel2, null);
			jPanel3.add(getJtfPerm_descript(), null);
		}
		return jPanel3;
	}
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setPreferredSize(new Dimension(150, 22));
			jTextField.addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseExited(java.awt.event.MouseEvent e) {    
					// A change is flagged only when the mouse pointer leaves the field and its
					// text differs from the baseline bean's name; a null baseline name turns the
					// check off.
					if(operperm.getPermname() != null){
						if(!operperm.getPermname().equals(jTextField.getText())){
							permChanged=true;
						}
					}
				}
			});
		}
		return jTextField;
	}
	private JTextField getJtfPerm_define() {
		if (jtfPerm_define == null) {
			jtfPerm_define = new JTextField();
			jtfPerm_define.setPreferredSize(new Dimension(150, 22));
			jtfPerm_define.addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseExited(java.awt.event.MouseEvent e) {    
					// Same rule as the name field, compared with the baseline's definition.
					if(operperm.getPerm_define() != null){
						if(!operperm.getPerm_define().equals(jtfPerm_define.getText())){
							permChanged=true;
						}
					}
				}
			});
		}
		return jtfPerm_define;
	}
	private JTextField getJtfPerm_descript() {
		if (jtfPerm_descript == null) {
			jtfPerm_descript = new JTextField();
			jtfPerm_descript.setPreferredSize(new Dimension(150, 22));
			jtfPerm_descript.addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseExited(java.awt.event.MouseEvent e) {    
					// Same rule as the name field, compared with the baseline's description.
					if(operperm.getPerm_descript() != null){
						if(!operperm.getPerm_descript().equals(jtfPerm_descript.getText())){
								permChanged=true;
						}
					}
				}
			});
		}
		return jtfPerm_descript;
	}
	
	/**
	 * 右边的权限详细信息面板
	 */
	private JPanel getPOPEDOMPanel() {
		if (POPEDOMPanel == null) {
			POPEDOMPanel = new JPanel();
			POPEDOMPanel.setLayout(new BorderLayout());
			POPEDOMPanel.setName("popedomPanel");
			// The detail rows sit in the center; the south panel below them is empty and only
			// reserves space.
			POPEDOMPanel.add(getPOPEDOMcenterPanel(), BorderLayout.CENTER);
			POPEDOMPanel.add(getPOPEDOMsouthPanel(), BorderLayout.SOUTH);
		}

		return POPEDOMPanel;
	}
	private JPanel getPOPEDOMsouthPanel() {
		if (POPEDOMsouthPanel == null) {
			POPEDOMsouthPanel = new JPanel();
			POPEDOMsouthPanel.setLayout(new GridBagLayout());
			// Only the 280-pixel height matters, since BorderLayout stretches a south component to
			// the full width.
			POPEDOMsouthPanel.setPreferredSize(new java.awt.Dimension(0, 280));

		}

		return POPEDOMsouthPanel;
	}
	// 取得试图展现的数据
	private Vector getNewAddPopedom(){
		// Builds a one-row table of form texts in the order ID, name, definition, description, and
		// hands it to converFormmidefine; callers take element 0 of the result as an OperpermBean.
		Vector vector = new Vector(); 
		Vector vector1 = new Vector();
		vector1.add(this.jTextField1.getText());
		vector1.add(this.jTextField.getText());	
		vector1.add(this.jtfPerm_define.getText());
		vector1.add(this.jtfPerm_descript.getText());
		vector.add(vector1);
		return OperpermData.converFormmidefine(vector);
	}

	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("操作权限ID");
			jLabel3.setPreferredSize(new Dimension(100,18));
			jPanel4 = new JPanel();
			jPanel4.setLayout(new FlowLayout());
			jPanel4.add(jLabel3, null);
			jPanel4.add(getJTextField1(), null);
		}
		return jPanel4;
	}
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setPreferredSize(new Dimension(150, 22));
			// Disabled so the ID can't be typed; its text must stay an integer string because
			// InitOperperm parses it with new Integer.
			jTextField1.setEnabled(false);
		}
		return jTextField1;
	}
	
	/**
	 * 新建操作权限
	 * */	
	private JButton getNewPOPOMButton(){
		if(newPOPOMButton==null){
			newPOPOMButton = new JButton("新建操作权限",Toolkit.getIcon("keyset",0));
			newPOPOMButton.setToolTipText("新建操作权限");
			newPOPOMButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A pending edit is settled first; if its save fails the New action is
					// cancelled.
					if(!operateAwoke()) 
						return;
					newPerm();
					// Set after newPerm so that the next tree selection treats typed input as a
					// new permission.
					newtype = 1;//表示新建权限
					if(jtree != null)
					jtree.setSelectionRow(0);
				}
			});
		}
		return newPOPOMButton;
	}
	
	// 初始化权限节点类
	private void InitOperperm(){		
		// Copies the form into a new baseline bean; a non-numeric ID text makes new Integer throw
		// NumberFormatException.
		operperm = new OperpermBean(jTextField.getText());
		operperm.setPermid(new Integer(jTextField1.getText()));		
		operperm.setPerm_define(jtfPerm_define.getText());
		operperm.setPerm_descript(jtfPerm_descript.getText());
	}
	
	/**
	 * 保存按钮
	 * */
	private JButton getSaveButton(){
		if (saveButton == null){
			saveButton = new JButton("保存",Toolkit.getIcon("save",16));			
			saveButton.setToolTipText("保存");
			saveButton.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){					
					// The baseline and pending flag are cleared before saving, so the selection
					// change made by savePopom does not prompt again.
					operperm = new OperpermBean("");
					permChanged = false;
					newtype = 3;
					// An ID already in the database (one loaded from a node) leads to an update of
					// the selected node; an ID from getApproveId leads to an insert.
					if(OperpermData.isOperPermExist(jTextField1.getText())){
						modifyPopom();						
					}else{
						savePopom();
					}
					// Lets the parent main frame reload after a save, whatever the save's outcome.
					if(frame != null)
						frame.refresh();
				}
			});
		}
		return saveButton;
	}
	
	// 保存新的权限
	private boolean savePopom(){
	String result = null;
	if(jTextField.getText().equalsIgnoreCase("") || jTextField.getText()==null){
		JOptionPane.showMessageDialog(OperPermMainFrame.this,"操作权限名不能为空，请输入");
		return false;
	}else if((result = OperpermData.insertOperpermData(getNewAddPopedom())).equalsIgnoreCase("error")){
		JOptionPane.showMessageDialog(OperPermMainFrame.this,"数据库中已经有该名称的操作权限，请重新输入");
		return false;
	}else if(result.equalsIgnoreCase("fail")){
		JOptionPane.showMessageDialog(OperPermMainFrame.this,"操作权限保存失败");
		return false;
		}		
				
			// The node inserted is a fresh bean converted again from the form, not an object
			// returned by the insert call.
			OperpermBean newaddOperperm = (OperpermBean)getNewAddPopedom().elementAt(0);	
			// New permissions are appended as the last child of the root, after all loaded ones.
			treemodel.insertNodeInto(newaddOperperm, rootNode, rootNode.getChildCount());
			TreeNode[] nodes = treemodel.getPathToRoot(newaddOperperm);
	        TreePath path = new TreePath(nodes);
	        jtree.scrollPathToVisible(path);
			// Selecting the new node re-enters the tree listener, where the saved input must no
			// longer count as a pending edit.
			permChanged = false;
			jtree.setSelectionPath(path);	
			jtree.repaint();
			jtree.updateUI();
			isModifyPerm = true;
			JOptionPane.showMessageDialog(OperPermMainFrame.this,"操作权限保存成功！");
		
		return true;
	}
	
	//修改权限
	private void modifyPopom(){
		// The selected node must be the bean being edited, because PermModify overwrites its
		// fields.
		OperpermBean operperm = (OperpermBean)jtree.getSelectionPath().getLastPathComponent();
		PermModify(operperm);
	}
	private boolean PermModify(OperpermBean operperm){
		OperpermBean oldoperperm = operperm; //修改以前得操作权限
		// The update is keyed by the node's stored ID and takes its new values from the form.
		String result = OperpermData.updateOperpermData(operperm.getPermid(),getNewAddPopedom());
		if(result.equalsIgnoreCase("error")){
			JOptionPane.showMessageDialog(OperPermMainFrame.this,"数据库中已经有相同的操作权限名，请重新输入");
			return false;
		}else if(result.equalsIgnoreCase("fail")){
			JOptionPane.showMessageDialog(OperPermMainFrame.this,"操作权限修改失败");
			return false;
		}else{			
			// This bean only serves as the source of new values; the node already in the tree
			// keeps its identity and position.
			OperpermBean modifyOperperm = (OperpermBean)getNewAddPopedom().elementAt(0);
			TreeNode[] nodes = treemodel.getPathToRoot(modifyOperperm);
	        TreePath path = new TreePath(nodes);
	        jtree.scrollPathToVisible(path);	        
           //用修改后的信息更新原节点
           setNodeChange(oldoperperm,modifyOperperm);
			jtree.repaint();
			jtree.updateUI();
			isModifyPerm = true;
			JOptionPane.showMessageDialog(OperPermMainFrame.this,"操作权限修改成功");
		}
		return true;
	}
	//把新的权限信息复制到原节点
	private void setNodeChange(OperpermBean old,OperpermBean operperm){		
		// Copies every field into the node already in the tree, so the tree reflects the edit
		// without removing or re-inserting the node.
		old.setPermid(operperm.getPermid());
		old.setPerm_define(operperm.getPerm_define());
		old.setPerm_descript(operperm.getPerm_descript());
		old.setPermname(operperm.getPermname());
		// The user object is replaced too, so the node's user object as well as its bean fields
		// carries the new name.
		old.setUserObject(operperm.getPermname());
	}
	/**
	 * 查看所有操作权限
	 * */
	private JButton getViewPOPOMButton(){
		if (viewPOPOMButton==null){
			viewPOPOMButton = new JButton("操作权限列表",Toolkit.getIcon("setPRI.gif"));
			viewPOPOMButton.setToolTipText("显示所有操作权限");
			viewPOPOMButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!operateAwoke()) 
						return;
					viewAllPopedom();
					newtype = 3;
				}
			});
		}
		return viewPOPOMButton;
	}
	private void viewAllPopedom(){
		// The dialog is shown with its title panel, decorative panel and every standard button
		// hidden, leaving only the list panel.
		UIPlainDialog dialog = new UIPlainDialog(this);
		dialog.setTitlePanelStatus(false);
		dialog.setApplyButtonVisible(false);
		dialog.setCancelButtonVisible(false);
		dialog.setConfirmButtonVisible(false);
		dialog.setHelpButtonVisible(false);
		dialog.setDecorativePanelStatus(false);
		dialog.addUIPlainDialogContent(new AllPopedomPanel());
		dialog.setVisible(true);
	}

	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJScrollPane());
			jSplitPane.setRightComponent(getCenterPanel());
			jSplitPane.setOneTouchExpandable(true);
			// The tree side starts 200 pixels wide; one-touch arrows let the user collapse either
			// side.
			jSplitPane.setDividerLocation(200);
		}
		return jSplitPane;
	}

	/**
	 * 测试用的主函数function main
	 */
	public static void main(String[] args) {
	  try {
		  // Loads the JTattoo Aero look and feel by class name; any failure is printed and Swing
		  // keeps its current look and feel.
		  UIManager.setLookAndFeel("com.jtattoo.plaf.aero.AeroLookAndFeel");
	  } catch (ClassNotFoundException ex) {
		  ex.printStackTrace();
	  } catch (InstantiationException ex) {
		  ex.printStackTrace();
	  } catch (IllegalAccessException ex) {
		  ex.printStackTrace();
	  } catch (UnsupportedLookAndFeelException ex) {
		  ex.printStackTrace();
	  }
		//		测试内容
		new OperPermMainFrame(1);
	}
	public void exit(){
		// isModifyPerm is set by successful saves, updates and deletes; each flag fires its own
		// UserPermEvent so listeners learn what kind of data changed.
		if(isModifyMMI){
			UserPermEventManager.getInstance().fireUserPermEvent(
				new UserPermEvent(frame, UserPermEvent.MODIFY_MMI, null));
		}
		if(isModifyPerm){
			UserPermEventManager.getInstance().fireUserPermEvent(
				new UserPermEvent(frame, UserPermEvent.MODIFY_PERM, null));
		}
			// Disposes only this window; the parent frame stays open.
			this.dispose();
	}
	
	public JButton getExitButton(){
		if(exitButton == null){
			exitButton = new JButton("关闭",Toolkit.getIcon("Exit16.gif"));
			exitButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
//					判断保存操作；保存失败时不关闭
					if(!operateAwoke())
						return;

					exit();
				}
			});
		}
		return exitButton ;
	}
	/**
	 * Simple id and name holder whose toString returns the name, so a Swing list or combo box
	 * showing it displays the name.
	 */
	public class ItemObj {
		private int id;
		private String name;
		public ItemObj(int id,String name) {
			this.id = id;
			this.name = name;
		}
		public int getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String toString() {
			return getName();
		}
	}

class myPopomAction implements ActionListener{
	public void actionPerformed(ActionEvent event){
	}
}
	
}
