/*
 * Message class codes: NORMAL is zero, and REPORT, ACK_REACH_QUEUE and ACK_RECEIVE are 0x1, 0x2
 * and 0x4000. Every NACK_ constant has bit 0x8000 set and no other class here does, so (cls &
 * 0x8000) != 0 tells the negative classes apart from all the others.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGCLASS extends Serializable {
    public static final int MQMSG_CLASS_NORMAL = 0;
    public static final int MQMSG_CLASS_REPORT = 0x00000001;
    public static final int MQMSG_CLASS_ACK_REACH_QUEUE = 0x00000002;
    public static final int MQMSG_CLASS_ACK_RECEIVE = 0x00004000;
    /**
     * First negative class. Low bits 0x0 to 0xB on top of 0x8000 tell apart the twelve codes from
     * here through UNSUPPORTED_CRYPTO_PROVIDER.
     */
    public static final int MQMSG_CLASS_NACK_BAD_DST_Q = 0x00008000;
    public static final int MQMSG_CLASS_NACK_PURGED = 0x00008001;
    public static final int MQMSG_CLASS_NACK_REACH_QUEUE_TIMEOUT = 0x00008002;
    public static final int MQMSG_CLASS_NACK_Q_EXCEED_QUOTA = 0x00008003;
    public static final int MQMSG_CLASS_NACK_ACCESS_DENIED = 0x00008004;
    public static final int MQMSG_CLASS_NACK_HOP_COUNT_EXCEEDED = 0x00008005;
    public static final int MQMSG_CLASS_NACK_BAD_SIGNATURE = 0x00008006;
    public static final int MQMSG_CLASS_NACK_BAD_ENCRYPTION = 0x00008007;
    public static final int MQMSG_CLASS_NACK_COULD_NOT_ENCRYPT = 0x00008008;
    public static final int MQMSG_CLASS_NACK_NOT_TRANSACTIONAL_Q = 0x00008009;
    public static final int MQMSG_CLASS_NACK_NOT_TRANSACTIONAL_MSG = 0x0000800A;
    public static final int MQMSG_CLASS_NACK_UNSUPPORTED_CRYPTO_PROVIDER = 0x0000800B;
    /**
     * From here the codes also set 0x4000, the bit ACK_RECEIVE uses. For RECEIVE_TIMEOUT, 0xC002 &
     * 0x8000 is 0x8000 and 0xC002 & 0x4000 is 0x4000, so both tests are true.
     */
    public static final int MQMSG_CLASS_NACK_Q_DELETED = 0x0000C000;
    public static final int MQMSG_CLASS_NACK_Q_PURGED = 0x0000C001;
    public static final int MQMSG_CLASS_NACK_RECEIVE_TIMEOUT = 0x0000C002;
    public static final int MQMSG_CLASS_NACK_RECEIVE_TIMEOUT_AT_SENDER = 0x0000C003;
}
