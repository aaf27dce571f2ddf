// Stand-in for the platform's warn-message structure: a message from an application to the warn service.
package mdl.warnservice;

public class APP_TO_WARN_SERVICE_MESSAGE_STRU {

    public long warn_num;
    public SEQ_WARN_MESSAGE_TYPE seq_warn_message = new SEQ_WARN_MESSAGE_TYPE();

    public void setWarn_num(long warn_num) {
        this.warn_num = warn_num;
    }

    public void setSeq_warn_message(SEQ_WARN_MESSAGE_TYPE seq_warn_message) {
        this.seq_warn_message = seq_warn_message;
    }
}
