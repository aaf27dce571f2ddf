// Stand-in for the platform UI framework's status bar.
package uiframework.ui;

import javax.swing.JToolBar;

public class UIStatusBar extends JToolBar {
}
