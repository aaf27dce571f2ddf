/*
 * JTree of permission objects under a hidden root node whose object is ("all", "所有权限"). buildTree
 * makes each company from Company.getAllCompany a child of that root. init must keep its order: it
 * installs the model around root, fills the tree, and only then expands the root and each company
 * node, because expanding reaches only nodes that already exist. The tree allows a single
 * selection, and pressing Enter expands the selected path. findUserObject searches the finished
 * tree breadth-first.
 */
package dorromex.ui.query;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dorromex.model.Company;
import dorromex.model.PermObject;
import dorromex.ui.tree.PermTreeNode;

public class RegionTree extends JTree {
    /**
     * Created as field initialisers, so root and its object exist before the constructor calls
     * init.
     */
    PermObject rootObject = new PermObject("all", "所有权限");
    PermTreeNode root = new PermTreeNode(rootObject);
    private DefaultTreeModel model;
    
    
    public RegionTree() {
        this.init();
    }
    public void init() {
            rootObject.setType("all");
            setRootVisible(false);
            // getTreeModel creates a single DefaultTreeModel around root on first use, so later
            // calls share that same root.
            setModel(getTreeModel());
            this.buildTree();
            
            this.expandPath(new TreePath(root));
            for (int i = 0; i < root.getChildCount(); i++) {
                PermTreeNode node = (PermTreeNode) root.getChildAt(i);
                this.expandPath(new TreePath(node.getPath()));
            }
            
            this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            this.addKeyListener(enterKeyListener);
    }


    public void buildTree() {
        Vector companies = Company.getAllCompany();
        for (int i = 0; i < companies.size(); i++) {
            Company company = (Company) companies.get(i);
            PermTreeNode cnode = new PermTreeNode(company);
            root.add(cnode);
            cnode.expandChild();
        }
    }
    
    
    
    
    /**
     * Breadth-first, and the first match wins. A node matches when its user object's toString
     * equals obj's, or when obj prints as "all" and the node's object prints as "所有权限". Returns
     * null when no node matches; a null obj throws NullPointerException.
     */
    public DefaultMutableTreeNode findUserObject(Object obj){
        Enumeration e = root.breadthFirstEnumeration();
        while(e.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if(node.getUserObject().toString().equals(obj.toString())
                    || ("所有权限".equals(node.getUserObject().toString()) && "all".equals(obj.toString()))
                    )
                return node;
        }
        return null;
    }
    
    
    /**
     * On Enter, every selected path is expanded; under single selection there is at most one.
     */
    private KeyListener enterKeyListener = new KeyAdapter(){
        public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                TreePath[] treePaths = getSelectionPaths();
                // nothing is selected
                if(treePaths == null){
                    return;
                }
                for(int i = 0;i < treePaths.length;i++){
                    expandPath(treePaths[i]);
                }
            }
        }
    };
    
    public static void main(String[] args) {
    }
    
    /**
     * Builds the model on the first call and returns that same instance afterwards.
     */
    public DefaultTreeModel getTreeModel(){
        if(model == null){
            model = new DefaultTreeModel(root);
        }
        return model;
    }
}
