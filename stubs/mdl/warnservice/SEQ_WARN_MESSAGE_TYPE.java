// Stand-in for the platform's warn-message structure: the warnings of one message.
package mdl.warnservice;

public class SEQ_WARN_MESSAGE_TYPE {

    public ONE_WARN_MESSAGE_STRU[] value = {};

    public void setValue(ONE_WARN_MESSAGE_STRU[] value) {
        this.value = value;
    }
}
