package com.oracle.cie.common.util.reporting;

/**
 * The ReceiverType interface is used to represent the receiver type.
 * Implementations of this are usually an enumeration of the different receiver types.  For instance JaxbReceiver,
 * JacksonReceiver, etc.
 */
public interface ReceiverType {

    /**
     * Returns the class for the receiver used to accept output from the represented reporter type.
     *
     * @return Returns the class for the receiver used to accept output from the represented reporter type.
     * @throws ClassNotFoundException Thrown if the class cannot be found.
     */
    Class<? extends Receiver> getReceiverClass() throws ClassNotFoundException;

}
