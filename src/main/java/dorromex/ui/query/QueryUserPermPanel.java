/*
 * Swing panel that lists every known user against one permission target and lets the operator
 * grant that target from the list. Five radio buttons pick the kind of target: context, menu
 * application, operation permission, picture or region. Picking a kind refills the shared combo
 * box model, or swaps in the region tree combo. The query button clears and refills the
 * three-column table model and records the looked-up PermObject in permObjects. Clicking "设置" in
 * the table's action column then saves element 0 of permObjects for that row's user and refreshes
 * the main frame. So a grant always acts on whatever the latest query found.
 */
package dorromex.ui.query;

import agency.MidLayerAccessException;

import com.customcomponent.basicClass.BasicJComboBox;
import com.customcomponent.basicClass.BasicJScrollPane;
import com.customcomponent.basicClass.BasicJTable;
import com.customcomponent.basicClass.BasicTableModel;
import com.sunking.swing.JTreeComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.table.TableCellRenderer;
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
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

public class QueryUserPermPanel extends JPanel {
	private ImageIcon searchIcon;
	private JPanel jPanel3;
	private JLabel priLabel;
	private JRadioButton priRadio = null;
	private JRadioButton appRadio = null;
	private JRadioButton picRadio = null;
	private JRadioButton dutyRadio = null;
	private JRadioButton contextRadio=null;
	private BasicJComboBox priComboBox = null; 
	private DefaultComboBoxModel priModel;
	private BasicJTable priTable = null; 
	private BasicTableModel tableModel;
	private ImageIcon actionIcon;
	private ImageIcon okIcon;
	private ImageIcon deleteIcon;
	/**
	 * Cleared at the start of each query and then given the object that query looked up. The
	 * table's click handler reads only element 0.
	 */
	private Vector<PermObject> permObjects = new Vector<PermObject>();
	private JPanel resultPanel = null;
	private BasicJScrollPane basicJScrollPane = null;
	private JButton queryButton = null;
	private JTreeComboBox jTreeComboBox = null;
	/**
	 * Shown through the tree combo box, which appears only while the region radio is selected.
	 */
	private RegionTree regionTree = new RegionTree();
  	private CustomFileFilter filter_g = null;
  	/**
  	 * The constructor replaces this value with a per-region path; a local region "R" gives
  	 * "data/graph/R/display".
  	 */
  	private String displayDefaultPath = "data/graph/display";
  	/**
  	 * Lazily filled caches; each stays null until its getter first runs, then is reused for the
  	 * panel's lifetime.
  	 */
  	private Vector<String> allPri, allApp;
  	private Vector<String> contextList;
  	private UIPlainDialogPanel uiPanel;
  	MainFrame frame;
	public QueryUserPermPanel(UIPlainDialogPanel panel,MainFrame frame) {
		displayDefaultPath = "data/graph/"+ SystemConfig.getLocalRegion() +"/display";		
		// init only builds widgets; uiPanel and frame are read later by event handlers, so
		// assigning them after init is enough.
		init();
		this.uiPanel = panel;
		this.frame = frame;
	}

	private void init() {
		// Null layout: every child is placed by the absolute bounds given in its getter.
		setLayout(null);
		setSize(new Dimension(576, 440));
		this.add(getJPanel3(), null);
		this.add(getResultPanel(), null);
	}
	public ImageIcon getSearchIcon() {
		if (searchIcon == null)
			searchIcon = new ImageIcon(ClassLoader
					.getSystemResource("dorromex/res/search.GIF"));
		return searchIcon;
	}
	/**
	 * Name "4" belongs to the region radio. Both combos share the same bounds (186,50,199,27), so
	 * exactly one of them is shown in that slot.
	 */
	private void changePriPic(String name){
		if (("4").equals(name)){
			jTreeComboBox.setVisible(true);
			priComboBox.setVisible(false);
		}else{
			jTreeComboBox.setVisible(false);
			priComboBox.setVisible(true);
		}
			
	}
	
