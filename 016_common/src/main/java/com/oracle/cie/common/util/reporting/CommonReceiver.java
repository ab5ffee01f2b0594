package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base common class for converting an input stream into reporting messages.
 * <p/>
 * The message indicator is specified to allow for local log and output data to be sent along with the messages.
 * See Reporter for more details on the message indicator.  The receiver uses the message indicator to keep track of
 * complete messages as they are read.
 * <p/>
 * The following is the flow for reporting messages.<br/>
 * <code>
 *     <ol>
 *         <li>The reporter writes out messages to the reporting stream.  The messages written to the reporting
 *             stream are escaped and surrounded with the message indicator.</li>
 *         <li>The receiver reads the data stream and detects the message indicators and strips them out.<br/>
 *             It also collects any data outside of the message indicators and that information can be written
 *             to a junk output stream.</li>
 *         <li>The receiver, once it has a complete message, unescapes the message.</li>
 *         <li>The receiver takes the complete message and sends it to its recipients.</li>
 *     </ol>
 * </code>
 *
 * This class is abstract and should be extended by the specific implementations it is intended for.
 *
 * @see Reporter
 */
public abstract class CommonReceiver implements Receiver {

    private static final Logger _log = Logger.getLogger(CommonReceiver.class.getName());

    /**
     * The input stream being used to read the report messages from
     */
    protected WrapperInputStream _in;

    /**
     * The string used to identify the start and end of a message.  See Reporter for more details.
     */
    protected String _messageIndicator;

    /**
     * Specified the thread that will read the input stream and generate messages.
     */
    protected Thread _receiverThread;

    /**
     * Indicates if the keep the stream open after a read and wait until another message comes in.
     * Defaults to true.
     */
    protected boolean _keepStreamOpen = true;

    /**
     * Indicates that the receiver has been configured
     */
    protected boolean _configured;

    /**
     * An output stream for junk data received outside of messages.
     */
    protected OutputStream _junkOutputStream;

    /**
     * The recipients of messages received
     */
    protected List<Recipient> _recipients = new ArrayList<Recipient>();

    /**
     * Constructor; listening to the input stream starts when the first recipient is added.
     *
     * @param in The input stream to read messages from.
     * @throws ReportingException Thrown if the arguments are invalid.
     */
    public CommonReceiver(InputStream in) throws ReportingException {
        this(in, null);
    }

