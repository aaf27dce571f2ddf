/*
 * Last page of the new-user wizard: it lets the operator run a permission check on the pending
 * user and, on Next, saves that user. Saving runs as a task in a progress dialog, and the page
 * waits for it. Only after it reports success is the user added to the global user list and to
 * each of its roles, an add-user event fired and the wizard closed. On failure the page points its
 * next identifier at itself, so the wizard stays put. The user, the first page's safe-key password
 * and the frame all come from the owning NewUserDialog.
 */
package dorromex.ui.user;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dorromex.data.DataSource;
import dorromex.data.UserDataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.res.Toolkit;
import dorromex.speAttrPri.util.SafeKeyUtil;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class NewUserFinish extends UIWizardDialogPanel
{
    private JButton pVerify = null;
    private JTextArea verifyInfo = null;
    private JScrollPane srcPanel = null;
    /**
     * Carries save()'s result out of the anonymous progress task, which cannot assign a local
     * variable of the enclosing method.
     */
    private boolean saved = false;

    public NewUserFinish(NewUserDialog dialog)
    {
        super(dialog);
        initialize();
    }

    private void initialize()
    {
        this.setLayout(new BorderLayout());

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        panel.add(getPVerify());
        this.add(panel, BorderLayout.NORTH);

        srcPanel = new JScrollPane();
        srcPanel.setBorder(BorderFactory.createTitledBorder("校验信息"));
        srcPanel.getViewport().add(getVerifyInfo());
        this.add(srcPanel,BorderLayout.CENTER);
    }

    @Override
    public String getPanelIdentifier()
    {
        return "FINISH_PAGE";
    }

    public void nextActionPerformed(ActionEvent event)
    {
        if(validData())
        {
            // 保存新建的用户
            UIProgressDialog.executeForegroundAndWait(new ProgressTask(){
                public void run(UIProgressDialog progressFrame)
                {
                    saved = save();
                }
            }, this, "保存", "正在进行用户的保存，请稍候...");
            // 用户未能保存时不加入列表和树，向导留在本页
            if(!saved)
            {
                // Pointing next at this page keeps the wizard here, so a failed save can be
                // retried with the entered data still in place.
                setNextPanelIdentifier(getPanelIdentifier());
                return;
            }

            User newUser = ((NewUserDialog)this.getWizardDialog()).getNewUser();
            // In-memory lists are updated only after the save succeeded, so they never list a user
            // that was not stored. The loop below also links the user from each role's side.
            User.getAllUsers().add(newUser);

            for (int i = 0; i < newUser.getRoles().size(); i++)
            {
                Role role = (Role)newUser.getRoles().get(i); 
                role.getUsers().add(newUser);
            }

            // Listeners receive the dialog's frame as the source, which is null when the dialog
            // was built with the no-argument constructor.
            UserPermEventManager.getInstance().fireUserPermEvent(
            		new UserPermEvent(((NewUserDialog)this.getWizardDialog()).frame ,UserPermEvent.ADD_USER_EVENT, ((NewUserDialog)this.getWizardDialog()).getNewUser()));
            // Closing the dialog ends the wizard once the new user is saved and published.
            this.getWizardDialog().dispose();
        }

        else
        {
            setNextPanelIdentifier(getPanelIdentifier());
        }
    }
    
    /**
     * Returns true only when the user's add() completes without MidLayerAccessException and, with
     * a bound safe key, key setup has succeeded. The success message appears before the operation
     * is recorded.
     */
    public boolean save()
    {
    	try
    	{
    		// With a bound safe key, key setup must succeed first. On failure the method returns
    		// false before the user is added and before the operation is recorded.
    		if(SafeKeyPanel.isBoundingEK())
    		{    			
    			if(!isModEKSucess())
    				return false;
    		}
			((NewUserDialog)this.getWizardDialog()).getNewUser().add();
	    	JOptionPane.showMessageDialog((NewUserDialog)this.getWizardDialog(), "用户创建成功!");
		} 
    	catch (MidLayerAccessException e)
		{
			// A mid-layer failure shows a message and returns false, so the operation is not recorded.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "部分用户信息保存失败！");
			return false;
		}
		
		// This is reached only on success.
		String userName = ((NewUserDialog)this.getWizardDialog()).getNewUser().getUserName();
    	DataSource.recordOperationInformation("新建用户【"+userName+"】");
    	return true;
    }

    private boolean validData()
    {
        return true;
    }

    public String getTitlePanelTitle()
    {
        return "最后一步 校验权限 保存入库";
    }

    private JButton getPVerify()
    {
        if(pVerify == null)
        {
            pVerify = new JButton("权限校验", Toolkit.getIcon("verify.gif"));
            pVerify.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent eve)
                {
                    // Passes the pending user to UserDataSource.verifyUser and shows the returned
                    // text in the area below; this check does not save the user.
                    UIProgressDialog.executeForegroundAndWait(new ProgressTask(){
                        public void run(UIProgressDialog progressFrame)
                        {
                            String result = UserDataSource.verifyUser(((NewUserDialog)getWizardDialog()).getNewUser());
                            getVerifyInfo().setText(result); 
                        }
                    }, (NewUserDialog)getWizardDialog(), "校验", "正在进行用户权限的校验，请稍候...");

                }
            });
        }

        return pVerify;
    }

    private JTextArea getVerifyInfo()
    {
        if(verifyInfo == null)
        {
            verifyInfo = new JTextArea();
            verifyInfo.setForeground(Color.blue);
            // Read-only because the area only displays the verify result.
            verifyInfo.setEditable(false);
            verifyInfo.setLineWrap(true);
        }

        return verifyInfo;
    }

	/**
	 * Runs the two safe-key steps in order. It first sets the key password from the first page's
	 * entry, then registers the key certificate with the user's login password. A nonzero return
	 * from either call counts as failure, shows a message and stops, so registration is never
	 * tried after a failed password set.
	 */
	private boolean isModEKSucess()
	{
		User newUser = ((NewUserDialog)this.getWizardDialog()).getNewUser();
		String userName = newUser.getUserName();
		String ekPassword = ((NewUserDialog)this.getWizardDialog()).first.getSafeKeyPassword();
		String loginPassword = newUser.getPassword();

		if(SafeKeyUtil.setSafeKeyPassword(userName, loginPassword, ekPassword) != 0)
		{
			JOptionPane.showMessageDialog((NewUserDialog)this.getWizardDialog(), "电子钥匙密码设定失败!");
			return false;
		}

		if(SafeKeyUtil.registerKeyCert(userName, loginPassword) != 0)
		{
			JOptionPane.showMessageDialog((NewUserDialog)this.getWizardDialog(), "电子钥匙注册失败!");
			return false;
		}

		return true;
	}
}
