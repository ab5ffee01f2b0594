/*
 * Two length limits, both 124, for queue names and queue labels.
 */
package msmq;

import java.io.Serializable;

public interface MQMAX extends Serializable {
    public static final int MQ_MAX_Q_NAME_LEN = 124;
    public static final int MQ_MAX_Q_LABEL_LEN = 124;
}
