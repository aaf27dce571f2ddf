// Stand-in for the platform's tree cell renderer: leaves the tree's background showing behind unselected nodes.
package support;

import java.awt.Color;

import javax.swing.tree.DefaultTreeCellRenderer;

public class TransparentTreeCellRenderer extends DefaultTreeCellRenderer {

    public TransparentTreeCellRenderer() {
        setBackgroundNonSelectionColor(new Color(0, 0, 0, 0));
    }
}
