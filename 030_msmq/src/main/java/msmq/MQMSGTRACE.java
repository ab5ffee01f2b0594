/*
 * Trace settings: 0 for none, 1 to send route information to the report queue.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGTRACE extends Serializable {
    public static final int MQMSG_TRACE_NONE = 0;
    public static final int MQMSG_SEND_ROUTE_TO_REPORT_QUEUE = 1;
}
