/*
 * Delivery modes: 0 for express, 1 for recoverable.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGDELIVERY extends Serializable {
    public static final int MQMSG_DELIVERY_EXPRESS = 0;
    public static final int MQMSG_DELIVERY_RECOVERABLE = 1;
}
