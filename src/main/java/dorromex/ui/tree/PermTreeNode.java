/*
 * Permission tree node holding a PermObject, with a checked flag and children that are built
 * lazily. expandChild copies the PermObject's child hierarchy into nodes once, guarded by the
 * explored flag. setVirtualExpand swaps a placeholder child for that real subtree. In
 * DIG_IN_SELECTION mode, setting the flag spreads down to all descendants, and clearing it also
 * climbs through every ancestor. getSelectedPerm reads the checked state back, and setSelectedPerm
 * writes it from a given PermObject.
 */
package dorromex.ui.tree;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import dorromex.model.Perm;
import dorromex.model.PermObject;

public class PermTreeNode extends DefaultMutableTreeNode {
    public static final int SINGLE_SELECTION = 0;
    public static final int DIG_IN_SELECTION = 4;
    

    protected int selectionMode;
    protected boolean isSelected;
    
    /**
     * Set only once expandChild has added children. A PermObject with no children leaves it false,
     * so later calls look again.
     */
    public boolean explored=false; 
    PermTreeNode parentNode;
    /** 是否虚拟展开了孩子节点（至少有一层） */
    boolean virtualExpand;
    
    
    public PermTreeNode(String name) {
        this(name, true, false);
    }

    public PermTreeNode() {
        this(null);
    }

    public PermTreeNode(Object userObject) {
        this(userObject, true, false);
        if(userObject!=null){
	        PermObject instance = (PermObject) userObject;
        }
    }
    
    /**
     * Recurses into each new child, so one call builds the whole subtree. For example, a
     * PermObject with three children adds three nodes, and each of them is expanded in turn.
     */
    public void expandChild(){
    	if(!isExplored()&&userObject!=null){
    		Vector children = ((PermObject) userObject).getChildren();
    		if(children!=null&&children.size()>0){
    			for (int i = 0; i < children.size(); i++) {
    				PermObject pi = (PermObject) children.get(i);
    				PermTreeNode ptn=new PermTreeNode(pi);
    				this.add(ptn);
    				ptn.expandChild();
    			}
    			setExplored(true);
    		}
    	}
    }
    /**
     * Only direct children are visited here. Explored ones are descended into, a child holding a
     * placeholder is rebuilt, and any other child is expanded.
     */
    public static void expandAllChild(PermTreeNode ptn){
    	for(int i=0;i<ptn.getChildCount();i++){
    		PermTreeNode child=(PermTreeNode) ptn.getChildAt(i);
    		if(child.isExplored()){
    			expandAllChild(child);
    		}else{
    			if(child.isVirtualExpand()){
    				child.setVirtualExpand(false);
    			}else{
    				child.expandChild();
    			}
    		}
    	}
    }
    public void refresh() {
    }
    
    public boolean isExplored(){
    	return explored;
    }
    public void setExplored(boolean explored) {
    	this.explored = explored;
    }
    /**判断是否已经授权孩子节点*/
    public boolean isChildrenSelected(){
    	boolean result=false;
        for(int i=0;i<getChildCount();i++){
        	PermTreeNode ptn=(PermTreeNode) getChildAt(i);
        	if(ptn.isSelected()||ptn.isChildrenSelected()){
        		result=true;
        		break;
        	}
        }
    	return result;
    }
    public PermTreeNode(Object userObject, boolean allowsChildren, boolean isSelected) {
        super(userObject, allowsChildren);

        this.isSelected = isSelected;
        setSelectionMode(DIG_IN_SELECTION);
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public int getSelectionMode() {
        return selectionMode;
    }
    
    /**
     * Selecting never touches ancestors, but clearing does. Unticking a leaf under ticked parents
     * unticks each ancestor through the upward-only two-argument form, while the leaf's siblings
     * keep their flags. Each ancestor must be a PermTreeNode for the cast.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;

        if (selectionMode == DIG_IN_SELECTION) {

            if ( children != null ) {
                Enumeration childNodes = children.elements();
                while (childNodes.hasMoreElements()) {
                    PermTreeNode node = (PermTreeNode)childNodes.nextElement();
                    node.setSelected(isSelected);
                    
                }
            }
        }
        
        if ( selectionMode == DIG_IN_SELECTION) {
            if ( parent != null && !isSelected  ) {
                ((PermTreeNode)parent).setSelected(isSelected, true);
            }
        }
    }
    
    
    public void setSelected(boolean isSelected, boolean isFromChild) {
        this.isSelected = isSelected;
        
        if (isFromChild && selectionMode == DIG_IN_SELECTION) {
            if ( parent != null  && !isSelected )
              ((PermTreeNode)parent).setSelected(isSelected, isFromChild);
            
        }
    }
        
    /**
     * Collects the topmost selected nodes below this one. A selected child adds its own object and
     * its subtree is skipped; an unselected child adds what its subtree finds. This node's own
     * flag is not read.
     */
    public Vector getSelectedPerm(){
        Vector result = new Vector();
        for (int i = 0; i < getChildCount(); i++) {
			PermTreeNode child = (PermTreeNode) getChildAt(i);
			if(child.isSelected()){
				result.add(child.getUserObject());
			}else{
			    Vector childPerms = child.getSelectedPerm();
			    for (int j = 0; j < childPerms.size(); j++) {
                    result.add(childPerms.get(j));
                }
			}
        }
        return result;
    }
    protected void setParentNode(PermTreeNode parent){
    	parentNode=parent;
    }
    public void setSelectedPerm(PermObject pi) {
        for (int i = 0; i < getChildCount(); i++) {
			PermTreeNode child = (PermTreeNode) getChildAt(i);
                /**节点有子节点，隐含意义是子节点是虚拟的；此节点将要被激活，取消虚拟节点*/
                if(child.getUserObject() instanceof PermObject&&
                		parentNode!=null){
                	parentNode.setVirtualExpand(false);
                }
			PermObject upi = (PermObject) child.getUserObject();
			if(upi instanceof Perm){
				if(upi.equals(pi)){
					Perm p = (Perm)pi;
					// A matching Perm child needs at least three children, one per region.
					// Example: region1 and region3 true with region2 false ticks children 0 and 2.
					// All three true ticks the Perm node itself, and in DIG_IN mode everything
					// beneath it.
					if(p.region1&&p.region2&&p.region3){
						child.setSelected(true);
						break;
					}
					if(p.region1)
						((PermTreeNode) child.getChildAt(0)).setSelected(true);
					if(p.region2)
						((PermTreeNode) child.getChildAt(1)).setSelected(true);
					if(p.region3)
						((PermTreeNode) child.getChildAt(2)).setSelected(true);
					break;
				}
				child.setSelectedPerm(pi);
			}else{
				if(upi.equals(pi)){
					child.setSelected(true);
					break;
				}
				child.setSelectedPerm(pi);
			}
			
		}
    }


    public boolean isSelected() {
        return isSelected;
    }
    
    public boolean getAllowsChildren(){
    	return true;
    }
	protected boolean isVirtualExpand() {
		return virtualExpand;
	}
	/**
	 * True adds one child holding an empty PermObject as a placeholder. False drops all children
	 * and calls expandChild, which rebuilds them only when this node is not marked explored.
	 */
	protected void setVirtualExpand(boolean virtualExpand) {
		this.virtualExpand = virtualExpand;
		if(virtualExpand){
			this.add(new PermTreeNode(new PermObject("","")));
		}else{
			this.removeAllChildren();
			this.expandChild();
		}
	}
}