	/**
	 * Always empties the combo model first. Names "1", "2" and "5" refill it from the permission,
	 * application and context lists. "3" leaves it empty, since a picture path comes from the file
	 * dialog. "4" shows the region tree and returns with the model empty.
	 */
	private void setQueryParameter(JRadioButton radio){
		priModel.removeAllElements();
		Vector tmp = null;
		String name = radio.getName();
		if(("1").equals(name)){
			tmp = getAllPri();
		}else if(("2").equals(name)){
			tmp =  getAllApp();
		}else if(("3").equals(name)){
		}else if(("4").equals(name)){
			regionTree.setVisible(true);
			return;
		}else if(("5").equals(name)){
			tmp = getContextList();
		}
		if(tmp!=null){
			for(int i=0;i<tmp.size();i++)
				priModel.addElement(tmp.get(i));		
		}
	}
	
	/**
	 * Fetched once; a null result becomes an empty vector so callers can iterate. Later calls
	 * return the cached vector even if the source has changed.
	 */
	public Vector<String> getAllPri(){
		if(allPri==null){
			allPri = Perm.getAllPerms();
			if(allPri==null)
				allPri = new Vector<String>();
		}
		return allPri;
	}
	
	public Vector<String> getAllApp(){
		if(allApp==null){
			allApp = MMI.getAllMMIs();
			if(allApp==null)
				allApp = new Vector<String>();
		}		
		return allApp;
	}
	
	/**
	 * Built once by copying each context description in order. Later calls reuse that list.
	 */
	public Vector<String> getContextList(){
		if(contextList==null){
			contextList = new Vector<String>();
			String[] descr = null;
			descr = DataSource.getContextBob();
			for(int i=0;i<descr.length;i++){
				contextList.add(descr[i]);
			}
		}
		return contextList;
	}
	/**
	 * getPriComboBox runs before setQueryParameter in this sequence because it creates priModel,
	 * which setQueryParameter clears and fills.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			priLabel = new JLabel();
			priLabel.setBounds(new Rectangle(124, 53, 60, 21));
			priLabel.setText("权限:");
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBounds(new Rectangle(23, 20, 532, 129));
			jPanel3.setBorder(BorderFactory.createTitledBorder("查询条件"));
			ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(getContextRadio());
			btnGroup.add(getAppRadio());
			btnGroup.add(getPriRadio());
			btnGroup.add(getPicRadio());
			btnGroup.add(getDutyRadio());
			jPanel3.add(getContextRadio(), null);
			jPanel3.add(getAppRadio(), null);
			jPanel3.add(getPriRadio(), null);
			jPanel3.add(getPicRadio(), null);
			jPanel3.add(getDutyRadio(), null);
			jPanel3.add(priLabel, null);
			jPanel3.add(getPriComboBox(), null);
			jPanel3.add(getQueryButton(), null);
			jPanel3.add(this.getJTreeComboBox(), null);
			// Needed because the permission radio was selected before its listener was attached,
			// so no SELECTED event ever filled the combo for the default choice.
			setQueryParameter(getPriRadio());
		}
		return jPanel3;
	}
	/**
	 * This method initializes jTreeComboBox	
	 * 	
	 * @return com.sunking.swing.JTreeComboBox	
	 */
	private JTreeComboBox getJTreeComboBox() {
		// Uses the same bounds as the text combo; changePriPic decides which of the two is
		// visible.
		if (jTreeComboBox == null) {
			jTreeComboBox = new JTreeComboBox();
			jTreeComboBox.setTree(regionTree);
			jTreeComboBox.setBounds(new Rectangle(186, 50, 199, 27));			
		}
		return jTreeComboBox;
	}
	
