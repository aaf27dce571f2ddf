/*
 * Registers this module with ServiceManager under mmiAppName + ".basic", answers "isAlive" probes,
 * and ties the module's life to the login state. register() first probes any existing
 * registration, and it registers this object only when none is found or the found one cannot be
 * called. The reply it keeps in live later decides whether unregister() removes the registration.
 * Unless allowAllUsers is set, it then requires a logged-in user and subscribes to
 * "DorroMexLogout", whose messages run exit(), which unregisters and closes the module through
 * LoginCtrl.
 */
package dorromex.service;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

import login.LoginCtrl;

import support.interoper.Operate;
import support.interoper.RemoteMessageListener;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;

/**
 * <p>Description: 处理RMI服务的通讯</p>
 *
 */
public class DorroMexService implements Operate, RemoteMessageListener{
  private int listenerID;
  private String mmiAppName;
  /**
   * Stays null when this object registered itself after a failed probe; otherwise it holds the
   * remote reply.
   */
  private Boolean live;//远程服务存活状态
  private boolean allowAllUsers=false;
  /**
   * 构造函数
   */
  public DorroMexService(String mmiAppName) {
    this.mmiAppName=mmiAppName;
  }

  /**
   * 构造函数, allowAllUsers为true时注册服务后不检查登录用户
   * @param mmiAppName
   * @param allowAllUsers
   */
  public DorroMexService(String mmiAppName, boolean allowAllUsers) {
    this.mmiAppName=mmiAppName;
    this.allowAllUsers = allowAllUsers;
  }

  /**
   * 注册此模块提供的service
   */
  public void register() {
    try {
      // If another instance answers, this object is not registered and that registration is kept.
      live = (Boolean) ServiceManager.lookupService(mmiAppName+".basic").invoke("isAlive",null);
    } catch (ServiceNotFoundException ex1) {
      ServiceManager.registerService(mmiAppName + ".basic", this);
    }
    catch(RemoteException e){
      //服务注册已存在，但无法远程调用，则覆盖注册
      ServiceManager.registerService(mmiAppName + ".basic", this);
    }
    if (this.allowAllUsers) {
      return;
    }
    if(LoginCtrl.getInstance().getLoginMMIUser()==null){
      JOptionPane.showMessageDialog(null, "请先登录系统!","D5000MMI",JOptionPane.INFORMATION_MESSAGE);
      LoginCtrl.getInstance().exit(mmiAppName,true);
    }
    // Listening on "DorroMexLogout" lets the permission module close this module through
    // remoteMessageReceived.
    listenerID = ServiceManager.addMessageListener(this,"DorroMexLogout");
  }
  /**
   * 收到权限模块发来的退出消息
   */
  public void remoteMessageReceived(Serializable message) {
    exit();
  }
  /**
   * 关闭界面注销服务
   */
  public void unregister(){
    ServiceManager.removeMessageListener(listenerID);
    // A TRUE reply means the registration belongs to a running instance, so it is left in place;
    // null means this object registered itself.
    if (live==null||live.equals(Boolean.FALSE))
      //远程无服务调用时才注销服务
      ServiceManager.unregisterService(mmiAppName + ".basic");
  }
  /**
   * 退出程序
   */
  private void exit(){
    unregister();
    LoginCtrl.getInstance().exit(mmiAppName);
  }

  /**
   * @param command String，调用的方法指令
   * @param object Serializable，多个打包的形参
   * @return Serializable，调用方法的返回值
   */
  public Serializable invoke(String command, Serializable object) {
    Serializable retValue = null;
    // Any other command returns null; a null command throws NullPointerException.
    if (command.equals("isAlive")) {
      retValue = Boolean.TRUE;
    }
    return retValue;
  }
}
