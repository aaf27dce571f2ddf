/*
 * Cell renderer that restyles a tree row by the type of its node's user object. A user is shown as
 * its name followed by its group name in brackets, with a user icon and an empty border. A role
 * gets a role icon and a raised bevel border. Both use a white background, the light blue
 * selection colour and a fixed row size.
 */
package dorromex.ui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.model.UserGroup;
import dorromex.res.Toolkit;

import support.TransparentTreeCellRenderer;

public class PlainTreeRenderer extends TransparentTreeCellRenderer{
	
	private Border lineBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
            SystemColor.window, SystemColor.inactiveCaptionBorder, Color.gray,
            SystemColor.activeCaptionBorder);
	private Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	/**
	 * Preferred width of role rows in pixels; user rows are 25 pixels narrower, and both are 26
	 * high.
	 */
	private int width;
	public PlainTreeRenderer(int width) {
		this.width=width;
	}
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// value must be a DefaultMutableTreeNode or the cast throws. Nodes holding anything other
		// than a User or a Role get no styling here.
		Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
		if(userObject instanceof User){
			setBorder(emptyBorder);
			User user = (User) userObject;
			String groupName = UserGroup.getGroupNameByGroupId(user.getUserGroupId());
			setText(user.getUserName()+"("+groupName+")");
			setIcon(Toolkit.getIcon("user.gif"));
			setBackground(Color.white);
			setBackgroundSelectionColor(DataSource.lightBlue);
			setOpaque(false);
			setPreferredSize(new Dimension(width-25,26));
		}else if(userObject instanceof Role){
			setIcon(Toolkit.getIcon("role.gif"));
			setBorder(lineBorder);
			setBackground(Color.white);
			setBackgroundSelectionColor(DataSource.lightBlue);
			setOpaque(false);
			setPreferredSize(new Dimension(width,26));
		}
		return this;
	}
}
