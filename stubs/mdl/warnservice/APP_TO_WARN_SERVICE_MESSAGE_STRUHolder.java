// Stand-in for the platform's warn-message holder: writes the message to a stream, field by field.
package mdl.warnservice;

import mdl.MDLOutputStream;
import mdl.priv_public.UDataValue;

public class APP_TO_WARN_SERVICE_MESSAGE_STRUHolder {

    public APP_TO_WARN_SERVICE_MESSAGE_STRU value;

    public void setValue(APP_TO_WARN_SERVICE_MESSAGE_STRU value) {
        this.value = value;
    }

    public void _write(MDLOutputStream out) {
        out.write(value.warn_num);
        for (ONE_WARN_MESSAGE_STRU warn : value.seq_warn_message.value) {
            out.write(warn.app_no);
            out.write(warn.is_restrain);
            out.write(warn.node_id);
            out.write(warn.op_type);
            out.write(warn.warn_type);
            for (UDataValue field : warn.seq_field_info.value) {
                out.write(field.value());
            }
        }
    }
}
