package oracle.cloud.messaging.util;

import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;

/**
 * Enumeration of known JMS Message Headers in Oracle Messaging Cloud.
 * <p>
 * Each constant copies its HTTP header value onto a JMS {@code Message}.
 * Destination objects for JMSDestination and JMSReplyTo are built by the
 * caller-supplied {@link DestinationMaker}, since the JMS provider owns their
 * concrete representation.
 * </p>
 */
public enum RestMessageHeader {
  /**
   * The header value is a path whose prefix picks the destination kind. For example,
   * "/queues/orders" gives createQueue("orders"). Being required, a missing header throws in
   * uniqueHeader. An unknown prefix throws here.
   */
  DESTINATION("X-OC-DESTINATION", "JMSDestination", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String destS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == destS)
        return;

      // The prefixes are matched case-sensitively. A bare "/queues/" passes an empty name to the
      // DestinationMaker.
      if (destS.startsWith("/queues/"))
        message.setJMSDestination(dm.createQueue(
          destS.substring("/queues/".length())));
      else if (destS.startsWith("/topics/"))
        message.setJMSDestination(dm.createTopic(
          destS.substring("/topics/".length())));
      else if (destS.startsWith("/temporaryQueues/"))
        message.setJMSDestination(dm.createTemporaryQueue(
          destS.substring("/temporaryQueues/".length())));
      else if (destS.startsWith("/temporaryTopics/"))
        message.setJMSDestination(dm.createTemporaryTopic(
          destS.substring("/temporaryTopics/".length())));
      else
        throw new JMSException("Malformed JMSDestination: '" + destS + "'");
    }
  },
  DELIVERY_MODE("X-OC-DELIVERY-MODE", "JMSDeliveryMode", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String delModeS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == delModeS)
        return;

      message.setJMSDeliveryMode(
        JMSUtils.deliveryModeFromStringValue(delModeS).toCode());
    }
  },
  EXPIRATION("X-OC-EXPIRATION", "JMSExpiration", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String expS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == expS)
        return;

      try {
        // Long.parseLong accepts a leading sign but no surrounding whitespace. A bad value becomes
        // a JMSException.
        message.setJMSExpiration(Long.parseLong(expS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc =
          new JMSException("Ill-formed JMSExpiration: '" + expS + "'");
        // JMSException has no constructor that takes a cause, so initCause keeps the
        // NumberFormatException attached.
        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },
  PRIORITY("X-OC-PRIORITY", "JMSPriority", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String priS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == priS)
        return;

      try {
        // Only the integer syntax is checked here, not the JMS priority range.
        message.setJMSPriority(Integer.parseInt(priS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc =
          new JMSException("Ill-formed JMSPriority: '" + priS + "'");
        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },
  /**
   * This header is optional, so when it is absent the message's existing ID is left untouched.
   */
  MESSAGE_ID("X-OC-MESSAGE-ID", "JMSMessageID", false) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String id = RestMessageHeader.uniqueHeader(this, headers);
      if (null != id)
        message.setJMSMessageID(id);
    }
  },
  TIMESTAMP("X-OC-TIMESTAMP", "JMSTimestamp", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String tsS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == tsS)
        return;

      try {
        message.setJMSTimestamp(Long.parseLong(tsS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc =
          new JMSException("Ill-formed JMSTimestamp: '" + tsS + "'");
        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },
  CORRELATION_ID("X-OC-CORRELATION-ID", "JMSCorrelationID", false) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String id = RestMessageHeader.uniqueHeader(this, headers);
      if (null != id)
        message.setJMSCorrelationID(id);
    }
  },
  /**
   * This header is optional and uses the same prefix-to-destination mapping as DESTINATION.
   */
  REPLY_TO("X-OC-REPLY-TO", "JMSReplyTo", false) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String replyToS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == replyToS)
        return;

      if (replyToS.startsWith("/queues/"))
        message.setJMSReplyTo(dm.createQueue(
          replyToS.substring("/queues/".length())));
      else if (replyToS.startsWith("/topics/"))
        message.setJMSReplyTo(dm.createTopic(
          replyToS.substring("/topics/".length())));
      else if (replyToS.startsWith("/temporaryQueues/"))
        message.setJMSReplyTo(dm.createTemporaryQueue(
          replyToS.substring("/temporaryQueues/".length())));
      else if (replyToS.startsWith("/temporaryTopics/"))
        message.setJMSReplyTo(dm.createTemporaryTopic(
          replyToS.substring("/temporaryTopics/".length())));
      else
        throw new JMSException("Malformed JMSReplyTo: '" + replyToS + "'");
    }
  },
  REDELIVERED("X-OC-REDELIVERED", "JMSRedelivered", true) {
    @Override
    public void copy(
      Map<String, List<String>>   headers,
      Message                     message,
      DestinationMaker            dm
      )
        throws JMSException {
      String redelS = RestMessageHeader.uniqueHeader(this, headers);
      if (null == redelS)
        return;

      boolean redel;
      // Only "true" and "false" are accepted, in any letter case. Values like "1" or "yes" throw.
      if (redelS.equalsIgnoreCase("true"))
        redel = true;
      else if (redelS.equalsIgnoreCase("false"))
        redel = false;
      else
        throw new JMSException("Ill-formed JMSRedelivered: '" + redelS + "'");

      message.setJMSRedelivered(redel);
    }
  };

  // Instance variables
  private String  name      = null;
  private String  jmsName   = null;
  /**
   * This is set from a primitive in the constructor, so the unboxing in uniqueHeader never meets
   * null.
   */
  private Boolean required  = null;

  /**
   * Constructor
   */
  private RestMessageHeader(String name, String jmsName, boolean required) {
    this.name     = name;
    this.jmsName  = jmsName;
    this.required = required;
  }

  /**
   * Copies metadata from headers collection into the given message.
   * @param headers    Headers map.
   * @param message    JMS message to copy the given headers onto.
   * @param dm         Destination that creates destination objects.
   */
  public abstract void copy(
    Map<String, List<String>>   headers,
    Message                     message,
    DestinationMaker            dm
    )
      throws JMSException;

  /**
   * Returns the single value, or null when the header is absent and not required. A missing
   * required header or repeated values throw JMSException, and both messages name the JMS header
   * rather than the HTTP header.
   */
  private static String uniqueHeader(
    RestMessageHeader           header,
    Map<String, List<String>>   headers
    )
      throws JMSException {
    try {
      String value = HttpUtils.uniqueHeader(headers, header.name);
      if (header.required && null == value)
          throw new JMSException("Unable to obtain " + header.jmsName +
            " header");

      return value;
    }
    catch (MultipleHeaderValueException mhvexc) {
      throw new JMSException("Multiple values of " + header.jmsName + " header");
    }
  }

  /**
   * Concrete destination maker specific to the JMS service provider.
   */
  public static interface DestinationMaker {
    /**
     * Constructs a {@link Queue} object.
     * @param name             Name of the queue.
     */
    public Queue createQueue(String name) throws JMSException;

    /**
     * Constructs a {@link Topic} object.
     * @param name             Name of the topic.
     */
    public Topic createTopic(String name) throws JMSException;

    /**
     * Constructs a {@link TemporaryQueue} object.
     * @param name             Name of the queue.
     */
    public TemporaryQueue createTemporaryQueue(String name)
      throws JMSException;

    /**
     * Constructs a {@link TemporaryTopic} object.
     * @param name             Name of the topic.
     */
    public TemporaryTopic createTemporaryTopic(String name)
      throws JMSException;
  }
}