	private JButton getQueryButton() {
		if (queryButton == null) {
			queryButton = new JButton("查询用户");
			queryButton.setBounds(new Rectangle(210, 90, 113, 25));
			queryButton.setIcon(getSearchIcon());
			queryButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reads the editor item rather than the selected item, so text typed into the
					// editable combo is also used as the target.
					Object obj = priComboBox.getEditor().getItem();
					if(obj == null)return;
					String srcPriName="";
					if (obj instanceof PermObject)
						srcPriName = ((PermObject)obj).getDescr();
					else
						srcPriName = obj.toString();					
					// Clearing both here means the table and element 0 of permObjects always
					// describe the current query only.
					tableModel.removeAllRow();
					permObjects.removeAllElements();
					Vector<User> allUser = User.allUsers;
					// Holders from getUsersByOper come first with the ok icon and "取消". Every
					// other name in User.allUsers follows with the delete icon and "设置". Example:
					// allUsers a,b,c and holders [b] give rows b(取消), a(设置), c(设置).
					if (priRadio.isSelected()) {
						String permDescr = srcPriName;
						
						//对于所有有操作权限的用户和其余用户分别显示在列表的最前端
						//对于有权限的用户，权限的描述显示为：取消，后续可点击
						//没有权限的用户，权限的描述显示为：设置，后续可点击
						//加上说明，右边的列表显示的就是针对这个操作权限对应的所有用户）
						
						PermObject permObject = DataSource.getPermObject(permDescr,
								"perm");
						Vector<String> hasPri = DataSource.getUsersByOper(permDescr);
						
						Vector<String> notHasPri = new Vector<String>();
						tableModel.reset();
						//加入有权限的
						for(int i=0;i<hasPri.size();i++){
							int nRow = tableModel.getRowCount();
							tableModel.addRow();
							tableModel.setValueAt(hasPri.get(i), nRow, "yhm");
							tableModel.setValueAt(getOkIcon(), nRow, "sfqx");
							tableModel.setValueAt("取消", nRow, "kjsz");
						}
						//加入没权限的
						for(int i=0;i<allUser.size();i++){
							String userName = allUser.get(i).getUserName();
							if(!hasPri.contains(userName)){
								notHasPri.add(userName);
							}
						}
						for(int i=0;i<notHasPri.size();i++){
							int nRow = tableModel.getRowCount();
							tableModel.addRow();
							tableModel.setValueAt(notHasPri.get(i), nRow, "yhm");
							tableModel.setValueAt(getDeleteIcon(), nRow, "sfqx");
							tableModel.setValueAt("设置", nRow, "kjsz");
						}
						// Added even when the lookup returned null; the click handler stops on a
						// null element 0.
						permObjects.add(permObject);
					} else {
						// The ButtonGroup allows one selected radio, so only one of the following
						// blocks sets permType, type and srcPriName.
						int permType = 0;
						String type = "";
						String srcMMIName="";
						String regionName = "";
						if (appRadio.isSelected()) {
							permType = DataSource.INTERFACE;
							type = "mmi";
							srcMMIName = appRadio.getText();
							PermObject permObject = DataSource.getPermObject(srcPriName,
									"mmi");
							// For menu apps, canAccessTo is matched against the object's id, not
							// the typed description. A name with no application leaves the table
							// empty.
							if(permObject==null)
								return;
							srcPriName = permObject.getId();
							permObjects.add(permObject);
						}
						// The name here is the "display/..." path set by the file dialog. If no
						// picture object matches, the method returns with the table already
						// cleared.
						if (picRadio.isSelected()) {
							permType = DataSource.PICTURE;
							type = "picture";
							srcMMIName = picRadio.getText();
							PermObject permObject = DataSource.getPermObject(
									srcPriName, "picture");
							if(permObject==null)
								return;
							permObjects.add(permObject);
						}
						// A name found in contextApps is replaced by the mapped value's text; any
						// other name is used as typed. The lookup result is added even if null.
						if(contextRadio.isSelected()){
							permType = DataSource.CONTEXT;
							type="psApp";
							srcMMIName = contextRadio.getText();
							if(DataSource.contextApps.get(srcPriName)==null)
								srcPriName = srcPriName;
							else
								srcPriName= DataSource.contextApps.get(srcPriName).toString() ;
							PermObject permObject = DataSource.getPermObject(
									srcPriName, "psApp");
							permObjects.add(permObject);
						}
						boolean canAccess = false;
						tableModel.reset();
						// The tree combo's selection is a TreePath whose last node carries the
						// region PermObject. If nothing is selected, no object is recorded and the
						// table stays empty.
						if (dutyRadio.isSelected()) {
							Object regionNode = getJTreeComboBox().getSelectedItem();
							PermObject permObject = null;
							if(regionNode instanceof TreePath){
								permObject = (PermObject)((PermTreeNode)((TreePath)regionNode).getLastPathComponent()).getUserObject();
								permObjects.add(permObject);
							}							
							canAccess = true;
							srcMMIName = dutyRadio.getText();
							if(permObject!=null){
								srcPriName = permObject.toString();
								//区分已经有权限和未有权限的用户,加以显示
								Vector<User> noPriUser = new Vector<User>();
								for(int i=0;i<allUser.size();i++){
									User tmpUser = allUser.get(i);
									// Read before the membership check, so it is the index of the
									// row added next.
									int nRow = tableModel.getRowCount();
									Vector<PermObject> tmp = tmpUser.getPerms(permObject.getPermType());
									//无任何权限的用户不显示
									if (tmp == null || tmp.size() == 0) {
										continue;
									}
									// Requires uiPanel to be a QueryPanel, since the cast fails
									// for any other dialog panel. Users holding the region are
									// listed first and the rest after.
									if(((QueryPanel)uiPanel).hasRegionNode(tmpUser, permObject)){
										tableModel.addRow();
										tableModel.setValueAt(tmpUser.getUserName(), nRow, "yhm");
										tableModel.setValueAt(getOkIcon(), nRow, "sfqx");
										tableModel.setValueAt("取消", nRow, "kjsz");
									}else{
										noPriUser.add(tmpUser);
									}
								}
								for(int i=0;i<noPriUser.size();i++){
									int nRow = tableModel.getRowCount();
									User tmpUser = noPriUser.get(i);
									tableModel.addRow();
									tableModel.setValueAt(tmpUser.getUserName(), nRow, "yhm");
									tableModel.setValueAt(getDeleteIcon(), nRow, "sfqx");
									tableModel.setValueAt("设置", nRow, "kjsz");
								}
							}				
						} else {
							// canAccessTo with the chosen type code, name and type string decides
							// each user. Holders keep their allUsers order at the top and
							// non-holders follow in the same order.
							Vector<User> noPriUser = new Vector<User>();
							for(int i=0;i<allUser.size();i++){
								User tmpUser = allUser.get(i);
								int nRow = tableModel.getRowCount();
								if ((canAccess = tmpUser.canAccessTo(permType, srcPriName, type))){
									tableModel.addRow();
									tableModel.setValueAt(tmpUser.getUserName(), nRow, "yhm");
									tableModel.setValueAt(getOkIcon(), nRow, "sfqx");
									tableModel.setValueAt("取消", nRow, "kjsz");
								}else{
									noPriUser.add(tmpUser);
								}
							}
							for(int i=0;i<noPriUser.size();i++){
								int nRow = tableModel.getRowCount();
								User tmpUser = noPriUser.get(i);
								tableModel.addRow();
								tableModel.setValueAt(tmpUser.getUserName(), nRow, "yhm");
								tableModel.setValueAt(getDeleteIcon(), nRow, "sfqx");
								tableModel.setValueAt("设置", nRow, "kjsz");
							}
						}
						
					}
					// Widths are recomputed after every fill, because the name lengths change with
					// each query.
					priTable.setPreferedColumnWidth();
				}
			});
			
		}
		return queryButton;
	}
	public ImageIcon getDeleteIcon() {
		if (deleteIcon == null)
			deleteIcon = new ImageIcon(ClassLoader
					.getSystemResource("dorromex/res/delete.gif"));
		return deleteIcon;
	}
	private JRadioButton getAppRadio() {
		if (appRadio == null) {
			appRadio = new JRadioButton("人机应用");
			appRadio.setBounds(new Rectangle(124, 21, 78, 21));
			// The name, not the label text, is what changePriPic and setQueryParameter switch on.
			appRadio.setName("2");
			appRadio.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					
					// Deselection events from the previously selected radio are ignored, so each
					// switch runs the refill once.
					if (e.getStateChange() == ItemEvent.SELECTED){
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
					}
				}
			});
		}
		return appRadio;
	}

	private JRadioButton getPicRadio() {
		if (picRadio == null) {
			picRadio = new JRadioButton("画面");
			picRadio.setBounds(new Rectangle(326, 21, 78, 21));
			picRadio.setName("3");
			picRadio.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// While pictures are selected the combo is not editable, so its value comes
					// only from the file dialog. Any deselection makes it editable again.
					if (e.getStateChange() == ItemEvent.SELECTED){
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
						priComboBox.setEditable(false);
					}
					else
						priComboBox.setEditable(true);
				}
			});
		}
		return picRadio;
	}

	private JRadioButton getDutyRadio() {
		if (dutyRadio == null) {
			dutyRadio = new JRadioButton("责任区");
			dutyRadio.setBounds(new Rectangle(427, 21, 78, 21));
			dutyRadio.setName("4");
			dutyRadio.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED){
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
					}
				}
			});
		}
		return dutyRadio;
	}
	private JRadioButton getContextRadio() {
		if (contextRadio == null) {
			contextRadio = new JRadioButton("场景");
			contextRadio.setBounds(new Rectangle(23, 21, 78, 21));
			contextRadio.setName("5");
			contextRadio.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED){
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
					}
				}
			});
		}
		return contextRadio;
	}


	// 权限单选按钮
	private JRadioButton getPriRadio() {
		if (priRadio == null) {
			priRadio = new JRadioButton("操作权限");
			priRadio.setBounds(new Rectangle(225, 21, 78, 21));
			priRadio.setName("1");
			// Selected before the listener is added, so this produces no item event.
			priRadio.setSelected(true);
			priRadio.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED){
						changePriPic(((JComponent)e.getSource()).getName());
						setQueryParameter((JRadioButton)e.getSource());
					}
				}
			});
		}
		return priRadio;
	}

	// 权限下拉列表
	private BasicJComboBox getPriComboBox() {
		if (priComboBox == null) {
			priComboBox = new BasicJComboBox();
			priComboBox.setBounds(new Rectangle(186, 50, 199, 27));
			priModel = new DefaultComboBoxModel();
			priComboBox.setModel(priModel);
			priComboBox.setEditable(true);
			priComboBox.setAutoFind(true);
			// Each click on the combo opens a chooser over the remote file view. The view is
			// rooted at displayDefaultPath and offers a ".g" filter.
			priComboBox.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					filter_g = new CustomFileFilter();
					filter_g.addExtension("g");
					RemoteFileSystemView fsv = new RemoteFileSystemView();
					fsv.setDefaultDirectory(displayDefaultPath);
					ArrayList<String> roots = new ArrayList<String>();
					roots.add(displayDefaultPath);
					
					fsv.setRoots(roots);
					JFileChooser jf = new JFileChooser(displayDefaultPath,fsv);
					jf.addChoosableFileFilter(filter_g);
					jf.setDialogType(JFileChooser.OPEN_DIALOG);
					int result = jf.showDialog(null,"打开");
					if(result==JFileChooser.APPROVE_OPTION){
						String value = jf.getSelectedFile().toString();
						// Keeps the path from the first "display" onward with backslashes turned
						// to slashes. For example "C:\g\display\a\b.g" becomes "display/a/b.g".
						value = value.substring(value.indexOf("display"),value.length()).replace('\\','/');
						priModel.removeAllElements();
						// The chosen path replaces the whole model and is also put in the editor,
						// where the query button reads it.
						priModel.addElement(value);
						priComboBox.getEditor().setItem(value);
					}
				}
			});
		}
		return priComboBox;
	}

	// 权限选择列表
	private BasicJTable getPriTable() {
		if (priTable == null) {
			// Table that draws the action column as a button and handles its clicks without normal
			// cell selection.
			priTable = new BasicJTable() {
				private JButton button;

				private JButton getButton() {
					if (button == null) {
						button = new JButton();
						button.setIcon(getActionIcon());
					}
					return button;
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer,
						int row, int column) {
					// Rows outside the model, such as during a repaint while rows change, use the
					// default renderer.
					if (row < 0 || row >= getRowCount())
						return super.prepareRenderer(renderer, row, column);
					String columnName = getColumnName(column);
					// Only the "设置" value is drawn as the shared action button; other values give
					// no button.
					if (columnName.equalsIgnoreCase("kjsz")) {
						String sValue = (String) getValueAt(row, column);
						JButton button = getButton();
						if (sValue != null && sValue.equals("设置")) {
							button.setText(sValue);
						} else {
							button = null;
						}
						return button;
					}
					return super.prepareRenderer(renderer, row, column);
				}

				// 处理“快捷设置”列的点击
				protected void processMouseEvent(MouseEvent e) {
					int column = columnAtPoint(e.getPoint());
					// Index 2 is the action column, because it is the third column added to the
					// model.
					if (column == 2) {
						// Other mouse events in this column are dropped.
						if (e.getID() == MouseEvent.MOUSE_PRESSED) {
							int nRow = rowAtPoint(e.getPoint());
							if (nRow < 0 || nRow >= getRowCount()) {
								return;
							}
							//判断当前登录用户是否是超级用户，如果不是，不能取消设置权限
							User loginUser = User.getLoginUserObj();
							// The check is made on the row's user name in column 0. When it fails,
							// the message says only one's own permissions may be changed.
							if(!User.hasUpdPermission((String)(this.getValueAt(nRow,0)))){
								JOptionPane.showMessageDialog(null, "当前登录用户【" + loginUser.getUserName() + "】不是超级用户，只能修改自己的权限！");
								return;
							}
							String oldValue = (String) getValueAt(nRow, column);
							// Only "设置" turns into "取消"; clicking a "取消" cell writes back the same
							// text.
							String newValue = "设置".equals(oldValue) ? "取消"
									: oldValue;
							if("设置".equals(oldValue)){//设置权限
								User tmpUser = null;
								// Finds the User object whose name matches column 0. If several
								// match, the last one wins.
								for(int i=0;i<User.allUsers.size();i++){
									if(((String)getValueAt(nRow, 0)).equals(User.allUsers.get(i).getUserName()))
										tmpUser = User.allUsers.get(i);
									}
								// Element 0 is the object found by the most recent query. For the
								// region radio it is the selected tree node's object. A name that
								// found none is left at "设置".
								PermObject permObject = permObjects.get(0);
								if(permObject == null)
									return;
								try {
									// The operator picks regions in a dialog. For each region the
									// user's region name is set to that region's id before the
									// same permission is saved and added, so one save happens per
									// region. An empty or cancelled choice leaves the row
									// unchanged.
									if(dutyRadio.isSelected()){
										RegionsSelectPane rsd = new RegionsSelectPane(tmpUser.getRegionList(), permObject.getDescr());
										Vector<PermObject> selRegions = rsd.showDialog();
										if(selRegions==null||selRegions.size()==0)
											return;
										PermObject tmpPermObject;
										for(int i=0;i<selRegions.size();i++){
											tmpPermObject = selRegions.get(i);
											tmpUser.setRegionName(tmpPermObject.getId());
											//对于同一个权限，批量增加地区属性
											tmpUser.savePerm(permObject);
											tmpUser.addPerm(permObject);
										}									
									}
									else{
										tmpUser.savePerm(permObject);
										tmpUser.addPerm(permObject);	
									}
									// The icon changes only after every save succeeded. On
									// MidLayerAccessException the cell text is restored to its old
									// value instead.
									setValueAt(getOkIcon(), nRow, "sfqx");
									JOptionPane.showMessageDialog(this, "保存成功!");
									if(frame != null) frame.refresh();
								} catch (MidLayerAccessException e1) {
									newValue = oldValue;
									JOptionPane.showMessageDialog(this, "保存失败！");
									e1.printStackTrace();
								}

							}
							setValueAt(newValue, nRow, column);
						}
					}

					else {
						super.processMouseEvent(e);
					}
				}
			};
			// Columns are addressed by the keys yhm, sfqx and kjsz in setValueAt. Declaring sfqx
			// as Icon makes the icons render as images.
			tableModel = new BasicTableModel();
			tableModel.addColumn("yhm","用户名");
			tableModel.addColumn("sfqx", "是否具有权限").setColumnClass(Icon.class);
			tableModel.addColumn("kjsz","快捷设置");
			tableModel.setAllEditableColumn(false);
			priTable.setModel(tableModel);
			// Sorting is off, so rows stay in the holders-first order written by the query.
			priTable.setRowSelectionAllowed(false);
			priTable.setSortEnable(false);
		}
		return priTable;
	}

	public ImageIcon getActionIcon() {
		if (actionIcon == null)
			actionIcon = new ImageIcon(ClassLoader
					.getSystemResource("dorromex/res/left.gif"));
		return actionIcon;
	}

	public ImageIcon getOkIcon() {
		if (okIcon == null)
			okIcon = new ImageIcon(ClassLoader
					.getSystemResource("dorromex/res/ok.GIF"));
		return okIcon;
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
			// Placed below the condition panel inside the fixed 576x440 panel.
			resultPanel.setBounds(new Rectangle(23, 190, 532, 200));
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
			// This is where priTable and tableModel are created. Both exist before the query
			// button can be clicked, because init builds this panel right after the condition
			// panel.
			basicJScrollPane.setViewportView(getPriTable());
		}
		return basicJScrollPane;
	}

	
}
