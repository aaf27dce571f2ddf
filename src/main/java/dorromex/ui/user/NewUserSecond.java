/*
 * Builds the second wizard page, which sets the new user's default context and default picture.
 * The context combo is filled from the dialog's context list and preselected with
 * DEFAULT_CONTEXT_NAME from SocketConnectAddress.properties. The picture field starts with
 * DEFAULT_PICTURE_NAME and can then change only through a file chooser rooted at the region's
 * display directory. On Next it writes the context description, context and app ids and picture
 * file name onto the User that the first page gave the dialog, refreshes the third page's list,
 * and moves on; the first page must already have called setNewUser.
 */
package dorromex.ui.user;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import dorromex.data.DataSource;

import support.CustomFileFilter;
import support.SystemConfig;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

/**
 * @function: 新增用户的场景绑定信息录入
 */
public class NewUserSecond extends UIWizardDialogPanel {
	
	private JLabel contextLabel = null;
	private JLabel pictureLabel = null;
	
	private JComboBox context = null;
	private JTextField pictures = null;
	
    private String displayDefaultPath = "data/graph/display";
    private CustomFileFilter filter_g = null;

	/**
	 * Creates the second page of the new-user wizard
	 */
	public NewUserSecond(NewUserDialog parentDialog) {
		super(parentDialog);
		// Region-specific root: region r gives data/graph/r/display. It is the chooser's start and
		// root directory.
		displayDefaultPath = "data/graph/" + SystemConfig.getLocalRegion() +"/display";
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		FlowLayout flowLayout7 = new FlowLayout();
		flowLayout7.setAlignment(java.awt.FlowLayout.LEFT);
        // Absolute positioning: each control's place comes only from its setBounds Rectangle.
        this.setLayout(null);
		this.setSize(new Dimension(400, 205));
		
		pictureLabel = new JLabel();
		pictureLabel.setText("默认画面");
		pictureLabel.setBounds(new Rectangle(54, 115, 51, 18));
		
		contextLabel = new JLabel();
		contextLabel.setText("默认场景");
		contextLabel.setBounds(new Rectangle(54, 40, 51, 18));
		
		this.add(pictureLabel, null);
		this.add(contextLabel, null);
		this.add(getPictures(), null);
		this.add(getContext(), null);
	}

	/**
	 * This method initializes context
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getContext() {
		if (context == null) {
			context = new JComboBox();
			context.setBounds(new Rectangle(109, 36, 274, 24));
			// DefaultComboBoxModel selects the first context by default; a configured name that is
			// not in the list leaves that first item selected.
			context.setModel(new DefaultComboBoxModel(
					((NewUserDialog) getWizardDialog()).getContextList()));
			
			// 从配置文件中读取default_context_name 然后设置下拉框
			context.setSelectedItem(getDefaultContextNameFromCfgfiles());
		}
		return context;
	}

	/**
	 * This method initializes pictures
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getPictures() {
		if (pictures == null) {
			pictures = new JTextField();
			pictures.setBounds(new Rectangle(109, 113, 274, 24));
			pictures.setEditable(false);
			pictures.setText(getDefaultPicNameFromCfgfiles());
			pictures.setBackground(Color.WHITE);
			pictures.addMouseListener(new MouseAdapter() {
	            public void mouseClicked(MouseEvent e) {
	                // Each click builds a new chooser limited to .g files, with the display path
	                // as its only root and default directory.
	                filter_g = new CustomFileFilter();
	                filter_g.addExtension("g");
	                // 创建自定义的RemoteFileSystemView
	                RemoteFileSystemView remotefilesystemview = new RemoteFileSystemView();
	                remotefilesystemview.setDefaultDirectory(displayDefaultPath);
	                ArrayList rootdir = new ArrayList();
	                rootdir.add(displayDefaultPath);
	                remotefilesystemview.setRoots(rootdir);
	                JFileChooser chooser = new JFileChooser(displayDefaultPath, remotefilesystemview);
	                chooser.addChoosableFileFilter(filter_g);
	                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
	                int result = chooser.showDialog(null, "打开");
	                if (result == JFileChooser.APPROVE_OPTION) {
	                    // Keeps the path from the first "display" onward and rejoins its parts
	                    // with "//": a chosen .../r/display/sub/a.g becomes display//sub//a.g, and
	                    // backslash paths give the same result.
	                    String filename = chooser.getSelectedFile().toString();
	                    filename = filename.substring(filename.indexOf("display"), filename.length());
	                    filename =filename.replace('\\', '/');
	                    String[] path = filename.split("/");
	                    filename = "";
	                    for (int i = 0; i < path.length; i++) {
	                        if (i < path.length - 1)
	                            filename += path[i] + "//";
	                        else
	                            filename += path[i];
	                    }
	                    pictures.setText(filename);
	                }

	            }
	        });

		}
		return pictures;
	}
	
	public String getPanelIdentifier() {
		return "2";
	}

	public void nextActionPerformed(ActionEvent e){
		if( validData()){
			// toString of the selected context is the key used to look up its description.
			String contextName = getContext().getSelectedItem().toString();

			//选择中的场景描述-默认场景描述
			String contextDesc = DataSource.contextApps.get(contextName)==null?contextName:DataSource.contextApps.get(contextName).toString();
			// The description is the contextApps value for the name, or the name itself when it
			// has none, and must have the form context//app; "c1//a1" splits into c1 and a1.
			String contextStr[] = contextDesc.split("//");
			// ids.get(0) becomes the context id and ids.get(1) the app id. The stored default
			// picture is the text after the last '/', so display//sub//a.g gives a.g.
			Vector ids = DataSource.getContextIdAppIdByContextDescAppName(contextStr[0], contextStr[1]);
			((NewUserDialog)getWizardDialog()).getNewUser().setDefaultContext(contextDesc);//描述
			((NewUserDialog)getWizardDialog()).getNewUser().setContextId((String) ids.get(0));//id
			((NewUserDialog)getWizardDialog()).getNewUser().setAppId((String) ids.get(1));//id
			((NewUserDialog)getWizardDialog()).getNewUser().setDefaultPicture(
					getPictures().getText().substring(getPictures().getText().lastIndexOf("/")+1,getPictures().getText().length()));

			((NewUserDialog)getWizardDialog()).third.setListmodel();   //刷新第三步页面的列表
			this.setNextPanelIdentifier(((NewUserDialog) getWizardDialog()).getNextPage(getPanelIdentifier()));
		}
		else
			this.setNextPanelIdentifier(getPanelIdentifier());
	}
	
    // 从配置文件中去读默认的图片的名称
    public String getDefaultPicNameFromCfgfiles() {
        // Both readers load the properties file on every call and return null when it is
        // unavailable; getProperty also returns null for a missing key.
        Properties cfgP = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties");
        if(cfgP == null)
            return null;
        else{
            return cfgP.getProperty("DEFAULT_PICTURE_NAME");
        }
    }
    
    // 从配置文件中去读默认的场景的名称
    public String getDefaultContextNameFromCfgfiles() {
        Properties cfgP = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties");
        if(cfgP == null)
            return null;
        else{
            return cfgP.getProperty("DEFAULT_CONTEXT_NAME");
        }
    }
	
	/**
	 * Only resets the label colours and always returns true, so Next always moves past this page.
	 */
	private boolean validData(){
		contextLabel.setForeground(Color.BLACK);
		pictureLabel.setForeground(Color.BLACK);
		return true;
	}

	public String getTitlePanelTitle() {
		return "第二步 默认设置";
	}
	
}
