/*
 * Sends JMS messages to a REST messaging service by POSTing to this producer's messages path. The
 * full send overload turns the destination, delivery mode, priority, time to live, correlation ID,
 * reply-to, properties and message type into header name/value pairs. JMSUtils.MessageOutputter
 * writes the body, and server-assigned header values are copied back onto the message. Every other
 * send and publish overload ends in that method, converting int codes and longs to DeliveryMode,
 * Priority and TimeToLive objects first. Producer settings are held locally, apart from the
 * message-ID flag, which is also posted to the server.
 */
package oracle.cloud.messaging.client;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;

import oracle.cloud.messaging.util.ByteUtils;
import oracle.cloud.messaging.util.HttpResponse;
import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.JMSUtils;
import oracle.cloud.messaging.util.RestMessageHeader;

public class RestMessageProducer implements OracleCloudMessageProducer {
    
    private boolean closed = false;

    private String producerName = null;
    /**
     * Starts at the maximum, which getTimeToLive reports as 0.
     */
    private TimeToLive ttl = TimeToLive.maximum();
    private RestDestination defaultDestination = null;
    private RestSession session = null;
    private RestContext context = null;
    /**
     * For producer name "p1" this is "/producers/p1/messages".
     */
    private String sendPath = null;
    
    /**
     * Changed only after the server has accepted the new setting, so a failed request leaves the
     * old value.
     */
    private MessageIDStatus messageIdStatus = MessageIDStatus.ENABLED;
    private DeliveryMode deliveryMode = DeliveryMode.PERSISTENT;

    private RestMessageHeader.DestinationMaker destinationMaker = null;
    
    RestMessageProducer() {
    }
    
    RestMessageProducer(String producerName, RestDestination defaultDestination, RestSession session, RestContext context, RestMessageHeader.DestinationMaker destinationMaker) {
        if (producerName == null) {
            throw new IllegalArgumentException("producerName == null");
        }
        if (session == null) {
            throw new IllegalArgumentException("session == null");
        }
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (destinationMaker == null) {
            throw new IllegalArgumentException("destinationMaker == null");
        }
        this.producerName = producerName;
        this.session = session;
        this.defaultDestination = defaultDestination;
        this.context = context;
        this.destinationMaker = destinationMaker;
        this.sendPath = "/producers/" + producerName + "/messages";
    }
    
    
    public void setDisableMessageID(boolean value) throws JMSException {
        try {
            // The header carries the inverse of the argument: disabling IDs sends "false".
            context.getClient().request("/producers/" + producerName, "POST", "X-OC-MESSAGE-ID-ENABLED", String.valueOf(!value));
            messageIdStatus = value ? MessageIDStatus.DISABLED : MessageIDStatus.ENABLED;
        }
        catch (Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }

    public boolean getDisableMessageID() throws JMSException {
        return messageIdStatus == MessageIDStatus.DISABLED;
    }

    @Override
    public void setDisableMessageTimestamp(boolean value) throws JMSException {
    }
    
    public boolean getDisableMessageTimestamp() throws JMSException {
        return false;
    }

    public void setDeliveryMode(int deliveryMode) throws JMSException {
        this.deliveryMode = DeliveryMode.fromCode(deliveryMode);
    }
    
    public int getDeliveryMode() throws JMSException {
        return deliveryMode.toCode();
    }

    @Override
    public void setDeliveryMode(DeliveryMode deliveryMode) throws JMSException {
        if (deliveryMode == null) {
            throw new IllegalArgumentException("deliveryMode == null");
        }
        this.deliveryMode = deliveryMode;
    }

    @Override
    public DeliveryMode getDeliveryModeObject() throws JMSException {
        return deliveryMode;
    }
    
    
    @Override
    public void setPriority(int defaultPriority) throws JMSException {
    }
    
    public int getPriority() throws JMSException {
        return 4;
    }
    
    
    @Override
    public void setPriority(Priority defaultPriority) throws JMSException {
    }
    
    @Override
    public Priority getPriorityObject() throws JMSException {
        return Priority.getDefault();
    }

    @Override
    public void setTimeToLive(long timeToLive) throws JMSException {
        setTimeToLive(TimeToLive.fromLong(timeToLive));
    }
    
    @Override
    public long getTimeToLive() throws JMSException {
        // Follows the JMS rule that a time to live of 0 means unlimited, so the maximum is
        // reported as 0.
        if (ttl.isMaximum()) {
            return 0;
        }
        else {
            return ttl.getMilliseconds();
        }
    }

    @Override
    public void setTimeToLive(TimeToLive timeToLive) throws JMSException {
        if (timeToLive == null) {
            throw new IllegalArgumentException("timeToLive == null");
        }
        this.ttl = timeToLive;
    }

    @Override
    public TimeToLive getTimeToLiveObject() throws JMSException {
        return ttl;
    }
    
    
    @Override
    public RestDestination getDestination() throws JMSException {
        return defaultDestination;
    }
    
    
    public void close() throws JMSException {
        closed = true;
    }
    
     
    /**
     * Null mode, priority and TTL mean no header is sent for them. The producer's own deliveryMode
     * and ttl fields are passed by the plain send methods.
     */
    public void send(Message message) throws JMSException {
        send(null, message, deliveryMode, null, ttl);
    }
    
    @Override
    public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        // Unlike the two-argument send, this always sends a priority header, built from the int by
        // Priority.getPriority.
        send(null, message, DeliveryMode.fromCode(deliveryMode), Priority.getPriority(priority), TimeToLive.fromLong(timeToLive));
    }

