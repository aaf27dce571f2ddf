/*
 * Checks that a PropertiesZN built with UTF-8 stores a key holding Chinese text, a space and '=',
 * and a value holding a newline and a backslash, and that both load back equal.
 */
package dorromex.ui.perm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class PropertiesZNTest {

	@Test
	void storedKeysAndValuesReadBackTheSame() throws Exception {
		PropertiesZN stored = new PropertiesZN("UTF-8");
		stored.setProperty("服务器 地址=主", "第一行\n第二行 C:\\temp");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		stored.store(out, null);
		PropertiesZN read = new PropertiesZN("UTF-8");
		read.load(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(stored, read);
	}
}
