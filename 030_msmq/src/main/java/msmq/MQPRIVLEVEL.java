/*
 * Privacy levels 0 to 2. BODY here is 2, not the 1 of MQMSGPRIVLEVEL, so the two sets must not be
 * mixed.
 */
package msmq;

import java.io.Serializable;

public interface MQPRIVLEVEL extends Serializable {
    public static final int MQ_PRIV_LEVEL_NONE = 0;
    public static final int MQ_PRIV_LEVEL_OPTIONAL = 1;
    public static final int MQ_PRIV_LEVEL_BODY = 2;
}
