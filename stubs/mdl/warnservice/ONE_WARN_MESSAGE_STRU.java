// Stand-in for the platform's warn-message structure: one warning.
package mdl.warnservice;

public class ONE_WARN_MESSAGE_STRU {

    public int app_no;
    public short is_restrain;
    public long node_id;
    public short op_type;
    public int warn_type;
    public SEQ_FIELD_VALUE seq_field_info = new SEQ_FIELD_VALUE();

    public void setApp_no(int app_no) {
        this.app_no = app_no;
    }

    public void setIs_restrain(short is_restrain) {
        this.is_restrain = is_restrain;
    }

    public void setNode_id(long node_id) {
        this.node_id = node_id;
    }

    public void setOp_type(short op_type) {
        this.op_type = op_type;
    }

    public void setWarn_type(int warn_type) {
        this.warn_type = warn_type;
    }

    public void setSeq_field_info(SEQ_FIELD_VALUE seq_field_info) {
        this.seq_field_info = seq_field_info;
    }
}
