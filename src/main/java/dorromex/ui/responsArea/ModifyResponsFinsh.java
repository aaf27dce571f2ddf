package dorromex.ui.responsArea;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import dorromex.data.DataSource;
import dorromex.model.PermObject;
import dorromex.speAttrPri.util.PermTreeHandler;
import dorromex.ui.tree.PermTree;
import dorromex.ui.tree.PermTreeMouseHander;

import support.DataClient;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

/**
 * 该类实现，功能的配置和分配，以及保存后，执行写数据库操作
 * 
 *
 */
public class ModifyResponsFinsh extends UIWizardDialogPanel {

	private static final long	serialVersionUID	= -4731533115522785289L;
	
	/**
	 * One handle to the realtime database is opened when the class loads, and every delete and
	 * insert this panel issues shares it.
	 */
	private static String DBid;
	static {
		DBid = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);
	}

	private static String	TABLE_NAME	= "PERM_RESREGION";
	
	private String regionname;
	
	//原有权限节点
	private Vector<PermObject> oriSelectedPermNodes;
	
	
	private PermTree regionTree;
	
	public ModifyResponsFinsh(ModifyResponsAreaDialog newResponsAreaDialog) {
		super(newResponsAreaDialog);
	}

	/**
	 * On save, the rows are written, a success message is shown and the wizard is closed. If
	 * validation or a write fails, the next panel is set to this one so the wizard stays here.
	 */
	public void nextActionPerformed(ActionEvent e) {
		if (validData()) {
			try {
				this.updateResponsibility();
			} catch (MidLayerAccessException e1) {
				JOptionPane.showMessageDialog(this.getWizardDialog(), "保存失败!");
				setNextPanelIdentifier(getPanelIdentifier());
				return;
			}
			JOptionPane.showMessageDialog(this.getWizardDialog(), "保存成功!");
			this.getWizardDialog().dispose();
		} else {
			setNextPanelIdentifier(getPanelIdentifier());	
		}
	}

	@Override
	public String getPanelIdentifier() {
		return "22";
	}

	private boolean validData() {
		return true;
	}
	
	/**
	 * The window size is clamped to the screen before the difference is halved, so the origin is
	 * never negative. For example, a 1920x1080 screen and a 450x600 window give (735, 240).
	 */
	public static void centerWindow(Window aFrame) {
		Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimFrameSize = aFrame.getSize();

		if (dimFrameSize.height  > dimScreenSize.height)
		    dimFrameSize.height = dimScreenSize.height;      
		if (dimFrameSize.width > dimScreenSize.width)
		    dimFrameSize.width = dimScreenSize.width;

		aFrame.setLocation((dimScreenSize.width - dimFrameSize.width) / 2,
		    (dimScreenSize.height - dimFrameSize.height) / 2 );
	}


	public String getTitlePanelTitle() {
		
		return "责任区【"+regionname+"】";
	}

	public String getTitlePanelContent() {
		return "注：请在树上打勾修改责任区权限";
	}

	
	private void initialize() {
		this.removeAll();

		JScrollPane threePanel = new JScrollPane();
		threePanel.getViewport().add(getJTree());

		this.setLayout(new BorderLayout());
		this.add(threePanel, BorderLayout.CENTER);
	}
	
	private PermTree getJTree() {
		
		// The static scada flag is set from the wizard's region type before the tree is
		// constructed; type 0 selects scada.
		ModifyResponsAreaDialog wizardDialog = (ModifyResponsAreaDialog)this.getWizardDialog();
		//获取是调度还是配电
		if (wizardDialog.getRegionType() == 0) 
			DataSource.useScada = true;
		else 
			DataSource.useScada = false;
		

		regionTree = new PermTree(DataSource.REGION, DataSource.MODIFY, wizardDialog.getFrame());
		
		// Multi-select checkbox mode lets several permission nodes be ticked for one region.
		MouseListener[] listeners = regionTree.getMouseListeners();
		for(MouseListener listener : listeners){
			if(listener instanceof PermTreeMouseHander) {
				System.err.println("=== lisn ==="+ listener);
				PermTreeMouseHander handler = (PermTreeMouseHander) listener;
				handler.setSelectionMode(true);
				handler.setSingleSelect(false);
			}
		}
		
		regionTree.setBounds(new Rectangle(12, 12, 334, 261));

		return regionTree;
	}

	/**
	 * Order matters here. The region name must be set before the title and the query use it, and
	 * the tree must be rebuilt before the stored selection is ticked on it. The queried nodes are
	 * kept as the baseline that saving compares against. Returns false, after a message, when
	 * they cannot be queried.
	 */
	public boolean refreshSelectedRespsArea() {
		
		this.regionname = ((ModifyResponsAreaDialog)this.getWizardDialog()).getSelectedRegionName();
		this.regionTree = null;
		initialize();
		oriSelectedPermNodes = queryResonsibility();
		if (oriSelectedPermNodes == null) {
			JOptionPane.showMessageDialog(this.getWizardDialog(), "查询责任区权限失败!");
			return false;
		}
		regionTree.setSelectedPerm(oriSelectedPermNodes);
		regionTree.updateUI();
		return true;
	}
	
	
	/**
	 * 查询当前选中责任区的权限对象
	 */
	private Vector<PermObject> queryResonsibility() {
		// Returns null when the query fails and an empty vector when it finds no rows. Null columns
		// become "" or 0, and a non-numeric layer or region type throws NumberFormatException.
		String baseQuery = "select OBJNAME,OBJPATH,OBJTYPE,OBJLAYER,REGIONTYPE from " + DataSource.getTableName(TABLE_NAME);
		Vector<Vector<DataUnit>> queryPerms = queryPerms(regionname, baseQuery);
		if (queryPerms == null) return null;
		Vector<PermObject> objResult = new Vector<PermObject>();
		if (queryPerms != null && queryPerms.size() > 0) {
			Vector<DataUnit> amObjLV = null;
			String descr; 
			String amObjPathStr; 
			String amObjTypeStr; 
			int amObjLayer;
			int regionType;
			for (int i = 0; i < queryPerms.size(); i++) {
				amObjLV = queryPerms.get(i);
				descr = amObjLV.get(0) == null ? "" : amObjLV.get(0).toString();
				amObjPathStr = amObjLV.get(1) == null ? "" : amObjLV.get(1).toString();
				amObjTypeStr = amObjLV.get(2) == null ? "" : amObjLV.get(2).toString();
				amObjLayer = amObjLV.get(3) == null ? 0 : Integer.parseInt(amObjLV.get(3).toString());
				regionType = amObjLV.get(4) == null ? 0 : Integer.parseInt(amObjLV.get(4).toString());

				// Rows whose name and type DataSource cannot resolve to an object are dropped.
				PermObject permObject = DataSource.getPermObject(descr, amObjTypeStr);
				if(permObject!=null){
					permObject.setPath(amObjPathStr);
					permObject.setLayer(amObjLayer);
					permObject.setRegionType(regionType);
					objResult.add(permObject);
				}
			}
		}
		return objResult;
	}

	

	/**
	 * 按责任区名称查询权限记录
	 * 
	 * @param regionName
	 *            责任区名称
	 * @param baseSql
	 *            不带条件的查询语句
	 * @return 查询结果，失败时为null
	 */
	private Vector<Vector<DataUnit>> queryPerms(String regionName, String baseSql) {
		String realQuery;
		// The name is quoted after its single quotes are doubled. On MidLayerAccessException the
		// trace is printed and null is returned.
		realQuery = baseSql + " where REGIONNAME = '" + ResponsAreaUtil.escapeSql(regionName) + "'";
		Vector<Vector<DataUnit>> retVec = null;
		try {
			retVec = DataClient.RDBCommand(realQuery);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		return retVec;
	}
	
	/**
	 * Only the difference between the original and the current selection is written. Deletes run
	 * before inserts because deleting an 'all' path removes every row of the region, which would
	 * also remove rows inserted first. The first failed write stops the save.
	 */
	private void updateResponsibility() throws MidLayerAccessException {
		Vector<PermObject> newSelectedPerm = regionTree.getSelectedPerm();
		PermTreeHandler sTreeHandler = new PermTreeHandler<PermObject>(oriSelectedPermNodes, newSelectedPerm);
		deleteUserPerm(sTreeHandler.getDeledPerms());
		createResponsibility(sTreeHandler.getAddedPerms());
	}

	/**
	 * 删除责任区中被取消的权限
	 */
	private void deleteUserPerm(Vector<PermObject> objs) throws MidLayerAccessException {
		for(PermObject obj : objs){
			
			String query = null;
			// A path of 'all' deletes every row of this region rather than a single object.
			if ("all".equals(obj.getPath())) {
				query = "DELETE " + TABLE_NAME + " WHERE " + "regionname"	
						+ " = '" + ResponsAreaUtil.escapeSql(regionname) + "'";
			} else {
				query = "DELETE " + TABLE_NAME + " WHERE " + "objpath"	
						+ " = '" + ResponsAreaUtil.escapeSql(obj.getPath()) + "'"
						+ " AND regionname = '" + ResponsAreaUtil.escapeSql(regionname) + "'";
			} 
			// Each statement runs on its own, and the operation log is written only when it
			// succeeds. A failure is printed and passed on to the caller.
			try {
				DataClient.RTDBSql(DBid, TABLE_NAME, query);
				DataSource.recordOperationInformation("修改责任区【"+regionname+"】，删除【"+obj.getDescr()+"】");
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * 创建责任区里的权限
	 * */
	private void createResponsibility(Vector<PermObject> addedPerms) throws MidLayerAccessException {
		ModifyResponsAreaDialog wizardDialog = (ModifyResponsAreaDialog)this.getWizardDialog();
		int regionType = wizardDialog.getRegionType();
		for(PermObject obj : addedPerms){
			String query = null;
			// The 'all' marker is read from the id here. The row stores 'all' as name, path and
			// type with layer 0, so a reloaded row carries the path 'all' that the delete checks.
			if("all".equals(obj.getId())){
				query = "INSERT " + TABLE_NAME + " (regionname,objname,objpath,objtype,objlayer,regiontype) VALUES("+"'"+ResponsAreaUtil.escapeSql(regionname)+"'".concat(",").concat("'"+"all"+"'")
				.concat(",").concat("'"+"all"+"'").concat(",").concat("'"+"all"+"'")
				.concat(",").concat("0").concat(",").concat(regionType+"").concat(")");
				try {
					DataClient.RTDBSql(DBid, TABLE_NAME, query);
					DataSource.recordOperationInformation("修改责任区【"+regionname+"】，添加【全部责任区】");
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					throw e;
				}
			}else{
				query = "INSERT " + TABLE_NAME + " (regionname,objname,objpath,objtype,objlayer,regiontype) VALUES("+"'"+ResponsAreaUtil.escapeSql(regionname)+"'".concat(",").concat("'"+ResponsAreaUtil.escapeSql(obj.getDescr())+"'")
				.concat(",").concat("'"+ResponsAreaUtil.escapeSql(obj.getPath())+"'").concat(",").concat("'"+obj.getType()+"'")
					.concat(",").concat(obj.getLayer() + "").concat(",").concat(regionType+"").concat(")");
						try {
							DataClient.RTDBSql(DBid, TABLE_NAME, query);
							DataSource.recordOperationInformation("修改责任区【"+regionname+"】，添加【"+obj.getDescr()+"】");
						} catch (MidLayerAccessException e) {
							e.printStackTrace();
							throw e;
						}
			}
		}
	}

}
