// Stand-in for the platform's message field value: one value of the kind last set.
package mdl.priv_public;

public class UDataValue {

    private Object value;

    public void c_time(long seconds) {
        value = seconds;
    }

    public void c_long(long v) {
        value = v;
    }

    public void c_int(int v) {
        value = v;
    }

    public void c_string(String v) {
        value = v;
    }

    public Object value() {
        return value;
    }
}
