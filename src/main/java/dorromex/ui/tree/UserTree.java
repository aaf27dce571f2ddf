/*
 * Swing tree that lists every role under a hidden root, with the users of a role loaded as its
 * children when the role is selected. Selecting a role starts a background thread that queries the
 * role's user ids, builds user nodes and stores the users on the role. Then, on the event thread,
 * it adds the nodes and expands the role. The same selection runs treeNodeSelected, which calls
 * DataSource.queryAndSave, fires the current-role or current-user events, sets the delete button
 * and records the selected object in DataSource. As a UserPermEventListener, the tree adds and
 * removes role and user nodes when such events arrive. buildTree must be called to fill and style
 * it.
 */
package dorromex.ui.tree;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Color;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dorromex.data.DataSource;
import dorromex.data.UserDataSource;
import dorromex.model.PermInterface;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventListener;
import dorromex.ui.events.UserPermEventManager;

import support.DataClient;

public class UserTree extends JTree implements UserPermEventListener {
    private static boolean debug = false;
    /**
     * Hidden root. Its direct children are role nodes and their children are user nodes; the
     * selection listener queries only for nodes directly under it.
     */
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultTreeModel model = new DefaultTreeModel(root);
    private PlainTreeRenderer renderer = null;
    /**
     * Source of every fired event and holder of the delete button.
     */
    public MainFrame frame;
    public UserTree(MainFrame frame) {
        setModel(model);
        this.frame = frame;

        // queryUser only starts a thread and returns, so treeNodeSelected handles the selection
        // before any user nodes of a newly picked role arrive.
        this.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                queryUser(e);
                treeNodeSelected();
            }

