// Stand-in for the platform UI framework's menu item.
package uiframework.uiPopupMenu.ui;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class UIMenuItem extends JMenuItem {

    public UIMenuItem(Action action) {
        super(action);
    }
}
