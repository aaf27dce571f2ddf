/*
 * Builds a two-tab permission query dialog. The first tab checks whether one chosen user holds a
 * given permission, or lists what the user already holds. The second tab is a QueryUserPermPanel
 * given this panel and the main frame. Two radio groups drive the first tab. The exact/fuzzy pair
 * decides whether the kind radios are shown and whether the condition combos are editable. The
 * kind radios, named "1" to "5", decide through setQueryParameter and changePriPic what fills
 * priComboBox, or whether the region tree combo shows instead. The query button writes rows into
 * tableModel and keeps permObjects aligned with them row for row, and the table's click handler
 * reads that pairing to grant a permission.
 */
package dorromex.ui.query;

import agency.MidLayerAccessException;

import com.customcomponent.basicClass.BasicJComboBox;
import com.customcomponent.basicClass.BasicJScrollPane;
import com.customcomponent.basicClass.BasicJTable;
import com.customcomponent.basicClass.BasicTableModel;
import com.sunking.swing.JTreeComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dorromex.data.DataSource;
import dorromex.model.MMI;
import dorromex.model.Perm;
import dorromex.model.PermObject;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.role.RegionsSelectPane;
import dorromex.ui.tree.PermTreeNode;

import support.CustomFileFilter;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

public class QueryPanel extends UIPlainDialogPanel{

	private static final long serialVersionUID = 4658213627694195486L;
	private JLabel userLabel = null;
	private JComboBox queryUser = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JRadioButton exactRadio = null;
	private JRadioButton hazyRadio = null;
	private JPanel jPanel3 = null;
	private JRadioButton priRadio = null;
	private JRadioButton appRadio = null;
	private JRadioButton picRadio = null;
	private JRadioButton dutyRadio = null;
	private JRadioButton contextRadio = null;
	private JLabel priLabel = null;
	private BasicJComboBox priComboBox = null;
	private JButton queryButton = null;
	private JPanel resultPanel = null;
	private BasicJScrollPane basicJScrollPane = null;
	private BasicJTable priTable = null;
	/**
	 * Holds the columns qxfl, qxmc, sfqx and kjsz, created in getPriTable. Both the query button
	 * and the list button rewrite it.
	 */
	private BasicTableModel tableModel ;
	/**
	 * One instance serves two roles: it is the tree shown by jTreeComboBox, and hasRegionNode
	 * searches it to place permission nodes. Its visibility is switched by setQueryParameter and
	 * by the fuzzy radio.
	 */
	private RegionTree regionTree = new RegionTree();
	
	/**
	 * Created in getPriComboBox, so setQueryParameter may only run after that getter has built it.
	 */
	private DefaultComboBoxModel priModel ;
    /**
     * allPri, allApp and contextList are reassigned on every call of their getters rather than
     * cached.
     */
    private Vector allPri;
    private Vector allApp = null;
    private Vector contextList;
    
    //显示div图的默认路径 
    private String displayDefaultPath = "data/graph/display";
    //对显示div图哪些文件是该操作可选的文件进行过滤
    private CustomFileFilter filter_g = null;
    
    ImageIcon actionIcon;//向左箭头图标
    ImageIcon searchIcon;//查询图标
    ImageIcon okIcon;
    ImageIcon deleteIcon;
    ButtonGroup group2;
    /**
     * The fuzzy query replaces the whole Vector with the search result, so element i always
     * belongs to row i of that result.
     */
    Vector permObjects = new Vector();//保存搜索到的权限值，在单击赋给权限按钮的时候用到
    /**
     * The user being queried. Each button click overwrites it with the combo selection, and the
     * table click handler grants permissions to it.
     */
    User user=null;
    /**
     * Stays null with the one-argument constructor; it is then passed as a null parent and skipped
     * when refreshing after a save.
     */
    MainFrame frame;

	/**
	 * Uses the same bounds as priComboBox, so changePriPic shows exactly one of the two at a time.
	 */
	private JTreeComboBox jTreeComboBox = null;
	private JButton listButton = null;
	
	/**
	 * 权限列表按钮图标的资源路径
	 */
	private String listIconResource = null;
	
	/**
	 * Points the picture chooser at a folder for the local region; a region "r1" gives
	 * "data/graph/r1/display". A null user leaves user null, so queryUser starts with no
	 * preselection.
	 */
	public QueryPanel(User u){
		
		displayDefaultPath = "data/graph" + "/" + SystemConfig.getLocalRegion() + "/display";
		if(u!=null)      user=u;
		 
		initialize();
	}
	
