/*
 * Cursor actions: 0 for first, 1 for current, 2 for next.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGCURSOR extends Serializable {
    public static final int MQMSG_FIRST = 0;
    public static final int MQMSG_CURRENT = 1;
    public static final int MQMSG_NEXT = 2;
}
