/*
 * Panel shown in a plain dialog that lets a user change their login password. It places
 * fixed-position fields for the old password, the new password and its repeat, and shows a live
 * hint while the trimmed new password is shorter than 8 characters. On confirm, modifyPassword
 * checks the old password, validates the new one and stores it through the User. When an
 * electronic key is bound, it also updates the key's password and certificate. The dialog's
 * confirm handling goes on only when that whole sequence returns true.
 */
package dorromex.ui.user;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dorromex.model.User;
import dorromex.speAttrPri.util.SafeKeyUtil;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ModifyLoggingPassword extends UIPlainDialogPanel {

  private JPanel firstPanel = null;
  private JPanel secondPanel = null;
  private JLabel usernameLabel = null;
  private JLabel jLabel1 = null;
  private User user;
  private JLabel valueLabel = null;
  private JPasswordField newPasswordField = null;
  private JPasswordField repeatPasswordField = null;
  private JLabel newpasswordLabel = null;
  private JLabel repeatpasswordLabel = null;
  private JLabel passwordLabel = null;
  private JPasswordField oldPasswordField = null;
  /**
   * Hint label under the new-password field, written by the document listener; it is empty once
   * the trimmed new password has at least 8 characters.
   */
  JLabel pswTip = new JLabel();
  /**
   * Creates the panel for changing the given user's password
   */
  public ModifyLoggingPassword(User user) {
    super();
    this.user = user;
    // user must be set before initialize runs, because getCenterPanel reads user.toString() for
    // the name label.
    initialize();
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // With a null layout every child is placed by explicit location and size, so each component
    // needs setSize or setBounds or it stays at zero size and is not visible.
    this.setLayout(null);
    this.setPreferredSize(new Dimension(400, 300));
    this.setSize(new Dimension(400, 300));
    this.add(getCenterPanel(), null);
  }


  private JPanel getCenterPanel() {
    // Built once; later calls return the cached panel.
    if(secondPanel==null){
      passwordLabel = new JLabel();

      passwordLabel.setPreferredSize(new Dimension(100, 18));
      repeatpasswordLabel = new JLabel();
      passwordLabel.setLocation(new Point(75, 84));
      passwordLabel.setSize(new Dimension(100, 18));
      passwordLabel.setHorizontalAlignment(JLabel.LEFT);
      passwordLabel.setText("原密码");
      repeatpasswordLabel.setPreferredSize(new Dimension(100, 18));
      repeatpasswordLabel.setLocation(new Point(75, 176));
      repeatpasswordLabel.setSize(new Dimension(100, 18));
      repeatpasswordLabel.setHorizontalAlignment(JLabel.LEFT);
      repeatpasswordLabel.setText("重复新密码");
      newpasswordLabel = new JLabel();
      newpasswordLabel.setPreferredSize(new Dimension(100, 18));
      newpasswordLabel.setLocation(new Point(75, 130));
      newpasswordLabel.setSize(new Dimension(100, 18));
      newpasswordLabel.setHorizontalAlignment(JLabel.LEFT);
      newpasswordLabel.setText("新密码");
      valueLabel = new JLabel();
      valueLabel.setText(user.toString());
      valueLabel.setLocation(new Point(182, 41));
      valueLabel.setSize(new Dimension(150, 18));
      valueLabel.setPreferredSize(new Dimension(150, 18));
      usernameLabel = new JLabel();
      usernameLabel.setText("用户名：");
      usernameLabel.setSize(new Dimension(100, 18));
      usernameLabel.setPreferredSize(new Dimension(100, 18));
      usernameLabel.setForeground(SystemColor.activeCaption);

      pswTip.setPreferredSize(new Dimension(150, 22));
      pswTip.setSize(new Dimension(150, 22));
      pswTip.setLocation(new Point(182, 152));

      usernameLabel.setHorizontalAlignment(JLabel.LEFT);
      usernameLabel.setLocation(new Point(75, 40));
      secondPanel = new JPanel();
      secondPanel.setLayout(null);
      secondPanel.setPreferredSize(new Dimension(400, 300));
      secondPanel.setSize(new Dimension(400, 300));
      secondPanel.setLocation(new Point(5, 5));
      secondPanel.add(usernameLabel, null);
      secondPanel.add(valueLabel, null);
      // The getters create the fields lazily, so adding through them here also creates the fields
      // that modifyPassword later reads directly.
      secondPanel.add(getNewPasswordField(), null);
      secondPanel.add(pswTip);
      secondPanel.add(getRepeatPasswordField(), null);
      secondPanel.add(newpasswordLabel, null);
      secondPanel.add(repeatpasswordLabel, null);
      secondPanel.add(passwordLabel, null);
      secondPanel.add(getPasswordField(), null);
    }
    return secondPanel;
  }

  /**
   * This method initializes the new password field
   *
   * @return javax.swing.JPasswordField
   */
  private JPasswordField getNewPasswordField() {
    if(newPasswordField == null){
      newPasswordField = new JPasswordField();
      newPasswordField.setPreferredSize(new Dimension(150, 22));
      newPasswordField.setSize(new Dimension(150, 22));
      newPasswordField.setLocation(new Point(182, 129));
      // The hint is re-checked on every insert and remove; changedUpdate stays empty because
      // attribute changes do not alter the text.
      newPasswordField.getDocument().addDocumentListener(new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
        }

        public void insertUpdate(DocumentEvent e) {
          //控制输入新密码的长度不得小于8位
          if ( newPasswordField.getText().trim().length()<8){
            pswTip.setForeground(Color.red);
            pswTip.setText("密码长度不能小于8位");
          }else {
            pswTip.setText("");
          }
        }

        public void removeUpdate(DocumentEvent e) {
          //控制输入新密码的长度不得小于8位
          if ( newPasswordField.getText().trim().length()<8){
            pswTip.setForeground(Color.red);
            pswTip.setText("密码长度不能小于8位");
          }else {
            pswTip.setText("");
          }
        }
      });
    }
    return newPasswordField;
  }
  /**
   * This method initializes the repeated new password field
   *
   * @return javax.swing.JPasswordField
   */
  private JPasswordField getRepeatPasswordField() {
    if(repeatPasswordField == null) {
      repeatPasswordField = new JPasswordField();
      repeatPasswordField.setPreferredSize(new Dimension(150, 22));
      repeatPasswordField.setSize(new Dimension(150, 22));
      repeatPasswordField.setLocation(new Point(182, 175));
    }
    return repeatPasswordField;
  }
  /**
   * This method initializes the old password field
   *
   * @return javax.swing.JPasswordField
   */
  private JPasswordField getPasswordField() {
    if(oldPasswordField == null){
      oldPasswordField = new JPasswordField();
      oldPasswordField.setBounds(new Rectangle(182, 83, 150, 22));
      oldPasswordField.setPreferredSize(new Dimension(150, 22));
    }
    return oldPasswordField;
  }
  public String getTitle() {
    return "修改登录密码";
  }
  public String getTitleAddtionalInfo() {
    return "先输入原密码，然后设置新的登录密码";
  }

  public String getConfirmButtonText() {
    return "确定";
  }

  public String getCancelButtonText() {
    return "取消";
  }

  /**
   * The event goes on to the parent's confirm handling only when modifyPassword returns true;
   * otherwise it stops here and the form keeps what was entered.
   */
  public void confirmActionProformed(ActionEvent e) {
    if(modifyPassword()){
      super.confirmActionProformed(e);
    }
  }
  /**
   * Returns true only when the old password matches, the new one passes the checks,
   * User.changePassword returns 1 and, if an electronic key is bound, both key updates succeed.
   * Each failure shows a message and yields false.
   */
  private boolean modifyPassword() {
    boolean result = false;
    // The old password is checked first; a mismatch skips every other check, turns the
    // old-password label red and focuses that field.
    if(user.checkPassword(getPasswordField().getText())){
      // This submit check asks for at least 6 trimmed characters, while the live hint warns below
      // 8, so a 7-character password shows the red hint but passes here.
      if(newPasswordField.getText().trim().length()<6){
        JOptionPane.showMessageDialog(this.getParentComponent(), "密码长度不得少于6位！");
        return false;
      }
      // Both sides are trimmed, so "secret12" and " secret12 " count as the same password and are
      // rejected.
      if(oldPasswordField.getText().trim().equals(
          newPasswordField.getText().trim())){
        JOptionPane.showMessageDialog(this.getParentComponent(),
                                      "新密码不能与原密码相同！");
        return false;
      }
      else if(newPasswordField.getText().equals(
          repeatPasswordField.getText())){

        // The repeat must match exactly without trimming. changePassword then gets the untrimmed
        // text, and only a return of 1 counts as success.
        if(user.changePassword(newPasswordField.getText()) ==
           1) {
          // result is set before the key update. If the key update fails, the early return false
          // wins, though changePassword has already stored the new password.
          result = true;

          //修改用户如果绑定了电子钥匙,那么就必须为用户更改相关密码;
          if(SafeKeyPanel.isBoundingEK() && (!this.isModEKSucess()))
            return false;
          else
            JOptionPane.showMessageDialog(this.getParentComponent(),
                                          "密码修改成功");
        } else {
          JOptionPane.showMessageDialog(this.getParentComponent(),
                                        "密码修改失败！");
        }

      }else{
        JOptionPane.showMessageDialog(this.getParentComponent(),
                                      "两次输入的新密码不一致,请重新输入");
        // On a mismatch both new-password labels turn red and focus returns to the new field;
        // nothing in this panel sets the labels back to their normal color.
        newpasswordLabel.setForeground(Color.red);
        repeatpasswordLabel.setForeground(Color.red);
        newPasswordField.grabFocus();
      }
    }else{
      JOptionPane.showMessageDialog(this.getParentComponent(),"原密码不匹配！请重新输入");
      passwordLabel.setForeground(Color.red);
      getPasswordField().grabFocus();
    }
    return result;
  }

    //专用于修改电子钥匙的密码;
    public boolean isModEKSucess() {
        // The key is updated in two steps: its password is switched from the old one to the new
        // one, then its certificate is registered with the new password. SafeKeyUtil returns 0 for
        // success in both calls; any other value shows a message and stops.
        int iRet = 0;

        String userName = user.getUserName();
        // getPassword returns a char array, which is turned into a String here for the SafeKeyUtil
        // calls.
        String oldPassword=String.valueOf(oldPasswordField.getPassword());
        String newPassword=String.valueOf(newPasswordField.getPassword());

        iRet=SafeKeyUtil.setSafeKeyPassword(userName,newPassword,oldPassword);
        System.out.println("******************start");
        System.out.println("userName:"+userName);
        System.out.println("******************end");

        if(iRet!=0){
             JOptionPane.showMessageDialog(this.getParentComponent()
                                 ,"电子钥匙密码设定失败!");
            return false;
        }

        // Reached only after the key password change returned 0, so registration always uses the
        // key's new password.
        iRet=SafeKeyUtil.registerKeyCert(userName,newPassword);
        if(iRet!=0){
                JOptionPane.showMessageDialog(this.getParentComponent()
                             ,"电子钥匙注册失败!");
               return false;
        }

        return true;
    }


}
