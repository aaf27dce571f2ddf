/*
 * Provides the permission configuration dialog panel: a combo box for the region granularity level
 * stored in the PERM_CONFIG table, placed with a RoleAdminConfigPanel for role-manager
 * assignments. Construction lays out the widgets, then reads the stored level and selects it; if
 * the table is empty, it first inserts a default row. On confirm, the level is written back to the
 * table, role-manager edits are saved through a ProcessUpdate progress task, and the main frame is
 * refreshed when one was given.
 */
package dorromex.ui;

import agency.MidLayerAccessException;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import dorromex.data.DataSource;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class PopedomConfig extends UIPlainDialogPanel{
	private JLabel secondLabel = null;
	private JComboBox secondComboBox = null;
	private UIPlainDialog dia = null;	
	private MainFrame mainFrame= null;
	/**
	 * Holds the role-manager flag and edit map that confirmActionProformed reads when saving.
	 */
	private RoleAdminConfigPanel configPanel;
	public PopedomConfig(UIPlainDialog dia){
		super();
		// initialize must come before initiacombobox, because setGranularityData selects an index
		// in the combo box that initialize creates.
		initialize();
		this.dia=dia;
		initiacombobox();
	} 
		/**
		 * Only this constructor sets mainFrame, which confirmActionProformed refreshes when it is
		 * set.
		 */
		public PopedomConfig(UIPlainDialog dia,MainFrame mainFrame){
		super();
		initialize();
		this.dia=dia;
		this.mainFrame=mainFrame;
		initiacombobox();
	} 
	private void initialize() {
		JPanel contentpanel = new JPanel();
		this.secondLabel = new JLabel();
		this.secondLabel.setPreferredSize(new Dimension(130, 36));
		// contentpanel has a null layout, so these explicit size and location values are what
		// actually place the label.
		this.secondLabel.setLocation(new Point(46, 32));
		this.secondLabel.setSize(new Dimension(130, 36));
		this.secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.secondLabel.setText("<html><body>责任区判断粒度(层次)<br>(修改对全局生效)</body></html>");
		contentpanel.setLayout(null);
		// With no layout manager the panel cannot compute its own size, so its preferred size is
		// set for the outer layout to use.
		contentpanel.setSize(new Dimension(400, 300));
		contentpanel.setPreferredSize(new Dimension(400, 300));
		contentpanel.add(this.secondLabel, null);
	
		contentpanel.add(this.getSecondComboBox2(), null);
		
		// Created here so it exists before either constructor returns, and therefore before
		// confirmActionProformed can read it.
		configPanel = new RoleAdminConfigPanel();
	
		
		add(contentpanel);
		add(configPanel);
		this.setSize(new Dimension(490, 150));
	}
	private void initiacombobox() {
		// A failed read returns 0, which setGranularityData ignores, so the combo box keeps its
		// first item selected.
		int ngranularity = getGranularityData();
		this.setGranularityData(ngranularity);
	}	
	/**
	 * Only the first column of the first result row is used. If the query returns no rows, a row
	 * with 3 is inserted and 3 is returned. A database error, including a failed insert, is
	 * printed and yields 0.
	 */
	private int getGranularityData(){
		 String tableName = DataSource.getTableName("PERM_CONFIG");
		 String sqlstr= "select REGION_GRANULARITY" + " from "+tableName;
		 int granularity =0;
		try {
			Vector vectornumbers = DataClient.RDBCommand(sqlstr);
			if(vectornumbers!=null && vectornumbers.size()!=0){
				// Each result row is itself a Vector of column values. A non-numeric value throws
				// NumberFormatException out to the constructor, since only MidLayerAccessException
				// is caught.
				String ngranularity = ((Vector) vectornumbers.elementAt(0)).get(0).toString();
				granularity = Integer.parseInt(ngranularity);
			}else{
				//表中无记录时写入默认粒度3（厂站级）
				DataClient.RDBCommand("insert into "+tableName+" values(3)");
				granularity = 3;
			}
				
		
		}catch(MidLayerAccessException e) {
			e.printStackTrace();
		}
		return granularity;
	}
	/**
	 * Maps stored level 1..5 to combo index 0..4; for example, level 3 selects index 2, the third
	 * item. Any other value leaves the selection unchanged.
	 */
	private void setGranularityData(int i){
		if(i==1){
			this.secondComboBox.setSelectedIndex(0);
		}
		if(i==2){
			this.secondComboBox.setSelectedIndex(1);
		}
		if(i==3){
			this.secondComboBox.setSelectedIndex(2);
		}
		if(i==4){
			this.secondComboBox.setSelectedIndex(3);
		}
		if(i==5){
			this.secondComboBox.setSelectedIndex(4);
		}
	}
	private String getSubareaProperties(){
		return String.valueOf(DataSource.getBelongRegion());
	}
	private String getLoggingType(){
		return "user";
	}
	private int getNumberforStr(String str){
		int rt =0;
		if(str.equalsIgnoreCase("一区（1）"))
			rt=1;
		if(str.equalsIgnoreCase("二区（2）"))
			rt=2;
		if(str.equalsIgnoreCase("三区（3）"))
			rt=3;
		return rt;
	}
	public String getTitle() {
		return "配置";
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}
	/**
	 * The steps run in this order. The level is written first; if that fails the dialog says so
	 * and stays open. The role-manager map is saved only when the mechanism is on and the map is
	 * not empty; that save blocks in a progress dialog before the message is shown. The main
	 * frame, if any, is refreshed, and the superclass handling runs last.
	 */
	public void confirmActionProformed(ActionEvent e){
		if(!insertGranularity()){
			JOptionPane.showMessageDialog(dia, "保存失败！");
			return;
		}
		
//		保存角色管理员所管理的角色信息
		if(configPanel.getIsRoleManager()==1&&!configPanel.getMapA().isEmpty()){
			ProgressTask pt = new ProcessUpdate(configPanel.getMapA());
			UIProgressDialog.executeForegroundAndWait(pt, dia, "保存", "正在进行信息的保存，请稍候...");
			JOptionPane.showMessageDialog(dia, "保存完毕！");
		}
		
		if(mainFrame!=null)
			mainFrame.refresh();
		super.confirmActionProformed(e);
		
	}
	public String getTitlePanelTitle() {
		return "权限相关配置信息";
	}
	/**
	 * The item order fixes the mapping used by setGranularityData and insertGranularity: index i
	 * stands for level i+1.
	 */
	private JComboBox getSecondComboBox2() {
		if (this.secondComboBox == null) {
			this.secondComboBox = new JComboBox();
			this.secondComboBox.setPreferredSize(new Dimension(150, 27));
			this.secondComboBox.setSize(new Dimension(150, 27));
			this.secondComboBox.setLocation(new Point(190, 39));
			this.secondComboBox.addItem("1―公司级");
			this.secondComboBox.addItem("2―地区级");
			this.secondComboBox.addItem("3―厂站级");
			this.secondComboBox.addItem("4―电压级");
			this.secondComboBox.addItem("5―间隔级");

		}
		return this.secondComboBox;
	}
	/**
	 * This is the inverse of setGranularityData: index i is stored as i+1. The update has no
	 * condition, so every row of the table receives the level. A database error is printed and
	 * returns false.
	 */
	private boolean insertGranularity(){
		int granularity=0;
		// Example: the fourth item, index 3, gives 4; with no selection, index is -1, granularity
		// stays 0, and 0 is written.
		if(this.secondComboBox.getSelectedIndex()==0){
			granularity=1;
		}
		if(this.secondComboBox.getSelectedIndex()==1){
			granularity=2;
		}
		if(this.secondComboBox.getSelectedIndex()==2){
			granularity=3;
		}
		if(this.secondComboBox.getSelectedIndex()==3){
			granularity=4;
		}
		if(this.secondComboBox.getSelectedIndex()==4){
			granularity=5;
		}
		String tableName = DataSource.getTableName("PERM_CONFIG");
		String sqlstr="update "+tableName+" set REGION_GRANULARITY="+granularity;
		try{
			DataClient.RDBCommand(sqlstr);
		}catch(MidLayerAccessException e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private void insertSubarea(){
		Properties mgrConfig = new Properties();
		try {
			mgrConfig = SystemConfig.getMMiProperties("mgrconfig.properties");//读取参数文件
			String filepath = SystemConfig.getSystemWorkingDir()+"conf"+"/"+"mmifiles"+"/";
			if (mgrConfig==null || mgrConfig.size()==0){
				mgrConfig = SystemConfig.getConfigFileProperties("local/mgrconfig.properties");
			}
			mgrConfig.store(new FileOutputStream(filepath+"mgrconfig.properties"),"Savecase Exit");
		} catch (Exception ex) {
			System.err.println("从mgrconfig.properties文件初始状态出错");
			ex.printStackTrace(); 
			return;
		}finally{
			mgrConfig.clear();
		}
		
	}
	private void insertLoggingMethod(){
		Properties mgrConfig = new Properties();
		try {
			mgrConfig = SystemConfig.getMMiProperties("mgrconfig.properties");//读取参数文件
			String filepath = SystemConfig.getSystemWorkingDir()+"conf"+"/"+"mmifiles"+"/";
			if (mgrConfig==null || mgrConfig.size()==0){
				mgrConfig = SystemConfig.getConfigFileProperties("local/mgrconfig.properties");
			}
			
			mgrConfig.store(new FileOutputStream(filepath+"mgrconfig.properties"),"Savecase Exit");
		} catch (Exception ex) {
			System.err.println("从mgrconfig.properties文件初始状态出错");
			ex.printStackTrace(); 
			return;
		}finally{
			mgrConfig.clear();
		}
		
	}
	private String getStrForstr(String str){
		String type="";
		if(str.equalsIgnoreCase("工作人员"))
			type="user";
		if(str.equalsIgnoreCase("计算机"))
			type="computer";
		return type;
	}
}
