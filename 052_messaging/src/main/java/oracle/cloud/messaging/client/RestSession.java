/*
 * Implements a messaging session on top of an HTTP REST client: each operation checks the local
 * closed flag, then sends a request through context.getClient() with X-OC-* headers and wraps the
 * result in a Rest* object. Producers, consumers and browsers get names built from sessionIndex
 * and a per-kind counter, while temporary destinations take their number from a caller-supplied
 * long[] guarded by a lock on that array. Consumers created here are kept in the consumers list so
 * close() can shut them down, and the session removes itself from the caller's sessions list when
 * it closes. Failures from requests are turned into JMSExceptions by RestUtils.throwJMSException.
 */
package oracle.cloud.messaging.client;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicSession;

import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.common.SelectorException;
import oracle.cloud.messaging.util.HttpResponse;
import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.JMSUtils;
import oracle.cloud.messaging.util.RestMessageHeader;

public class RestSession implements OracleCloudSession {
  /**
   * Used only when a durable subscription is reopened by name: the server's X-OC-DESTINATION value
   * must start with this, and its length is cut off to get the topic name, e.g. "/topics/orders"
   * gives "orders".
   */
  private static final String TOPIC_PREFIX = "/topics/";

  /**
   * Builds destination objects from names for RestMessageHeader. Queues and topics are bound to
   * the namespace, and temporary ones to the context. Objects built by the no-argument constructor
   * get null for both.
   */
  private static class DirectMaker implements RestMessageHeader.DestinationMaker {
    private Namespace namespace = null;
    private RestContext context = null;

    public DirectMaker() {
    }

    public DirectMaker(Namespace namespace, RestContext context) {
      this.namespace = namespace;
      this.context = context;
    }

    @Override public RestQueue createQueue(String name) {
      return new RestQueue(name, namespace);
    }

    @Override public RestTopic createTopic(
      String name
    ) {
      return new RestTopic(name, namespace);
    }

    @Override public RestTemporaryQueue createTemporaryQueue(
      String name
    ) {
      return new RestTemporaryQueue(name, context);
    }

    @Override public RestTemporaryTopic createTemporaryTopic(
      String name
    ) {
      return new RestTemporaryTopic(name, context);
    }
  }

  /**
   * Set only by close() and localClose(). Most public methods test this field alone, while
   * isClosed() also reports a closed connection.
   */
  private boolean closed = false;
  /**
   * Appears in every producer, consumer and browser name and in every X-OC-SESSION header. The
   * constructor rejects negative values.
   */
  private Long sessionIndex = null;
  /**
   * Each of these three counters is appended to sessionIndex to form a name, e.g. "3_0", "3_1". A
   * negative value means it has wrapped past Long.MAX_VALUE, and the create methods refuse to go
   * on from there.
   */
  private long producerIndex = 0;
  private long consumerIndex = 0;
  private long queueBrowserIndex = 0;
  private RestContext context = null;
  private TransactionMode transactionMode = null;
  private AcknowledgementMode acknowledgementMode = null;
  /**
   * Raised by every message factory method, but only in NON_TRANSACTED plus CLIENT_ACKNOWLEDGE
   * mode. acknowledge() sends a request only while this is positive and resets it to zero once the
   * request succeeds.
   */
  private long numUnackedMessages = 0;
  /**
   * Built in the constructor; for sessionIndex 3 it is "/sessions/3/state". commit, rollback,
   * recover and acknowledge all POST to it, and the X-OC-ACTION header names the operation.
   */
  private String sessionActionPath = null;
  private Namespace namespace = null;
  /**
   * Only element 0 is used, as a counter. The array comes from the caller, so every holder of the
   * same array draws from one sequence, and the value is read and raised under a lock on the
   * array.
   */
  private long[] temporaryDestinationIndex = null;
  private DirectMaker destinationMaker = null;
  /**
   * The caller's list that holds this session. It is locked while this session removes itself on
   * close.
   */
  private List<RestSession> sessions = null;
  private RestConnection connection = null;
  /**
   * Every consumer and durable subscriber created here. The list is also handed to each consumer's
   * constructor, and it is locked whenever it is changed.
   */
  private LinkedList<RestMessageConsumer> consumers = new LinkedList<RestMessageConsumer>();

  /**
   * Leaves every reference field null and every counter at zero.
   */
  RestSession() {
  }

