package dorromex.speAttrPri.ui.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class WordWrapCellRenderTest {

	private final Graphics graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

	/** The text the cell shows for value in a column of the width, with its line breaks taken out. */
	private String shown(String value, int width) {
		JTable table = new JTable(1, 1) {
			public Graphics getGraphics() {
				return graphics;
			}
		};
		table.getColumnModel().getColumn(0).setPreferredWidth(width);
		JLabel cell = (JLabel) new WordWrapCellRender().getTableCellRendererComponent(table, value, false, false, 0, 0);
		return cell.getText().replace("<html>", "").replace("<br>", "").replace("</html>", "");
	}

	@Test
	void everyCharacterIsShownWhateverTheColumnWidth() {
		int w = graphics.getFontMetrics().charWidth('W');
		assertEquals("WWWWWWWWWW", shown("WWWWWWWWWW", 2 * w)); // a line holds one W, not two
		assertEquals("WW", shown("WW", w / 2)); // each W is wider than the column
	}
}
