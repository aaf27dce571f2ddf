/*
 * Modal dialog that creates a new responsibility region. The user types a name, picks the dispatch
 * or distribution type with the radios, and ticks permission nodes on a region tree, which is
 * rebuilt each time a radio is clicked. On confirm, the inner panel checks the name, then the
 * selection, then that the name with its type suffix is not already used. Only after those checks
 * does it insert one PERM_RESREGION row per ticked node and refresh the main frame. The tree and
 * the dispatch radio are fields of the outer dialog but are created by the inner panel, and both
 * the save and the checks read them.
 */
package dorromex.ui.responsArea;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.ui.MainFrame;
import dorromex.ui.tree.PermTree;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 新建责任区权限
 * 
 *
 */
public class NewResponsAreaDialog extends UIPlainDialog {

	private static final long	serialVersionUID	= 7801435899977600048L;
	private MainFrame			frame;

	private NewResponsAreaPanel 	panel;
	
	/**
	 * Reassigned by getRegionTree on each radio click, so getPermNodes and the save read whichever
	 * tree is currently shown.
	 */
	PermTree regionTree;
	
	/**
	 * Created in the inner panel's constructor. Its selected state decides the name suffix and the
	 * region type written on save.
	 */
	private JRadioButton schedulerRadio = null;

	public String getRespName() {
		return panel.getRespName();
	}


