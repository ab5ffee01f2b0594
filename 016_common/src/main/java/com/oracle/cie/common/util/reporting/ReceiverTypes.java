package com.oracle.cie.common.util.reporting;

/**
 * The enumeration of receiver types implementations.
 *
 * The name of the type represents the reporter type used by the reporter and the receiver's job is to know how
 * to read the output of a particular reporter type and convert the output into report messages.
 */
public enum ReceiverTypes implements ReceiverType {

    /** Jackson type */
    jackson("com.oracle.cie.common.util.reporting.jackson.JacksonReceiver"),

    /** JAXB type */
    jaxb("com.oracle.cie.common.util.reporting.jaxb.JaxbReceiver");

    /** The class name of the Receiver class */
    private String _receiverClassName;

    /**
     * Constructor, creates an instance of this enum type mapped to the class name of the receiver.
     *
     * @param receiverClassName The class name of the Receiver class
     */
    private ReceiverTypes(String receiverClassName) {
        _receiverClassName = receiverClassName;
    }

    /**
     * Returns the class name of the Receiver class.
     *
     * @return Returns the class name of the Receiver class used for this receiver type.
     */
    public String getReceiverClassName() {
        return _receiverClassName;
    }

    /**
     * Returns the receiver class.
     *
     * @return Returns the Receiver class used for this receiver type.
     */
    public Class<? extends Receiver> getReceiverClass() throws ClassNotFoundException {
        // The class is loaded by name when first used, so a missing implementation shows up only
        // as ClassNotFoundException at that point. asSubclass fails if the named class is not a
        // Receiver.
        return Class.forName(getReceiverClassName()).asSubclass(Receiver.class);
    }

}
