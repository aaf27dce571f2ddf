// Stand-in for the platform UI framework's toolbar.
package uiframework.ui;

import javax.swing.JToolBar;

public class UIToolBar extends JToolBar {
}
