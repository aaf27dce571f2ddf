/*
 * UIFrame window that keeps the given MainFrame, then runs initialize() and shows itself on
 * construction.
 */
package dorromex.ui.perm;

import dorromex.ui.MainFrame;

import uiframework.ui.UIFrame;

public class PermResonsibilityFrame extends UIFrame {
	MainFrame frame;
	public PermResonsibilityFrame(MainFrame frame) {
		this.frame = frame;
		initialize();
		this.setVisible(true);
	}

	public void rebootApp() {

	}
}
