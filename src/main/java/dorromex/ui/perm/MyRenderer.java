package dorromex.ui.perm;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Icons of the permission trees: an operation permission node gets the popedom icon, a program
 * (MMI) definition node the interface icon, and the root and other grouping nodes the first icon.
 */
public class MyRenderer extends DefaultTreeCellRenderer {
	private ImageIcon interfaceIcon;
	private ImageIcon popedomIcon;
	private ImageIcon firstIcon;

	public void setInterfaceIcon(ImageIcon interfaceIcon) {
		this.interfaceIcon = interfaceIcon;
	}

	public void setPopedomIcon(ImageIcon popedomIcon) {
		this.popedomIcon = popedomIcon;
	}

	public void setFirstIcon(ImageIcon firstIcon) {
		this.firstIcon = firstIcon;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof OperpermBean) {
			setIcon(popedomIcon);
		} else if (value instanceof MMIDefineBean) {
			setIcon(interfaceIcon);
		} else {
			setIcon(firstIcon);
		}
		return this;
	}
}
