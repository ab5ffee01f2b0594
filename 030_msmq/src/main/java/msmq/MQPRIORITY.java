/*
 * Inclusive priority bounds, 0 to 7, giving eight levels.
 */
package msmq;

import java.io.Serializable;

public interface MQPRIORITY extends Serializable {
    public static final int MQ_MIN_PRIORITY = 0;
    public static final int MQ_MAX_PRIORITY = 7;
}
