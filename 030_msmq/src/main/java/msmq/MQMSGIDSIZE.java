/*
 * Three identifier sizes, all 20: message, correlation and transaction IDs.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGIDSIZE extends Serializable {
    public static final int MQMSG_MSGID_SIZE = 20;
    public static final int MQMSG_CORRELATIONID_SIZE = 20;
    public static final int MQMSG_XACTID_SIZE = 20;
}
