/*
 * Authentication levels. Each non-zero value is a single bit (1, 2, 4, 8), MSMQ10 and SIG10 share
 * 2, and MSMQ20 and SIG20 share 4.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGAUTHLEVEL extends Serializable {
    public static final int MQMSG_AUTH_LEVEL_NONE = 0;
    public static final int MQMSG_AUTH_LEVEL_ALWAYS = 1;
    public static final int MQMSG_AUTH_LEVEL_MSMQ10 = 2;
    public static final int MQMSG_AUTH_LEVEL_SIG10 = 2;
    public static final int MQMSG_AUTH_LEVEL_MSMQ20 = 4;
    public static final int MQMSG_AUTH_LEVEL_SIG20 = 4;
    public static final int MQMSG_AUTH_LEVEL_SIG30 = 8;
}
