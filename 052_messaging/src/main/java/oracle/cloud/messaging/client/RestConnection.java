/*
 * Adapts a REST messaging service to the JMS Connection contract: each state change (start, stop,
 * client ID, exception-listener flag, timeout, close) and each new session becomes an HTTP request
 * on the shared RestContext client against the fixed path /connections/0. Public methods
 * synchronize on the connection, and that same monitor guards the fields read by the nested
 * ExceptionListenerTask. Once an exception listener is set, that task runs on the context's
 * executor and polls the server for reported exceptions until it is stopped or interrupted.
 * close() stops the task, shuts the executor down, closes every tracked session locally, then
 * deletes the server-side connection; after that, most methods throw IllegalStateException.
 */
package oracle.cloud.messaging.client;

import java.util.LinkedList;

import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.util.HttpResponse;
import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.JMSUtils;
import oracle.cloud.messaging.util.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RestConnection implements OracleCloudConnection {

    /**
     * One metadata instance is shared by every connection; RestConnectionMetaData keeps no state,
     * so sharing it is harmless.
     */
    private static RestConnectionMetaData metaData =
        new RestConnectionMetaData();
    /**
     * Background poller started by setExceptionListener: it repeatedly fetches queued exceptions
     * from the server and hands each one to the connection's current listener, sleeping between
     * polls.
     */
    private static class ExceptionListenerTask implements Runnable {

        private RestConnection connection = null;
        /**
         * Read and written only while holding the connection's monitor, so a stop() from another
         * thread is seen on the next check.
         */
        private boolean running = true;
        /**
         * Each task builds its own parser, and only the task's thread uses it.
         */
        private DocumentBuilder parser = null;

        private ExceptionListenerTask() {
            // Do nothing.
        }

        public ExceptionListenerTask(RestConnection connection)
                throws ParserConfigurationException {
            this.parser = XMLUtils.safeBuilderFactory().newDocumentBuilder();
            this.connection = connection;
        }

        /**
         * Locks the connection rather than the task so this write uses the same monitor as the
         * checks in run(); the task exits at its next check, not at once.
         */
        public void stop() {
            synchronized (connection) {
                this.running = false;
            }
        }

        /**
         * Returns false when interrupted, for example by the executor's shutdownNow() in close(),
         * which tells run() to end its loop.
         */
        public boolean sleep() {
            try {
                Thread.sleep(this.connection.context
                        .getExceptionListenerSleepTime());
            } catch (InterruptedException iexc) {
                return false;
            }

            return true;
        }

        @SuppressWarnings("null")
        @Override
        public void run() {
            while (true) {
                try {
                    // closed is tested before getExceptionListener() because that getter throws
                    // once the connection is closed; short-circuit evaluation keeps the call from
                    // running in that case.
                    synchronized (this.connection) {
                        if ((!this.running) ||
                                (Thread.currentThread().isInterrupted()) ||
                                (this.connection.closed) ||
                                (this.connection.getExceptionListener() == null)) {
                            return;
                        }
                    }

                    // The POST is sent without holding the connection lock, so a slow server does
                    // not block the connection's other methods.
                    final HttpResponse resp = this.connection.context
                            .getClient().request("/connections/0/exceptions",
                                    "POST", "Accept", "application/xml");
                    final Document exceptions =
                        this.parser.parse(resp.getContent());
                    if (exceptions != null) {
                        final NodeList children =
                            exceptions.getDocumentElement().getChildNodes();
                        // The label lets a bad repeat count abandon the whole item from inside the
                        // inner loop over its child elements.
                        nextItem: for (int nodeIndex =
                                     0; nodeIndex < children
                                     .getLength(); nodeIndex++) {
                            final Node excNode = children.item(nodeIndex);
                            if ((excNode.getNodeType() == Node.ELEMENT_NODE) &&
                                    ("items".equals(excNode.getNodeName()))) {
                                String className = null;
                                String message = null;
                                // An item with no repeated element is delivered exactly once.
                                long timesRepeated = 1L;
                                final NodeList excChildren =
                                    excNode.getChildNodes();
                                if (excChildren != null) {
                                    for (int excNodeIndex =
                                                 0; excNodeIndex < excChildren
                                                 .getLength(); excNodeIndex++) {
                                        final Node excChild =
                                            excChildren.item(excNodeIndex);
                                        if (excChild
                                                .getNodeType() == Node.ELEMENT_NODE) {
                                            final Element excChildElt =
                                                (Element) excChild;
                                            if ("class"
                                                    .equals(excChildElt
                                                            .getNodeName())) {
                                                className =
                                                    XMLUtils.textContent(excChildElt);
                                            } else if ("message"
                                                    .equals(excChildElt
                                                            .getNodeName())) {
                                                message =
                                                    XMLUtils.textContent(excChildElt);
                                            } else if ("repeated"
                                                    .equals(excChildElt
                                                            .getNodeName())) {
                                                // A count below 1 or text that does not parse as a
                                                // long drops the item; children after the repeated
                                                // element are then not examined.
                                                try {
                                                    timesRepeated =
                                                            Long.parseLong(XMLUtils
                                                                    .textContent(excChildElt));
                                                    if (timesRepeated < 1) {
                                                        continue nextItem;
                                                    }
                                                } catch (final RuntimeException rtexc) {
                                                    continue nextItem;
                                                }
                                            }
                                        }
                                    }
                                }

                                JMSException jmsexc;
                                // With no class element, the item is treated as a count of lost
                                // exceptions: for repeated=3 the listener gets one JMSException
                                // with the message "Missed 3 exceptions", since the count is reset
                                // to 1 for delivery.
                                if (className == null) {
                                    jmsexc =
                                        new JMSException("Missed " +
                                                timesRepeated +
                                                " exceptions");
                                    timesRepeated = 1L;
                                } else {
                                    // If JMSUtils rejects the class name with
                                    // IllegalArgumentException, this plain continue moves on to
                                    // the next item without delivering anything.
                                    try {
                                        jmsexc =
                                                JMSUtils.makeException(className,
                                                        message);
                                    } catch (final IllegalArgumentException iaexc) {
                                        continue;
                                    }
                                }

                                // A counted item reaches the listener once per repetition, all
                                // with the same exception object: repeated=3 with a class yields
                                // three onException calls.
                                for (; timesRepeated > 0; --timesRepeated) {
                                    ExceptionListener listener;
                                    // The listener is fetched again under the lock on every
                                    // repetition so a replacement or removal takes effect between
                                    // calls, but onException itself runs outside the lock so a
                                    // listener may call back into the connection.
                                    synchronized (this.connection) {
                                        try {
                                            listener =
                                                    this.connection.getExceptionListener();
                                        } catch (final Exception exc) {
                                            continue;
                                        }

                                        if ((listener == null) ||
                                                (!this.running) ||
                                                (this.connection.closed) ||
                                                (Thread.currentThread()
                                                        .isInterrupted())) {

                                            return;
                                        }
                                    }

                                    // Runtime exceptions thrown by the listener are ignored so one
                                    // faulty callback does not stop delivery.
                                    try {
                                        listener.onException(jmsexc);
                                    } catch (final RuntimeException rtexc) {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception exc) {
                    // Keep looping
                }

                // An interrupted sleep ends the task for good; an uninterrupted one starts the
                // next poll.
                if (!sleep()) {
                    break;
                }
            }
        }
    }

    /**
     * Supplies the HTTP client and executor shared with every session this connection creates.
     */
    private RestContext context = null;
    /**
     * Next server-side session number; it only grows and is checked for wrap-around in
     * createSession.
     */
    private long sessionIndex = 0;
    private String clientId = null;
    /**
     * Cleared by the first session creation, listener change, start or stop, after which
     * setClientID is refused.
     */
    private boolean clientIdSettable = true;
    /**
     * Set only at the end of a successful close(); guarded by the connection monitor.
     */
    private boolean closed = false;
    private Namespace namespace = null;
    /**
     * One-element array handed to every session, so all sessions of this connection update and
     * read one shared counter.
     */
    private long temporaryDestinationIndex[] = { 0L };

    /**
     * Also handed to each session; access here synchronizes on the list itself, since the sessions
     * hold a reference to it.
     */
    private LinkedList<RestSession> sessions =
        new LinkedList<RestSession>();

    private ExceptionListener listener = null;
    private ExceptionListenerTask listenerTask = null;
    /**
     * Seconds; 300 (5 * 60) until setTimeoutInSeconds changes it.
     */
    private int timeout = 5 * 60;

    RestConnection() {
        // Do nothing.
    }

    /**
     * Both arguments are required; the server-side connection is expected to already exist, as the
     * factory creates it before calling this.
     */
    RestConnection(final Namespace namespace, final RestContext context) {
        if (context == null) {
            throw new IllegalArgumentException("REST context == null");
        }

        if (namespace == null) {
            throw new IllegalArgumentException("namespace == null");
        }

        this.namespace = namespace;

        this.context = context;
    }

    @Override
    public RestSession createSession(boolean transacted, int acknowledgeMode)
            throws JMSException {
        return createSession(TransactionMode.fromBoolean(transacted),
                AcknowledgementMode.fromCode(acknowledgeMode));
    }

    private enum SessionType {
        SUPER,
        QUEUE,
        TOPIC
    }

    @Override
    public RestSession createSession(TransactionMode transacted,
            AcknowledgementMode acknowledgeMode) throws JMSException {
        return createSession(SessionType.SUPER, transacted, acknowledgeMode);
    }

    /**
     * Registers a new session on the server with a PUT, then builds the local session subclass
     * matching type and records it for close().
     */
    @SuppressWarnings("null")
    public synchronized RestSession createSession(SessionType type,
            TransactionMode transacted, AcknowledgementMode acknowledgeMode)
            throws JMSException {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }

        if ((type != SessionType.SUPER) && (type != SessionType.QUEUE) &&
                (type != SessionType.TOPIC)) {
            throw new IllegalArgumentException("Unrecognized " +
                    "session type: " + type);
        }

        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        if (transacted == null) {
            throw new IllegalArgumentException("transacted == null");
        }

        if (acknowledgeMode == null) {
            throw new IllegalArgumentException("acknowledgeMode == null");
        }

        // The counter only turns negative after wrapping past Long.MAX_VALUE, so this refuses to
        // reuse indexes.
        if (this.sessionIndex < 0) {
            throw new JMSException("Too many Sessions created on this Connection");
        }

        // The default modes (non-transacted, auto-acknowledge) are passed as null header values;
        // only other modes send an explicit value.
        final String transactedValue =
            transacted == TransactionMode.NON_TRANSACTED ? null : String
                .valueOf(transacted.toBoolean());
        final String acknowledgeModeValue =
            acknowledgeMode == AcknowledgementMode.AUTO_ACKNOWLEDGE ? null :
                JMSUtils.ackModeToStringValue(acknowledgeMode);

        try {
            // The request comes before the index is advanced, so a failed PUT leaves sessionIndex
            // unchanged and the next attempt reuses the same number.
            this.context.getClient().request("/sessions/" + this.sessionIndex,
                    "PUT", "X-OC-CONNECTION", "0",
                    "X-OC-TRANSACTED", transactedValue,
                    "X-OC-ACK-MODE", acknowledgeModeValue);
            final long sindex = this.sessionIndex++;
            // Creating a session fixes the client ID, matching the JMS rule that it must be set
            // before other use of the connection.
            this.clientIdSettable = false;
            final RestSession session;
            switch (type) {
                case SUPER:
                    session =
                            new RestSession(sindex, transacted,
                                    acknowledgeMode, this.namespace,
                                    this.context, this.temporaryDestinationIndex,
                                    this, this.sessions);
                    break;
                case QUEUE:
                    session =
                            new RestQueueSession(sindex, transacted,
                                    acknowledgeMode, this.namespace,
                                    this.context, this.temporaryDestinationIndex,
                                    this, this.sessions);
                    break;
                case TOPIC:
                    session =
                            new RestTopicSession(sindex, transacted,
                                    acknowledgeMode, this.namespace,
                                    this.context, this.temporaryDestinationIndex,
                                    this, this.sessions);
                    break;
                default:
                    throw new IllegalArgumentException("Unrecognized " +
                            "session type: " + type);

            }
            // Locking the list as well keeps sessions that hold a reference to it from changing it
            // at the same moment.
            synchronized (this.sessions) {
                this.sessions.add(session);
            }
            return session;
        } catch (final Exception exc) {
            RestUtils.throwJMSException(exc);
        }
        // Reached only if RestUtils.throwJMSException returns without throwing; it keeps the
        // compiler satisfied that every path returns or throws.
        throw new RuntimeException("Null exception in catch");
    }

    @Override
    public synchronized String getClientID() throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        return this.clientId;
    }

    @Override
    public synchronized void setClientID(final String clientId)
            throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        if (clientId == null) {
            throw new JMSException("Null client ID");
        }

        // The value must be a legal HTTP header value because it is sent in the X-OC-CLIENT-ID
        // header; the field changes only after the server accepts it, and a successful set leaves
        // the flag on, so it can be replaced until some other operation clears it.
        if (this.clientIdSettable) {
            if (HttpUtils.isLegalHeaderValue(clientId)) {
                try {
                    this.context.getClient().request("/connections/0", "POST",
                            "X-OC-CLIENT-ID", clientId);
                    this.clientId = clientId;
                } catch (final Exception exc) {
                    RestUtils.throwJMSException(exc);
                }
            } else {
                throw new InvalidClientIDException("Client id may only " +
                        "contain characters that are legal to occur " +
                        "in an HTTP 1.1 request header's value");
            }
        } else {
            throw new javax.jms.IllegalStateException("Client ID cannot " +
                    "be set on this Connection");
        }
    }

    @Override
    public synchronized RestConnectionMetaData getMetaData()
            throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        return metaData;
    }

    @Override
    public synchronized ExceptionListener getExceptionListener()
            throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        return this.listener;
    }

    /**
     * Four cases: the same listener does nothing; null turns server reporting off and stops the
     * poller; a first listener turns reporting on and starts a poller; a replacement only swaps
     * the field, which the running poller picks up on its next lookup.
     */
    @Override
    public synchronized void setExceptionListener(final ExceptionListener listener)
            throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        try {
            if (listener == this.listener) {
                return;
            } else if (listener == null) {
                this.context.getClient().request("/connections/0", "POST",
                        "X-OC-EXCEPTION-LISTENER", "false");

                this.listener = null;
                this.listenerTask.stop();
                this.listenerTask = null;
                this.clientIdSettable = false;
            } else if (this.listener == null) {
                this.context.getClient().request("/connections/0", "POST",
                        "X-OC-EXCEPTION-LISTENER", "true");
                this.listener = listener;
                this.listenerTask = new ExceptionListenerTask(this);
                this.context.getExecutorService().execute(this.listenerTask);
                this.clientIdSettable = false;
            } else {
                this.listener = listener;
                this.clientIdSettable = false;
            }
        } catch (final RuntimeException rtexc) {
            // Runtime exceptions pass through unchanged so they are not wrapped by
            // RestUtils.throwJMSException like checked ones.
            throw rtexc;
        } catch (final Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }

    @Override
    public synchronized void start() throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        try {
            this.context.getClient().request("/connections/0", "POST",
                    "X-OC-ACTION", "start");
            this.clientIdSettable = false;
        } catch (final Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }

    @Override
    public synchronized void stop() throws JMSException {
        if (this.closed) {
            throw new javax.jms.IllegalStateException("Connection closed");
        }

        try {
            this.context.getClient().request("/connections/0", "POST",
                    "X-OC-ACTION", "stop");
            this.clientIdSettable = false;
        } catch (final Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }

    /**
     * Repeated calls return at once; because closed is set only at the very end, a failure part
     * way leaves the connection open and a later close() runs the whole sequence again.
     */
    @Override
    public synchronized void close() throws JMSException {
        if (this.closed) {
            return;
        }

        try {
            // Does nothing if no listener is set; otherwise stops the poller and tells the server
            // to stop collecting exceptions.
            setExceptionListener(null);
            // Interrupts any poller that is sleeping or waiting so its thread ends, and stops the
            // executor sessions share.
            this.context.getExecutorService().shutdownNow();

            synchronized (this.sessions) {
                // Sessions are removed one at a time and failures ignored, so one session that
                // fails to close does not keep the others open.
                while (this.sessions.size() > 0) {
                    try {
                        final RestSession session = this.sessions.remove();
                        session.localClose();
                    } catch (final Exception exc) {
                        // Continue.
                    }
                }
            }

            // Deletes the server-side connection, then sets the inactivity interval to 0 before
            // stopping the HTTP client.
            this.context.getClient().request("/connections/0", "DELETE");

            this.context.getClient().request("/maxInactiveInterval", "POST",
                    "X-OC-MII", "0");

            this.context.getClient().stop();
            this.closed = true;
        } catch (final Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }

    synchronized boolean isClosed() {
        return this.closed;
    }

    @Override
    public ConnectionConsumer createConnectionConsumer(Destination destination,
            String messageSelector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        throw new UnsupportedOperationException("ConnectionConsumer currently unsupported");
    }

    @Override
    public ConnectionConsumer createDurableConnectionConsumer(Topic topic,
            String subscriptionName, String messageSelector,
            ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        throw new UnsupportedOperationException("ConnectionConsumer currently unsupported");
    }

    public ConnectionConsumer createConnectionConsumer(Queue queue,
            String messageSelector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        // The cast selects the Destination overload; without it this call would resolve to itself
        // and recurse.
        return createConnectionConsumer((Destination) queue,
                messageSelector, sessionPool, maxMessages);
    }

    public RestQueueSession createQueueSession(boolean transacted,
            int acknowledgeMode) throws JMSException {
        // The cast holds because a QUEUE request always constructs a RestQueueSession.
        return (RestQueueSession) createSession(SessionType.QUEUE,
                TransactionMode.fromBoolean(transacted),
                AcknowledgementMode.fromCode(acknowledgeMode));
    }

    public ConnectionConsumer createConnectionConsumer(Topic topic,
            String messageSelector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        return createConnectionConsumer((Destination) topic,
                messageSelector, sessionPool, maxMessages);
    }

    public RestTopicSession createTopicSession(boolean transacted,
            int acknowledgeMode) throws JMSException {
        return (RestTopicSession) createSession(SessionType.TOPIC,
                TransactionMode.fromBoolean(transacted),
                AcknowledgementMode.fromCode(acknowledgeMode));
    }

    @Override
    public boolean isTimeoutSupported() throws JMSException {
        return true;
    }

    @Override
    public synchronized int getTimeoutInSeconds() throws JMSException {
        return this.timeout;
    }

    /**
     * Accepts 1 to 900 seconds (15 * 60); passing the current value skips both the checks and the
     * request, and the field changes only after the server accepts the new interval.
     */
    @Override
    public synchronized void setTimeoutInSeconds(final int timeout)
            throws JMSException {
        if (timeout != this.timeout) {
            if (timeout <= 0) {
                throw new IllegalArgumentException("timeout <= 0");
            } else if (timeout > 15 * 60) {
                throw new IllegalArgumentException("timeout > 900");
            }

            try {
                this.context.getClient().request("/maxInactiveInterval",
                        "POST", "X-OC-MII", Integer.toString(timeout));
                this.timeout = timeout;
            } catch (final Exception exc) {
                RestUtils.throwJMSException(exc, "Unable to set connection timeout");
            }
        }
    }
}