	public NewResponsAreaDialog(MainFrame frame) {
		super(frame, true);
		this.frame = frame;

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panel = new NewResponsAreaPanel();

		this.addUIPlainDialogContent(panel);

		// 设置标题、大小并居中
		Thread customizeThread = new Thread() {
			@Override
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// setSize must run before centerWindow, which centres using the window's
						// current size.
						setTitle("新建责任区权限");
						setSize(450, 600);
						centerWindow(NewResponsAreaDialog.this);
					}
				});
			}
		};
		customizeThread.start();
		setVisible(true);
	}
	
	public Vector<PermObject> getPermNodes() {
		return regionTree.getSelectedPerm();
	}



	public JRadioButton getSchedulerRadio() {
		return schedulerRadio;
	}


	class NewResponsAreaPanel extends UIPlainDialogPanel {
		private JTextField				text;
		private JScrollPane 	regionTreePanel	= new JScrollPane();;

		public String getRespName() {
			return text.getText();
		}


		public NewResponsAreaPanel() {
			this.setLayout(new BorderLayout());
			this.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 10));

			JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
			JLabel jlabel = new JLabel("责任区名称: ");
			textPanel.add(jlabel);

			text = new JTextField();
			// Without a fixed size, a JTextField created with no columns gets a very narrow
			// preferred width in FlowLayout.
			ResponsAreaUtil.setFixedSize(text, 115, 25);
			textPanel.add(text);

			textPanel.add(new Label(" "));
			ButtonGroup bg = new ButtonGroup();
			schedulerRadio = new JRadioButton("调度", true);
			JRadioButton powerDistrRadio = new JRadioButton("配电");
			// The distribution option is enabled only if the company table could be read while the
			// panel was being built.
			powerDistrRadio.setEnabled(isSupportPowerDistrRadio());

			bg.add(schedulerRadio);
			bg.add(powerDistrRadio);

			textPanel.add(schedulerRadio);
			textPanel.add(powerDistrRadio);

			// Both radios call the same getRegionTree, which looks at schedulerRadio to decide
			// which type to build.
			schedulerRadio.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getRegionTree();
				}
			});
			
			powerDistrRadio.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getRegionTree();
				}
			});



			// The first tree is built here, with dispatch selected by default, before the scroll
			// pane is added to the panel.
			getRegionTree();
			add(regionTreePanel, BorderLayout.CENTER);
			add(textPanel, BorderLayout.NORTH);
		}


		// 能读取配电公司表时才支持配电责任区
		private boolean isSupportPowerDistrRadio() {
			boolean hasPsbob_id_d = false;
			try {
				Vector<Object> amType = new Vector<Object>();
				amType.add("id");
				amType.add("name");
				// Only whether this read throws matters; the rows it returns are discarded. A
				// MidLayerAccessException leaves the result false.
				DataClient.RTDBRead(DataSource.getPsbob_id_d(), "company", amType);
				hasPsbob_id_d = true;
			} catch (MidLayerAccessException e) {
			}
			return hasPsbob_id_d;
		}
		

		public void getRegionTree() {
			// DataSource.useScada is a static flag set just before the tree is constructed. The
			// two branches differ only in this flag.
			if (schedulerRadio.isSelected()) {
				DataSource.useScada = true;
				regionTree = new PermTree(DataSource.REGION, DataSource.NEW, frame);
			} else {
				DataSource.useScada = false;
				regionTree = new PermTree(DataSource.REGION, DataSource.NEW, frame);
			}
			// The new tree replaces the previous one as the scroll pane's view.
			regionTreePanel.setViewportView(regionTree);
		}

		@Override
		public void confirmActionProformed(ActionEvent e) {
			// The checks run in order: name, selection, duplicate name. The first one that fails
			// shows a warning and returns, leaving the dialog open.
			if (isRespNameNull()) {
				JOptionPane.showMessageDialog(null, "责任区名称不能为空！", "提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (isRespAreaNull()) {
				JOptionPane.showMessageDialog(null, "责任区不能为空！", "提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (isResponsNameExist()) {
				JOptionPane.showMessageDialog(null, "责任区名称已存在！", "提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			try {
				// If an insert fails, the dialog stays open and no operation log is written. After
				// success the log entry is recorded and the parent's confirm handling runs.
				modifyResponsibility();
			} catch (MidLayerAccessException e1) {
				JOptionPane.showMessageDialog(NewResponsAreaDialog.this, "保存失败!");
				return;
			}
			JOptionPane.showMessageDialog(NewResponsAreaDialog.this, "保存成功!");
			DataSource.recordOperationInformation("新建责任区【"+getRespName()+"】");
			super.confirmActionProformed(e);
		}

		private boolean isRespNameNull() {
			// Only an empty string counts as missing, so a name made only of spaces passes this
			// check.
			if ("".equals(getRespName()) || null == getRespName()) {
				return true;
			}
			return false;
		}

		private boolean isRespAreaNull() {
			boolean isNull = false;
			Vector<PermObject> selectedPerm = regionTree.getSelectedPerm();
			if (selectedPerm == null || selectedPerm.size() == 0) {
				isNull = true;
			}
			return isNull;
		}

		private boolean isResponsNameExist() {
			String simplyResponName = getRespName();
			// The lookup uses the same suffixed name the save writes. Example: 'A' with the
			// dispatch radio selected is looked up as 'A（调度）'.
			String responsName = simplyResponName + (getSchedulerRadio().isSelected() ? "（调度）" : "（配电）");
			return !DataSource.getResponsibilityByName(responsName).isEmpty();
		}

		public String getTitlePanelContent() {
			return "新建责任区权限";
		}

	}

	public void centerWindow(Window aFrame) {
		Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimFrameSize = aFrame.getSize();

		if (dimFrameSize.height > dimScreenSize.height)
			dimFrameSize.height = dimScreenSize.height;
		if (dimFrameSize.width > dimScreenSize.width)
			dimFrameSize.width = dimScreenSize.width;

		// Example: a 450x600 window on a 1920x1080 screen is placed at (735, 240). Sizes larger
		// than the screen are clamped first, giving (0, 0) in that direction.
		aFrame.setLocation((dimScreenSize.width - dimFrameSize.width) / 2, (dimScreenSize.height - dimFrameSize.height) / 2);
	}
	
	
	/**
	 * 保存新建的责任区权限并刷新主界面
	 */
	private void modifyResponsibility() throws MidLayerAccessException {
		
		// A new database handle is opened for each save, and the main frame refreshes after all
		// the inserts have succeeded.
		String dbId = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);

		// The main frame is refreshed only if every insert has succeeded, because any failure
		// throws before this line.
		createResponsibility(dbId);
		frame.refresh();
	}
	
	/**
	 * 创建责任区权限
	 * */
	private void createResponsibility(String dbId) throws MidLayerAccessException {
		Vector<PermObject> selectedPerm = regionTree.getSelectedPerm();
		//初始化，默认为调度责任区（0：调度，1：配电）
		int regionType = 0;
		String regionType_postTag = "（调度）";
		// Example: with the distribution radio selected, name 'A' is saved as 'A（配电）' and every
		// row gets regiontype 1.
		if(!getSchedulerRadio().isSelected()){
			regionType = 1;
			regionType_postTag = "（配电）";
		}
		
		
		String tableName = "PERM_RESREGION";
		String query = null;
		//拼接带类型后缀的责任区名称
		String respName = getRespName();
		respName = respName.concat(regionType_postTag);
		for (int i = 0 ; i < selectedPerm.size(); i++) {
			// The vector is typed as PermObject, so this check only skips null entries.
			if(selectedPerm.get(i) instanceof PermObject){
				
				// A node with id "all" writes 'all' for name, path and type, with layer 0. Every
				// other node writes its own description, path, type and layer.
				if(selectedPerm.get(i).getId().equals("all")){
					query = "INSERT " + tableName + " (regionname,objname,objpath,objtype,objlayer,regiontype) VALUES("
							.concat("'"+ResponsAreaUtil.escapeSql(respName)+"'")
							.concat(",").concat("'"+"all"+"'")
							.concat(",").concat("'"+"all"+"'")
							.concat(",").concat("'"+"all"+"'")
							.concat(",").concat("0")
							.concat(",").concat(regionType+"")
							.concat(")");
					
			        // A failed insert is printed and stops the save; rows written earlier stay
			        // written.
			        try {
			        	DataClient.RTDBSql(dbId,tableName, query);
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
						throw e;
					}
				}else{
					query = "INSERT " + tableName + " (regionname,objname,objpath,objtype,objlayer,regiontype) VALUES("
							.concat("'"+ResponsAreaUtil.escapeSql(respName)+"'")
							.concat(",").concat("'"+ResponsAreaUtil.escapeSql(selectedPerm.get(i).getDescr())+"'")
							.concat(",").concat("'"+ResponsAreaUtil.escapeSql(selectedPerm.get(i).getPath())+"'")
							.concat(",").concat("'"+selectedPerm.get(i).getType()+"'")
							.concat(",").concat(selectedPerm.get(i).getLayer()+"")
							.concat(",").concat(regionType+"")
							.concat(")");
					
			        try {
			        	DataClient.RTDBSql(dbId,tableName, query);
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
						throw e;
					}
				}
			}
		}
	}
	
	
}
