/*
 * Draws each JTree node as a label inside this panel, and one panel is reused for every cell. The
 * text comes from the tree's convertValueToText, the colour marks selection, and the icon is
 * chosen by the node's depth from five preloaded images. Node values must be
 * DefaultMutableTreeNode, because the depth lookup casts them. setBackground swaps look-and-feel
 * default colours for white.
 */
package dorromex.speAttrPri.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class DefaultRenderer
    extends JPanel implements TreeCellRenderer {

  protected JLabel label;
  /**
   * Icons are loaded from the classpath once, when the renderer is built.
   */
  protected ImageIcon layer1 = new ImageIcon(DefaultRenderer.class.getResource("/dorromex/speAttrPri/icon/layer1.JPG"));
  protected ImageIcon layer2 = new ImageIcon(DefaultRenderer.class.getResource("/dorromex/speAttrPri/icon/layer2.JPG"));
  protected ImageIcon layer3 = new ImageIcon(DefaultRenderer.class.getResource("/dorromex/speAttrPri/icon/layer3.JPG"));
  protected ImageIcon layer4 = new ImageIcon(DefaultRenderer.class.getResource("/dorromex/speAttrPri/icon/layer4.JPG"));
  protected ImageIcon layer5 = new ImageIcon(DefaultRenderer.class.getResource("/dorromex/speAttrPri/icon/layer5.JPG"));

  public DefaultRenderer() {
    label = new JLabel();
    label.setForeground(UIManager.getColor("Tree.textForeground"));
    setLayout(new BorderLayout());
    add(label,BorderLayout.CENTER);
  }

  /**
   * getTreeCellRendererComponent
   *
   * @param tree JTree
   * @param value Object
   * @param selected boolean
   * @param expanded boolean
   * @param leaf boolean
   * @param row int
   * @param hasFocus boolean
   * @return Component
   */
  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    String stringValue = tree.convertValueToText(value, selected,
          expanded, leaf, row,
          hasFocus);

    setEnabled(tree.isEnabled());

    label.setFont(tree.getFont());
    label.setText(stringValue);

    //选择切换颜色
    if (selected) {
      // Selected nodes are shown in green.
      label.setForeground(new Color(0,128,64));
    }else if (selected){
      if(((DefaultMutableTreeNode)value).isRoot())
        label.setForeground(UIManager.getColor("Tree.textForeground"));
      else
        label.setForeground(new Color(255,128,64));
   }
    else {
      // Unselected nodes are reset to the theme colour, since the shared label would otherwise
      // stay green from an earlier selected cell.
      label.setForeground(UIManager.getColor("Tree.textForeground"));
    }

    //选择切换图标样式
    int layer = ((DefaultMutableTreeNode)value).getPath().length;
    //图标样式
    switch (layer) {
      // getPath counts nodes from the root, so the root is 1 and its children are 2; a node three
      // levels below the root has length 4 and gets layer4.
      case 1 : {
        label.setIcon(layer1);
        break;
      }
      case 2 : {
        label.setIcon(layer2);
        break;
      }
      case 3 : {
        label.setIcon(layer3);
        break;
      }
      case 4 : {
        label.setIcon(layer4);
        break;
      }
      // Depth 5 and deeper all share layer5.
      default : {

        label.setIcon(layer5);
      }
    }

    // The panel itself is returned, so the state set here is overwritten when the next cell is
    // drawn.
    return this;
  }

  public void setBackground(Color color) {
    // ColorUIResource marks colours set by the look and feel; colours set explicitly pass through
    // unchanged.
    if (color instanceof ColorUIResource)
      color = Color.white;
    super.setBackground(color);
  }
}
