/*
 * Acknowledgment values: four single bits, 0x01 to 0x08, plus four composites built from those
 * bits with OR.
 */
package msmq;

import java.io.Serializable;

public interface MQMSGACKNOWLEDGEMENT extends Serializable {
    public static final int MQMSG_ACKNOWLEDGMENT_NONE = 0x00;
    public static final int MQMSG_ACKNOWLEDGMENT_POS_ARRIVAL = 0x01;
    public static final int MQMSG_ACKNOWLEDGMENT_POS_RECEIVE = 0x02;
    public static final int MQMSG_ACKNOWLEDGMENT_NEG_ARRIVAL = 0x04;
    public static final int MQMSG_ACKNOWLEDGMENT_NEG_RECEIVE = 0x08;
    /**
     * Equal to NEG_ARRIVAL (0x04). FULL_REACH_QUEUE 0x05 is POS_ARRIVAL | NEG_ARRIVAL,
     * NACK_RECEIVE 0x0C is NEG_ARRIVAL | NEG_RECEIVE, and FULL_RECEIVE 0x0E also adds POS_RECEIVE.
     */
    public static final int MQMSG_ACKNOWLEDGMENT_NACK_REACH_QUEUE = 0x04;
    public static final int MQMSG_ACKNOWLEDGMENT_FULL_REACH_QUEUE = 0x05;
    public static final int MQMSG_ACKNOWLEDGMENT_NACK_RECEIVE = 0x0C;
    public static final int MQMSG_ACKNOWLEDGMENT_FULL_RECEIVE = 0x0E;
}
