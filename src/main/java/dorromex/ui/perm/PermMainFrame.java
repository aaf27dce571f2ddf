package dorromex.ui.perm;

import java.awt.Component;

import dorromex.ui.MainFrame;

import uiframework.ui.UIFrame;

/**
 * 界面和操作权限管理：界面权限交给UiPermMainFrame，操作权限交给OperPermMainFrame，
 * 调用者对本窗口的定位和显示都转给该窗口
 */
public class PermMainFrame extends UIFrame {

	private static final long serialVersionUID = -2771529043329962517L;

	private UIFrame target;

	public PermMainFrame(MainFrame frame) {
		target = new UiPermMainFrame(frame);
	}

	/** 1 新建人机应用，2 新建操作权限 */
	public PermMainFrame(int mode) {
		target = mode == 2 ? new OperPermMainFrame(mode) : new UiPermMainFrame(null);
	}

	public void setLocationRelativeTo(Component c) {
		target.setLocationRelativeTo(c);
	}

	public void setVisible(boolean b) {
		target.setVisible(b);
	}

	/** 重启窗口 */
	public void rebootApp() {
	}
}
