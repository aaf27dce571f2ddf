/*
 * A wizard step, identified as "3", lists the UI entries already chosen for the user being created
 * and lets the operator tick which ones start automatically at login. setListmodel fills the list
 * from the new user's UI entries, expanding an "all" entry into every entry that MMI.getAllMMIs()
 * returns. On Next, the texts of the ticked rows are stored on that same user with setAutoRunUis,
 * and the dialog's getNextPage picks the following step.
 */
package dorromex.ui.user;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import dorromex.model.MMI;
import dorromex.model.PermObject;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class NewUserThird extends UIWizardDialogPanel {

	private JScrollPane jScrollPane = null;

	private JList jList = null;

	private JLabel jLabel = null;

	/**
	 * Created inside getJList, which the constructor reaches through initialize and
	 * getJScrollPane, so it is non-null once the panel exists and setListmodel can use it.
	 */
	private DefaultListModel listmodel;

	public NewUserThird(NewUserDialog dialog) {
		super(dialog);
		initialize();
	}

	private void initialize() {
		jLabel = new JLabel();
		jLabel.setBounds(new Rectangle(56, 28, 150, 18));
		jLabel.setText("打勾选择登录自启动界面");
		// With a null layout, the bounds set on the label and the scroll pane are the final
		// positions, and nothing resizes them.
		this.setLayout(null);
		this.setSize(new Dimension(393, 330));
		this.add(getJScrollPane(), null);
		this.add(jLabel, null);
	}

	public String getPanelIdentifier() {
		return "3";
	}

	/**
	 * Walks the rows in list order and keeps the getText() of each row whose getCheck() is true,
	 * so the stored Vector keeps display order and is empty when nothing is ticked.
	 */
	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			Vector uis=new Vector();
			for (int i = 0; i < listmodel.getSize(); i++) {
				if (((CheckListItem)listmodel.elementAt(i)).getCheck()){
					uis.addElement(((CheckListItem)listmodel.elementAt(i)).getText());
				}
			}
			
			((NewUserDialog) this.getWizardDialog()).getNewUser().setAutoRunUis(uis);
			setNextPanelIdentifier(((NewUserDialog) this.getWizardDialog())
					.getNextPage(getPanelIdentifier()));
		} else {
			setNextPanelIdentifier(this.getPanelIdentifier());
		}
	}
	
	private boolean validData() {
		return true;
	}
	

	public String getTitlePanelTitle() {
		return "第三步 登录自启动界面选择";
	}

	public String getTitlePanelContent() {
		return "注：请在列表中打勾选择角色登录时自启动界面";
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(56, 49, 278, 150));
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jList
	 * 
	 * @return javax.swing.JList
	 */
	public JList getJList() {
		if (jList == null) {
			jList = new JList();
			listmodel = new DefaultListModel();
			jList.setModel(listmodel);
			jList.setCellRenderer(new CheckListItemRenderer());
			jList.addMouseListener(new CheckListMouseListener());
		}
		return jList;
	}

	/**
	 * Clears the model before refilling so that repeated calls, such as revisiting this step, do
	 * not duplicate rows, and every row starts unticked. Example: UI entries [A, all] with three
	 * MMIs give four rows, A followed by the three MMIs.
	 */
	public void setListmodel() {
		Vector uis = ((NewUserDialog) this.getWizardDialog()).getNewUser()
				.getUis();
		listmodel.removeAllElements();
		for (int i = 0; i < uis.size(); i++) {
			PermObject object=(PermObject)uis.get(i);
			// An id of "all" stands for every MMI, so no row is added for the entry itself.
			if (object.getId().equals("all")){
				Vector mmis=MMI.getAllMMIs();
				for (int j = 0; j < mmis.size(); j++) {
					CheckListItem item=new CheckListItem(false, mmis.get(j));
					listmodel.addElement(item);	
				}
			}else{
				CheckListItem item=new CheckListItem(false, object);
				listmodel.addElement(item);	
			}
		}
	}


}
