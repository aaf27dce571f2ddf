/*
 * Draws each combo-box cell as a checkbox by reusing this one JCheckBox instance. For the item
 * being drawn it copies the text and checked state from that JCheckBox item, and it takes colors
 * and font from the list.
 */
package dorromex.ui.perm;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class BasicCheckComboBoxRenderer extends JCheckBox implements ListCellRenderer, java.io.Serializable {
    protected static Border noFocusBorder = new EmptyBorder(1, 1,1, 1);
    public BasicCheckComboBoxRenderer() {
        super();
        setOpaque(true);
        setBorder(noFocusBorder);
    }
    public Dimension getPreferredSize() {
        Dimension size;
        // After measuring, the text is left as the placeholder without the trailing space, so
        // later calls take the else branch and size to that text.
        if (this.getText() == null || this.getText().equals("")) {
            //measure with placeholder text when no text is set
            this.setText("请选择 ");
            size = super.getPreferredSize();
            this.setText("请选择");
        } else {
            size = super.getPreferredSize();
        }

        return size;
    }
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        // Values that are not JCheckBox keep the text and check state of the previous cell, since
        // one instance is shared by every cell.
        if (value instanceof JCheckBox) {
            this.setText( ((JCheckBox) value).getText());
            this.setSelected( ((JCheckBox) value).isSelected());
        }

        return this;
    }

}