	/**
	 * 
	 * @param u
	 * @param frame 传递MainFrame类用于确定父窗口
	 */
	public QueryPanel(User u, MainFrame frame){
		// Same setup as the one-argument constructor, but also keeps the frame for dialog parents
		// and refreshing.
		displayDefaultPath = "data/graph" + "/" + SystemConfig.getLocalRegion() + "/display";
		if(u!=null)   user=u;
		this.frame = frame;
		
		initialize();
	}
	
	
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {

		JPanel panel = new JPanel();
		// Has to exist before getJPanel1 runs, because that getter adds it to its panel.
		userLabel = new JLabel();
		userLabel.setText("选择用户");
		userLabel.setBounds(new Rectangle(11, 20, 61, 18));
		
		
		panel.setLayout(null);
		panel.setSize(new Dimension(576, 440));
		panel.add(getJPanel1(), null);
		panel.add(getJPanel2(), null);
		panel.add(getJPanel3(), null);
		panel.add(getResultPanel(), null);	

		// The radios are created lazily inside getJPanel2 and getJPanel3, so this grouping has to
		// follow those calls.
		ButtonGroup group = new ButtonGroup();
		group.add(exactRadio);
		group.add(hazyRadio);
		
		group2 = new ButtonGroup();
		group2.add(priRadio);
		group2.add(appRadio);
		group2.add(picRadio);
		group2.add(dutyRadio);
		group2.add(contextRadio);
		
		this.setLayout(new BorderLayout());
		JTabbedPane tabbedPane = new JTabbedPane();
		
		// Receives this panel and the frame; the frame is null when the one-argument constructor
		// was used.
		QueryUserPermPanel userPermPanel = new QueryUserPermPanel(this, frame);
		
		tabbedPane.addTab("查询用户",panel);		
		tabbedPane.addTab("查询权限",userPermPanel);
		
		this.add(tabbedPane,BorderLayout.CENTER);	
		this.setSize(new Dimension(577, 441));	
		// priRadio was marked selected before its listener was attached, so no event filled the
		// combo. This call loads all operation permissions explicitly to match that default.
		setQueryParameter(priRadio);
						
	}
	
	public String getCancelButtonText(){
		return "返回";
	}
	
	/**
	 * This method initializes queryUser	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getQueryUser() {
		// Loads every user once, on the first call, and preselects the constructor's user when one
		// was given.
		if (queryUser == null) {
			queryUser = new JComboBox();
			queryUser.setBounds(new Rectangle(84, 20, 157, 21));
			DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();			
			Vector allUsers = User.getAllUsers();
			for (int i = 0; i < allUsers.size(); i++) {
				defaultComboBoxModel.addElement(allUsers.get(i));
			}			
			queryUser.setModel(defaultComboBoxModel);
			if(user!=null)
				queryUser.setSelectedItem(user);
		}
		return queryUser;
	}	

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null){
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(23, 15, 259, 51));
			jPanel1.setBorder(BorderFactory.createTitledBorder("查询用户"));
			jPanel1.add(userLabel, null);
			jPanel1.add(getQueryUser(), null);
		}		
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setBounds(new Rectangle(293, 16, 261, 51));
			jPanel2.setBorder(BorderFactory.createTitledBorder("查询方式"));
			jPanel2.add(getExactRadio(), null);
			jPanel2.add(getHazyRadio(), null);
			
		}		
		return jPanel2;
	}
	
	/**
	 * This method initializes exactRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getExactRadio() {
		if (exactRadio == null) {
			exactRadio = new JRadioButton("精确查询");
			exactRadio.setBounds(new Rectangle(31, 19, 83, 21));
			// Selected before the listener is attached, so no item event fires at startup.
			exactRadio.setSelected(true);
			exactRadio.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
						// Returning to exact mode shows the kind radios again and refills the
						// combo for whichever kind is still selected. clearSelCondCombox(false)
						// then keeps those items, because with false it only empties the tree
						// combo.
						Enumeration e1=group2.getElements();
						while(e1.hasMoreElements()){
							JRadioButton jrb = (JRadioButton)e1.nextElement();
							jrb.setVisible(true);
							if(jrb.isSelected())
								setQueryParameter(jrb);
						}
                    	//设置不可编辑
						clearSelCondCombox(false);
                    	
                    }
				}
			});
		}		
		return exactRadio;
	}

	/**
	 * This method initializes hazyRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getHazyRadio() {
		if (hazyRadio == null) {
			hazyRadio = new JRadioButton("模糊查询");
			hazyRadio.setBounds(new Rectangle(145, 19, 83, 21));
			hazyRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Hides the kind radios without changing their selection, so the handlers
						// must check exactRadio before trusting a kind radio.
						Enumeration e1 = group2.getElements();
						while (e1.hasMoreElements()) {
							JRadioButton jrb = (JRadioButton) e1.nextElement();
							jrb.setVisible(false);
						}
						
						//清除下拉框中原有的项目,并设置可编辑
						clearSelCondCombox(true);
						
						regionTree.setVisible(false);
					}
				}
			});
		}		
		return hazyRadio;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			priLabel = new JLabel();
			priLabel.setBounds(new Rectangle(124, 53, 51, 18));
			priLabel.setText("权限:");
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBounds(new Rectangle(23, 75, 532, 129));
			jPanel3.setBorder(BorderFactory.createTitledBorder("查询条件"));
			jPanel3.add(getPriRadio(), null);
			jPanel3.add(getAppRadio(), null);
			jPanel3.add(getPicRadio(), null);
			jPanel3.add(getDutyRadio(), null);
			jPanel3.add(getContextRadio(), null);
			jPanel3.add(priLabel, null);
			jPanel3.add(getPriComboBox(), null);
			jPanel3.add(getQueryButton(), null);
			jPanel3.add(getJTreeComboBox(), null);
			jPanel3.add(getListButton(), null);
		}		
		return jPanel3;
	}

	/**
	 * This method initializes priRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getPriRadio() {
		if (priRadio == null) {
			priRadio = new JRadioButton("操作权限");
			priRadio.setBounds(new Rectangle(225, 21, 78, 21));
			// The names "1" to "5" are the keys that changePriPic and setQueryParameter branch on;
			// priRadio is "1".
			priRadio.setName("1");
			priRadio.setSelected(true);
			priRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if( e.getStateChange() == ItemEvent.SELECTED ) {
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
					}
				}
			});
		}		
		return priRadio;
	}
	
	/**
	 * 根据查询条件类型切换显示下拉框或区域树
	 */
	private void changePriPic(String name){
		if(name.equals("4")){
			jTreeComboBox.setVisible(true);
			priComboBox.setVisible(false);
			
		}else{
			jTreeComboBox.setVisible(false);
			priComboBox.setVisible(true);
		}
	}

