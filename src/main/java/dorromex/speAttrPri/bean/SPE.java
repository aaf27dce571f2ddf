/*
 * Base for special-permission beans: each subclass constructor sets the permission type, the
 * privilege flag string defaults to "0", and action records a pending change among NONE, ADD,
 * MODIFY and DELETE. getPrivilegeStr turns a numeric privilege index into its description by
 * looking up the definitions stored for this bean's type.
 */
package dorromex.speAttrPri.bean;

import java.io.Serializable;
import java.util.Vector;

import dorromex.speAttrPri.action.SQLAction;

public class SPE implements Serializable {

  /**
   * 特殊权限类型：全表
   */
  public static String TABLE = "全表";
  /**
   * 特殊权限类型：表域
   */
  public static String COLUMN = "表域";
  /**
   * 特殊权限类型：挂牌
   */
  public static String TOKEN = "挂牌";
  /**
   * 特殊权限类型：流程
   */
  public static String PROCESS = "流程";
  /**
   * 特殊权限类型：报表
   */
  public static String REPORT = "报表";
  /**
   * 特殊权限类型：活动
   */
  public static String ACTIVITY = "活动";
  /**
   * Pending-change codes kept in action; a new bean starts at NONE.
   */
  public static int NONE = 0;
  public static int ADD = 1;
  public static int MODIFY = 2;
  public static int DELETE = 3;
  /**
   * 表状态：NONE表示无变化，ADD表示要新增，MODIFY表示要修改，DELETE表示要删除
   */
  private int action = NONE;

  /**
   * 权限类型
   * 全表、表域、挂牌、流程、报表、活动
   */
  protected String type;
  /**
   * 权限标志
   */
  protected String privilege = "0";

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return Returns the privilege.
   */
  public String getPrivilege() {
    return privilege;
  }

  /**
   * @param privilege The privilege to set.
   */
  public void setPrivilege(String privilege) {
    this.privilege = privilege;
  }

  /**
   * @return Returns the action.
   */
  public int getAction() {
    return action;
  }

  /**
   * @param action The action to set.
   */
  public void setAction(int action) {
    this.action = action;
  }


  public String getPrivilegeStr(int privIndex) {
    // Queries SQLAction on every call, with nothing cached between calls.
    Vector vector = SQLAction.queryPermPrivDefByType(getType());
    for (int i = 0; i < vector.size(); i++) {
      // The index is compared as a decimal string, so 2 matches a privIndex of "2".
      if ( ( (PermPrivDef) vector.get(i)).getPrivIndex().equals(privIndex + "")) {
        return ( (PermPrivDef) vector.get(i)).getPrivDescrite();
      }
    }
    // Reached when no definition matches or the query returns none.
    return "";
  }

}
