/*
 * Transaction modes 0 to 3: none, MTS, XA and single message.
 */
package msmq;

import java.io.Serializable;

public interface MQTRANSACTION extends Serializable {
    public static final int MQ_NO_TRANSACTION = 0;
    public static final int MQ_MTS_TRANSACTION = 1;
    public static final int MQ_XA_TRANSACTION = 2;
    public static final int MQ_SINGLE_MESSAGE = 3;
}
