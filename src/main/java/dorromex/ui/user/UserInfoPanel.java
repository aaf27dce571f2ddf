/*
 * Shows one user in two parts: a title strip whose label holds the name, description and role
 * descriptions, and a read-only table with one row showing the default scene and default screen.
 * setUser rewrites both from a User, or clears them on null, writing only row 0 of the table
 * model. The no-argument constructor builds the table, and with it the model and its single row,
 * so setUser can be called right after construction.
 */
package dorromex.ui.user;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import kd.dbmmi.swing.CustomTable;

import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.model.User;

public class UserInfoPanel extends JPanel {
	public JPanel titlePanel;

	public JScrollPane centerPanel;

	public JLabel userBase = new JLabel("用户信息");

	public CustomTable userTable;

	public UserModel userModel;

	/**
	 * Header order fixes the column indexes that setUser writes: 0 for the default context, 1 for
	 * the default picture.
	 */
	String columnNames[] = { "缺省场景",
			"缺省画面"

	};

	public User user;

	public UserInfoPanel() {

		// 布局
		this.setLayout(new BorderLayout());
		this.add(getTitlePanel(), BorderLayout.NORTH);
		this.add(getCenterPanel(), BorderLayout.CENTER);
		
		// The panel has not been laid out yet, so getWidth() is 0 here and only the 90-pixel
		// height matters to a BorderLayout parent.
		this.setPreferredSize(new Dimension(getWidth(),90));
	}

	public UserInfoPanel(User user) {

		// The no-argument constructor must run first because it creates userModel, which setUser
		// writes to.
		this();
		this.setUser(user);
	}

	/**
	 * 标题
	 */
	public JPanel getTitlePanel() {

		if (titlePanel == null) {
			titlePanel = new JPanel();
			titlePanel
					.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
			titlePanel.setBackground(DataSource.lightBlue);
			titlePanel.add(userBase);
			titlePanel.setBorder(BorderFactory.createEtchedBorder());
			titlePanel.setPreferredSize(new Dimension(titlePanel.getWidth(),30));
		}
		return titlePanel;
	}

	public JScrollPane getCenterPanel() {

		if (centerPanel == null) {
			centerPanel = new JScrollPane();
			centerPanel.getViewport().add(getUserTable());
		}
		return centerPanel;
	}

	/**
	 * Builds one line of text: name, then description, then each role's description followed by a
	 * space. Example: roles described X and Y end the text with "X Y ".
	 */
	public void setUser(User user) {
		if (user != null) {
			this.user = user;

			StringBuffer sb = new StringBuffer();
			sb.append("用户名：");
			sb.append(user.getUserName());
			sb.append(" 描述：");
			sb.append(user.getUserDescr());
			sb.append(" 所属角色：");
			Vector roles = user.getRoles();
			// A null or empty role Vector leaves the roles caption with nothing after it.
			if (roles != null && roles.size() > 0) {
				for (int i = 0; i < roles.size(); i++) {
					sb.append(((Role) roles.get(i)).getDescr());
					sb.append(" ");
				}
			}
			userBase.setText(sb.toString());
			userModel.setValueAt(user.getDefaultContext(), 0, 0);
			userModel.setValueAt(user.getDefaultPicture(), 0, 1);


		} else {
			// Clearing keeps the single table row and blanks its two cells instead of removing the
			// row, so a later setUser can write row 0 again.
			this.user = null;
			userBase.setText("用户名: ");
			userModel.setValueAt("", 0, 0);
            userModel.setValueAt("", 0, 1);
		}

	}

	public CustomTable getUserTable() {
		if (userTable == null) {
			userTable = new CustomTable(getUserModel());
			// Sorting and cell selection are switched off, so the single row always shows the two
			// fixed columns.
			userTable.setSortEnable(false);
			userTable.setCellSelectionEnabled(false);
			userTable.setRowHeight(30);
		}
		return userTable;
	}

	public UserModel getUserModel() {
		if (userModel == null) {
			userModel = new UserModel();
			userModel.setColumnIdentifiers(columnNames);
			// The one blank row added here is the only row, and setUser always writes to row 0.
			userModel.addRow(new String[] { "", ""
					});
		}
		return userModel;
	}

	class UserModel extends DefaultTableModel {

		/**
		 * Every cell refuses edits, so the values change only through setUser's setValueAt calls.
		 */
		public boolean isCellEditable(int r, int c) {
			return false;
		}

	}
}
