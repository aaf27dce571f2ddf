/*
 * Draws each permission tree row as a checkbox followed by a TreeLabel, reusing this one panel for
 * every row and placing the two children by hand. getTreeCellRendererComponent copies the node's
 * PermTreeNode state into the checkbox. It also picks the text colour from the checked and
 * child-checked flags, and an icon from the node's depth. getPreferredSize and doLayout then size
 * the two parts and centre them vertically. When nonCheckboxRoot is set, row 0 is drawn as a plain
 * label with the first-layer icon and no checkbox.
 */
package dorromex.ui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;

/**
 * 树对一个节点进行修饰
 */
public class CheckRenderer extends JPanel implements TreeCellRenderer {
  
    protected JCheckBox check;
  
    protected TreeLabel label;
    
    //各层图标
    protected ImageIcon layer1 = Toolkit.getIcon("layer1.JPG");
    protected ImageIcon layer2 = Toolkit.getIcon("layer2.JPG");
    protected ImageIcon layer3 = Toolkit.getIcon("layer3.JPG");
    protected ImageIcon layer4 = Toolkit.getIcon("layer4.JPG");
    protected ImageIcon layer5 = Toolkit.getIcon("layer5.JPG");
    
    //根节点是否不显示复选框
    boolean nonCheckboxRoot;
    
    public boolean isNonCheckboxRoot() {
		return nonCheckboxRoot;
	}

	public void setNonCheckboxRoot(boolean nonCheckboxRoot) {
		this.nonCheckboxRoot = nonCheckboxRoot;
	}

	public CheckRenderer() {
      //不使用布局管理器,在树中由UI控制整个树的显示
      setLayout(null);
      // Both children are kept in fields because doLayout and getPreferredSize measure them again
      // on every call.
      add(check = new JCheckBox());
      add(label = new TreeLabel());
      //设置背景色
      check.setBackground(UIManager.getColor("Tree.textBackground"));
      label.setForeground(UIManager.getColor("Tree.textForeground"));
    }
   
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, 
    									int row, boolean hasFocus){
	   // Row 0 is the first displayed row, which is the root only while the tree shows its root. A
	   // new JLabel is built for it on each call, not the shared panel.
	   if(nonCheckboxRoot && row == 0 ){
		   JLabel label = new JLabel(value.toString());
		   label.setIcon(layer1);
		   if(selected){
  		       label.setForeground(DataSource.darkGreen);
		   }else{
			   label.setForeground(Color.black);
		   }
		   return label;
	   }
	   String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
	   //获取tree的状态
       this.setEnabled(tree.isEnabled());
       // Every value past the row 0 case is cast to PermTreeNode, so the tree's model must hold
       // only such nodes there.
       check.setSelected(((PermTreeNode)value).isSelected());
       label.setFont(tree.getFont());
       this.label.setText(stringValue);
       label.setSelected(selected);
       label.setFocus(hasFocus);
       //节点被选中时使用深绿色字体,
       //有子节点被选中时使用橙色字体(根节点除外),
       //否则将使用默认树字体颜色
       if(check.isSelected())
       {
           // Checked wins over child-checked, so a checked node is green even when some of its
           // children are checked too.
           label.setForeground(DataSource.darkGreen);
       }else
       if (((PermTreeNode)value).isChildrenSelected()) 
       { 
           //如果是根节点,设置成默认的颜色
           if(((PermTreeNode)value).isRoot())
           { 
               label.setForeground(UIManager.getColor("Tree.textForeground")); 
           } 
           else
              this.label.setForeground(DataSource.darkOrage); 
       } 
       else 
       { 
          label.setForeground(UIManager.getColor("Tree.textForeground")); 
       } 
       //设置图标
       switch(((PermTreeNode)value).getPath().length)
       { 
           // The icon depends on the length of the node's path: the root (length 1) gets layer1,
           // length 3 gets layer3, and every length from 5 up shares layer5.
           case 1:
               label.setIcon(layer1);break;
           case 2:
               label.setIcon(layer2);break;
           case 3:
               label.setIcon(layer3);break;
           case 4:
               label.setIcon(layer4);break;  
           default:
               label.setIcon(layer5);break; 
       }
       return this;
   }

   public Dimension getPreferredSize() {
      Dimension d_check = check.getPreferredSize();
      Dimension d_label = label.getPreferredSize();
      // The width is the sum of the two children and the height is the taller one; for example, a
      // 20x18 checkbox and a 60x16 label give 80x18.
      return new Dimension(d_check.width+d_label.width,
	 (d_check.height<d_label.height ?
	  d_label.height : d_check.height));
   }
  
    public void doLayout() {
      Dimension d_check = check.getPreferredSize();
      Dimension d_label = label.getPreferredSize();
      int y_check = 0;
      int y_label = 0;
      // The shorter child is moved down by half the height difference: with a checkbox of height
      // 18 and a label of height 16, the label sits at y=1 and the checkbox at y=0.
      if (d_check.height < d_label.height) {
	 y_check = (d_label.height - d_check.height)/2;
      } else {
	 y_label = (d_check.height - d_label.height)/2;
      }
      check.setLocation(0, y_check);
      check.setBounds(0, y_check, d_check.width, d_check.height);
      label.setLocation(d_check.width, y_label);
      label.setBounds(d_check.width, y_label, d_label.width, d_label.height);
   }

    public void setBackground(Color color) {
      // Colours supplied by the look and feel arrive as ColorUIResource and are replaced with
      // white, while colours set explicitly by code are kept.
      if (color instanceof ColorUIResource)
	 color = Color.white;
      super.setBackground(color);
   }


}
