/*
 * Builds connections to the messaging service: for each new connection it creates a daemon-thread
 * executor and a RestApiClient for the stored namespace, asks the server to create the connection
 * with a PUT to /connections/0, and wraps both in a RestContext given to a plain, queue or topic
 * connection. Credentials passed to a create call replace the stored ones for that connection
 * only. The certificate-validation flag is read under the factory's lock and passed to each client
 * as it is built.
 */
package oracle.cloud.messaging.client;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jms.JMSException;

import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.util.DaemonThreadFactory;
import oracle.cloud.messaging.util.RestApiClient;

public class RestConnectionFactory implements OracleCloudConnectionFactory,
            Serializable {

    private static final long serialVersionUID = 0x1E8480L;
    private MessagingServiceNamespace namespace = null;
    /**
     * Transient, so a deserialized factory has null stored credentials and depends on the
     * credentials given to a create call.
     */
    private transient Credentials credentials = null;
    private boolean validatingCertificates = true;

    RestConnectionFactory() {
        // Do nothing
    }

    RestConnectionFactory(final MessagingServiceNamespace namespace,
            final Credentials credentials) {
        if (namespace == null) {
            throw new IllegalArgumentException("namespace == null");
        }

        this.namespace = namespace;
        this.credentials = credentials;
    }

    public synchronized boolean isValidatingCertificates() {
        return this.validatingCertificates;
    }

    /**
     * Returns this so calls can be chained; it affects only connections created afterwards.
     */
    public synchronized RestConnectionFactory setValidatingCertificates(final boolean validatingCertificates) {
        this.validatingCertificates = validatingCertificates;
        return this;
    }

    private enum ConnectionType {
        QUEUE,
        TOPIC,
        SUPER
    }

    /**
     * One thread factory shared by all factories, so every connection's executor runs daemon
     * threads.
     */
    private static DaemonThreadFactory dtfact = new DaemonThreadFactory();

    /**
     * Each connection gets its own cached thread pool, shut down by the connection's close(); if
     * any step here fails, that pool is shut down before the error is rethrown as a JMSException,
     * so its threads do not outlive the failed attempt.
     */
    private RestConnection createConnection(final ConnectionType type,
            final Credentials cred) throws JMSException {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }

        ExecutorService es = null;
        try {
            es = Executors.newCachedThreadPool(dtfact);
            final boolean validating = isValidatingCertificates();
            final RestContext context =
                new RestContext(
                        RestApiClient
                                .getInstance(
                                        RestApiClient.AntiCsrfCommand.DISABLE,
                                        this.namespace,
                                        cred == null ? this.credentials : cred,
                                        1,
                                        this.namespace.getProxy(),
                                        es, null).setValidatingCertificates(validating), es);
            // The server-side connection must exist before any connection object is built, since
            // those objects assume it and never create it.
            context.getClient().request("/connections/0", "PUT");
            switch (type) {
                case QUEUE:
                    return new RestQueueConnection(this.namespace, context);
                case TOPIC:
                    return new RestTopicConnection(this.namespace, context);
                case SUPER:
                    return new RestConnection(this.namespace, context);
            }
            // Reached only for a ConnectionType with no case above, because each case returns.
            throw new IllegalArgumentException("Unrecognized " +
                    "ConnectionType " + type);
        } catch (final Exception exc) {
            if (es != null) {
                es.shutdownNow();
            }
            RestUtils.throwJMSException(exc);
        }
        throw new RuntimeException("Null exception in catch");
    }

    @Override
    public RestConnection createConnection() throws JMSException {
        return createConnection(ConnectionType.SUPER, null);
    }

    @Override
    public RestConnection createConnection(final String userName,
            final String password) throws JMSException {
        return createConnection(ConnectionType.SUPER,
                new MessagingServiceCredentials(userName, password));
    }

    public RestQueueConnection createQueueConnection() throws JMSException {
        // The cast holds because the QUEUE type always builds a RestQueueConnection.
        return (RestQueueConnection) createConnection(ConnectionType.QUEUE,
                null);
    }

    public RestQueueConnection createQueueConnection(final String userName,
            final String password) throws JMSException {
        return (RestQueueConnection) createConnection(ConnectionType.QUEUE,
                new MessagingServiceCredentials(userName, password));
    }

    public RestTopicConnection createTopicConnection() throws JMSException {
        return (RestTopicConnection) createConnection(ConnectionType.TOPIC,
                null);
    }

    public RestTopicConnection createTopicConnection(final String userName,
            final String password) throws JMSException {
        return (RestTopicConnection) createConnection(ConnectionType.TOPIC,
                new MessagingServiceCredentials(userName, password));
    }
}
