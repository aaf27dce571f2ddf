// Stand-in for the platform UI framework's menu bar: starts with a Help menu.
package uiframework.ui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class UIMenuBar extends JMenuBar {

    private final JMenu menuHelp = new JMenu("帮助");

    public UIMenuBar() {
        add(menuHelp);
    }

    public JMenu getMenuHelp() {
        return menuHelp;
    }
}
