/*
 * Panel that lists every user from User.getAllUsers in a scrollable BasicJList, with two buttons
 * beside it: one selects the whole list and the other clears the selection. initComponents builds
 * the widgets, wires both buttons to setAllSelectedUser and lays everything out with GroupLayout.
 * On confirm the selected users are copied into a Vector, and then the base class confirm handling
 * runs.
 */
package dorromex.ui.query;

import com.customcomponent.basicClass.BasicJList;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import dorromex.model.User;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ModifyRolePermPanel extends UIPlainDialogPanel {
	public ModifyRolePermPanel() {
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		// getAllUser runs while the list is built, so the list is always given a non-null Vector.
		userPanel = new BasicJList(this.getAllUser());
		userPanel.setStyle(1);
		selectButton = new JButton();
		removeButton = new JButton();

		jLabel1.setText("\u540c\u65f6\u4fee\u6539\u9009\u4e2d\u7684\u7528\u6237\u7684\u6743\u9650");

		userPanel.setLayout(new BoxLayout(userPanel, BoxLayout.Y_AXIS));
		userPanel.setBackground(new Color(255, 255, 255));
		userPanel.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane1.setViewportView(userPanel);

		selectButton.setText("\u5168\u9009");
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectButtonActionPerformed(evt);
			}
		});

		removeButton.setText("\u6e05\u9664");
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});
		// Horizontal layout: a 25-pixel indent, then a column holding the list and the 155-wide
		// label, aligned trailing. A related gap follows, then the button column, and the
		// remaining width goes to the right edge.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		layout
				.setHorizontalGroup(layout.createParallelGroup(
						GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(25, 25, 25).add(
								layout.createParallelGroup(GroupLayout.TRAILING,
										false).add(jScrollPane1).add(jLabel1,
										GroupLayout.PREFERRED_SIZE, 155,
										GroupLayout.PREFERRED_SIZE)).addPreferredGap(
								LayoutStyle.RELATED).add(
								layout.createParallelGroup(GroupLayout.LEADING)
										.add(removeButton).add(selectButton))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Vertical layout: a 21-pixel top gap and the label, then the two stacked buttons side by
		// side with the 212-pixel-high list, and a bottom gap of at least 21.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.add(21, 21, 21)
								.add(jLabel1)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										layout.createParallelGroup(
												GroupLayout.LEADING).add(
												layout
														.createSequentialGroup()
														.add(selectButton)
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(removeButton))
												.add(
														jScrollPane1,
														GroupLayout.PREFERRED_SIZE,
														212,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(21, Short.MAX_VALUE)));
	}

	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setAllSelectedUser(true);
	}

	private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setAllSelectedUser(false);
	}


	/**
	 * Both branches cover indices 0 to size-1 of the list model. For example, with five users the
	 * interval 0 to 4 is selected or cleared at once.
	 */
	private void setAllSelectedUser(boolean selected) {
		if (selected)
			userPanel.getSelectionModel().setSelectionInterval(0,
					userPanel.getModel().getSize() - 1);
		else
			userPanel.getSelectionModel().removeSelectionInterval(0,
					userPanel.getModel().getSize() - 1);
	}

	/**
	 * Returns User.getAllUsers, or an empty Vector when that returns null, so callers never
	 * receive null.
	 */
	private Vector getAllUser() {
		Vector v = new Vector();
		v = User.getAllUsers();
		if (v == null) {
			v = new Vector();
		}
		return v;
	}

	/**
	 * Copies the list's selected values, in the order getSelectedValues returns them, into a new
	 * Vector; with no selection the Vector is empty.
	 */
	private Vector getAllSelectedUser() {
		Vector v = new Vector();
		Object[] o = userPanel.getSelectedValues();
		for (int i = 0; i < o.length; i++) {
			v.add(o[i]);
		}
		return v;
	}

	/**
	 * The selection is gathered before the event is passed to the base class confirm handling.
	 */
	@Override
	public void confirmActionProformed(ActionEvent event) {
		this.getAllSelectedUser();

		super.confirmActionProformed(event);
	}

	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private BasicJList userPanel;
	private JButton removeButton;
	private JButton selectButton;

	public String getTitle() {
		return "修改角色权限";
	}
}