  /**
   * Checks every argument before storing any of them, so a constructed session always has non-null
   * collaborators and a non-empty counter array. The array needs at least one element because the
   * temporary-destination methods read index 0.
   */
  RestSession(
    long sessionIndex,
    TransactionMode transactionMode,
    AcknowledgementMode acknowledgementMode,
    Namespace namespace,
    RestContext context,
    long[] temporaryDestinationIndex,
    RestConnection connection,
    List<RestSession> sessions
  ) {
    if (sessionIndex < 0)
      throw new IllegalArgumentException("sessionIndex < 0");
    if (context == null)
      throw new IllegalArgumentException("context == null");
    if (transactionMode == null)
      throw new IllegalArgumentException("transactionMode == null");
    if (acknowledgementMode == null)
      throw new IllegalArgumentException("acknowledgementMode == null");
    if (namespace == null)
      throw new IllegalArgumentException("namespace == null");
    if (connection == null)
      throw new IllegalArgumentException("connection == null");
    if (sessions == null)
      throw new IllegalArgumentException("sessions == null");
    if (temporaryDestinationIndex == null || temporaryDestinationIndex.length == 0)
      throw new IllegalArgumentException("temporaryDestinationIndex == null or length == 0");
    this.sessionIndex = sessionIndex;
    this.transactionMode = transactionMode;
    this.acknowledgementMode = acknowledgementMode;
    this.namespace = namespace;
    this.context = context;
    this.sessionActionPath = "/sessions/" + this.sessionIndex + "/state";
    this.temporaryDestinationIndex = temporaryDestinationIndex;
    this.destinationMaker = new DirectMaker(namespace, context);
    this.connection = connection;
    this.sessions = sessions;
  }

