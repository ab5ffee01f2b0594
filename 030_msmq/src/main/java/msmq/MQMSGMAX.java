/*
 * One limit, message label length 249, above MQMAX's 124.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGMAX extends Serializable {
    public static final int MQ_MAX_MSG_LABEL_LEN = 249;
}
