/*
 * Message privacy levels. BODY and BODY_BASE are both 1, and BODY_ENHANCED is 3.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGPRIVLEVEL extends Serializable {
    public static final int MQMSG_PRIV_LEVEL_NONE = 0;
    public static final int MQMSG_PRIV_LEVEL_BODY = 1;
    public static final int MQMSG_PRIV_LEVEL_BODY_BASE = 1;
    public static final int MQMSG_PRIV_LEVEL_BODY_ENHANCED = 3;
}
