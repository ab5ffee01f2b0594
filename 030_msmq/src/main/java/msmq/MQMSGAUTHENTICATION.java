/*
 * Authentication values in which names share numbers: REQUESTED and AUTHENTICATED_SIG10 are both
 * 1, and REQUESTED_EX and AUTHENTICATED_SIG20 are both 3, so a switch can list only one name from
 * each pair.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGAUTHENTICATION extends Serializable {
    public static final int MQMSG_AUTHENTICATION_NOT_REQUESTED = 0;
    public static final int MQMSG_AUTHENTICATION_REQUESTED = 1;
    public static final int MQMSG_AUTHENTICATED_SIG10 = 1;
    public static final int MQMSG_AUTHENTICATION_REQUESTED_EX = 3;
    public static final int MQMSG_AUTHENTICATED_SIG20 = 3;
    public static final int MQMSG_AUTHENTICATED_SIG30 = 5;
    public static final int MQMSG_AUTHENTICATED_SIGXML = 9;
}
