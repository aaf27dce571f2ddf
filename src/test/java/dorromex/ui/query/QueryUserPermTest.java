package dorromex.ui.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.customcomponent.basicClass.BasicJComboBox;
import com.customcomponent.basicClass.BasicJTable;

import dorromex.Drive;
import dorromex.TestSupport;
import dorromex.data.DataSource;
import dorromex.ui.user.UserSteps;
import support.DataClient;

class QueryUserPermTest {

	/** user name → 取消 (holds it) or 设置 (does not), as the 查询权限 tab lists them. */
	private static Map<String, Object> holders(QueryUserPermPanel panel, String perm) throws Throwable {
		Drive.all(panel, BasicJComboBox.class).get(0).getEditor().setItem(perm);
		Drive.edt(() -> Drive.button(panel, "查询用户").doClick());
		DefaultTableModel model = (DefaultTableModel) Drive.all(panel, BasicJTable.class).get(0).getModel();
		Map<String, Object> rows = new HashMap<String, Object>();
		for (int i = 0; i < model.getRowCount(); i++) {
			rows.put((String) model.getValueAt(i, model.findColumn("yhm")), model.getValueAt(i, model.findColumn("kjsz")));
		}
		return rows;
	}

	@Test
	void whoHoldsAnOperationPermissionComesFromTheData() throws Throwable {
		String name = UserSteps.uniqueName();
		UserSteps.create(name, "pass1234", "operator");
		QueryPanel query = new QueryPanel(null, TestSupport.frame());
		QueryUserPermPanel panel = Drive.all(query, QueryUserPermPanel.class).get(0);
		assertEquals("取消", holders(panel, "遥控").get(name));
		assertEquals("设置", holders(panel, "应用程序――权限管理").get(name));
		// with 所有权限 unticked (admin's) nobody holds it, and those lacking it are listed all the same
		Vector all = DataClient.RTDBRead(null, "perm_user_oper",
				new Vector(List.of("username", "permname", "region1", "region2", "region3")), "permname", "all");
		DataClient.RTDBRemove(null, "perm_user_oper", new Vector(List.of(new Vector(List.of("permname")), new Vector(List.of("all")))));
		try {
			assertEquals("设置", holders(panel, "应用程序――权限管理").get("admin"));
		} finally {
			for (Object row : all) {
				DataClient.RTDBInsert(null, "perm_user_oper", DataSource.getInsertVec(null, "perm_user_oper", (Vector) row));
			}
		}
	}
}
