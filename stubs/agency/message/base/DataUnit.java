// Stand-in for the platform's result cell: one column value of a row the data service returns.
package agency.message.base;

import java.math.BigDecimal;

public class DataUnit {

    private final Object value;

    public DataUnit(Object value) {
        this.value = value;
    }

    /** The text of the value: "" for NULL, whole numbers without a fraction. */
    public String getStringData() {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    public long getLongData() {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = getStringData().trim();
        return text.isEmpty() ? 0 : new BigDecimal(text).longValue();
    }

    @Override
    public String toString() {
        return getStringData();
    }
}
