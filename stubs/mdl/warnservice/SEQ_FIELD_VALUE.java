// Stand-in for the platform's warn-message structure: the field values of one warning.
package mdl.warnservice;

import mdl.priv_public.UDataValue;

public class SEQ_FIELD_VALUE {

    public UDataValue[] value = {};

    public void setValue(UDataValue[] value) {
        this.value = value;
    }
}
