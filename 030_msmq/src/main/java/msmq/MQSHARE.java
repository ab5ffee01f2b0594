package msmq;

import java.io.Serializable;

/**
 * DENY_NONE (0) lets other openers receive from the queue as well.
 */
public interface MQSHARE extends Serializable {
    public static final int MQ_DENY_NONE = 0;
    public static final int MQ_DENY_RECEIVE_SHARE = 1; // Open queue for exclusive use
}
