/*
 * Transactional flag: 0 for none, 1 for transactional.
 */
package msmq;

import java.io.Serializable;

public interface MQTRANSACTIONAL extends Serializable {
    public static final int MQ_TRANSACTIONAL_NONE = 0;
    public static final int MQ_TRANSACTIONAL = 1;
}
