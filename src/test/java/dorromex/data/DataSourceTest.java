package dorromex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import support.DataClient;

class DataSourceTest {

	private static void node(long id) throws Exception {
		DataClient.RTDBInsert(null, "mng_node_info",
				DataSource.getInsertVec(null, "mng_node_info", new Vector(Arrays.asList(id, "gap" + id))));
	}

	@Test
	void theFirstFreeIdIsTheFirstGapFromTheStartOrAfterTheLastId() throws Exception {
		assertEquals(7000, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		node(7003);
		node(7000);
		node(7001);
		assertEquals(7002, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		node(7002);
		assertEquals(7004, DataSource.getMinAvailableId("mng_node_info", "node_id", 7000));
		for (long id = 7000; id <= 7003; id++) {
			DataClient.RTDBRemove(null, "mng_node_info", String.valueOf(id));
		}
	}
}
