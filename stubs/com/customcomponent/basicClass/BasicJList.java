// Stand-in for the custom-component library's list: style 1 shows a check box per item and a click toggles it.
package com.customcomponent.basicClass;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class BasicJList extends JList {

    private int style;

    public BasicJList(Vector items) {
        super(items);
    }

    public void setStyle(int style) {
        this.style = style;
        if (style == 1) {
            JCheckBox box = new JCheckBox();
            setCellRenderer((list, value, index, selected, focus) -> {
                box.setText(String.valueOf(value));
                box.setSelected(selected);
                box.setBackground(list.getBackground());
                return box;
            });
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (style == 1 && e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e)) {
            int i = locationToIndex(e.getPoint());
            if (i >= 0 && getCellBounds(i, i).contains(e.getPoint())) {
                if (isSelectedIndex(i)) {
                    removeSelectionInterval(i, i);
                } else {
                    addSelectionInterval(i, i);
                }
            }
            requestFocusInWindow();
            return;
        }
        super.processMouseEvent(e);
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        // Dragging would select a range; in the check-box style only clicks change the ticks.
        if (style != 1) {
            super.processMouseMotionEvent(e);
        }
    }
}
