/*
 * Swing action that first calls DataSource.queryAndSave with true. It then runs frame.refresh()
 * inside a ProgressTask passed to UIProgressDialog.executeForegroundAndWait, together with the
 * main frame, a refresh title and a please-wait message.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class RefreshAction extends AbstractAction {
	MainFrame frame;

	public RefreshAction(MainFrame frame) {
		super("刷新", Toolkit.getIcon("refresh16_1.gif"));
		this.putValue(SHORT_DESCRIPTION, "刷新用户权限");

		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {

		DataSource.queryAndSave(frame, true);
		UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
			public void run(final UIProgressDialog dlg) {
				frame.refresh();
			}
		}, frame, "刷新", "正在读取最新信息，请稍候...");
	}

}