  /**
   * All eight message factories follow one pattern: reject a closed session, count the message for
   * client acknowledgement when the mode calls for it, then build the message bound to this
   * session.
   */
  @Override
  public RestBytesMessage createBytesMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestBytesMessage(this);
  }

  @Override
  public RestMapMessage createMapMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestMapMessage(this);
  }

  @Override
  public RestMessage createMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestMessage(this);
  }

  @Override
  public RestObjectMessage createObjectMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestObjectMessage(this, null);
  }

  @Override
  public RestObjectMessage createObjectMessage(
    Serializable object
  ) throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestObjectMessage(this, object);
  }

  @Override
  public RestStreamMessage createStreamMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestStreamMessage(this);
  }

  @Override
  public RestTextMessage createTextMessage() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestTextMessage(this, null);
  }

  @Override
  public RestTextMessage createTextMessage(
    String text
  ) throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.NON_TRANSACTED &&
      acknowledgementMode == AcknowledgementMode.CLIENT_ACKNOWLEDGE
    ) {
      ++numUnackedMessages;
    }
    return new RestTextMessage(this, text);
  }

  /**
   * Derived from the transaction mode through toBoolean(), not stored separately.
   */
  @Override
  public boolean getTransacted() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    return transactionMode.toBoolean();
  }

  @Override
  public TransactionMode getTransactionMode() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    return transactionMode;
  }

  /**
   * Returns the numeric code of the mode; getAcknowledgementMode returns the enum itself.
   */
  @Override
  public int getAcknowledgeMode() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    return acknowledgementMode.getCode();
  }

  @Override
  public AcknowledgementMode getAcknowledgementMode() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    return acknowledgementMode;
  }

  /**
   * Allowed only in TRANSACTED mode. It sends a POST to sessionActionPath with X-OC-ACTION
   * "commit", and any failure of the request surfaces as a JMSException.
   */
  @Override
  public void commit() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode != TransactionMode.TRANSACTED)
      throw new javax.jms.IllegalStateException("Session not transacted");
    try {
      context.getClient().request(sessionActionPath, "POST", "X-OC-ACTION", "commit");
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  /**
   * Mirrors commit(), sending the action "rollback" instead.
   */
  @Override
  public void rollback() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode != TransactionMode.TRANSACTED)
      throw new javax.jms.IllegalStateException("Session not transacted");
    try {
      context.getClient().request(sessionActionPath, "POST", "X-OC-ACTION", "rollback");
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  /**
   * Closes the session locally and sends no request to the server. Consumers are taken out with
   * remove() before each is closed, so the loop ends even when a close throws. Such exceptions are
   * dropped so the remaining consumers still get closed.
   */
  void localClose() {
    if (closed)
      return;
    synchronized (consumers) {
      while (consumers.size() > 0) {
        try {
          consumers.remove().localClose();
        } catch (Exception exc) {
          /* ignored */
        }
      }
    }
    synchronized (sessions) {
      sessions.remove(this);
    }
    closed = true;
  }

  /**
   * Drains the consumers the same way as localClose(), but calls their full close(). It then
   * leaves the sessions list and sends DELETE /sessions/{index} only while the connection is open.
   * The closed flag is set only after that request succeeds, so if the DELETE throws the session
   * still reports open, although its consumers and list entry are already gone.
   */
  @Override
  public void close() throws JMSException {
    if (closed)
      return;
    try {
      synchronized (consumers) {
        while (consumers.size() > 0) {
          try {
            consumers.remove().close();
          } catch (Exception exc) {
            /* ignored */
          }
        }
      }
      synchronized (sessions) {
        sessions.remove(this);
      }
      if (!connection.isClosed()) {
        context.getClient().request(
          "/sessions/" + sessionIndex,
          "DELETE"
        );
      }
      closed = true;
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  /**
   * Unlike the closed checks in the other methods, this also reports true once the connection has
   * closed.
   */
  boolean isClosed() {
    return closed || connection.isClosed();
  }

  /**
   * Refused in TRANSACTED mode; otherwise it POSTs the action "recover" to sessionActionPath.
   */
  @Override
  public void recover() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (transactionMode == TransactionMode.TRANSACTED)
      throw new javax.jms.IllegalStateException("Session not transacted");
    try {
      context.getClient().request(
        sessionActionPath,
        "POST",
        "X-OC-ACTION",
        "recover"
      );
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  /**
   * Asynchronous delivery through a session listener is not offered. This method, the setter and
   * run() all throw the unchecked UnsupportedOperationException.
   */
  @Override
  public MessageListener getMessageListener() throws JMSException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setMessageListener(MessageListener listener) throws JMSException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void run() {
    throw new UnsupportedOperationException("run() unsupported");
  }

  /**
   * Chooses which producer class createProducer instantiates. createSender and createPublisher
   * depend on this choice when they cast.
   */
  private static enum ProducerType {
    SUPER,
    QUEUE,
    TOPIC,
  }

  @Override
  public RestMessageProducer createProducer(
    Destination destination
  ) throws JMSException {
    return this.createProducer(ProducerType.SUPER, destination);
  }

  /**
   * Validates the request, registers the producer with PUT /producers/{name} and returns the
   * object for the requested type. The method is synchronized, so two callers cannot read the same
   * producerIndex.
   */
  private synchronized RestMessageProducer createProducer(
    ProducerType type,
    Destination destination
  ) throws JMSException {
    if (type == null)
      throw new IllegalArgumentException("type == null");
    if (
      type != ProducerType.SUPER &&
      type != ProducerType.QUEUE &&
      type != ProducerType.TOPIC
    ) {
      throw new IllegalArgumentException("Unrecognized producer type " + type);
    }
    try {
      if (closed)
        throw new javax.jms.IllegalStateException("Session closed");
      // A null destination is allowed and gives a producer with no fixed destination. In that case
      // destinationString stays null and is sent as the X-OC-DESTINATION value.
      if (destination != null) {
        if (!(destination instanceof RestQueue) && !(destination instanceof RestTopic)) {
          throw new InvalidDestinationException(
            "destination class is '"
            + destination.getClass().getName()
            + "'"
          );
        }
      }
      RestDestination dest = (RestDestination) destination;
      if (producerIndex < 0) {
        throw new JMSException("Too many MessageProducers created on this Session");
      }
      // For sessionIndex 3 and producerIndex 5 this yields "3_5".
      String producerName = "" + sessionIndex + "_" + producerIndex;
      String destinationString = null;
      if (dest != null) {
        String destinationName = dest.getName();
        if (destinationName == null) {
          throw new InvalidDestinationException("Destination with no name");
        }
        if (!HttpUtils.isLegalPathComponent(destinationName)) {
          throw new InvalidDestinationException(
            "'" + destinationName + "' is not a legal destination name"
          );
        }
        // The temporary classes are tested first, so a destination that is both a temporary type
        // and a RestQueue or RestTopic gets the /temporaryQueues/ or /temporaryTopics/ path.
        if (destination instanceof RestTemporaryQueue) {
          destinationString = "/temporaryQueues/" + destinationName;
        } else if (destination instanceof RestTemporaryTopic) {
          destinationString = "/temporaryTopics/" + destinationName;
        } else if (destination instanceof RestQueue) {
          destinationString = "/queues/" + destinationName;
        } else if (destination instanceof RestTopic) {
          destinationString = "/topics/" + destinationName;
        } else {
          throw new InvalidDestinationException(
            "Destination class not recognizable '"
            + destination.getClass().getName()
            + "'"
          );
        }
      }
      context.getClient().request(
        "/producers/" + producerName,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex),
        "X-OC-DESTINATION", destinationString
      );
      // Raised only after the PUT succeeds. A failed registration therefore leaves the index free,
      // and the next attempt reuses the same name.
      ++producerIndex;
      switch (type) {
        case SUPER:
          return new RestMessageProducer(producerName, dest, this, context, destinationMaker);
        case QUEUE:
          return new RestQueueSender(producerName, dest, this, context, destinationMaker);
        case TOPIC:
          return new RestTopicPublisher(producerName, dest, this, context, destinationMaker);
        default:
          throw new IllegalArgumentException("Unrecognized producer type " + type);
      }
    } catch (Exception exc) {
      // The throw after this call makes every path of the method end in a return or an exception,
      // because the helper's behaviour is not visible to flow analysis here.
      RestUtils.throwJMSException(exc);
      throw new RuntimeException("Null exception in catch");
    }
  }

  @Override
  public synchronized RestMessageConsumer createConsumer(
    Destination destination
  ) throws JMSException {
    // Passes no selector and no local mode.
    return this.createConsumer(ConsumerType.SUPER, destination, (String) null, null);
  }

  @Override
  public RestMessageConsumer createConsumer(
    Destination destination,
    String messageSelector
  ) throws JMSException {
    return this.createConsumer(ConsumerType.SUPER, destination, messageSelector, null);
  }

  @Override
  public RestMessageConsumer createConsumer(
    Destination destination,
    Selector messageSelector
  ) throws JMSException {
    return this.createConsumer(
      ConsumerType.SUPER, 
      destination, 
      messageSelector == null ? null : messageSelector.toSelectorString(),
      null
    );
  }

  @Override
  public RestMessageConsumer createConsumer(
    Destination destination,
    String messageSelector,
    boolean noLocal
  ) throws JMSException {
    // noLocal is turned into a LocalMode through LocalMode.fromNoLocal.
    return this.createConsumer(ConsumerType.SUPER, destination, messageSelector, LocalMode.fromNoLocal(noLocal));
  }

  /**
   * QUEUE gives a RestQueueReceiver for queue destinations. For topic destinations the type is
   * ignored and a RestTopicSubscriber is always built.
   */
  private static enum ConsumerType {
    SUPER,
    QUEUE,
  }

  /**
   * Shared path for every non-durable consumer. It validates the destination and selector,
   * registers the consumer with PUT /consumers/{name}, builds the object for the destination kind
   * and records it in consumers.
   */
  private RestMessageConsumer createConsumer(
    ConsumerType type,
    Destination destination,
    String messageSelector,
    LocalMode localMode
  ) throws JMSException {
    if (type == null)
      throw new IllegalArgumentException("type == null");
    if (type != ConsumerType.SUPER && type != ConsumerType.QUEUE)
      throw new IllegalArgumentException("Unrecognized consumer type " + type);
    try {
      if (closed)
        throw new javax.jms.IllegalStateException("Session closed");
      // Unlike producers, consumers must have a destination.
      if (destination == null)
        throw new InvalidDestinationException("destination == null");
      if (!(destination instanceof RestQueue) && !(destination instanceof RestTopic)) {
        throw new InvalidDestinationException(
          "destination class == '"
          + destination.getClass().getName()
          + "'"
        );
      }
      RestDestination dest = (RestDestination) destination;
      // The selector is checked twice: first for JMS syntax, then as a legal HTTP header value,
      // because it travels in the X-OC-SELECTOR header.
      if (JMSUtils.isIllegalSelector(messageSelector))
        throw new InvalidSelectorException("Illegal messageSelector");
      if (messageSelector != null) {
        if (!HttpUtils.isLegalHeaderValue(messageSelector))
          throw new InvalidSelectorException("messageSelector must be a legal HTTP 1.1 header value");
      }
      if (consumerIndex < 0) {
        throw new JMSException("Too many MessageConsumers created on this Session");
      }
      String consumerName = "" + sessionIndex + "_" + consumerIndex;
      String destinationName = dest.getName();
      if (destinationName == null) {
        throw new InvalidDestinationException("Destination with no name");
      }
      if (!HttpUtils.isLegalPathComponent(destinationName)) {
        throw new InvalidDestinationException(
          "'" + destinationName + "' is not a legal destination name"
        );
      }
      String destinationString;
      // The temporary types are matched before the plain ones, as in createProducer.
      if (destination instanceof RestTemporaryQueue) {
        destinationString = "/temporaryQueues/" + destinationName;
      } else if (destination instanceof RestTemporaryTopic) {
        destinationString = "/temporaryTopics/" + destinationName;
      } else if (destination instanceof RestQueue) {
        destinationString = "/queues/" + destinationName;
      } else if (destination instanceof RestTopic) {
        destinationString = "/topics/" + destinationName;
      } else {
        throw new InvalidDestinationException(
          "destination class == '"
          + destination.getClass().getName()
          + "'"
        );
      }
      // The local mode is dropped for queues, so the X-OC-LOCAL-MODE value is computed from null
      // and a RestQueue consumer is built with a null mode.
      if (destination instanceof RestQueue) {
        localMode = null;
      }
      // Register consumer
      context.getClient().request(
        "/consumers/" + consumerName,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex),
        "X-OC-DESTINATION", destinationString,
        "X-OC-SELECTOR", messageSelector,
        "X-OC-LOCAL-MODE", JMSUtils.localModeToStringValue(localMode)
      );
      // The counter rises only after the server has accepted the consumer, so a failed PUT does
      // not use up a name.
      ++consumerIndex;
      RestMessageConsumer consumer;
      // The test is against the javax.jms.Topic interface, and the destination is then cast to
      // RestTopic for the subscriber.
      if (destination instanceof Topic) {
        consumer = new RestTopicSubscriber(
            consumerName, 
            destinationString, 
            this, 
            messageSelector == null ? null : Selector.fromJMSSelector(messageSelector), 
            localMode, 
            (RestTopic) dest, 
            context,
            destinationMaker,
            consumers
          );
      } else {
        if (type == ConsumerType.QUEUE) {
          consumer = new RestQueueReceiver(
            consumerName, 
            destinationString, 
            this, 
            messageSelector == null ? null : Selector.fromJMSSelector(messageSelector), 
            localMode, 
            dest,
            context,
            destinationMaker,
            consumers
          );
        } else {
          consumer = new RestMessageConsumer(
            consumerName,
            destinationString,
            this,
            messageSelector == null ? null : Selector.fromJMSSelector(messageSelector),
            localMode,
            dest,
            context,
            destinationMaker,
            consumers
          );
        }
      }
      // Recorded under the list's lock so that close() and localClose() can later drain and close
      // it.
      synchronized (consumers) {
        consumers.add(consumer);
      }
      return consumer;
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
      throw new RuntimeException("Null exception in catch");
    }
  }

  /**
   * Requires an explicit local mode, while the String-selector overloads may pass null.
   */
  @Override
  public RestMessageConsumer createConsumer(
    Destination destination,
    Selector messageSelector,
    LocalMode localMode
  ) throws JMSException {
    // A null Selector is allowed and becomes a null selector string.
    if (localMode == null)
      throw new IllegalArgumentException("localMode == null");
    return this.createConsumer(
      ConsumerType.SUPER, 
      destination, 
      messageSelector == null ? null : messageSelector.toSelectorString(),
      localMode
    );
  }

  /**
   * Creates no queue on the server: GET /queues/{name} checks that the queue exists, and the local
   * handle is built only if that request succeeds. It is refused on a TopicSession.
   */
  @Override
  public RestQueue createQueue(String queueName) throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (this instanceof TopicSession)
      throw new javax.jms.IllegalStateException("No queue creation on TopicSession");
    if (queueName == null)
      throw new IllegalArgumentException("queueName == null");
    if (!HttpUtils.isLegalPathComponent(queueName))
      throw new JMSException(
        "queue names may only contain Roman alphabetic characters, digits, and underscores"
      );
    try {
      context.getClient().request(
        "/queues/" + queueName,
        "GET"
      );
      return new RestQueue(queueName, namespace);
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
      throw new RuntimeException("Null exception in catch");
    }
  }

  /**
   * Same pattern as createQueue, using GET /topics/{name}. It is refused on a QueueSession.
   */
  @Override
  public RestTopic createTopic(String topicName) throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (this instanceof QueueSession)
      throw new javax.jms.IllegalStateException("No topic creation on QueueSession");
    if (topicName == null)
      throw new IllegalArgumentException("topicName == null");
    if (!HttpUtils.isLegalPathComponent(topicName))
      throw new JMSException(
        "topic names must be non-empty strings of Roman alphabetic characters, digits,"
        + " and underscores"
      );
    try {
      context.getClient().request(
        "/topics/" + topicName,
        "GET"
      );
      return new RestTopic(topicName, namespace);
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
      throw new RuntimeException("Null exception in catch");
    }
  }

  @Override
  public RestDurableTopicSubscriber createDurableSubscriber(
    Topic topic,
    String name
  ) throws JMSException {
    if (topic == null)
      throw new IllegalArgumentException("topic == null");
    // Passes a null local mode, so the X-OC-LOCAL-MODE value is computed from null.
    return this.createDurableSubscriber(topic, name, (String) null, null);
  }

  @Override
  public RestDurableTopicSubscriber createDurableSubscriber(
    Topic topic,
    String name,
    String messageSelector,
    boolean noLocal
  ) throws JMSException {
    if (topic == null)
      throw new IllegalArgumentException("topic == null");
    return this.createDurableSubscriber(topic, name, messageSelector, LocalMode.fromNoLocal(noLocal));
  }

  @Override
  public RestDurableTopicSubscriber createDurableSubscriber(
    Topic topic,
    String name,
    Selector messageSelector,
    LocalMode localMode
  ) throws JMSException {
    if (localMode == null)
      throw new IllegalArgumentException("localMode == null");
    return this.createDurableSubscriber(
      topic, 
      name, 
      messageSelector == null ? null : messageSelector.toSelectorString(),
      localMode
    );
  }

  /**
   * Works in two modes. With a topic, the subscription is registered on /topics/{name} with the
   * given selector. With a null topic, an existing subscription is reopened by name, and the
   * server's response headers supply the destination and selector.
   */
  private RestDurableTopicSubscriber createDurableSubscriber(
    Topic topic,
    String name,
    String messageSelector,
    LocalMode localMode
  ) throws JMSException {
    if (closed) {
      throw new javax.jms.IllegalStateException("Session closed");
    }
    if (this instanceof QueueSession) {
      throw new javax.jms.IllegalStateException("No durable subscripters on QueueSession");
    }
    // When reopening by name the selector comes from the server, so a caller-supplied one is
    // rejected.
    if (topic == null && messageSelector != null)
      throw new IllegalArgumentException("No topic, so should be existing subscription, but non-null message selector");
    if (name == null)
      throw new IllegalArgumentException("name == null");
    if (!HttpUtils.isLegalPathComponent(name))
      throw new JMSException(
        "Subscription names must be non-empty strings of Roman alphabet characters,"
        + " digits, and underscores"
      );
    if (JMSUtils.isIllegalSelector(messageSelector))
      throw new InvalidSelectorException("Illegal messageSelector");
    if (messageSelector != null) {
      if (!HttpUtils.isLegalHeaderValue(messageSelector))
        throw new InvalidSelectorException("messageSelector must be a legal HTTP 1.1 header value");
    }
    RestTopic t = null;
    String destinationString = null;
    if (topic != null) {
      if (!(topic instanceof RestTopic))
        throw new IllegalArgumentException("!(topic instanceof RestTopic)");
      t = (RestTopic) topic;
      // Temporary topics cannot hold durable subscriptions.
      if (t.isTemporary()) {
        throw new JMSException("Cannot create durable subscriber on temporary topic");
      }
      String destinationName = t.getName();
      if (destinationName == null) {
        throw new InvalidDestinationException("Destination with no name");
      }
      if (!HttpUtils.isLegalPathComponent(destinationName)) {
        throw new InvalidDestinationException(
          "'" + destinationName + "' is not a legal destination name"
        );
      }
      destinationString = "/topics/" + destinationName;
    }
    try {
      if (consumerIndex < 0) {
        throw new JMSException("Too many MessageConsumers created on this Session");
      }
      String consumerName = "" + sessionIndex + "_" + consumerIndex;
      // When topic is null, destinationString is still null here and is sent as such.
      HttpResponse resp = context.getClient().request(
        "/consumers/" + consumerName,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex),
        "X-OC-DESTINATION", destinationString,
        "X-OC-SUBSCRIPTION-NAME", name,
        "X-OC-SELECTOR", messageSelector,
        "X-OC-LOCAL-MODE", JMSUtils.localModeToStringValue(localMode)
      );
      // Rebuilds the topic from the server's answer, e.g. "/topics/orders" gives
      // RestTopic("orders"). A null header value or a non-topic path aborts the call before the
      // counter is raised.
      if (topic == null) {
        Map<String,List<String>> headers = resp.getHeaders();
        destinationString = HttpUtils.uniqueHeader(headers, "X-OC-DESTINATION");
        if (destinationString == null) {
          throw new JMSException(
            "No Destination returned"
          );
        }
        if (!destinationString.startsWith(TOPIC_PREFIX)) {
          throw new JMSException(
            "Destination returned is not a topic"
          );
        }
        t = new RestTopic(destinationString.substring(TOPIC_PREFIX.length()), namespace);
        // Replaces the null selector with the server's value, which may itself be null.
        messageSelector = HttpUtils.uniqueHeader(headers, "X-OC-SELECTOR");
      }
      // Raised only after the PUT and the header checks succeed, so a failure leaves the name free
      // for reuse.
      ++consumerIndex;
      RestDurableTopicSubscriber subscriber =
        new RestDurableTopicSubscriber(
          consumerName,
          destinationString,
          this,
          messageSelector == null ? null : Selector.fromJMSSelector(messageSelector),
          localMode,
          t,
          name,
          context,
          destinationMaker,
          consumers
        );
      synchronized (consumers) {
        consumers.add(subscriber);
      }
      return subscriber;
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
      throw new RuntimeException("Null exception in catch");
    }
  }

  @Override
  public RestDurableTopicSubscriber createDurableSubscriber(
    String name
  ) throws JMSException {
    // Reopens a subscription by name with the default GET_LOCAL mode.
    return this.createDurableSubscriber(null, name, (String) null, LocalMode.GET_LOCAL);
  }

  @Override
  public RestDurableTopicSubscriber createDurableSubscriber(
    String name,
    LocalMode localMode
  ) throws JMSException {
    return this.createDurableSubscriber(null, name, (String) null, localMode);
  }

  @Override
  public OracleCloudQueueBrowser createBrowser(
    Queue queue
  ) throws JMSException {
    return this.createBrowser(queue, (Selector) null);
  }

  /**
   * Parses the string selector up front, so a malformed one fails as InvalidSelectorException with
   * the SelectorException attached as its cause.
   */
  @Override
  public OracleCloudQueueBrowser createBrowser(
    Queue queue,
    String messageSelector
  ) throws JMSException {
    Selector selector = null;
    if (messageSelector != null) {
      try {
        selector = Selector.fromJMSSelector(messageSelector);
      } catch (SelectorException sexc) {
        InvalidSelectorException isexc = new InvalidSelectorException(messageSelector);
        isexc.initCause(sexc);
        throw isexc;
      }
    }
    return this.createBrowser(queue, selector);
  }

  /**
   * Unlike producers and consumers, the browser index is raised before the name, selector and
   * request are checked, so a call that fails afterwards still uses up that number. The returned
   * browser is not added to consumers, so closing the session does not close it.
   */
  @Override
  public OracleCloudQueueBrowser createBrowser(
    Queue queue,
    Selector messageSelector
  ) throws JMSException {
    if (closed) {
      throw new javax.jms.IllegalStateException("Session closed");
    }
    if (this instanceof TopicSession) {
      throw new javax.jms.IllegalStateException("No browsers on TopicSession");
    }
    if (queue == null) {
      throw new IllegalArgumentException("queue == null");
    }
    if (!(queue instanceof RestQueue)) {
      throw new IllegalArgumentException("queue !instanceof RestQueue");
    }
    if (queueBrowserIndex < 0) {
      throw new JMSException("Too many QueueBrowsers created on this Session");
    }
    String name = "" + sessionIndex + "_" + queueBrowserIndex;
    ++queueBrowserIndex;
    String queueName = queue.getQueueName();
    if (queueName == null) {
      throw new InvalidDestinationException("Queue with no name");
    }
    if (!HttpUtils.isLegalPathComponent(queueName)) {
      throw new InvalidDestinationException(
        "'" + queueName + "' is not a legal queue name"
      );
    }
    String destinationString;
    // Only the temporary-queue path is tested for; every other RestQueue is mapped to /queues/.
    if (queue instanceof RestTemporaryQueue) {
      destinationString = "/temporaryQueues/" + queueName;
    } else {
      destinationString = "/queues/" + queueName;
    }
    // The selector is converted to a string for validation and converted again for the header.
    String selectorString = messageSelector == null ? null : messageSelector.toSelectorString();
    if (JMSUtils.isIllegalSelector(selectorString)) {
      throw new InvalidSelectorException("Illegal messageSelector");
    }
    if (selectorString != null) {
      if (!HttpUtils.isLegalHeaderValue(selectorString))
        throw new InvalidSelectorException("messageSelector must be a legal HTTP 1.1 header value");
    }
    try {
      context.getClient().request(
        "/queueBrowsers/" + name,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex),
        "X-OC-DESTINATION", destinationString,
        "X-OC-SELECTOR", messageSelector == null ? null : messageSelector.toSelectorString()
      );
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
    return new RestQueueBrowser(
      name,
      (RestQueue) queue,
      messageSelector,
      this,
      context,
      this.destinationMaker
    );
  }

  /**
   * Reserves a number under the array's lock, names the queue "local" plus that number (index 7
   * gives "local7") and registers it with PUT /temporaryQueues/{name}. The number is used up even
   * if the PUT fails.
   */
  @Override
  public OracleCloudTemporaryQueue createTemporaryQueue() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (this instanceof TopicSession)
      throw new javax.jms.IllegalStateException("No temporary queue creation on TopicSession");
    long index;
    synchronized (temporaryDestinationIndex) {
      index = temporaryDestinationIndex[0];
      if (index < 0)
        throw new JMSException("Too many temporary destinations");
      ++temporaryDestinationIndex[0];
    }
    String name = "local" + index;
    try {
      context.getClient().request(
        "/temporaryQueues/" + name,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex)
      );
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
    return new RestTemporaryQueue(name, context);
  }

  /**
   * Draws from the same counter as createTemporaryQueue, so queues and topics taken from one array
   * never share a name: a queue created first gets "local0" and the next topic gets "local1".
   */
  @Override
  public OracleCloudTemporaryTopic createTemporaryTopic() throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (this instanceof QueueSession)
      throw new javax.jms.IllegalStateException("No temporary topic creation on QueueSession");
    long index;
    synchronized (temporaryDestinationIndex) {
      index = temporaryDestinationIndex[0];
      if (index < 0)
        throw new JMSException("Too many temporary destinations");
      ++temporaryDestinationIndex[0];
    }
    String name = "local" + index;
    try {
      context.getClient().request(
        "/temporaryTopics/" + name,
        "PUT",
        "X-OC-SESSION", String.valueOf(sessionIndex)
      );
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
    return new RestTemporaryTopic(name, context);
  }

  /**
   * Removes a durable subscription with DELETE /sessions/{index}/subscriptions/{name}, after the
   * same name checks used when subscribing. It is refused on a QueueSession.
   */
  @Override
  public void unsubscribe(String name) throws JMSException {
    if (closed)
      throw new javax.jms.IllegalStateException("Session closed");
    if (this instanceof QueueSession)
      throw new javax.jms.IllegalStateException("No unsubscribe on QueueSession");
    if (name == null)
      throw new IllegalArgumentException("name == null");
    if (!HttpUtils.isLegalPathComponent(name))
      throw new JMSException(
        "Subscription names must consist only of Roman alphabet"
        + " characters, digits, and underscores"
      );
    try {
      context.getClient().request(
        "/sessions/" + sessionIndex + "/subscriptions/" + name,
        "DELETE"
      );
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  /**
   * Throws only when the connection is closed. A closed session, the wrong mode or a zero count
   * make it return quietly. The count is reset only after the server accepts the acknowledgement,
   * so a failed request leaves it in place for a retry.
   */
  public void acknowledge() throws JMSException {
    if (connection.isClosed())
      throw new javax.jms.IllegalStateException("Connection closed");
    if (closed ||
      transactionMode != TransactionMode.NON_TRANSACTED ||
      acknowledgementMode != AcknowledgementMode.CLIENT_ACKNOWLEDGE ||
      numUnackedMessages <= 0
    )
      return;
    try {
      context.getClient().request(
        sessionActionPath,
        "POST",
        "X-OC-ACTION", "acknowledge"
      );
      numUnackedMessages = 0;
    } catch (Exception exc) {
      RestUtils.throwJMSException(exc);
    }
  }

  public RestQueueSender createSender(
    Queue queue
  ) throws JMSException {
    // The cast holds because ProducerType.QUEUE always builds a RestQueueSender.
    return (RestQueueSender) this.createProducer(ProducerType.QUEUE, queue);
  }

  public RestQueueReceiver createReceiver(Queue queue) throws JMSException {
    // ConsumerType.QUEUE makes the queue branch build a RestQueueReceiver, which the cast relies
    // on.
    return (RestQueueReceiver) this.createConsumer(ConsumerType.QUEUE, queue, null, null);
  }

  public RestQueueReceiver createReceiver(
    Queue queue,
    String messageSelector
  ) throws JMSException {
    return (RestQueueReceiver) this.createConsumer(ConsumerType.QUEUE, queue, messageSelector, null);
  }

  public RestTopicPublisher createPublisher(
    Topic topic
  ) throws JMSException {
    return (RestTopicPublisher) this.createProducer(ProducerType.TOPIC, topic);
  }

  public RestTopicSubscriber createSubscriber(
    Topic topic
  ) throws JMSException {
    // Uses ConsumerType.SUPER, yet any Topic destination takes the subscriber branch, so the cast
    // holds whenever a topic is passed.
    return (RestTopicSubscriber) this.createConsumer(ConsumerType.SUPER, topic, (String) null, null);
  }

  public RestTopicSubscriber createSubscriber(
    Topic topic,
    String messageSelector,
    boolean noLocal
  ) throws JMSException {
    return (RestTopicSubscriber) this.createConsumer(ConsumerType.SUPER, topic, messageSelector, LocalMode.fromNoLocal(noLocal));
  }
}
