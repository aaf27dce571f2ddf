package dorromex.speAttrPri.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders objects by their text (a Group by its name), Chinese text in pinyin order as elsewhere
 * in the program.
 */
public class DefaultComparator implements Comparator {

	private Collator collator = Collator.getInstance(Locale.CHINA);

	public int compare(Object o1, Object o2) {
		return collator.compare(o1.toString(), o2.toString());
	}
}
