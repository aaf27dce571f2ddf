/*
 * Shows user groups read from the GROUP_USER table as one level of nodes under a hidden root, and
 * tells the owning UserGroupMgrFrame which group is selected. initData runs the query through
 * DataClient, wraps each row in a Group node, and indexes the nodes by group name in groupMap. The
 * constructor must run it before initUI, which selects the first leaf of that model. valueChanged
 * then resolves the picked node through groupMap, keeps a deep copy in lastSelectedGroupInfo, and
 * hands the group to the frame.
 */
package dorromex.ui.tree;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.EventQueue;
import java.awt.Font;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dorromex.data.DataSource;
import dorromex.model.Group;
import dorromex.res.Toolkit;
import dorromex.speAttrPri.util.CloneUtil;
import dorromex.ui.MainFrame;
import dorromex.ui.usergroup.UserGroupMgrFrame;

import support.DataClient;

/**
 * 得到群组-用户树并进行初始化
 */
public class GroupUserTree extends JTree  implements TreeSelectionListener{
	private static final long serialVersionUID = 1L;

	//使用一个Map保存各组所对应的节点
	private Map<String, DefaultMutableTreeNode> groupMap = new HashMap<String, DefaultMutableTreeNode>();
	
	//所在的Frame
	private UserGroupMgrFrame groupUserFrame;
	
	//GroupUserTree
	private GroupUserTree tree;	
	
	//上次选中的组
	Group lastSelectedGroupInfo = null;
	
	public GroupUserTree(UserGroupMgrFrame frame){
		//保存父窗口引用
		this.groupUserFrame = frame;
		this.tree = this;
		//查询并初始化树的数据
		initData();
		//初始化树外观
		initUI();
	}
	
	/**
	 * 查询并初始化数据
	 */
	public void initData(){
		String sql = "select GROUP_ID, GROUP_NAME, GROUP_USERS from "+DataSource.getTableName("GROUP_USER");
		Vector result = null;
		try {
			// If the query fails, the error is only printed and result stays null, which leaves a
			// tree with just the root.
			result = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		//声明第一层名字节点
		Group group = new Group();
		group.setGroupName("用户组");
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(group);
		DefaultTreeModel model = (DefaultTreeModel)this.getModel();
		model.setRoot(root);
		// initData is public and replaces the root, so the map is emptied to index only the nodes
		// of the new root.
		groupMap.clear();
		if(result != null){
			//第二层为群组和用户列表
			Vector groupList = new Vector();
			
			for(int i = 0; i < result.size(); i++){
				Vector data = (Vector)result.get(i);
				// Rows with fewer than three columns are skipped. The third column is split on
				// ';', so "a;b" gives ["a", "b"].
				if(data != null && data.size() >= 3){
					//构建一个groupinfo对象
					Group groupInfo = new Group();
					groupInfo.setId(((DataUnit)data.get(0)).toString());
					groupInfo.setGroupName(((DataUnit)data.get(1)).toString());
					String userStr = ((DataUnit)data.get(2)).toString();
					//将用户拆分
					String[] users = userStr.split(";");
					groupInfo.setUsers(userStr);
					groupInfo.setUserList(users);
					//将groupinfo加入treenode
					DefaultMutableTreeNode child = new DefaultMutableTreeNode(groupInfo);
					// A repeated group name keeps both nodes in the tree, but the map then points
					// only at the later one.
					groupMap.put(groupInfo.getGroupName(), child);
					root.add(child);
				}
			}
		}
		this.updateUI();
	}
	
	/**
	 * 初始化树外观
	 */
	public void initUI(){
		//树上的事件
		 tree.addTreeSelectionListener(this);
	     tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		 //默认选择
		 tree.removeTreeSelectionListener(this);
		 //树的根节点
		 DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		 //获取root的第一个叶子节点
		 DefaultMutableTreeNode child = root.getFirstLeaf();
		 // The listener is detached around this call so the default selection does not reach
		 // valueChanged and refresh the frame during construction. With no groups, getFirstLeaf
		 // returns the root itself.
		 this.setSelectionPath(new TreePath(child.getPath()));
		 tree.addTreeSelectionListener(this);
		//根节点不显示
		 tree.setRootVisible(false);
		 //设置节点渲染器
		 DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
		 // Every group node is added without children, so each is drawn as a leaf with this icon.
		 cellRenderer.setLeafIcon(Toolkit.getIcon("role.gif"));
	     tree.setCellRenderer(cellRenderer);		

		//节点字体
		 cellRenderer.setFont(new Font("黑体", Font.PLAIN, 16));
	}
	
	/*
	 * 树上触发的事件
	 */
	public void valueChanged(TreeSelectionEvent e) {

		   // 响应树上节点的变化事件,用选中的组刷新所在窗口
		   TreePath tp = e.getNewLeadSelectionPath();

		   // The new lead path is null when the selection is cleared, and in that case nothing is
		   // refreshed.
		   if (tp != null) 
		   {   
			  
		       DefaultMutableTreeNode currentTreeNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
			   
			   //首先需要根据选择的节点,查找出对应的group对象
			   DefaultMutableTreeNode groupNode = groupMap.get(currentTreeNode.getUserObject().toString());
			   // The map key is the toString of the node's user object, which must equal the name
			   // stored by initData, or groupNode is null here.
			   Group groupInfo = (Group)groupNode.getUserObject();
			   try {
				   //必须做深度克隆,不能直接用赋值,保证编辑之前的Group为原始的group
				lastSelectedGroupInfo = (Group)CloneUtil.deepClone(groupInfo);
			    } catch (IOException e1) {
				// If cloning fails, lastSelectedGroupInfo keeps the previously selected group.
				e1.printStackTrace();
			    } catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		    // The frame receives the live Group held by the node, while lastSelectedGroupInfo
		    // holds the copy taken before any edit.
		    refreshUserGroupMgrFrame(groupInfo);
		  
		    tree.setSelectionPath(tp);
		   }
		   
	}
	
	public Map<String, DefaultMutableTreeNode> getGroupMap(){
		return groupMap;
	}
	private void refreshUserGroupMgrFrame(Group groupInfo){
		this.groupUserFrame.getDeleteButton().setEnabled(true);
        this.groupUserFrame.newUserGroupInit(groupInfo);
	}
	
	/**
	 * 函数入口
	 * @param args
	 */
	public static void main(String[] args){
		// Builds the tree and its frames on the event dispatch thread, as Swing requires for
		// creating components.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new GroupUserTree(new UserGroupMgrFrame(new MainFrame()));
			}
		});
	}
}
