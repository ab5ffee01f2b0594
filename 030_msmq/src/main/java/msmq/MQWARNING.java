/*
 * Informational codes that all share the upper half 0x400E. Unlike the 0xC00E codes in MQERROR
 * they are positive ints, so across these two lists a result below zero is an error and one above
 * zero is a warning.
 */
package msmq;

import java.io.Serializable;

public interface MQWARNING extends Serializable {
    /**
     * Low word 0x0001 also belongs to MQ_ERROR, so compare full values, never the low 16 bits
     * alone.
     */
    public static final int MQ_INFORMATION_PROPERTY = 0x400E0001;
    public static final int MQ_INFORMATION_ILLEGAL_PROPERTY = 0x400E0002;
    public static final int MQ_INFORMATION_PROPERTY_IGNORED = 0x400E0003;
    public static final int MQ_INFORMATION_UNSUPPORTED_PROPERTY = 0x400E0004;
    public static final int MQ_INFORMATION_DUPLICATE_PROPERTY = 0x400E0005;
    public static final int MQ_INFORMATION_OPERATION_PENDING = 0x400E0006;
    public static final int MQ_INFORMATION_FORMATNAME_BUFFER_TOO_SMALL = 0x400E0009;
    public static final int MQ_INFORMATION_INTERNAL_USER_CERT_EXIST = 0x400E000A;
    public static final int MQ_INFORMATION_OWNER_IGNORED = 0x400E000B;
}
