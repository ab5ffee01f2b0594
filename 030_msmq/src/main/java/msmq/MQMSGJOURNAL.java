/*
 * Message journal values 0 to 2. MQMSG_JOURNAL is 2, unlike MQJOURNAL.MQ_JOURNAL, which is 1.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGJOURNAL extends Serializable {
    public static final int MQMSG_JOURNAL_NONE = 0;
    public static final int MQMSG_DEADLETTER = 1;
    public static final int MQMSG_JOURNAL = 2;
}
