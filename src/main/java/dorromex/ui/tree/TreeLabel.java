package dorromex.ui.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * CheckRenderer的文字部分：选中时画选中背景，有焦点时画焦点边框，都只覆盖文字不覆盖图标
 */
public class TreeLabel extends JLabel {

    boolean isSelected;

    boolean hasFocus;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public void paint(Graphics g) {
        String str = getText();
        if (str != null && str.length() > 0) {
            if (isSelected) {
                g.setColor(UIManager.getColor("Tree.selectionBackground"));
            } else {
                g.setColor(UIManager.getColor("Tree.textBackground"));
            }
            Dimension d = getPreferredSize();
            int imageOffset = 0;
            Icon currentI = getIcon();
            if (currentI != null) {
                imageOffset = currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);
            }
            g.fillRect(imageOffset, 0, d.width - 1 - imageOffset, d.height);
            if (hasFocus) {
                Color border = UIManager.getColor("Tree.selectionBorderColor");
                g.setColor(border != null ? border : Color.gray);
                g.drawRect(imageOffset, 0, d.width - 1 - imageOffset, d.height - 1);
            }
        }
        super.paint(g);
    }

    /**
     * A little wider than the text so that the focus border does not cut the last character.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (d != null) {
            d = new Dimension(d.width + 3, d.height);
        }
        return d;
    }
}
