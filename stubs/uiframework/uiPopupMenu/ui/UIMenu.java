// Stand-in for the platform UI framework's menu.
package uiframework.uiPopupMenu.ui;

import javax.swing.JMenu;

public class UIMenu extends JMenu {
}
