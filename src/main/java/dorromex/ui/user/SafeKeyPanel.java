/*
 * Asks for an electronic-key password and, once it checks out, takes one of three actions
 * depending on source. modifyPassword first requires a non-empty password and a user name that
 * SafeKeyUtil.getSafeKeyUsername resolves from it. Unless source is "1", that name must also equal
 * the currently selected user's name. Source "1" opens the new-user wizard, prefilled with that
 * name and password. Source "2" opens the login-password dialog for the selected user. Any other
 * value sets the key password and registers the key certificate for the selected user.
 * isBoundingEK separately reports whether the version config enables key binding.
 */
package dorromex.ui.user;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import dorromex.data.DataSource;
import dorromex.model.User;
import dorromex.speAttrPri.util.GBC;
import dorromex.speAttrPri.util.SafeKeyUtil;
import dorromex.ui.MainFrame;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class SafeKeyPanel extends UIPlainDialogPanel {

	private static final long serialVersionUID = 1L;
	private JLabel passwordLabel = null;
	private JPasswordField safeKeyPasswordField = null;
	private JPanel secondPanel = null;
	/**
	 * "1" and "2" choose the new-user and login-password paths in confirmActionProformed; any
	 * other value, including null, chooses the key registration path.
	 */
	private String source = null;
	private MainFrame mainFrame=null;
	/**
	 * Written by modifyPassword on every confirm and read by the source "1" path, so it holds the
	 * name for the password just typed, not for an earlier attempt.
	 */
	private String userName=null;
	
	//是否是绑定电子钥匙用
	static {
		SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("isEKUser");
	}
	
	/**
	 * 从版本配置文件sys_VersionConfig.properties读取isEKUser来判断是否是绑定电子钥匙用
	 **/
	public static boolean isBoundingEK(){
		Object isEKUserObj = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("isEKUser");
		if(isEKUserObj != null && "1".equals(isEKUserObj.toString())){
			return true;
		}else{
			return false;
		}
	}
	
	public SafeKeyPanel(MainFrame mainFrame,String source) {
		this.mainFrame=mainFrame;
		this.source=source;
		initialize();
	}
	
	private void initialize() {
		this.setPreferredSize(new Dimension(400,300));
		this.setSize(new Dimension(400, 300));
		this.add(getCenterPanel(), null);
	}

	private JPanel getCenterPanel() {
		if (secondPanel == null) {
			passwordLabel = new JLabel("电子钥匙密码：");
			
			secondPanel = new JPanel();
			secondPanel
				.add(passwordLabel);
			secondPanel
				.add(getPasswordField());

			// The label and field were already added above; adding them again with GBC constraints
			// moves each into the grid, since Swing removes a child before re-adding it. The 200
			// by 8 internal padding widens and heightens the password field.
			secondPanel.setLayout(new GridBagLayout());

			secondPanel.add(passwordLabel, new GBC(0, 0).setWeight(0, 100)
					.setInsets(80, 50, 0, 0));
			secondPanel.add(getPasswordField(), new GBC(1, 0).setWeight(0, 100).setInsets(
					80, 0, 0, 50).setIpad(200, 8));
		}

		return secondPanel;
	}

	private JPasswordField getPasswordField() {
		if (safeKeyPasswordField == null) {
			safeKeyPasswordField = new JPasswordField();
		}
		return safeKeyPasswordField;
	}

	public String getTitle() {
		return "请输入电子钥匙密码";
	}

	public String getTitleAddtionalInfo() {
		return "请输入电子钥匙密码";
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * @return Returns the source.
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source The source to set.
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * On the "1" and "2" paths the panel's own confirm runs before the next dialog opens. On the
	 * registration path it runs only after both SafeKeyUtil calls return 0, so a failure leaves
	 * this panel open for another try.
	 */
	public void confirmActionProformed(ActionEvent e) {
		if(modifyPassword()){
			if("1".equals(source)){
				super.confirmActionProformed(e);
				NewUserDialog dialog = new NewUserDialog(mainFrame,
						"新建用户", true);
				dialog.first.getUserName().setText(userName);
				dialog.first.setSafeKeyPassword(String.valueOf(this.getPasswordField().getPassword()));
				dialog.setVisible(true);
			}else if("2".equals(source)){
				super.confirmActionProformed(e);
				UIPlainDialog dialog=new UIPlainDialog(mainFrame);
				dialog.addUIPlainDialogContent(new ModifyLoggingPassword((User)DataSource.getCurrentSelectPermObject()));
				dialog.setVisible(true);
			}else{
				User user=(User)DataSource.getCurrentSelectPermObject();
				//设定电子钥匙的密码
				int num = SafeKeyUtil.setSafeKeyPassword(user.getUserName(),
						user.getPassword(), String.valueOf(this.getPasswordField().getPassword()));
				if (num != 0) {
					JOptionPane.showMessageDialog(this.getParentComponent(),
							"电子钥匙密码设定失败!");
					return;
				}
				//注册电子钥匙证书
				num = SafeKeyUtil.registerKeyCert(user.getUserName(),
						user.getPassword());
				if (num != 0) {
					JOptionPane.showMessageDialog(this.getParentComponent(),"电子钥匙注册失败!");
					return;
				}else{
					JOptionPane.showMessageDialog(this.getParentComponent(), "电子钥匙注册成功!");
				}
				super.confirmActionProformed(e);
			}
		}
	}
	
	/**
	 * Returns true only when the password is non-empty and resolves to a non-empty key user name
	 * that, outside source "1", equals the selected user's name. Each failure shows its own
	 * message and returns false. An exception from the key lookup is treated as a mismatch.
	 */
	private boolean modifyPassword(){
		String password=String.valueOf(this.safeKeyPasswordField.getPassword());
		//判断电子钥匙的密码
		if ("".equals(password) || password==null) {
			JOptionPane.showMessageDialog(this.getParentComponent(),"电子钥匙密码不可以为空！");					
			return false;
		}else{
			try{
				userName=SafeKeyUtil.getSafeKeyUsername(String.valueOf(
					this.safeKeyPasswordField.getPassword()));
			}catch(Exception ex){
				userName=null;
			}
			if ("".equals(userName) || userName==null) {
				JOptionPane.showMessageDialog(this.getParentComponent(),"输入密码与电子钥匙密码不匹配！");					
				return false;
			}else{
				if("1".equals(this.source)){
					return true;
				}else{
					// If reading the selection throws, for example when it is not a User, a user
					// with an empty name takes its place; because userName is non-empty here, the
					// check then fails with the mismatch message.
					User user=null;
					try{
						user=(User)DataSource.getCurrentSelectPermObject();
					}catch(Exception ex){
						user=new User();
						user.setUsername("");
					}
					if(userName.equals(user.getUserName())){
						return true;
					}else{
						JOptionPane.showMessageDialog(this.getParentComponent(),"选中用户与电子钥匙当前用户的用户名不一致！");
						return false;
					}
				}
			}
		}
	}
	
	
	public static void main(String[]args){
	}
}