	/**
	 * This method initializes appRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getAppRadio() {
		if (appRadio == null) {
			appRadio = new JRadioButton("人机应用");
			appRadio.setBounds(new Rectangle(124, 21, 78, 21));
			appRadio.setName("2");
			appRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if( e.getStateChange() == ItemEvent.SELECTED ) {
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
						
					}
				}
			});
		}		
		return appRadio;
	}

	/**
	 * This method initializes picRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getPicRadio() {
		if (picRadio == null) {
			picRadio = new JRadioButton("画面");
			picRadio.setBounds(new Rectangle(326, 21, 78, 21));
			picRadio.setName("3");
			picRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {					
					if( e.getStateChange() == ItemEvent.SELECTED ) {						
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
						// In picture mode the value comes from the file chooser on a combo click,
						// so typing is turned off.
						priComboBox.setEditable(false);						
					}else{
						// A deselection happens whenever another kind is picked, and it turns
						// editing back on.
						priComboBox.setEditable(true);
					}
				}
			});
		}		
		return picRadio;
	}

	/**
	 * This method initializes dutyRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getDutyRadio() {
		if (dutyRadio == null) {
			dutyRadio = new JRadioButton("责任区");
			dutyRadio.setBounds(new Rectangle(427, 21, 78, 21));
			dutyRadio.setName("4");
			dutyRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if( e.getStateChange() == ItemEvent.SELECTED ) {
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
						
					}
				}
			});
		}		
		return dutyRadio;
	}

	/**
	 * This method initializes contextRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getContextRadio() {
		if (contextRadio == null) {
			contextRadio = new JRadioButton("场景");
			contextRadio.setBounds(new Rectangle(23, 21, 78, 21));
			contextRadio.setName("5");
			contextRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if( e.getStateChange() == ItemEvent.SELECTED ) {
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
						
					}
				}
			});
		}
		return contextRadio;
	}
	
	/**
	 * This method initializes priComboBox	
	 * 	
	 * @return com.customcomponent.basicClass.BasicJComboBox	
	 */
	private BasicJComboBox getPriComboBox() {
		// The combo is editable with auto-find. A mouse click opens a file chooser only when both
		// picture and exact mode are selected.
		if (priComboBox == null) {
			priComboBox = new BasicJComboBox();
			priComboBox.setBounds(new Rectangle(186, 50, 199, 27));
			priModel = new DefaultComboBoxModel() ;
			priComboBox.setModel(priModel);	
			priComboBox.setEditable(true);
			priComboBox.setAutoFind(true);
			priComboBox.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if(picRadio.isSelected() && exactRadio.isSelected()){
						filter_g = new CustomFileFilter();
						filter_g.addExtension("g");
						
						// The remote file view gets the display folder as its default directory
						// and as its only root, and the chooser offers a filter for "g" files.
						RemoteFileSystemView fsv = new RemoteFileSystemView();
						fsv.setDefaultDirectory(displayDefaultPath);
						ArrayList roots = new ArrayList();
						roots.add(displayDefaultPath);
						fsv.setRoots(roots);
						
						JFileChooser fileChooser = new JFileChooser(displayDefaultPath, fsv);
						
						fileChooser.addChoosableFileFilter(filter_g);
						fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
						
						//将选中的路径回写到画面权限编辑框中
						int result = fileChooser.showDialog(null,"打开");
						if(result == JFileChooser.APPROVE_OPTION){
							String strn;
							String select_temp = fileChooser.getSelectedFile().toString();
							// Keeps the path from "display" onward, with backslashes changed to
							// slashes; "C:\x\display\a\b.g" becomes "display/a/b.g".
							strn = select_temp.substring(select_temp.indexOf("display"),select_temp.length()).replace('\\','/');
							
		    				// After the model is emptied, DefaultComboBoxModel selects the first
		    				// element added to it. The query button can therefore read this path
		    				// through getSelectedItem.
		    				priModel.removeAllElements();
		    				priModel.addElement(strn);
		    				priComboBox.getEditor().setItem(strn);

		    			}
					}					
				}
			});
		}		
		return priComboBox;
	}

	/**
	 * This method initializes queryButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getQueryButton() {
		if (queryButton == null) {
			queryButton = new JButton("查询权限");
			queryButton.setBounds(new Rectangle(170, 90, 113, 25));
			queryButton.setIcon(getSearchIcon());
			queryButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Re-reads the target user from the combo on every click, and does nothing
					// when no user is selected.
					user = (User)queryUser.getSelectedItem();
					Object parameter = null;
					if(user == null){return;}

					// In exact mode the duty kind reads the tree's last selected node. Every other
					// kind reads priComboBox's selected item. An empty string stands for nothing
					// chosen.
					if(exactRadio.isSelected()){
						if(appRadio.isSelected() || priRadio.isSelected() || contextRadio.isSelected() || picRadio.isSelected()){
							Object obj = priComboBox.getSelectedItem();
							if(obj != null){
								parameter = obj.toString();
							}else{
								parameter = "";
							}
						}else{
							
							Object obj = jTreeComboBox.getTree().getLastSelectedPathComponent();
							if (obj != null)
								parameter = jTreeComboBox.getTree().getLastSelectedPathComponent().toString();
							else
								parameter = "";
							
						}						
					}else{ //模糊查询
						// In fuzzy mode the typed text of priComboBox is used first; the tree
						// combo's editor text is the fallback when that is null or empty.
						parameter = priComboBox.getEditor().getItem();
						if(parameter == null || "".equals(parameter)){
							parameter = jTreeComboBox.getEditor().getItem();
						}
					}
					
					// Before the prompt, the old rows and their paired objects are cleared, so no
					// earlier result stays on screen.
					if(parameter == null || "".equals(parameter)){
						tableModel.removeAllRow();
						permObjects.removeAllElements();
						JOptionPane.showMessageDialog(null,"请输入查询条件。");
						return;
					}
					
					String key = "";
					// A PermObject item is keyed by its description; anything else is keyed by its
					// string form.
					if( parameter instanceof PermObject){
						key = ((PermObject)parameter).getDescr();
					}else{
						key = parameter.toString();
					}
					tableModel.removeAllRow();
					permObjects.removeAllElements();
					if(exactRadio.isSelected()) {//精确查询
						// For an operation permission the key is checked directly. The object
						// looked up for it goes to index 0, paired with the single row 0 that
						// reset and addRow create.
						if(priRadio.isSelected()){//操作权限
							boolean hasPerm = user.hasOperationPerm(key);
							PermObject po = DataSource.getPermObject(key,"perm");
							permObjects.add(po);
							tableModel.reset();
							tableModel.addRow();
							tableModel.setValueAt("操作权限",0,"qxfl");
							tableModel.setValueAt(key,0,"qxmc");
							// A held permission shows the ok icon and "取消". A missing one shows
							// the delete icon and "设置", and only "设置" cells act as a grant button.
							if(hasPerm){
								tableModel.setValueAt(getOkIcon(),0,"sfqx");
								tableModel.setValueAt("取消",0,"kjsz");
							}
							else{
								tableModel.setValueAt(getDeleteIcon(),0,"sfqx");
								tableModel.setValueAt("设置",0,"kjsz");
							}
							
						}else{
							
							// kind and permType select the access check, strkind is the row's
							// category label, and permName is the row's shown name. The duty kind
							// fills these differently.
							boolean hasPerm = false;
							int kind = 0;
							String permType = "";
							String strkind = "";
							String permName = "";
							if(appRadio.isSelected()){
								kind = DataSource.INTERFACE;
								permType = "mmi";
								strkind = appRadio.getText();
								PermObject po = DataSource.getPermObject(key,"mmi");
								// Application permissions are checked by id. The description found
								// in the combo is turned into the id, and the result row shows
								// that id. A name with no application leaves the table empty.
								if(po == null) return;
								key = po.getId();
								permName = key;
								
								permObjects.clear();
								permObjects.add(DataSource.getPermObject(key,permType));
							}
							// Here the key is the "display/..." path that the file chooser wrote
							// into the combo.
							if(picRadio.isSelected()){
								kind = DataSource.PICTURE;
								permType = "picture";
								strkind = picRadio.getText();
								permName = key;
								
								permObjects.clear();
								permObjects.add(DataSource.getPermObject(key,permType));
							}
							// The row shows the context text. When DataSource.contextApps holds an
							// entry for that text, the key for lookup and checking becomes the
							// entry's string; otherwise the text itself is used.
							if(contextRadio.isSelected()){
								kind = DataSource.CONTEXT;
								permType = "psApp";
								strkind = contextRadio.getText();
								permName = key;
								key=(DataSource.contextApps.get(key)==null)?key:DataSource.contextApps.get(key).toString();
								
								permObjects.clear();
								permObjects.add(DataSource.getPermObject(key,permType));
							}
							
							// Before anything is looked up, a user whose region list has no entry
							// with a non-empty id gets a notice and no row.
							if(dutyRadio.isSelected()) {
								//已设置的责任区区域用户为空时，提示
								if( isRegionPermListEmpty(user.getRegionList())) {
									JOptionPane.showMessageDialog(null, "用户【" + user.getUserName() + "】没有设定任何责任区权限！", "提示", JOptionPane.INFORMATION_MESSAGE);
									return;
								}
								
								Object obj = getJTreeComboBox().getSelectedItem();
								PermObject po = null;
								// Only a TreePath selection yields a PermObject. With any other
								// selection po stays null, nothing is added to permObjects and hasPerm
								// stays false, so the row shows "设置" with an empty name.
								if (obj instanceof TreePath) {
									po = (PermObject)((PermTreeNode)((TreePath)obj).getLastPathComponent()).getUserObject();
									permObjects.add(po);
								}							
								kind  = DataSource.REGION;
								strkind = dutyRadio.getText();
								
								if(po!=null){
									permName = po.toString();//取得选中值的描述									
									// A region counts as held when the user holds it or one of its
									// ancestors in regionTree.
									hasPerm = hasRegionNode(user,po);
								}
							}else{
								// Every non-duty kind is checked by kind, key and permType against
								// the user.
								hasPerm = user.canAccessTo(kind,key,permType);
							}
							
							tableModel.reset();
							tableModel.addRow();
							tableModel.setValueAt(strkind,0,"qxfl");
							tableModel.setValueAt(permName,0,"qxmc");
							if(hasPerm){
								tableModel.setValueAt(getOkIcon(),0,"sfqx");
								tableModel.setValueAt("取消",0,"kjsz");
							}
							else{
								tableModel.setValueAt(getDeleteIcon(),0,"sfqx");
								tableModel.setValueAt("设置",0,"kjsz");
							}
							
						}
					}else{//模糊查询
						// Text made only of spaces passes the earlier empty check and is stopped
						// here; for "  " the trimmed key is "".
						if(key.trim().equals("")){
							JOptionPane.showMessageDialog(null,"请输入查询条件。");
							return;
						}
						permObjects = DataSource.getPermObject(key);						
						
						// The table was emptied above, so rows starts at 0 and always equals i.
						int rows = 0;

						for(int i = 0;i < permObjects.size();i++){						
							PermObject po = (PermObject)permObjects.get(i);
							
							boolean hasPerm = user.canAccessTo(po);
							tableModel.addRow();
							tableModel.setValueAt(po.getPermTypeDescr(),rows,"qxfl");
							tableModel.setValueAt(po.toString(),rows,"qxmc");
							if(hasPerm){
								tableModel.setValueAt(getOkIcon(),rows,"sfqx");
								tableModel.setValueAt("取消",rows,"kjsz");
							}
							else{
								tableModel.setValueAt(getDeleteIcon(),rows,"sfqx");
								tableModel.setValueAt("设置",rows,"kjsz");
							}
							rows++;
						}					
					}	
					// Column widths are recomputed after every fill, for exact and fuzzy results
					// alike.
					priTable.setPreferedColumnWidth();
				}
			});
		}		
		return queryButton;
	}
	
	/**
	 * 责任区权限列表是否为空
	 * @param permListOfJavaClass 
	 * @return
	 */
	private boolean isRegionPermListEmpty(Vector<PermObject> permListOfJavaClass) {
		if (permListOfJavaClass == null || permListOfJavaClass.size() == 0) {
			return true;
		}
		
		Iterator<PermObject> it = permListOfJavaClass.iterator();
		while (it.hasNext()) {
			PermObject permEntity = it.next();
			if (!isEmpty(permEntity.getId())) {
				return false;
			}
		}
		
		return true;
	}

	private boolean isEmpty(String s) {
		return s == null || "".equals(s);
	}
	
	/**
	 * 在指定的用户权限中判断是否存在相对应的结点
	 * @param u 权限所对应的用户
	 * @param po 要判断的权限
	 * @return 存在返回true, 否则false.
	 */
	public boolean hasRegionNode(User u, PermObject po){
		if(po != null){
			Vector vector = u.getPerms(po.getPermType());
			
			DefaultMutableTreeNode dmtn = regionTree.findUserObject(po);
				
			for(int i = 0; i < vector.size() ; i++ ){
				PermObject po1 = (PermObject)vector.get(i);
				DefaultMutableTreeNode dmtn1 = regionTree.findUserObject(po1);
				
				if (dmtn1 != null && (dmtn1.isNodeDescendant(dmtn) || po.toString().equals(po1.toString())))
					return true;
			}
		}
		return false;
	}

	private void clearSelCondCombox(boolean editable){
		
		// With true (fuzzy mode) priComboBox loses both its items and its selection. With false
		// its items are kept. The tree combo is emptied and deselected in both cases.
		if(editable == true){
			priComboBox.setSelectedItem(null);
			priComboBox.removeAllItems();
		}
		
		priComboBox.setEditable(editable);
		jTreeComboBox.removeAllItems();
		jTreeComboBox.setSelectedItem(null);
		
		jTreeComboBox.setEditable(editable);
	}
	
	
	/**
	 * This method initializes resultPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getResultPanel() {
		if (resultPanel == null) {
			resultPanel = new JPanel();
			resultPanel.setLayout(null);
			resultPanel.setBounds(new Rectangle(23, 213, 532, 200));
			resultPanel.setBorder(BorderFactory.createTitledBorder("查询结果"));
			resultPanel.add(getBasicJScrollPane(), null);
		}		
		return resultPanel;
	}

	/**
	 * This method initializes basicJScrollPane	
	 * 	
	 * @return com.customcomponent.basicClass.BasicJScrollPane	
	 */
	private BasicJScrollPane getBasicJScrollPane() {
		if (basicJScrollPane == null) {
			basicJScrollPane = new BasicJScrollPane();
			basicJScrollPane.setBounds(new Rectangle(13, 21, 507, 157));
			basicJScrollPane.setViewportView(getPriTable());
		}		
		return basicJScrollPane;
	}

	/**
	 * This method initializes priTable	
	 * 	
	 * @return com.customcomponent.basicClass.BasicJTable	
	 */
	private BasicJTable getPriTable() {
		// The table subclass draws the kjsz cells as a button and turns a press in that column
		// into a grant for the queried user.
		if (priTable == null) {
			priTable = new BasicJTable(){
				private JButton button;

		        // Creates a single JButton carrying the action icon and reuses it as the renderer
		        // for every kjsz cell.
		        private JButton getButton(){
		            if(button == null){
		                button = new JButton();
		                button.setIcon(getActionIcon());
		            }
		            return button ;
		        }
		       
		        // In the kjsz column a "设置" cell returns the shared button labelled with that
		        // text. Any other text in that column returns null instead of a renderer
		        // component.
		        public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
		            if( row>=0 && row < this.getRowCount() && this.getColumnName(column).equalsIgnoreCase("kjsz")){
		                String text = (String)getValueAt(row,column);
		                JButton btn = getButton();
		                if(text.equals("设置")){
		                    btn.setText(text);
		                } else {
		                    btn = null;
		                }
		                return btn;
		            }
		            return super.prepareRenderer(renderer,row,column);
		        }
		        
		        protected void processMouseEvent(MouseEvent e){
		            // Column 3 is kjsz, the fourth column the model adds below. Every mouse event
		            // over it is handled here and never reaches super, so only a press does
		            // anything.
		            int column = this.columnAtPoint(e.getPoint());
		            if(column == 3){
		                
		                //当为鼠标按下时
		                if(e.getID() == MouseEvent.MOUSE_PRESSED){
		                    int row = this.rowAtPoint(e.getPoint());
		                    if(row < 0 || row >= this.getRowCount()) {
		                        return;
		                    }
		                    
		                    // Used only to name the login user in the refusal message.
		                    User loginUser = User.getLoginUserObj();
		                    //登陆用户为超级用户，则可以对所有具有赋给权限的用户进行
		                    if(User.hasUpdPermission(user)){
			                    //获得动作说明字符串
			                    String action = (String)getValueAt(row,column);
			                    if("设置".equals(action)){
			                    	// Rows without a paired PermObject are skipped and keep "设置".
			                    	if(user != null && permObjects.size()>row && permObjects.get(row) != null){	
			                    		PermObject po = (PermObject)permObjects.get(row);
			                    		try {
			                    			// For a region permission the user picks regions in
			                    			// RegionsSelectPane. The pane is seeded with the
			                    			// user's refreshed region list and po's description. A
			                    			// null or empty choice ends the handler and leaves the
			                    			// cell unchanged.
			                    			if(dutyRadio.isSelected()){
			                    				RegionsSelectPane rsp = new RegionsSelectPane(user.getRefreshedRegionList(), po.getDescr());
			                    				// 显示对话框
						                        Vector regionPermList = rsp.showDialog();
			                    				//取消则直接返回，确定则将权限赋给用户
						                        if(regionPermList == null || regionPermList.size() == 0) return;
						                        // Runs the save in the foreground behind a progress
						                        // dialog and waits for it to finish before the
						                        // success message; a failed save is thrown here.
						                        regionSaveError = null;
						                        UIProgressDialog.executeForegroundAndWait(addRegionsPerm(po, regionPermList), frame, "保存", "正在保存责任区信息，请稍候...");
						                        if(regionSaveError != null) throw regionSaveError;
						                        
						                        
			                    			}else{
			                    				//直接保存到数据库和内存中
			                                    user.savePerm(po);
								             	user.addPerm(po);
			                    			}
			                    			
				                            // Reached only when no exception was thrown. After a
				                            // failure action stays "设置", and the setValueAt below
				                            // writes the same text back.
				                            action = "取消";
				                            //设置为已设了权限
						                    setValueAt(getOkIcon(),row,"sfqx");
						                    JOptionPane.showMessageDialog(getParentComponent(),"保存成功!");
						                    
						                    //刷新主窗口
						                    if(frame != null) frame.refresh();
			                    		} catch (MidLayerAccessException e2) {
				                            JOptionPane.showMessageDialog(getParentComponent(),
											"保存失败！");
				                            e2.printStackTrace();
				                        }
				                        
			                    	}
			                    }
			                    //设置修改后的动作字符串
			                    setValueAt(action,row,column);
		                    }else{
		                    	JOptionPane.showMessageDialog(null, "当前登录用户【" + loginUser.getUserName() + "】不是超级用户，只能修改自己的权限！");
		                    	return;
		                    }
		                }
		            } else {
		                super.processMouseEvent(e);
		            }
		        }
		        
		        /** The failure of the last addRegionsPerm save, or null. */
		        private MidLayerAccessException regionSaveError;

		        /**
		         * 保存责任区权限列表
		         * @param targePerm
		         * @param regionPermList
		         * @return
		         */
		        private ProgressTask addRegionsPerm(final PermObject targePerm, final Vector<PermObject> regionPermList) {
		        	
		        	// The task reads the user field when it runs, not when it is built. It runs
		        	// inside the progress dialog that the caller waits on.
		        	return new ProgressTask() {
						public void run(UIProgressDialog progressBar) {
							
							// One save per chosen region, with the user's region name set to that
							// region's id before each savePerm. The perm is added in memory only
							// after its save; a failed save is kept in regionSaveError and the loop
							// goes on.
							for(PermObject po : regionPermList){
								user.setRegionName(po.getId());
				             	try {
				             		user.savePerm(targePerm);
				             		user.addPerm(targePerm);
								} catch (MidLayerAccessException e) {
									e.printStackTrace();
									// Only the last failure is kept. If the first of two saves
									// fails and the second succeeds, the handler still reports
									// failure, even though the second region was saved.
									regionSaveError = e;
								}
							}
						}
					};
		        }
		    };
		    
			// The column order here makes kjsz index 3, which processMouseEvent relies on. The
			// Icon class on sfqx lets the ok and delete icons render as images.
			tableModel = new BasicTableModel();
			tableModel.addColumn("qxfl","权限分类");
			tableModel.addColumn("qxmc","权限名称");
			tableModel.addColumn("sfqx","是否具有权限").setColumnClass(Icon.class);
			tableModel.addColumn("kjsz","快捷设置");
			
			// Editing, row selection and sorting are turned off, so view row i stays model row i
			// and stays paired with permObjects element i.
			tableModel.setAllEditableColumn(false);
			priTable.setModel(tableModel);
			priTable.setRowSelectionAllowed(false);
			priTable.setSortEnable(false);
		}		
		return priTable;
	}
	
	
	/**
	 * Each icon getter loads its image through the system class loader on the first call and
	 * returns the cached ImageIcon afterwards.
	 */
	public ImageIcon getSearchIcon(){
		if(searchIcon == null){
			searchIcon = new ImageIcon(ClassLoader.getSystemResource("dorromex/res/search.GIF"));
		}
		return searchIcon;
	}
	
	public ImageIcon getActionIcon(){
		if(actionIcon == null){
			actionIcon = new ImageIcon(ClassLoader.getSystemResource("dorromex/res/left.gif"));	
		}
		return actionIcon;
	}
	
	public ImageIcon getDeleteIcon(){
		if(deleteIcon == null){
			deleteIcon = new ImageIcon(ClassLoader.getSystemResource("dorromex/res/delete.gif"));	
		}
		return deleteIcon;
	}
	
	public ImageIcon getOkIcon(){
		if(okIcon == null){
			okIcon = new ImageIcon(ClassLoader.getSystemResource("dorromex/res/ok.GIF"));
		}
		return okIcon;
	}
	
	
	public String getTitlePanelContent(){
		return "查询用户是否具有某项权限，还可以查询用户已有权限列表。\n 查询具有某个权限的所有用户";
	}
	
	public String getTitle(){
		return "用户权限查询界面";
	}
	
	/**
	 * A null result from Perm becomes an empty Vector, so setQueryParameter can loop over it
	 * without a null check.
	 */
	public Vector getAllPri(){                              
		allPri = Perm.getAllPerms();
		if(allPri == null){	
			allPri = new Vector();
		}
		return allPri;
	}
	
	/**
	 * Fetched anew on every call; a null result becomes an empty Vector, like getAllPri.
	 */
	public Vector getAllApp(){
		allApp = MMI.getAllMMIs();
		if(allApp == null){
			allApp = new Vector();
		}
		return allApp;
	}
	
	/**
	 * Copies the array from DataSource into a fresh Vector on every call.
	 */
	public Vector getContextList(){
		this.contextList = new Vector();		
		String[] contexts = DataSource.getContextBob();
		for(int i = 0;i<contexts.length;i++){
			this.contextList.add(contexts[i]);
		}
		return contextList;
	}
	
	/**
	 * 根据选择的查询方式和查询单元
	 * 设置下拉框
	 *
	 */
	private void setQueryParameter(JRadioButton jrb){
		// The model is emptied for every kind, so kinds "3" and "4" and any unknown name leave it
		// empty rather than keeping an old list.
		priModel.removeAllElements();	
		Vector selectList = null;
		String name = jrb.getName();
		if("1".equals(name)){
			selectList = getAllPri();
		}else if("2".equals(name)){
			selectList = getAllApp();
		}else if("3".equals(name)){
			//画面通过文件选择框选取，不填充下拉框
		}else if("4".equals(name)){
			//责任区查询时显示区域树
			regionTree.setVisible(true);
			// Returns before the fill loop, so the region kind never touches priModel.
			return;
			
		}else if("5".equals(name)){
			selectList = getContextList();
		}
		if(selectList != null){
			for(int i = 0; i < selectList.size(); i++){
				priModel.addElement(selectList.get(i));
			}
		}
	}

	/**
	 * This method initializes jTreeComboBox	
	 * 	
	 * @return com.sunking.swing.JTreeComboBox	
	 */
	private JTreeComboBox getJTreeComboBox() {
		if (jTreeComboBox == null) {
			jTreeComboBox = new JTreeComboBox();
			// regionTree is shared with hasRegionNode, which is why the tree given here is the
			// same instance.
			jTreeComboBox.setTree(regionTree);
			jTreeComboBox.setBounds(new Rectangle(186, 50, 199, 27));
			
		}
		return jTreeComboBox;
	}
	/**
	 * This method initializes listButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getListButton() {
		if (listButton == null) {
			// The icon path comes from getListIconResource and is resolved through the system
			// class loader.
			ImageIcon listIcon = new ImageIcon(ClassLoader.getSystemResource(getListIconResource())); 
			listButton = new JButton("已有权限列表");
			listButton.setBounds(new Rectangle(290, 90, 113, 25));
			//给定一个列表图标
			listButton.setIcon(listIcon);
			listButton.addActionListener(new java.awt.event.ActionListener() {
				// Lists what the selected user already holds. Exact mode shows only the selected
				// kind; fuzzy mode shows all five kinds in a fixed order. permObjects is left
				// untouched, and every listed row shows "取消".
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String strkind = "";
					int iKind = 0;
					String[] strkinds = new String[5];
					Vector[] vPermObjects = new Vector[5];
					user = (User) queryUser.getSelectedItem();
					// 单击时，先查询此用户是否已有输入权限种类

					if (exactRadio.isSelected()) {
						// The kind checks are separate ifs. Only one radio in group2 can be
						// selected, so exactly one assignment takes effect.
						if (priRadio.isSelected()) {
							iKind = DataSource.PERM;
							strkind = priRadio.getText();
						}
						if (appRadio.isSelected()) {
							iKind = DataSource.INTERFACE;
							strkind = appRadio.getText();
						}
						if (picRadio.isSelected()) {
							iKind = DataSource.PICTURE;
							strkind = picRadio.getText();
						}
						if (contextRadio.isSelected()) {
							iKind = DataSource.CONTEXT;
							strkind = contextRadio.getText();
						}
						if (dutyRadio.isSelected()) {
							iKind = DataSource.REGION;
							strkind = dutyRadio.getText();
						}

						// 根据传过来的用户和权限种类
						// 求得此用户已有此种类的权限列表
						Vector vPerm = user.getRefreshedPerms(iKind);

						// After the reset, row i is created by addRow just before it is filled, so
						// row indexes match i.
						tableModel.reset();
						for (int i = 0; i < vPerm.size(); i++) {
							String name = ((PermObject) vPerm.get(i)).toString();
							tableModel.addRow();
							tableModel.setValueAt(strkind, i, "qxfl");
							tableModel.setValueAt(name, i, "qxmc");
							tableModel.setValueAt(getOkIcon(), i, "sfqx");
							tableModel.setValueAt("取消", i, "kjsz");
						}
					} else {
						// Fuzzy mode queries all five kinds in this order: context, application,
						// operation, picture, duty.
						strkinds[0] = contextRadio.getText();
						vPermObjects[0] = user.getRefreshedPerms(DataSource.CONTEXT);
						strkinds[1] = appRadio.getText();
						vPermObjects[1] = user.getRefreshedPerms(DataSource.INTERFACE);
						strkinds[2] = priRadio.getText();
						vPermObjects[2] = user.getRefreshedPerms(DataSource.PERM);
						strkinds[3] = picRadio.getText();
						vPermObjects[3] = user.getRefreshedPerms(DataSource.PICTURE);
						strkinds[4] = dutyRadio.getText();
						vPermObjects[4] = user.getRefreshedPerms(DataSource.REGION);
						tableModel.reset();
						// rows runs across all kinds, so each kind's rows follow the previous
						// kind's rows.
						for (int k = 0, rows = 0; k < 5; k++) {
							strkind = strkinds[k];
							Vector vPerm = vPermObjects[k];
							if (vPerm != null) {
								// An application list whose size equals the number of all MMIs
								// becomes one "所有权限" row. 12 held of 12 gives one row; 11 of 12
								// gives 11 rows.
								if (strkind.equals(appRadio.getText()) && vPerm.size() == MMI.getAllMMIs().size()) {// 说明数量一致，也就是他具有所有权限
									tableModel.addRow();
									tableModel.setValueAt(strkind, rows, "qxfl");
									tableModel.setValueAt("所有权限", rows, "qxmc");
									tableModel.setValueAt(getOkIcon(), rows,
											"sfqx");
									tableModel.setValueAt("取消", rows, "kjsz");
									rows++;
								} else {
									for (int i = 0; i < vPerm.size(); i++) {
										String name = ((PermObject) vPerm
												.get(i)).toString();
										tableModel.addRow();
										tableModel.setValueAt(strkind, rows,
												"qxfl");
										tableModel.setValueAt(name, rows,
												"qxmc");
										tableModel.setValueAt(getOkIcon(),
												rows, "sfqx");
										tableModel.setValueAt("取消", rows,
												"kjsz");
										rows++;
									}
								}
							}
						}
					}
				}
			});
		}
		return listButton;
	}

	/**
	 * Sets the fixed resource path once, on the first call.
	 */
	private String getListIconResource() {
		if (listIconResource == null) {
			listIconResource = "dorromex/res/权限列表.gif";
		}
		return listIconResource;
	}
	
	
}