    /**
     * Constructor; listening to the input stream starts when the first recipient is added.
     * @param in The input stream to read messages from.
     * @param messageIndicator The message indicator to use.  This indicates the start and end of a message.
     * @throws ReportingException Thrown if the arguments are invalid.
     */
    public CommonReceiver(InputStream in, String messageIndicator) throws ReportingException {
        // The indicator may be null, in which case the wrapper passes bytes through unframed and
        // received messages are not unescaped.
        if (in == null) throw new NullPointerException("The input stream provided was null.");
        _messageIndicator = messageIndicator;
        _in = new WrapperInputStream(in);
        // The reader thread is only created here; addRecipient starts it, once this receiver and
        // any subclass are fully built, so configure() and readNextMessage() see their fields.
        _receiverThread = new Thread(new Runnable() {
            public void run() {
                // The loop ends only when the wrapper is marked closed: by close(), by an
                // IOException in readInternal, or by end of data when keep-stream-open is false.
                while (!isClosed()) {
                    try {
                        // configure() runs on the reader thread, not the constructor's thread. If
                        // it throws, _configured stays false and it is retried on the next pass
                        // after the warning is logged.
                        if (!_configured) {
                            configure();
                            _configured = true;
                        }
                        // A null result means no message yet; the else branch sleeps 100 ms so the
                        // loop does not spin.
                        TypedMessage message = readNextMessage();
                        if (message != null) {
                            // Unescaping mirrors the reporter, which escapes only when it has an
                            // indicator; both sides must agree on whether an indicator is used.
                            if (hasMessageIndicator()) {
                                message.unescape();
                            }
                            // A type not listed in the switch is read and then dropped without
                            // notice.
                            switch (message.getType()) {
                                case report: received((Report) message);
                                    break;
                                case initiation: received((Initiation) message);
                                    break;
                                case message: received((Message) message);
                                    break;
                                case progress: received((Progress) message);
                                    break;
                                case completion: received((Completion) message);
                                    break;
                            }
                        } else {
                            // Pause briefly to keep from spinning nonstop
                            try {Thread.sleep(100);} catch (InterruptedException ee) {}
                        }
                    } catch (Exception e) {
                        // Only a cause of InterruptedIOException is logged quietly at FINEST;
                        // every other failure is logged as a warning and the loop keeps going.
                        if (e.getCause() instanceof InterruptedIOException) {
                            if (_log.isLoggable(Level.FINEST))
                                _log.log(Level.FINEST, "Reading of messages interrupted.", e);
                        } else {
                            _log.log(Level.WARNING, "Failed to read message.", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the thread this receiver is using to read data.
     *
     * @return The thread this receiver is using to read data.  This method never returns null.
     */
    public Thread getReceiverThread() {
        return _receiverThread;
    }

    /**
     * Sets the output stream that data not used for reporting purposes will be sent.
     * @param junkOutputStream The output stream that data not used for reporting purposes will be sent.
     */
    public void setJunkOutputStream(OutputStream junkOutputStream) {
        _junkOutputStream = junkOutputStream;
    }

    /**
     * Adds the recipient to the collection of recipients to receive the message.  The first recipient
     * starts the reader thread, so a junk stream set before it gets all data outside of messages.
     *
     * @param recipient Adds the recipient to the collection of recipients to receive the message.
     */
    public void addRecipient(Recipient recipient) {
        _recipients.add(recipient);
        if (_receiverThread.getState() == Thread.State.NEW) {
            _receiverThread.start();
        }
    }

    /**
     * Closes the receiver
     */
    public void close() {
        // The flag is set before the interrupt so the woken thread sees the closed state in its
        // loop test and leaves instead of sleeping again.
        _in.setClosed(true);
        _receiverThread.interrupt();
    }

    /**
     * Posts a boolean value indicating if the receiver has been closed and is no longer reading the input stream
     * for messages.
     *
     * @return Posts a boolean value indicating if the receiver has been closed.
     */
    public boolean isClosed() {
        return _in.isClosed();
    }

    ////  PROTECTED METHODS  ////

    /**
     * Called to read the next message from the stream.  If a null value is returned then the receiver will pause
     * briefly to avoid spinning cycles too tightly.
     *
     * @return A message representing the next report message if one is available or null if no message is available.
     * @throws ReportingException Thrown if an exception occurs attempting to read the message from the stream.
     */
    public abstract TypedMessage readNextMessage() throws ReportingException;

    /**
     * Called prior to the first read of the stream.  This allows specific receiver implementations
     * to configure/create any objects it needs to read the data from its stream.
     *
     * @throws ReportingException Thrown if an error occurred trying to configure the receiver.
     */
    protected abstract void configure() throws ReportingException;

    /**
     * Returns the input stream.
     *
     * @return Returns the input stream.
     */
    protected InputStream getIn() {
        return _in;
    }

    /**
     * Passes the received message to the recipients of ReportMessages
     *
     * @param message The message received.
     */
    protected void received(Message message) {
        _log.fine("Received " + message);
        // Recipients are called on the reader thread in the order they were added. A recipient
        // that throws stops delivery to the rest, and the run loop logs it as a read failure.
        for (Recipient recipient : _recipients) {
            recipient.received(message);
        }
    }

    /**
     * Passes the received initiation to the recipients of ReportMessages
     *
     * @param initiation The initiation received.
     */
    protected void received(Initiation initiation) {
        _log.fine("Received " + initiation);
        for (Recipient recipient : _recipients) {
            recipient.received(initiation);
        }
    }

    /**
     * Passes the received progress to the recipients of ReportMessages
     *
     * @param progress The progress received.
     */
    protected void received(Progress progress) {
        _log.fine("Received " + progress);
        for (Recipient recipient : _recipients) {
            recipient.received(progress);
        }
    }

    /**
     * Passes the received completion to the recipients of ReportMessages
     *
     * @param completion The completion received.
     */
    protected void received(Completion completion) {
        _log.fine("Received " + completion);
        for (Recipient recipient : _recipients) {
            recipient.received(completion);
        }
    }

    /**
     * Passes the received report to the recipients of Reports
     *
     * @param report The report message received.
     */
    protected void received(Report report) {
        _log.fine("Received " + report);
        for (Recipient recipient : _recipients) {
            recipient.received(report);
        }
    }

    /**
     * Returns the message indicator
     *
     * @return The message indicator
     */
    public String getMessageIndicator() {
        return _messageIndicator;
    }

    /**
     * Returns true if there is a message indicator.  False if otherwise.
     *
     * @return True if there is a message indicator.  False if otherwise.
     */
    public boolean hasMessageIndicator() {
        return _messageIndicator != null;
    }

    /**
     * Indicates if the keep the stream open after a read and wait until another message comes in.
     * Defaults to true.
     *
     * @return Indicates if the keep the stream open after a read and wait until another message comes in.
     */
    public boolean isKeepStreamOpen() {
        return _keepStreamOpen;
    }

    /**
     * Sets a boolean value indicating if the keep the stream open after a read and wait until another message comes in.
     *
     * @param keepStreamOpen Indicates if the keep the stream open after a read and wait until another message comes in.
     */
    public void setKeepStreamOpen(boolean keepStreamOpen) {
        _keepStreamOpen = keepStreamOpen;
    }

    /**
     * The WrapperInputStream's prime function is to provide a means to read one byte at a time until
     * a complete message is read.
     */
    class WrapperInputStream extends FilterInputStream {

        /**
         * Boolean indicating if the input stream is closed
         */
        private boolean _closed = false;

        /**
         * Boolean indicating if a message is being read.
         */
        private boolean _inMessage = false;

        /**
         * Constructor, creates an instance of this class.
         *
         * @param in The input stream to use for the base stream.
         */
        public WrapperInputStream(InputStream in) {
            super(in);
        }

        /**
         * Reads bytes of the current message into the buffer, stopping at the end of the message.  Data outside of
         * the message indicators is skipped.
         * <p/>
         * Returns the number of bytes read, or -1 if the stream has ended.
         */
        public int read(byte[] b, int off, int len) throws IOException {
            // With an indicator, only bytes between a start marker and the next '~' are returned.
            // Any '~' inside the message ends it, so the payload must be escaped to keep '~' out.
            if (_messageIndicator != null) {
                if (b == null) {
                    throw new NullPointerException();
                } else if ((off < 0) || (off > b.length) || (len < 0) ||
                        ((off + len) > b.length) || ((off + len) < 0)) {
                    throw new IndexOutOfBoundsException();
                } else if (len == 0) {
                    return 0;
                }
                // An end marker ends the current message, and the recursive call then searches for
                // the next start marker, so a single call may cross several messages.
                if (_inMessage) {
                    int c = readInternal();
                    if (c == -1) {
                        return -1;
                    } else if (c == '~') {
                        _inMessage = false;
                        return read(b, off, len);
                    } else {
                        // Bytes are copied one at a time so reading stops exactly at '~' and
                        // leaves the next message unread in the base stream.
                        b[off] = (byte) c;
                        int i = 1;
                        try {
                            for (; i < len; i++) {
                                c = readInternal();
                                if (c == -1) {
                                    return i;
                                } else if (c == '~') {
                                    _inMessage = false;
                                    return i;
                                } else {
                                    b[off + i] = (byte) c;
                                }
                            }
                        } catch (IOException ee) {
                            // Eat this exception
                        }
                        // An IOException after the first byte is swallowed so the bytes already
                        // copied are returned; the stream has already been marked closed by
                        // readInternal.
                        return i;
                    }
                } else {
                    boolean readUntilMessageIndicatorSuccessful = readUntilMessageIndicator();
                    if (readUntilMessageIndicatorSuccessful) {
                        _inMessage = true;
                        return read(b, off, len);
                    } else {
                        return -1;
                    }
                }
            } else {
                // Without an indicator the whole stream counts as message data.
                return readInternal(b, off, len);
            }
        }

        /**
         * Reads the stream until a message indicator is read.
         *
         * @return Returns true if read a start of a message indicator.
         * @throws IOException Thrown if an error occurs reading from the stream or if the stream is closed.
         */
        private boolean readUntilMessageIndicator() throws IOException {
            boolean isMessage = false;
            while (!isMessage) {
                // Loop until we get to a message or the end of the stream
                int c = readInternal();
                if (c == -1) {
                    return false;
                } else if (c == '~') {
                    // The bytes of a failed marker are kept only when a junk stream exists, so
                    // they can be written to it unchanged. Example: with indicator "AB", the input
                    // "~AX" writes '~', 'A', 'X' to junk.
                    List<Integer> savedBytes = null;
                    if (_junkOutputStream != null) {
                        savedBytes = new ArrayList<Integer>();
                        savedBytes.add(c);
                    }
                    boolean isMessageIndicator = true;
                    // getBytes() uses the platform charset; both ends must encode the indicator
                    // the same way. A mismatch consumes the byte that failed to match, so a '~' in
                    // that spot is not rechecked as a new marker start.
                    for (byte mb : _messageIndicator.getBytes()) {
                        c = readInternal();
                        if (c == -1) {
                            // End of stream in the middle of a marker drops the partial bytes
                            // instead of writing them to junk.
                            return false;
                        }
                        if (savedBytes != null) savedBytes.add(c);
                        if (c != mb) {
                            isMessageIndicator = false;
                            break;
                        }
                    }
                    if (isMessageIndicator) {
                        // Yes this is a message indicator, break.
                        isMessage = true;
                    } else if (savedBytes != null) {
                        if (_junkOutputStream != null) {
                            for (int i : savedBytes) {
                                _junkOutputStream.write(i);
                            }
                        }
                    }
                } else if (_junkOutputStream != null) {
                    _junkOutputStream.write(c);
                }
            }
            return true;
        }

        /**
         * Checks to see if the stream is closed or if nothing more can be read.  It then waits for data to be available
         * and performs the actual read.
         *
         * @param b The buffer to read the data into.
         * @param off The offset in the buffer to start pushing the data
         * @param len The maximum number of bytes to read
         * @return Returns an integer indicating how many bytes were read.  Or returns -1 if either the
         *         stream has no more data or is closed.
         * @throws IOException Thrown if an error occurs reading from the stream or if the stream is closed.
         */
        public int readInternal(byte[] b, int off, int len) throws IOException {
            try {
                int i = super.read(b, off, len);
                // When keep-stream-open is set, end of stream or zero bytes is treated as no data
                // yet, and reading is retried every 100 ms until close.
                if (isKeepStreamOpen()) {
                    while (!isClosed() && i < 1) {
                        // Start waiting for input if keepStreamOpen is true
                        try {Thread.sleep(100);} catch (InterruptedException e) {}
                        if(!isClosed()) {
                            // Try to read again if not closed
                            i = super.read(b, off, len);
                        }
                    }
                } else {
                    // Otherwise the first empty read marks the whole receiver closed, which ends
                    // the reader thread.
                    if (i < 1) {
                        // We've reached the end, this InputStream has ran dry and therefore the stream is closed.
                        setClosed(true);
                    }
                }
                return i;
            } catch (IOException e) {
                // Mark the stream closed on error.
                setClosed(true);
                throw e;
            }
        }

        public int available() throws IOException {
            return super.available();
        }

        /**
         * This is the single-byte form of the framing in read(byte[],int,int); the two must handle
         * markers the same way.
         */
        public int read() throws IOException {
            if (_messageIndicator != null) {
                if (_inMessage) {
                    int c = readInternal();
                    if (c == -1) {
                        return -1;
                    } else if (c == '~') {
                        _inMessage = false;
                        return read();
                    } else {
                        return c;
                    }
                } else {
                    boolean readUntilMessageIndicatorSuccessful = readUntilMessageIndicator();
                    if (readUntilMessageIndicatorSuccessful) {
                        _inMessage = true;
                        return read();
                    } else {
                        return -1;
                    }
                }
            } else {
                return readInternal();
            }
        }

        /**
         * Checks to see if the stream is closed or if nothing more can be read.  It then waits for data to be available
         * and performs the actual read.
         *
         * @return Returns the byte read.  Or returns -1 if either the stream has no more data or is closed.
         * @throws IOException Thrown if an error occurs reading from the stream or if the stream is closed.
         */
        public int readInternal() throws IOException {
            try {
                int i = -1;
                if (!isClosed()) {
                    // unblockedRead polls available() and does not block on the base read, so
                    // close() can stop a reader whose base stream never returns.
                    i = unblockedRead();
                }
                if (isKeepStreamOpen()) {
                    while (!isClosed() && i < 0) {
                        // Start waiting for input if keepStreamOpen is true
                        try {Thread.sleep(100);} catch (InterruptedException e) {}
                        if(!isClosed()) {
                            // Try to read again if not closed
                            i = unblockedRead();
                        }
                    }
                } else {
                    if (i < 0) {
                        // We've reached the end, this InputStream has ran dry and therefore the stream is closed.
                        setClosed(true);
                    }
                }
                return i;
            } catch (IOException e) {
                // Mark the stream closed on error.
                setClosed(true);
                throw e;
            }
        }

        /**
         * Waits until data is available or the stream is closed, then reads the next byte.
         *
         * @return Returns the next byte on the stream, or -1 if the stream is closed.
         * @throws IOException Thrown if an error occurred reading from the stream
         */
        public int unblockedRead() throws IOException {
            // Streams whose available() always returns 0 at end of data keep this loop polling
            // until close(), even with keep-stream-open off.
            while (!isClosed() && super.available() == 0) {
                try {Thread.sleep(100);} catch (InterruptedException e) {}
            }
            return !isClosed() ? super.read() : -1;
        }

        /**
         * Closes this stream and releases any system resources associated with this stream.
         *
         * @throws IOException
         *             thrown if there was a problem closing the stream.
         */
        public void close() throws IOException {
            setClosed(true);
            super.close();
        }

        public boolean isClosed() {
            return _closed;
        }

        /**
         * _closed is not volatile and is written from other threads through close(), so the reader
         * is not guaranteed to see the change quickly.
         */
        private void setClosed(boolean closed) {
            _closed = closed;
        }

    }

}
