package com.oracle.cie.common.util.reporting;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static method holder for handling the creation of the different report message receivers.
 *
 * @see Receiver
 * @see Reporting
 * @see RecipientAdapter
 * @see Recipient
 */
public class Receiving {

    private static final Logger _log = Logger.getLogger(Receiving.class.getName());

    /**
     * The registry is not synchronized; adding and stopping receivers from several threads at once
     * needs outside locking.
     */
    private static List<Receiver> _receivers = new ArrayList<Receiver>();

    /**
     * Creates a receiver for the specific receiver type and the input stream provided
     *
     * @param type The receiver type used to create the proper receiver
     * @param inputStream The input stream to use to read the messages from.
     * @return The receiver created from the type and stream information.  This method never returns null.
     * @throws ReportingException Thrown if an object of the specified receiver type cannot
     * be found in the classpath or the construction of such an object fails.
     */
    public static Receiver addReceiver(ReceiverType type, InputStream inputStream) throws ReportingException {
        try {
            Class<? extends Receiver> receiverClass = type.getReceiverClass();
            // Implementations must have a public constructor taking only an InputStream.
            // Reflection failures, and a constructor that throws, are all wrapped in
            // ReportingException.
            Receiver receiver = (Receiver)receiverClass.getConstructor(InputStream.class).newInstance(inputStream);
            Receiving.addReceiver(receiver);
            return receiver;
        } catch (Exception e) {
            throw new ReportingException("Failed to load " + type + " receiver.", e);
        }
    }

    /**
     * Creates a receiver for the specific receiver type and the input stream provided with the specified
     * message indicator string.
     *
     * @param type The receiver type used to create the proper receiver
     * @param inputStream The input stream to use to read the messages from.
     * @param messageIndicator The message indicator used to identify messages that are within a stream.
     * Leave set to null if there is no message indicator in the output stream.
     * @return The receiver created from the type, stream information and message indicator.
     * This method never returns null.
     * @throws ReportingException Thrown if an object of the specified receiver type cannot
     * be found in the classpath or the construction of such an object fails.
     */
    public static Receiver addReceiver(ReceiverType type, InputStream inputStream, String messageIndicator) throws ReportingException {
        try {
            Class<? extends Receiver> receiverClass = type.getReceiverClass();
            // This needs a public (InputStream, String) constructor. A null indicator selects
            // unframed reading.
            Receiver receiver = (Receiver)receiverClass.getConstructor(InputStream.class, String.class).newInstance(inputStream, messageIndicator);
            Receiving.addReceiver(receiver);
            return receiver;
        } catch (Exception e) {
            throw new ReportingException("Failed to load " + type + " receiver.", e);
        }
    }

    /**
     * Adds a pre-existing receiver object to be used by the overall system for processing report messages.
     *
     * @param receiver The receiver to add to the system.  If a null value is added it is ignored.
     */
    public static void addReceiver(Receiver receiver) {
        if (_log.isLoggable(Level.FINEST)) _log.finest("Adding receiver " + receiver);
        if (receiver != null) _receivers.add(receiver);
    }

    /**
     * Method used to stop all the registered receivers.
     */
    public static void stopAll() {
        // The loop runs over a copy because stop() removes entries from the list.
        for (Receiver receiver : new ArrayList<Receiver>(_receivers)) {
            Receiving.stop(receiver);
        }
    }

    /**
     * Stops the specified receiver
     *
     * @param receiver The receiver to be stopped.
     */
    public static void stop(Receiver receiver) {
        if (receiver != null) {
            if (_log.isLoggable(Level.FINEST)) _log.finest("Stopping receiver " + receiver);
            // The receiver is closed before it is removed. If close() throws, it stays registered.
            receiver.close();
            _receivers.remove(receiver);
        }
    }

}
