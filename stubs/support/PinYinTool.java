// Stand-in for the platform's pinyin helper; hands on to pinyin4j.
package support;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinTool {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The full pinyin of text (first reading of each character); other characters stay as they are. */
    public static String[] getPinYin(String text) {
        return new String[] { convert(text, false) };
    }

    /** The pinyin initials of text; other characters stay as they are. */
    public static String[] getPinYinHeadChar(String text) {
        return new String[] { convert(text, true) };
    }

    /** A new Vector of the elements, sorted by the pinyin of their text. */
    public static Vector sortCnStr(Vector items) {
        List sorted = new ArrayList(items);
        sorted.sort(Comparator.comparing(o -> convert(String.valueOf(o), false)));
        return new Vector(sorted);
    }

    private static String convert(String text, boolean initials) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            if (readings == null || readings.length == 0) {
                result.append(c);
            } else {
                result.append(initials ? readings[0].substring(0, 1) : readings[0]);
            }
        }
        return result.toString();
    }
}
