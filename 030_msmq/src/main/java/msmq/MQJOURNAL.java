/*
 * Journal on/off values: MQ_JOURNAL_NONE is 0 and MQ_JOURNAL is 1.
 */
package msmq;

import java.io.Serializable;

public interface MQJOURNAL extends Serializable {
    public static final int MQ_JOURNAL_NONE = 0;
    public static final int MQ_JOURNAL = 1;
}
