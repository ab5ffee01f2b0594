package oracle.cloud.messaging.client;

import javax.jms.Destination;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.Topic;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.common.Namespace;

/**
 * ClientContext interface specifies functionality to map an {@linkplain oracle.cloud.messaging.common.Namespace Namespace} to a JMS implementation.
 */
public interface ClientContext {

    /**
     * Retrieve the {@linkplain oracle.cloud.messaging.common.Namespace Namespace} from the ClientContext.
     */
    public Namespace getNamespace();

    /**
     * Retrieve the {@link javax.jms.Queue Queue} specified by the destinationName within the ClientContext.
     * 
     * @param session
     *            Session to use if new objects are created within the Queue retrieval.
     * @param destinationName
     *            Destination name
     * @return Queue specified by destinationName.
     * @throws MessagingException
     */
    public Queue getQueue(Session session, String destinationName) throws MessagingException;

    /**
     * Retrieve the {@link javax.jms.Topic Topic} specified by the destinationName within the ClientContext.
     * 
     * @param session
     *            Session to use if new objects are created within the Topic retrieval.
     * @param destinationName
     *            Destination name
     * @return Topic specified by destinationName.
     * @throws MessagingException
     */
    public Topic getTopic(Session session, String destinationName) throws MessagingException;

    /**
     * Map a client-specified client ID to the real client's client ID
     * 
     * @param clientID
     *            client ID specified by the client of the API.
     * @return client ID to be used for the Session.
     */
    public String fromClientID(String clientID) throws MessagingException;

    /**
     * Map an internal client ID (specified within the service) to an externally used (client-specified) client ID
     * 
     * @param internalClientID
     *            client ID specified within the service.
     * @return client ID to be specified to the client of the API
     */
    public String toClientID(String internalClientID) throws MessagingException;

    /**
     * Retrieve a particular {@link DurableSubscription DurableSubscription}
     * 
     * @param clientID
     *            Client ID of the subscription to retrieve
     * @param subscriptionName
     *            Name of subscription to retrieve
     */
    public DurableSubscription getDurableSubscription(String clientID, String subscriptionName) throws MessagingException;

    /**
     * Retrieve the {@link Medium Medium} corresponding to the given JMS {@link javax.jms.Destination Destination}.
     * 
     * @param destination
     *            {@link javax.jms.Destination Destination} for which to retrieve the corresponding {@link Medium Medium}.
     */
    public Medium getExternalDestination(Destination destination) throws MessagingException;

}