    @Override
    public void send(Message message, DeliveryMode deliveryMode, Priority priority, TimeToLive timeToLive) throws JMSException {
        send(null, message, deliveryMode, priority, timeToLive);
    }

    
    public void send(Destination destination, Message message) throws JMSException {
        send(destination, message, deliveryMode, null, ttl);
    }
    
    @Override
    public void send(Destination destination, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        send(destination, message, DeliveryMode.fromCode(deliveryMode), Priority.getPriority(priority), TimeToLive.fromLong(timeToLive));
    }
    
    
    @Override
    public void send(Destination destination, Message message, DeliveryMode deliveryMode, Priority priority, TimeToLive timeToLive) throws JMSException {
        if (message == null) {
            throw new IllegalArgumentException("message == null");
        }
        // Exactly one of the method argument and the default destination must be set. When the
        // default is used, dest below is null and no X-OC-DESTINATION header is sent.
        if ((destination == null) && (defaultDestination == null)) {
            throw new UnsupportedOperationException("No default destination");
        }
        if ((destination != null) && (defaultDestination != null)) {
            throw new UnsupportedOperationException("Default destination and destination specified in method");
        }
        if ((destination != null) && (!(destination instanceof RestDestination))) {
            throw new InvalidDestinationException("!(destination instanceof RestDestination)");
        } 
        RestDestination dest = (RestDestination) destination;
        
        try {
            ArrayList<String> headerArgs = new ArrayList<String>();

            if (dest != null) {
                String destName = dest.getName();
                if (destName == null) {
                    throw new InvalidDestinationException("Destination with no name");
                }
                // The name becomes part of a path in the header value, so it is checked as a legal
                // path component first.
                if (!HttpUtils.isLegalPathComponent(destName)) {
                    throw new InvalidDestinationException("Destination name must be a non-empty string of Roman alphabet characters, digits, and underscores");
                }
                headerArgs.add("X-OC-DESTINATION");
                // Temporary types are tested first because in JMS TemporaryQueue extends Queue and
                // TemporaryTopic extends Topic. A queue named "orders" gives "/queues/orders".
                if (dest instanceof TemporaryQueue) {
                    headerArgs.add("/temporaryQueues/" + destName);
                }
                else if (dest instanceof TemporaryTopic) {
                    headerArgs.add("/temporaryTopics/" + destName);
                }
                else if (dest instanceof Queue) {
                    headerArgs.add("/queues/" + destName);
                }
                else if (dest instanceof Topic) {
                    headerArgs.add("/topics/" + destName);
                }
            }
            
            if (deliveryMode != null) {
                headerArgs.add("X-OC-DELIVERY-MODE");
                headerArgs.add(JMSUtils.deliveryModeToStringValue(deliveryMode));
            }
            
            if (priority != null) {
                headerArgs.add("X-OC-PRIORITY");
                headerArgs.add(String.valueOf(priority.intValue()));
            }
            
            if (timeToLive != null) {
                headerArgs.add("X-OC-TTL");
                // The maximum is sent as the literal "maximum"; any other value is sent as
                // milliseconds.
                if (timeToLive.isMaximum()) {
                    headerArgs.add("maximum");
                }
                else {
                    headerArgs.add(String.valueOf(timeToLive.getMilliseconds()));
                }
            }

            String correlationId = message.getJMSCorrelationID();
            if (correlationId != null) {
                // The ID is sent as a raw header value, so it must be legal for HTTP 1.1.
                if (!HttpUtils.isLegalHeaderValue(correlationId)) {
                    throw new MessageFormatException("Correlation ID must be a legal HTTP 1.1 header value");
                }
                headerArgs.add("X-OC-CORRELATION-ID");
                headerArgs.add(correlationId);
            }
            
            Destination replyTo = message.getJMSReplyTo();
            if (replyTo != null) {
                // Rejects both a destination that is both Queue and Topic and one that is neither,
                // so exactly one path prefix below applies.
                if (((replyTo instanceof Queue) && (replyTo instanceof Topic)) || ((!(replyTo instanceof Queue)) && (!(replyTo instanceof Topic)))) {
                    throw new InvalidDestinationException("ReplyTo is not an instance of exactly one of Queue and Topic");
                }
                String replyToName = null;
                if (replyTo instanceof Queue) {
                    replyToName = ((Queue) replyTo).getQueueName();
                }
                else if (replyTo instanceof Topic) {
                    replyToName = ((Topic) replyTo).getTopicName();
                }
                if (replyToName == null) {
                    throw new InvalidDestinationException("ReplyTo has no name");
                }
                if (!HttpUtils.isLegalPathComponent(replyToName)) {
                    throw new InvalidDestinationException("ReplyTo name must be a non-empty string of Roman alphabet characters, digits, and underscores");
                }
                headerArgs.add("X-OC-REPLY-TO");
                if (replyTo instanceof TemporaryQueue) {
                    headerArgs.add("/temporaryQueues/" + replyToName);
                }
                else if (replyTo instanceof TemporaryTopic) {
                    headerArgs.add("/temporaryTopics/" + replyToName);
                }
                else if (replyTo instanceof Queue) {
                    headerArgs.add("/queues/" + replyToName);
                }
                else if (replyTo instanceof Topic) {
                    headerArgs.add("/topics/" + replyToName);
                }
            }

            Enumeration<String> propertyNames = null;
            // Property names of non-RestMessage messages are passed through
            // StringFilteredEnumeration before use.
            if (message instanceof RestMessage) {
                propertyNames = ((RestMessage) message).getPropertyNames();
            }
            else {
                propertyNames = new oracle.cloud.messaging.util.StringFilteredEnumeration(message.getPropertyNames());
            }
            while (propertyNames.hasMoreElements()) {
                String propertyName = propertyNames.nextElement();
                if (propertyName == null) {
                    continue;
                }
                Object obj = message.getObjectProperty(propertyName);
                // A property can use the plain header form only if its name is a legal header name
                // and entirely lowercase. For example, "color" set to "red" becomes
                // X-OC-STRING-PROPERTY-color: red, while "Color" takes the hex-encoded general
                // form.
                boolean useRegularProperty = HttpUtils.isLegalHeaderName(propertyName) && (propertyName.equals(propertyName.toLowerCase()));
                
                String headerType;
                String valueString;
                
                if (obj == null) {
                    headerType = null;
                    valueString = null;
                }
                else if (obj instanceof Boolean) {
                    headerType = "BOOLEAN";
                    valueString = String.valueOf((Boolean) obj);
                }
                else if (obj instanceof Byte) {
                    headerType = "BYTE";
                    // Byte values are sent as a hex pair, not as a decimal number.
                    valueString = ByteUtils.byteToHexPair((Byte) obj);
                }
                else if (obj instanceof Short) {
                    headerType = "SHORT";
                    valueString = String.valueOf((Short) obj);
                }
                else if (obj instanceof Integer) {
                    headerType = "INT";
                    valueString = String.valueOf((Integer) obj);
                }
                else if (obj instanceof Long) {
                    headerType = "LONG";
                    valueString = String.valueOf((Long) obj);
                }
                else if (obj instanceof Float) {
                    headerType = "FLOAT";
                    valueString = String.valueOf((Float) obj);
                }
                else if (obj instanceof Double) {
                    headerType = "DOUBLE";
                    valueString = String.valueOf((Double) obj);
                }
                else if (obj instanceof String) {
                    headerType = "STRING";
                    valueString = (String) obj;
                    // String values also need a legal header value without commas, since HTTP
                    // treats commas as separators between list values; otherwise the general form
                    // is used.
                    useRegularProperty = useRegularProperty && HttpUtils.isLegalHeaderValue(valueString) && (valueString.indexOf(',') < 0);
                }
                else {
                    // Any other type, such as Character, makes the whole send fail before a
                    // request is made.
                    throw new MessageFormatException("Property '" + propertyName + "' has class '" + obj.getClass().getName() + "'");
                }
                
                // Properties whose value is null are dropped and never reach the server.
                if (valueString != null) {
                    if (useRegularProperty) {
                        headerArgs.add("X-OC-" + headerType + "-PROPERTY-" + propertyName);
                        headerArgs.add(valueString);
                    }
                    else {
                        try {
                            // Both name and value are sent as hex pairs of their UTF-8 bytes, so
                            // any characters survive the header; the type stays in plain text in
                            // the header name.
                            headerArgs.add("X-OC-GENERAL-" + headerType + "-PROPERTY-" + ByteUtils.stringToHexPairs(propertyName, "UTF-8"));
                            headerArgs.add(ByteUtils.stringToHexPairs(valueString, "UTF-8"));
                        }
                        catch (UnsupportedEncodingException ueexc) {
                            JMSException jmsexc = new JMSException("Encoding property name '" + propertyName + "' with UTF-8 failed");
                            jmsexc.initCause(ueexc);
                            throw jmsexc;
                        }
                    }
                }
            }
            
            // Each JMS message subtype is tagged by type, text and XML bodies also get a
            // Content-Type, and a message implementing none of these interfaces is sent as PLAIN.
            if (message instanceof BytesMessage) {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("BYTES");
            }
            else if (message instanceof TextMessage) {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("TEXT");
                headerArgs.add("Content-Type");
                headerArgs.add("text/plain; charset=UTF-8");
            }
            else if (message instanceof ObjectMessage) {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("OBJECT");
            }
            else if (message instanceof MapMessage) {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("MAP");
                headerArgs.add("Content-Type");
                headerArgs.add("application/xml; charset=UTF-8");
            }
            else if (message instanceof StreamMessage) {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("STREAM");
                headerArgs.add("Content-Type");
                headerArgs.add("application/xml; charset=UTF-8");
            }
            else {
                headerArgs.add("X-OC-MESSAGE-TYPE");
                headerArgs.add("PLAIN");
            }

            // The headers go as one array of alternating names and values, and the body is written
            // by the outputter for this message.
            HttpResponse resp = context.getClient().request(sendPath, "POST", JMSUtils.MessageOutputter.getInstance(message), headerArgs.toArray(new String[]{}));
            Map<String, List<String>> headers = resp.getHeaders();
            
            // Values set by the server on send are copied from the response onto the caller's
            // message, so it shows its destination, mode, expiration, timestamp and ID afterwards.
            RestMessageHeader.DESTINATION.copy(headers, message, destinationMaker);
            RestMessageHeader.DELIVERY_MODE.copy(headers, message, destinationMaker);
            RestMessageHeader.EXPIRATION.copy(headers, message, destinationMaker);
            RestMessageHeader.TIMESTAMP.copy(headers, message, destinationMaker);
            RestMessageHeader.MESSAGE_ID.copy(headers, message, destinationMaker);
        }
        catch (Exception exc) {
            // Every failure above, including the JMSExceptions thrown in this method, passes
            // through RestUtils.throwJMSException.
            RestUtils.throwJMSException(exc);
        }
    }
    
    
    @Override
    public RestSession getSession() {
        return session;
    }
    
