// Stand-in for the custom-component library's combo box: optional type-ahead in the editable field.
package com.customcomponent.basicClass;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class BasicJComboBox extends JComboBox {

    /** Completes the typed text with the first item that starts with it. */
    private final KeyListener finder = new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
            char c = e.getKeyChar();
            JTextComponent field = (JTextComponent) getEditor().getEditorComponent();
            String typed = field.getText();
            if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || typed.isEmpty()) {
                return;
            }
            for (int i = 0; i < getItemCount(); i++) {
                String item = String.valueOf(getItemAt(i));
                if (item.startsWith(typed)) {
                    setSelectedIndex(i);
                    field.setText(item);
                    field.select(typed.length(), item.length());
                    return;
                }
            }
        }
    };

    public void setAutoFind(boolean b) {
        getEditor().getEditorComponent().removeKeyListener(finder);
        if (b) {
            getEditor().getEditorComponent().addKeyListener(finder);
        }
    }
}