			private void queryUser(TreeSelectionEvent e) {
				final DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
				// Only role nodes, the direct children of root, trigger a query; selecting a user
				// node does nothing here.
				if(node==null||node.getParent()!=root){
					return;
				}else{
					// Database work runs off the event thread. The tree itself is changed only
					// inside the invokeLater below, which receives tempNodes once the loop has
					// finished.
					new Thread(){
						public void run(){
							final Vector tempNodes = new Vector();
							
					        Vector roles = Role.getAllRoles();
					        String roleName = node.toString();
					        for(int i=0;i<roles.size();i++){
					        	Role role = (Role) roles.elementAt(i);
					        	// Roles are matched against the node's text. The first role with
					        	// that name is used, and the break after it ends the loop whether
					        	// or not users were found.
					        	if(!role.getRoleName().equals(roleName)){
					        		continue;
					        	}
					        	// The role id is held as a string and must parse as an int;
					        	// otherwise NumberFormatException ends the thread.
					        	int roleId = Integer.parseInt(role.getRoleId());
					        	String sql4userIds = "select user_id from"+DataSource.getTableName("PERM_USER_ROLE")+" where role_id = "+roleId;
					        	Vector userIds = null;
								
							try {
								// On a failed query the stack trace is printed and userIds stays
								// null, so no nodes are added and role.users keeps its old list.
								userIds = DataClient.RDBCommand(sql4userIds);
							} catch (MidLayerAccessException e) {
								e.printStackTrace();
							}
								if(userIds!=null&&userIds.size()>0){
					        		Vector users = new Vector();
									for(int j=0;j<userIds.size();j++){
					        			// Each result row is a Vector whose first cell is the
					        			// user_id value.
					        			DataUnit temp = (DataUnit) ((Vector) userIds.elementAt(j)).elementAt(0);
					        			String userId = temp.toString();
										User user=UserDataSource.getUserByID(userId);
					        			
					        			users.add(user);
                                        tempNodes.add(new DefaultMutableTreeNode(user));
					        		}
									// role.users is replaced only when at least one id came back;
									// an empty result keeps the previous list.
									role.users=users;
					        	}
					        	break;
					        }
					        
					        SwingUtilities.invokeLater(new Runnable(){
								public void run() {
									for (Iterator iter = tempNodes.iterator(); iter.hasNext();) {
										DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) iter.next();
										/**这是相当于第一插入孩子节点*/
										if(node.getChildCount()==0){
											node.add(dmtn);
										}
										/**这是以后的查询！*/
										else{
											Vector oldUsers = new Vector();
											for(int i=0;i<node.getChildCount();i++){
												oldUsers.add((User) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject());
											}
											for(int i=0;i<node.getChildCount();i++){
												if(!oldUsers.contains(dmtn.getUserObject())){
													node.add(dmtn);
												}
											}
										}
									}
									// 通知树模型，新加的用户节点才会显示
									model.nodeStructureChanged(node);
									expandPath(new TreePath(node.getPath()));
								}
					        });
						}
					}.start();
				}
				
					
			}
        });
    }
    /**
     * Adds one node per role from Role.getAllRoles straight to root, without model events, and
     * then expands the tree. Calling it twice adds every role a second time. Users are not loaded
     * here but on selection.
     */
    public void buildTree(){
        setCellRenderer(getRenderer());
        setForeground(Color.black);
        setShowsRootHandles(false);
        setRootVisible(false);
        setRowHeight(30);
        setToggleClickCount(1);
        this.putClientProperty("JTree.lineStyle", "None");
    	long t1 = System.currentTimeMillis();
		Vector roles = Role.getAllRoles();
		long t2 = System.currentTimeMillis();
		
		for(int i=0;i<roles.size();i++){
			Role role = (Role) roles.elementAt(i);
			DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(role);
			root.add(dmtn);
		}
		
        Toolkit.expandTree(this,true);
    }
    
    public void refresh() {

    }

    /**
     * Clears the node's descendants first and then detaches the node. All of this goes through the
     * model, so the view is told of each removal. node must have a parent, as removeNodeFromParent
     * requires.
     */
    public void removeNodeFromTree(DefaultMutableTreeNode node) {
        if(!node.isLeaf()){
            removeLeafFromNode(node);
        }
        ((DefaultTreeModel) this.getModel()).removeNodeFromParent(node);
    }

    /**
     * Repeatedly removes the first leaf below node until node itself is a leaf. Deeper levels fall
     * away bottom-up, since a parent becomes a leaf once its last child is gone.
     */
    public void removeLeafFromNode(DefaultMutableTreeNode node) {
        while(!node.isLeaf()){
            DefaultMutableTreeNode leaf = node.getFirstLeaf();
            ((DefaultTreeModel) this.getModel()).removeNodeFromParent(leaf);
        }
    }

    /**
     * 获取树结点绘制器
     */
    private PlainTreeRenderer getRenderer(){
    	// Created once and reused, fixed at 240 pixels wide.
    	if(renderer==null){
    		renderer=new PlainTreeRenderer(240);
    	}
        return renderer;
    }

    /**
     * 当树结点选中变化时被调用
     */
    public void treeNodeSelected(){
        // Acts only when the selected object differs from the one DataSource last recorded, so
        // reselecting the same role or user fires nothing. The recorded object is updated at the
        // end for any selected DefaultMutableTreeNode.
        TreeSelectionModel model = this.getSelectionModel();
        if(!model.isSelectionEmpty()){
            TreePath path = model.getSelectionPath();
            Object component = null;
            if(path!=null){
            	component = path.getLastPathComponent();
            }
            if(component instanceof DefaultMutableTreeNode){
                Object textObject = ((DefaultMutableTreeNode) component).getUserObject();

                if(textObject instanceof Role){
                    if(!textObject.equals(DataSource.getCurrentSelectPermObject())){
                        Role role = (Role) textObject;
                        
                        //角色下面没有用户节点时，清空角色的用户列表
                        if(((DefaultMutableTreeNode)component).getChildCount()==0){
                        	role.setUsers(new Vector());
                        }
                        // queryAndSave runs before the new events fire, while DataSource still
                        // records the previous selection.
                        DataSource.queryAndSave(frame,true);
                        UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.CUR_ROLE_EVENT, textObject));
                        UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.USER_RESPONS_SELECT, textObject));
                        User user = User.getLoginUserObj();
                        // For a role, the delete button is enabled only when the logged-in user is
                        // a super user. For a user, it is enabled only when hasUpdPermission
                        // allows the selected user.
                        if(user.isSuperUser()){
                            setSaveAndDelBtnSts(true);
                        } else{
                            setSaveAndDelBtnSts(false);
                        }
                    }
                } else if(textObject instanceof User){
                    if(!textObject.equals(DataSource.getCurrentSelectPermObject())){
                    	User user =(User) textObject;
                        DataSource.queryAndSave(frame,true);
                        // Cleared after queryAndSave and before the events, so the save sees the
                        // cached data and the event listeners get the fields nulled.
                        cleanUserInfoInBuffer(user);
                        UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.CUR_USER_EVENT, textObject));
                        UserPermEventManager.getInstance().fireUserPermEvent(new UserPermEvent(frame, UserPermEvent.USER_RESPONS_SELECT, textObject));
                        if(User.hasUpdPermission(user)){
                            setSaveAndDelBtnSts(true);
                        } else {
                            setSaveAndDelBtnSts(false);
                        }
                    }
                }
                DataSource.setCurrentSelectPermObject((PermInterface) textObject);
            }
        }
    }
    // 设置删除按钮是否可以使用
    private void setSaveAndDelBtnSts(boolean state){
        frame.getUserManagerPanel().getBtnDelete().setEnabled(state);
    }

    /**
     * 今用户与角色信息都临时加载入缓存，在选择一个用户或角色时
     * 将其他用户或角色清除，减少保存是正确性判断干扰
     * @param user
     */
    public void cleanUserInfoInBuffer(PermInterface user){
        // Takes any PermInterface, not only users; each cached field is set to null.
        user.setPerms(null);
        user.setUis(null);
        user.setRegionList(null);
        user.setContexts(null);
        user.setPicture(null);
    }

    /**
     * Handles four event types and ignores any other. Nodes change through plain add and remove
     * calls rather than model inserts, so updateUI is called to make the view pick up the change.
     */
    public void UserPermEventPerformed(UserPermEvent event) {
        if(event.getEventType() == UserPermEvent.ADD_ROLE_EVENT){
            Role role = (Role) event.getEventData();
            DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(role);
            root.add(dmtn);
            updateUI();
            // Selecting the new role runs the selection listener, which loads its users in the
            // background.
            this.setSelectionPath(new TreePath(dmtn.getPath()));
        }else if(event.getEventType() == UserPermEvent.REMOVE_ROLE_EVENT){
            // findUserObject also rebuilds the found node's children without duplicates.
            DefaultMutableTreeNode node = this.findUserObject((Role) event.getEventData());
            if(node!=null){
            	this.removeNodeFromTree(node);
            }
            // After a removal, the first remaining role is deduplicated and selected. Root must
            // still have at least one role, or getFirstChild throws.
            DefaultMutableTreeNode firstRole = (DefaultMutableTreeNode) ((DefaultMutableTreeNode)this.getModel().getRoot()).getFirstChild();
            resetRoleNode(firstRole);
            this.setSelectionPath(new TreePath(firstRole.getPath()));
            updateUI();
        }else if(event.getEventType() == UserPermEvent.ADD_USER_EVENT){
            User user = (User) event.getEventData();
            // A new node is made per role, so the user appears under each role node that exists.
            // The selection ends on the node for the last role.
            Vector roles = user.getRoles();
            for(int i=0;i<roles.size();i++){
                Role role = (Role) roles.elementAt(i);
                DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(user);
                DefaultMutableTreeNode roleNode = findUserObject(role);
                if(roleNode!=null){
                    roleNode.add(dmtn);
                }
                this.setSelectionPath(new TreePath(dmtn.getPath()));
            }
            updateUI();
        }else if(event.getEventType() == UserPermEvent.REMOVE_USER_EVENT){
            User user = (User) event.getEventData();
            Role role = null;
            DefaultMutableTreeNode nodeNeedToBeDeleted = null;
            // The user's node is removed under each of its roles where it is loaded, and the last
            // role's node ends selected. The user must have at least one role.
            for(int i=0,len=user.getRoles().size(); i<len; i++){
                role = (Role) user.getRoles().elementAt(i);
                DefaultMutableTreeNode parentNode = findUserObject(role);
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.getModel().getRoot();
                nodeNeedToBeDeleted 
                	= (DefaultMutableTreeNode) rootNode.getChildAt(rootNode.getIndex(parentNode));
                DefaultMutableTreeNode userNode = findUserObject(nodeNeedToBeDeleted, user);
                if(userNode!=null) nodeNeedToBeDeleted.remove(userNode);
            }
            // Selecting the role node runs the selection listener again for that role.
            this.setSelectionPath(new TreePath(nodeNeedToBeDeleted.getPath()));
            updateUI();
        }
    }

    /**
     * 获取指定user节点
     * @param user Object
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getNode(Object user){
        // For each role node, a role equal to the argument ends the search at once; otherwise its
        // users are checked. The inner break leaves only the user loop, so a later role holding an
        // equal user replaces an earlier match. Returns null if nothing matches. Every child of
        // root must hold a Role and every grandchild a User, or the casts throw.
        DefaultMutableTreeNode dmtn = null;
        for(int i=0; i<root.getChildCount();i++){
            DefaultMutableTreeNode roleNode = (DefaultMutableTreeNode) root.getChildAt(i);
            
            if(((Role)roleNode.getUserObject()).equals(user)){
                dmtn=roleNode;
                break;
            } else{
                for(int j=0; j<roleNode.getChildCount(); j++){
                    DefaultMutableTreeNode userNode= (DefaultMutableTreeNode) roleNode.getChildAt(j);
                    if(((User)userNode.getUserObject()).equals(user)){
                        dmtn=userNode;
                        break;
                    }
                }
            }
        }
        return dmtn;
    }
    
    /**
     * Rebuilds node's children from the distinct User objects under it, judged by User equals and
     * hashCode. The new nodes come in HashSet iteration order, so the earlier order is not kept;
     * for example, children A, B, A become two nodes, A and B. Every child must hold a User.
     */
    private void resetRoleNode(DefaultMutableTreeNode node){
    	Vector readyRemoveUsers = new Vector();
    	Enumeration nodes = node.children();
    	while(nodes.hasMoreElements()){
    		DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) nodes.nextElement();
    		User u = (User) currentNode.getUserObject();
    		readyRemoveUsers.add(u);
    	}
    	Set uniqueUsers = new HashSet(readyRemoveUsers);
    	node.removeAllChildren();
    	for (Iterator iter = uniqueUsers.iterator(); iter.hasNext();) {
			User element = (User) iter.next();
			DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(element);
			node.add(dmtn);
		}
    }
    
    /**
     * 查找用户对象所在的节点，并去除其重复的子节点
     * @param user Object
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode findUserObject(Object user){
        // Breadth-first from root, so root is compared first and every role before any user. The
        // first equal node is returned after resetRoleNode has deduplicated its children; null if
        // nothing matches.
        DefaultMutableTreeNode dmtn = null;
        Enumeration enu = root.breadthFirstEnumeration();
        
        while(enu.hasMoreElements()){
            DefaultMutableTreeNode temp = (DefaultMutableTreeNode) enu.nextElement();
            if(temp.getUserObject().equals(user)){
                dmtn = temp;
                resetRoleNode(dmtn);
                break;
            }
        }
        return dmtn;
    }
    /**
     * 在指定节点下查找用户对象所在的节点
     * @param user Object
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode findUserObject(DefaultMutableTreeNode parentNode,Object user){
        // Same breadth-first search, but limited to parentNode and its subtree and without the
        // deduplication.
        DefaultMutableTreeNode dmtn = null;
        Enumeration enu = parentNode.breadthFirstEnumeration();
        
        while(enu.hasMoreElements()){
            DefaultMutableTreeNode temp = (DefaultMutableTreeNode) enu.nextElement();
            if(temp.getUserObject().equals(user)){
                dmtn = temp;
                break;
            }
        }
        return dmtn;
    }
    /**
     * 为角色节点加载其用户子节点
     * @param roleNode
     */
    public DefaultMutableTreeNode getRoleWithChildren(DefaultMutableTreeNode roleNode){
    	// Runs the same user-id query as the selection listener, but on the calling thread. It
    	// appends one user node per id to roleNode with plain add, without model events and
    	// without checking for users already present. Returns the same roleNode.
    	Role role = (Role) roleNode.getUserObject();
    	int roleId = Integer.parseInt(role.getRoleId());
    	String sql4userIds = "select user_id from"+DataSource.getTableName("PERM_USER_ROLE")+" where role_id = "+roleId;
    	Vector userIds = null;
		try {
			userIds = DataClient.RDBCommand(sql4userIds);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	Vector childNodes = new Vector();
        if(userIds!=null&&userIds.size()>0){
    		Vector users = new Vector();
    		for(int j=0;j<userIds.size();j++){
    			DataUnit temp = (DataUnit) ((Vector) userIds.elementAt(j)).elementAt(0);
    			String userId = temp.toString();
				User user=UserDataSource.getUserByID(userId);
    			
    			users.add(user);
                childNodes.add(new DefaultMutableTreeNode(user));
    		}
    		role.users=users;
    	}
        Iterator itr =childNodes.iterator();
        while(itr.hasNext()){
        	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) itr.next();
        	roleNode.add(dmtn);
        }
    	return roleNode;
    }
    public static void main(String[] args) {
    }
}