    public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        send((Destination) queue, message, deliveryMode, priority, timeToLive);
    }
    
    public void send(Queue queue, Message message) throws JMSException {
        send((Destination) queue, message);
    }
    
    /**
     * Null when there is no default destination; a default that is not a RestQueue raises
     * IllegalStateException.
     */
    public RestQueue getQueue() throws JMSException {
        if (defaultDestination == null) {
            return null;
        }
        else if (defaultDestination instanceof RestQueue) {
            return (RestQueue) defaultDestination;
        }
        else {
            throw new IllegalStateException("Default destination is non-null but is not a Queue");
        }
    }
    
    public void publish(Message message) throws JMSException {
        // With a queue as default this throws; with no default, send later fails with
        // UnsupportedOperationException.
        getTopic();  // force the destination not to be a Queue
        send(message);
    }
    
    public void publish(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        getTopic();  // force the destination not to be a Queue
        send(message, deliveryMode, priority, timeToLive);
    }
    
    
    public void publish(Topic topic, Message message) throws JMSException {
        send(topic, message);
    }
    
    
    public void publish(Topic topic, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        send(topic, message, deliveryMode, priority, timeToLive);
    }
    
    
    public RestTopic getTopic() throws JMSException {
        if (defaultDestination == null) {
            return null;
        }
        else if (defaultDestination instanceof RestTopic) {
            return (RestTopic) defaultDestination;
        }
        else {
            throw new IllegalStateException("Default destination is non-null but is not a Topic");
        }
    }
    
    
}
