// Stand-in for the platform's message serialization buffer: keeps the values written, in order.
package mdl;

import java.util.ArrayList;
import java.util.List;

public class MDLOutputStream {

    private final List values = new ArrayList();

    public void write(Object value) {
        values.add(value);
    }

    public List values() {
        return values;
    }
}
