/*
 * Handles mouse clicks on a PermTree. It finds the node under the pointer and flips or keeps its
 * check state. When the tree edits through DataSource.MODIFY, it writes the new selection to
 * DataSource's current permission object and fires a CHANGE_PERM_EVENT through
 * UserPermEventManager. Two flags set from outside change the behaviour. singleSelect lets only
 * one leaf stay checked. selectionMode decides whether REGION_LIST clicks toggle when there is no
 * current holder, and whether REGION and REGION_LIST trees fire events.
 */
package dorromex.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dorromex.data.DataSource;
import dorromex.model.Perm;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

public class PermTreeMouseHander extends MouseAdapter{
	public PermTree tree=null;
	boolean singleSelect;
	boolean selectionMode;
	
	public PermTreeMouseHander(PermTree tree){
		this.tree=tree;
	}
		
	public void setSingleSelect(boolean singleSelect) {
		this.singleSelect = singleSelect;
	}

	public void mouseClicked(MouseEvent e) {		
		int x=e.getX();
		int y=e.getY();
		// A click outside every row gives row -1, getPathForRow then returns null, and the click
		// is ignored.
		int row=tree.getRowForLocation(x,y);
		TreePath path=tree.getPathForRow(row);
		if(path!=null){
		
		    PermTreeNode node=(PermTreeNode)path.getLastPathComponent();
		    // In single-select mode, clicks on nodes that have children are ignored, so only
		    // leaves can be chosen.
		    if(singleSelect && node.getChildCount()>0) return;
		    PermTreeNode currentSelectionNode=null;
		    boolean selected;
		    // With a current holder, the first selected permission is wrapped in a new node and
		    // stored as the selection node. Clicking a node with that same label returns at once,
		    // so the existing choice is not unchecked by clicking it again.
		    if(singleSelect && DataSource.getCurrentSelectPermObject()!=null){
			    Vector perms=tree.getSelectedPerm();
			    if(!(perms==null || perms.size()==0)){
			        currentSelectionNode=new PermTreeNode(perms.get(0));
			        tree.setSelectionNode(currentSelectionNode);
			    }
			    if(currentSelectionNode!=null && node.toString().equals(currentSelectionNode.toString()))			    
			        return;
		    }
		    tree.setSelectionNode(node);
		    
		    if(tree.getPerm_type()==DataSource.REGION_LIST){
		        // A type 9 tree refuses a ninth check, and a root check that would tick more than
		        // eight areas. Clicking an already checked node still gets through, so it can be
		        // cleared.
		        if((tree.getSelectedTablePerm().size()==8 || node.isRoot() && node.getChildCount()>8) && !node.isSelected()){
		        	JOptionPane.showMessageDialog(null,"最多只能设定八个责任区！");	
		        	return;
		        }
		        // With no current holder, a REGION_LIST click toggles only when selectionMode is
		        // set. Otherwise selected keeps the node's present state, and setSelected below
		        // changes nothing.
		        if(DataSource.getCurrentSelectPermObject()!=null)
		        	selected=!node.isSelected();
		        else	        
		        	if(selectionMode)
		                selected=!node.isSelected();		        
		        	else
		        	    selected=node.isSelected();
		    }else
		        selected=!node.isSelected();
		    
		    node.setSelected(selected);
		
		    if(tree.getModify_type()==DataSource.MODIFY){
		    	
		    	if(DataSource.getCurrentSelectPermObject()!=null){
		      	    if(tree.getPerm_type()==DataSource.PERM
		      			    && !"所有权限".equals(node.toString())){
		      	    	Perm perm;
		      	    	// A leaf under a PERM node is a region child, so its parent Perm is the
		      	    	// one marked as changed.
		      	    	if(node.isLeaf()) perm=(Perm)((PermTreeNode)node.getParent()).getUserObject() ;
		      	    	else perm=(Perm)node.getUserObject();
		      	    	perm.setChange(true);
		      	    }
		            
		            // REGION_LIST trees skip this write; they write after the single-select step
		            // below instead.
		            if(tree.getPerm_type()!=DataSource.REGION_LIST)
		        	    DataSource.getCurrentSelectPermObject().setPerms(tree.getPerm_type(),tree.getSelectedPerm());
		      	}		
		
		    if(singleSelect){
		        // Unchecks every other child of the node at row 0, then sets the clicked node again,
		        // since unchecking its ancestor clears it too; leaves only the clicked node checked
		        // and stores that choice.
		        PermTreeNode rootNode=(PermTreeNode)tree.getPathForRow(0).getLastPathComponent();
			    ArrayList branchNodes=new ArrayList();
			    PermTreeNode childNode;
			    for(int i=0;i<rootNode.getChildCount();i++){
				    childNode=(PermTreeNode)rootNode.getChildAt(i);
				    if(childNode!=node) 
				        childNode.setSelected(false);
			    }
			    node.setSelected(selected);
			    if(tree.getPerm_type()!=DataSource.REGION_LIST && DataSource.getCurrentSelectPermObject()!=null)
			        DataSource.getCurrentSelectPermObject().setPerms(tree.getPerm_type(),tree.getSelectedPerm());
		    }
		    // REGION_LIST and REGION trees fire the change event only with a current holder and
		    // selectionMode off. Every other type fires it on each click that reaches here.
		    if(tree.getPerm_type()==DataSource.REGION_LIST){
		    	if(DataSource.getCurrentSelectPermObject()!=null && !selectionMode)
		    		UserPermEventManager.getInstance()
		    			.fireUserPermEvent(new UserPermEvent(tree.getFrame(),
				                        UserPermEvent.CHANGE_PERM_EVENT,
					                            new Integer(tree.getPerm_type())));
		        if(DataSource.getCurrentSelectPermObject()!=null)
		            DataSource.getCurrentSelectPermObject()
				            .setPerms(tree.getPerm_type(),tree.getSelectedPerm());
		    }else if(tree.getPerm_type()==DataSource.REGION){
		    	if(DataSource.getCurrentSelectPermObject()!=null && !selectionMode)
		    		UserPermEventManager.getInstance()
		    			.fireUserPermEvent(new UserPermEvent(tree.getFrame(),
				                        UserPermEvent.CHANGE_PERM_EVENT,
					                            new Integer(tree.getPerm_type())));
		    }else
			    UserPermEventManager.getInstance()
			        .fireUserPermEvent(new UserPermEvent(tree.getFrame(),
					            UserPermEvent.CHANGE_PERM_EVENT,new Integer(tree.getPerm_type())));
		    }
		
		    if(node.getSelectionMode()==TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION){
		        DefaultTreeModel model=(DefaultTreeModel)tree.getModel();		
		        // Tells the model the clicked node changed, so its row is redrawn with the new
		        // check state.
		        model.nodeChanged(node);
		        tree.revalidate();
		        tree.repaint();		
		        if(row==0){
		            tree.revalidate();
		            tree.repaint();
		        }
		    }
		}
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}
}
