// Stand-in for the tree combo box widget: a combo box whose drop-down is a tree; the chosen node's TreePath is the selected item.
package com.sunking.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.tree.TreePath;

public class JTreeComboBox extends JComboBox {

    private JTree tree;

    private final MouseAdapter chooser = new MouseAdapter() {
        @Override
        public void mouseReleased(MouseEvent e) {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path != null) {
                removeAllItems();
                addItem(path);
                setSelectedItem(path);
                setPopupVisible(false);
            }
        }
    };

    public JTreeComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, shown(value), index, selected, focus);
            }
        });
    }

    public JTree getTree() {
        return tree;
    }

    public void setTree(JTree tree) {
        if (this.tree != null) {
            this.tree.removeMouseListener(chooser);
        }
        this.tree = tree;
        tree.addMouseListener(chooser);
    }

    /** The drop-down shows the tree in place of the item list. */
    @Override
    public void updateUI() {
        setUI(new BasicComboBoxUI() {
            @Override
            protected ComboPopup createPopup() {
                return new BasicComboPopup(comboBox) {
                    @Override
                    public void show() {
                        removeAll();
                        JScrollPane pane = new JScrollPane(tree);
                        pane.setPreferredSize(new Dimension(Math.max(comboBox.getWidth(), 200), 250));
                        add(pane);
                        pack();
                        show(comboBox, 0, comboBox.getHeight());
                    }
                };
            }
        });
    }

    /** A path is shown, and edited, as its last node. */
    @Override
    public void configureEditor(ComboBoxEditor editor, Object item) {
        super.configureEditor(editor, shown(item));
    }

    private static Object shown(Object item) {
        return item instanceof TreePath ? ((TreePath) item).getLastPathComponent() : item;
    }
}
