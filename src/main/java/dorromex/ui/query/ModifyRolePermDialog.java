/*
 * Modal dialog that wraps a new ModifyRolePermPanel sized 270 by 280, shows the confirm button,
 * hides the title panel and shows the decorative panel.
 */
package dorromex.ui.query;

import java.awt.Dimension;

import javax.swing.WindowConstants;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class ModifyRolePermDialog extends UIPlainDialog {
	public ModifyRolePermDialog() {
		initialize();
	}

	private void initialize() {
		this.setModal(true);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		ModifyRolePermPanel panel = new ModifyRolePermPanel();
		panel.setSize(new Dimension(270, 280));
		this.addUIPlainDialogContent(panel);
		this.setConfirmButtonVisible(true);
		this.setTitlePanelStatus(false);
		this.setDecorativePanelStatus(true);
		// Shown last, once the content and options are set; for a modal dialog this call returns
		// only when the dialog closes.
		this.setVisible(true);
	}

	public static void main(String[] args) {
		new ModifyRolePermDialog();
	}
}
