/*
 * Permission tree node built from a plain name string.
 */
package dorromex.ui.tree;

public class ResponsibilityTreeNode extends PermTreeNode {

  public ResponsibilityTreeNode(String nodeName){
    super(nodeName);
  }
}
