/*
 * Builds a checkbox tree for one permission kind, chosen by perm_type, under a root node holding
 * the "all" permission. It converts between a user's or role's permission vectors and the check
 * states of the nodes. The constructors store the kind and the modify mode, then call init, which
 * installs the model, renderer and listeners before buildTree fills the root's children.
 * UserPermEventPerformed clears the tree and reloads checks through setSelectedPerm when the
 * current role, user or area list changes. getSelectedPerm reads the checks back into a vector,
 * and PERM trees fold their children into region flags.
 */
package dorromex.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dorromex.data.DataSource;
import dorromex.model.Company;
import dorromex.model.ContextPerm;
import dorromex.model.MMI;
import dorromex.model.Perm;
import dorromex.model.PermObject;
import dorromex.model.Role;
import dorromex.model.Set;
import dorromex.model.TablePerm;
import dorromex.model.User;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.user.UserManagerPanel;

public class PermTree extends JTree implements 
		UserPermEventListener,TreeExpansionListener{
	/**
	 * Last node handed over by the mouse handler: either the clicked node or a new node wrapping
	 * the first selected permission. It is only stored and returned here.
	 */
	private Object selectionNode;
	private int perm_type;
	/**
	 * The one-argument constructor sets this to DataSource.NEW. The mouse handler writes clicks
	 * back to the current permission holder and fires change events only when this equals
	 * DataSource.MODIFY.
	 */
	private int modify_type;
	/**
	 * The id "all" marks the root permission. setSelectedPerm treats it as every permission, and
	 * getSelectedPerm returns only the root's user object when the root is checked (in a type 9
	 * tree, every area under the root).
	 */
	PermObject rootObject=new PermObject("all","所有权限");
	PermTreeNode root=new PermTreeNode(rootObject);
	/**
	 * Set only by the three-argument constructor. setOriSelectedPerm reaches the user panel
	 * through it, so current-role and current-user events need a tree built with a frame.
	 */
	public MainFrame frame;

	/**
	 * Created lazily by getTreeModel around root, so each call returns the same model;
	 * getclonedTablePerms reads the root back from it.
	 */
	private DefaultTreeModel model;

	/**
	 * Pressing Enter expands every selected path. A null selection array means nothing is
	 * selected, and the key is then ignored.
	 */
	private KeyListener enterKeyListener = new KeyAdapter(){
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				TreePath[] selectedPaths = getSelectionPaths();
				if (selectedPaths == null) return;
				for (int i=0; i<selectedPaths.length; i++) {
					expandPath(selectedPaths[i]);
				}
			}
		}
	};
	
	public PermTree(int perm_type){
		this.perm_type=perm_type;
		modify_type=DataSource.NEW;
		init();
	}
	
	public PermTree(int perm_type,int modify_type,MainFrame frame){
		this.perm_type=perm_type;
		this.modify_type=modify_type;
		this.frame=frame;
		init();
	}
	
	/**
	 * Listeners and the renderer are attached before buildTree, and the root is expanded only
	 * after it has children. In a REGION_LIST tree the renderer draws the root without a checkbox.
	 * REGION and INTERFACE trees also expand each first-level child, so their second level is
	 * visible at once.
	 */
	public void init(){
		rootObject.setType("all");
		this.setShowsRootHandles(true);
		this.setModel(getTreeModel());

		CheckRenderer renderer=new CheckRenderer();
		PermTreeMouseHander hander=new PermTreeMouseHander(this);

		if(perm_type==DataSource.REGION_LIST) renderer.setNonCheckboxRoot(true);
		this.setCellRenderer(renderer);
		this.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		this.addKeyListener(enterKeyListener);
		this.addMouseListener(hander);
		this.addTreeExpansionListener(this);
		buildTree();

		this.expandPath(new TreePath(root));
		
		if(perm_type==DataSource.REGION || perm_type==DataSource.INTERFACE){
		    for (int i=0; i<root.getChildCount(); i++) {
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);
			    this.expandPath(new TreePath(node.getPath()));
		    }
		}
	}
	
	/**
	 * Adds one child of root for each record the model class returns for perm_type, wrapping each
	 * record in a PermTreeNode. Any other perm_type throws IllegalArgumentException. REGION
	 * company nodes expand their own children at once. PICTURE set nodes are flagged for virtual
	 * expansion so treeExpanded refreshes the tree when they first open. REGION_LIST wraps each
	 * area name in a PermObject whose id and label are both that name.
	 */
	public void buildTree(){		
		
		switch(perm_type){
		   case DataSource.REGION:				
			
			Vector companys=Company.getAllCompany();
			for(int i=0;i<companys.size();i++){
				Company company=(Company)companys.get(i);
				PermTreeNode node=new PermTreeNode(company);
				root.add(node);
				// Runs once per company, so with no companies the root stays visible.
				this.setRootVisible(false);
			    node.expandChild();
			}	
			break;
		    
		   case DataSource.PICTURE:
			
			Vector sets=Set.getAllSets();
			for(int i=0;i<sets.size();i++){
				Set set=(Set)sets.get(i);			 
		        PermTreeNode node=new PermTreeNode(set);
				root.add(node);
				// treeExpanded clears this flag the first time the node is expanded.
				node.setVirtualExpand(true);
			}
			break;
			
		   case DataSource.INTERFACE:
			
			Vector mmis=MMI.getAllMMIs();
			for(int i=0;i<mmis.size();i++){
				MMI mmi=(MMI)mmis.get(i);
				PermTreeNode node=new PermTreeNode(mmi);
				root.add(node);
			}
			break;
		    
		   case DataSource.CONTEXT:
			
			Vector contextPerms=ContextPerm.getAllContextPerm();
			for(int i=0;i<contextPerms.size();i++){
				ContextPerm contextPerm=(ContextPerm)contextPerms.get(i);
				PermTreeNode node=new PermTreeNode(contextPerm);
				root.add(node);
			}
			break;
			
		   case DataSource.PERM:
			
			Vector perms=Perm.getAllPerms();
			for(int i=0;i<perms.size();i++){
				Perm perm=(Perm)perms.get(i);
				PermTreeNode node=new PermTreeNode(perm);
				root.add(node);
			}
			break;
		  	
		   case DataSource.TABLE_PERM:
			
			Vector tablePerms=TablePerm.getAllTablePerms();
			for(int i=0;i<tablePerms.size();i++){
				TablePerm tablePerm=(TablePerm)tablePerms.get(i);
				PermTreeNode node=new PermTreeNode(tablePerm);
				root.add(node);
			}
			break;
		   case DataSource.REGION_LIST:
			for(Object responsibilityObject:DataSource.getAllResponsibility()){
				String responsibility=responsibilityObject.toString();
				PermObject permObject=new PermObject(responsibility,responsibility);
		        PermTreeNode node=new PermTreeNode(permObject);
			    root.add(node);
			}
			// The root shows 所有责任区; getSelectedPerm gives every area under it when it is checked.
			root.setUserObject("所有责任区");
			break;
		   default:
			throw new IllegalArgumentException("Illegal perm type");
		}
	}
	private Vector<Object> getResponsibility(){
		Vector<Object> responsibility=new Vector<Object>();
		responsibility.add("测试用责任区1");
		responsibility.add("测试用责任区2");
		responsibility.add("测试用责任区3");
		responsibility.add("测试用责任区4");
		responsibility.add("测试用责任区5");
		responsibility.add("测试用责任区6");
		responsibility.add("测试用责任区7");
		responsibility.add("测试用责任区8");
		responsibility.add("测试用责任区9");
		responsibility.add("测试用责任区10");
		responsibility.add("测试用责任区11");
		return responsibility;
	}
	
	/**
	 * 设置用户选中的权限
	 * @param perms
	 */
	public void setSelectedPerm(Vector perms){
		
		// A null or empty vector leaves every check state untouched. The event handler clears the
		// root first when a loaded vector must replace the old checks.
		if(perms==null || perms.size()==0) return;
		
		for(int i=0;i<perms.size();i++){
			
		    PermObject permObject=(PermObject)perms.get(i);
		
		    //如果用户拥有根部权限，则根部权限被选中
		    if(permObject.getId().equals("all")){
			    root.setSelected(true);
		    }else{
			    // Other ids are handed down through the root node. Entries are applied one after
			    // another and nothing is cleared between them, so their checks accumulate.
			    root.setSelectedPerm(permObject);
		    }
		}
	}
	
	/**
	 * 清除所有的选中的权限
	 */
	public void clearSelectedPerm(){		
		//清除权限树的选择信息
		root.setSelected(false);
	}
	
	/**
	 * 获取用户在此权限树上选中的权限
	 */
	public Vector getSelectedTablePerm(){
		
		// Works for any tree type. A checked root returns only the root's user object, and a fully
		// checked first-level node contributes its own object. Otherwise the node's own
		// getSelectedPerm supplies its checked descendants. Unlike getSelectedPerm it has no
		// REGION_LIST exception; the mouse handler compares its size with eight.
		Vector perms=new Vector();
	
		    //如果根部权限被选中
		    if(root.isSelected()){
			    perms.add(root.getUserObject());
			    return perms;
		    }
		
			for(int i=0;i<root.getChildCount();i++){		
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);
			    if(node.isSelected()){//如果该节点被选中,也就是说此权限节点上没有点，此权限全部选中  	
				    perms.add(node.getUserObject());
			    }else{
				    Vector selectChildPerms=node.getSelectedPerm();
				    for(int j=0;j<selectChildPerms.size();j++){
					    perms.add(selectChildPerms.get(j));
				    }
			    }
			}		

		return perms;
	}

	public Vector getSelectedPerm(){
		
		// Three ways of reading checks follow. PERM trees rebuild each Perm's region flags from
		// its children. INTERFACE trees take only fully checked MMI nodes and skip partly checked
		// ones. All other types take a checked node's object, or else its checked descendants.
		Vector perms=new Vector();
	
		    //如果根部权限被选中（责任区树的根选中即其下所有责任区选中，由下面逐个取出）
		    if(root.isSelected() && perm_type!=DataSource.REGION_LIST){
			    perms.add(root.getUserObject());
			    return perms;
		    }
		
		if(perm_type==DataSource.PERM){
			
			for(int i=0;i<root.getChildCount();i++){
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);			    
			    // The flags are set on the Perm held by the tree itself, and a clone of it is what
			    // goes into the result.
			    Perm permParent=(Perm)node.getUserObject();
							
			    //如果该权限节点被选中，则全部区域都被设定
			    if(node.isSelected()){
				    permParent.setRegion1(true);
				    permParent.setRegion2(true);
				    permParent.setRegion3(true);
				
				    try {
					    perms.add(permParent.clone());
				    }catch (CloneNotSupportedException e) {				
					    e.printStackTrace();
				    } 
			    }else{//按子节点逐个设定区域
				    boolean isSelected=false;
				    //首先假定全部区域都没有被选中
				    permParent.setRegion1(false);
				    permParent.setRegion2(false);
				    permParent.setRegion3(false);
				    
				    // The child's position picks the region: index 0 sets region 1, index 1 sets
				    // region 2, index 2 sets region 3, and checked children past index 2 set
				    // nothing. For example, with only the second child checked, the clone has
				    // region 2 true and regions 1 and 3 false.
				    for(int j=0;j<node.getChildCount();j++){
					    PermTreeNode permChild =(PermTreeNode)node.getChildAt(j);	
					    if(permChild.isSelected()){
						
						    switch(j){
						       case 0:
							    permParent.setRegion1(true);
							    isSelected=true;
							    break;
						       case 1:
							    permParent.setRegion2(true);
							    isSelected=true;
							    break;
						       case 2:
							    permParent.setRegion3(true);
							    isSelected=true;
							    break;							
						    }					    
					    }
				    }
					
				    // A Perm with no checked region child is left out of the result.
				    if(isSelected){
					    try {
						    perms.add(permParent.clone());
					    } 
					    catch (CloneNotSupportedException e) {
						    e.printStackTrace();
					    } 
				    }						
			    }
			}				
		}else if(perm_type==DataSource.INTERFACE){
			
		    for(int i=0;i<root.getChildCount();i++){		
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);
			    MMI mmi=(MMI)node.getUserObject();
			    if(node.isSelected()){
				    perms.add(mmi);
			    }
		    }			
		
		}else{
			
		    for(int i=0;i<root.getChildCount();i++){		
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);
			    if(node.isSelected()){//如果该节点被选中,也就是说此权限节点上没有点，此权限全部选中  	
				    perms.add(node.getUserObject());
			    }else{
				    Vector selectChildPerms=node.getSelectedPerm();
				    for(int j=0;j<selectChildPerms.size();j++){
					    perms.add(selectChildPerms.get(j));
				    }
			    }
		    }
		}

		return perms;
	}
	
	/**
	 * Looks only at first-level nodes. A partly checked node counts as unselected and contributes
	 * its own object, so this is not the complement of getSelectedPerm.
	 */
	public Vector getUnSelectedPerm(){
		
		Vector perms=new Vector();
		
			for(int i=0;i<root.getChildCount();i++){		
			    PermTreeNode node=(PermTreeNode)root.getChildAt(i);		
				    if(!node.isSelected())
					    perms.add(node.getUserObject());
			}		

		return perms;
	}	

	/**
	 * The load events clear the whole tree with root.setSelected(false) before setSelectedPerm, so
	 * no old check survives. The CUR_ROLE and CUR_USER cases then pass the loaded selection to the
	 * user panel through setOriSelectedPerm. updateUI at the end of each case redraws the new
	 * check states.
	 */
	public void UserPermEventPerformed(UserPermEvent e){
		
		if(e.getEventType()==UserPermEvent.CUR_ROLE_EVENT){
		
		    //设置一个角色到用户
		    Role role=(Role)e.getEventData();
		    Vector selectedPerms=role.getPerms(perm_type);
		    // A role event expands every node below root before the role's permissions are
		    // applied.
		    PermTreeNode.expandAllChild(root);
		    SwingUtilities.updateComponentTreeUI(this);
		    root.setSelected(false);
		    setSelectedPerm(selectedPerms);
		    setOriSelectedPerm();
		    updateUI();
		    
		}else if(e.getEventType()==UserPermEvent.REMOVE_ROLE_EVENT){
		    root.setSelected(false);
		    updateUI();
		}else if(e.getEventType()==UserPermEvent.CUR_USER_EVENT){
		    User user=(User)e.getEventData();
		    Vector selectedPerms=user.getPerms(perm_type);		    
		    root.setSelected(false);		    
		    setSelectedPerm(selectedPerms);	    
		    setOriSelectedPerm(); 
		    updateUI();
		}else if(e.getEventType() == UserPermEvent.REMOVE_USER_EVENT){
		    root.setSelected(false);
		    updateUI();
		}else if(e.getEventType()==UserPermEvent.RESPONS_ADD){
			// Only a REGION_LIST tree adds an area node; other trees ignore the event. The new
			// PermObject uses the name as both id and label, like the nodes made by buildTree.
			if(perm_type!=DataSource.REGION_LIST)
				return;
			String responsibility=e.getEventData().toString();
			PermObject permObject=new PermObject(responsibility,responsibility);
	        PermTreeNode node=new PermTreeNode(permObject);
		    root.add(node);
		    updateUI();
		}else if(e.getEventType()==UserPermEvent.RESPONS_DELETE){
			// Removes the first root child whose label equals the name and stops there. Unlike
			// RESPONS_ADD, this case does not check perm_type.
			String responsibility=e.getEventData().toString();
			for(int i=0;i<root.getChildCount();i++)	{
				PermTreeNode node=(PermTreeNode)root.getChildAt(i);
				if(node.getUserObject().toString().equals(responsibility)){
					root.remove(node);
					break;
				}
			}
			updateUI();
		}else if(e.getEventType()==UserPermEvent.USER_RESPONS_SELECT){
			// The data may be a User or a Role. For any other object selectedPerms stays null and
			// the tree is only cleared. Unlike the current-user case, nothing is passed to
			// setOriSelectedPerm.
			Vector selectedPerms=null;
			if(e.getEventData() instanceof User){
				User user=(User)e.getEventData();
			    selectedPerms=user.getPerms(perm_type);
			}else if(e.getEventData() instanceof Role){
				Role role=(Role)e.getEventData();
				selectedPerms=role.getPerms(perm_type);	
			}
			    root.setSelected(false);		    
			    if(!(selectedPerms==null || selectedPerms.size()==0))
			    	setSelectedPerm(selectedPerms);	    
			    
			    updateUI();
		}
	}	
	
	public void setOriSelectedPerm(){
		
		// Passes a fresh getSelectedPerm result to the user-panel setter that matches perm_type.
		// REGION and TABLE_PERM trees match no case, so nothing is stored for them.
		UserManagerPanel userPanel=frame.getUserManagerPanel(false);
		
		switch(perm_type){
			
		   case DataSource.PICTURE:
			userPanel.setOriPicPermVec(getSelectedPerm());
			break;
			
		   case DataSource.INTERFACE:			
			userPanel.setOriAppPermVec(getSelectedPerm());
			break;
			
		   case DataSource.PERM:			
			userPanel.setOriPermPermVec(getSelectedPerm());
			break;
			
		   case DataSource.CONTEXT:			
			userPanel.setOriContextPermVec(getSelectedPerm());
			break;				
			
		   case DataSource.REGION_LIST:			
			userPanel.setOriRegionPermVec(getSelectedPerm());
			break;
		}	
	}
	
    public static void main(String[] args) {		
	}

	public DefaultTreeModel getTreeModel() {
		
		if(model==null)
		    model=new DefaultTreeModel(root);
		return model;
	}

	public MainFrame getFrame() {
		return frame;
	}

	public int getModify_type() {
		return modify_type;
	}

	public int getPerm_type() {
		return perm_type;
	}

	public Object getSelectionNode() {
		return selectionNode;
	}

	public void setSelectionNode(Object selectionNode) {
		this.selectionNode = selectionNode;
	}

	public void treeCollapsed(TreeExpansionEvent event) {
	}

	/**
	 * On the first expansion of a node flagged for virtual expansion, the flag is cleared. The
	 * whole tree's UI is then refreshed later on the event thread, after this event finishes.
	 * Later expansions of the same node do nothing here.
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		PermTreeNode node=(PermTreeNode)event.getPath().getLastPathComponent();
		if(node.isVirtualExpand()){
			node.setVirtualExpand(false);
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					SwingUtilities.updateComponentTreeUI(PermTree.this);
				}	
			});
		}
	}

	/**
	 * Each first-level node's user object is cast to TablePerm, so this needs a TABLE_PERM tree.
	 * If clone throws, the stack trace is printed and null fills that slot, so the result has one
	 * entry for each first-level node.
	 */
	public Vector<TablePerm> getclonedTablePerms() {
		Vector<TablePerm> tempVec=new Vector<TablePerm>();
		TablePerm tablePerm,tablePermclone;
		PermTreeNode root=(PermTreeNode)model.getRoot();
		for(int i=0;i<root.getChildCount();i++){
			PermTreeNode node=(PermTreeNode)root.getChildAt(i);
			tablePerm=(TablePerm)node.getUserObject();
			tablePermclone=null;
			try {
				tablePermclone=tablePerm.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			tempVec.add(tablePermclone);
		}
		return tempVec;
	}
}
