package dorromex.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 系统版本信息对话框
 */
public class VersionAboutBox extends JDialog {

	private static final long serialVersionUID = 5113428921376408437L;

	public VersionAboutBox(MainFrame frame) {
		super(frame, "关于");
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));
		panel.add(new JLabel(frame.getTitle()), BorderLayout.CENTER);
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		this.setContentPane(panel);
	}
}
