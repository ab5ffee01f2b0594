/*
 * Sender ID types: 0 for none, 1 for SID.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGSENDERIDTYPE extends Serializable {
    public static final int MQMSG_SENDERID_TYPE_NONE = 0;
    public static final int MQMSG_SENDERID_TYPE_SID = 1;
}
