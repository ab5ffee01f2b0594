/*
 * Copies messaging header values from HTTP headers into a JMS Message, with one enum constant per
 * JMS header field. Each constant knows its HTTP header name, the JMS name used in error messages,
 * and whether the header is required. Callers run copy on a constant, passing the header map, the
 * target message and a DestinationMaker that turns destination paths into JMS destination objects.
 * The shared uniqueHeader helper fetches a single value and turns a missing required header, or
 * repeated values, into JMSException.
 */
package oracle.cloud.messaging.util;

import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;

public enum RestMessageHeader {
  /**
   * The value must be a path whose prefix picks the destination kind; /queues/orders, for example,
   * becomes createQueue with orders, and any other prefix throws.
   */
  DESTINATION("X-OC-DESTINATION", "JMSDestination", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String destS = uniqueHeader(this, headers);

      if (destS == null) {
        return;
      }

      if (destS.startsWith("/queues/")) {
        message.setJMSDestination(dm.createQueue(destS.substring("/queues/".length())));
      }
      else if (destS.startsWith("/topics/")) {
        message.setJMSDestination(dm.createTopic(destS.substring("/topics/".length())));
      }
      else if (destS.startsWith("/temporaryQueues/")) {
        message.setJMSDestination(dm.createTemporaryQueue(destS.substring("/temporaryQueues/".length())));
      }
      else if (destS.startsWith("/temporaryTopics/")) {
        message.setJMSDestination(dm.createTemporaryTopic(destS.substring("/temporaryTopics/".length())));
      }
      else {
        throw new JMSException("Malformed JMSDestination: '" + destS + "'");
      }
    }
  },

  DELIVERY_MODE("X-OC-DELIVERY-MODE", "JMSDeliveryMode", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String delModeS = uniqueHeader(this, headers);

      if (delModeS == null) {
        return;
      }

      // Turning the text into a delivery mode is left to JMSUtils, and its failures propagate
      // unchanged.
      message.setJMSDeliveryMode(JMSUtils.deliveryModeFromStringValue(delModeS).toCode());
    }
  },

  EXPIRATION("X-OC-EXPIRATION", "JMSExpiration", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String expS = uniqueHeader(this, headers);

      if (expS == null) {
        return;
      }

      // A non-numeric value such as 12a is rethrown as JMSException, and initCause keeps the
      // NumberFormatException for callers.
      try {
        message.setJMSExpiration(Long.parseLong(expS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc = new JMSException("Ill-formed JMSExpiration: '" + expS + "'");

        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },

  PRIORITY("X-OC-PRIORITY", "JMSPriority", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String priS = uniqueHeader(this, headers);

      if (priS == null) {
        return;
      }

      try {
        // Any int is accepted here with no range check, so the value reaches setJMSPriority as
        // given.
        message.setJMSPriority(Integer.parseInt(priS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc = new JMSException("Ill-formed JMSPriority: '" + priS + "'");

        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },

  /**
   * Optional: when the header is absent, the message's existing ID is left untouched.
   */
  MESSAGE_ID("X-OC-MESSAGE-ID", "JMSMessageID", false) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String id = uniqueHeader(this, headers);

      if (id != null) {
        message.setJMSMessageID(id);
      }
    }
  },

  TIMESTAMP("X-OC-TIMESTAMP", "JMSTimestamp", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String tsS = uniqueHeader(this, headers);

      if (tsS == null) {
        return;
      }

      try {
        message.setJMSTimestamp(Long.parseLong(tsS));
      }
      catch (NumberFormatException nfexc) {
        JMSException jmsexc = new JMSException("Ill-formed JMSTimestamp: '" + tsS + "'");

        jmsexc.initCause(nfexc);
        throw jmsexc;
      }
    }
  },

  CORRELATION_ID("X-OC-CORRELATION-ID", "JMSCorrelationID", false) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String id = uniqueHeader(this, headers);

      if (id != null) {
        message.setJMSCorrelationID(id);
      }
    }
  },

  /**
   * Optional, unlike DESTINATION, but when present it must use the same four path prefixes.
   */
  REPLY_TO("X-OC-REPLY-TO", "JMSReplyTo", false) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String replyToS = uniqueHeader(this, headers);

      if (replyToS == null) {
        return;
      }

      if (replyToS.startsWith("/queues/")) {
        message.setJMSReplyTo(dm.createQueue(replyToS.substring("/queues/".length())));
      }
      else if (replyToS.startsWith("/topics/")) {
        message.setJMSReplyTo(dm.createTopic(replyToS.substring("/topics/".length())));
      }
      else if (replyToS.startsWith("/temporaryQueues/")) {
        message.setJMSReplyTo(dm.createTemporaryQueue(replyToS.substring("/temporaryQueues/".length())));
      }
      else if (replyToS.startsWith("/temporaryTopics/")) {
        message.setJMSReplyTo(dm.createTemporaryTopic(replyToS.substring("/temporaryTopics/".length())));
      }
      else {
        throw new JMSException("Malformed JMSReplyTo: '" + replyToS + "'");
      }
    }
  },

  REDELIVERED("X-OC-REDELIVERED", "JMSRedelivered", true) {
    @Override
    public void copy(Map<String, List<String>> headers, Message message,
                     DestinationMaker dm) throws JMSException {
      String redelS = uniqueHeader(this, headers);

      if (redelS == null) {
        return;
      }

      boolean redel;

      // Matched case-insensitively, so TRUE and False are accepted, while values such as yes or 1
      // throw.
      if (redelS.equalsIgnoreCase("true")) {
        redel = true;
      }
      else if (redelS.equalsIgnoreCase("false")) {
        redel = false;
      }
      else {
        throw new JMSException("Ill-formed JMSRedelivered: '" + redelS + "'");
      }

      message.setJMSRedelivered(redel);
    }
  };

  private String name = null;
  private String jmsName = null;
  /**
   * Read by uniqueHeader: when true, a missing header becomes JMSException instead of a null
   * value.
   */
  private Boolean required = null;

  RestMessageHeader(String name, String jmsName, boolean required) {
    this.name = name;
    this.jmsName = jmsName;
    this.required = required;
  }

  /**
   * Each constant reads only its own header and changes the message only when a value is present.
   */
  public abstract void copy(Map<String, List<String>> headers, Message message,
                            DestinationMaker dm) throws JMSException;

  /**
   * Returns null only for an optional header that is absent; MultipleHeaderValueException is
   * replaced by JMSException without keeping it as the cause.
   */
  private static String uniqueHeader(RestMessageHeader header,
                                     Map<String, List<String>> headers) throws JMSException {
    try {
      String value = HttpUtils.uniqueHeader(headers, header.name);

      if (header.required) {
        if (value == null) {
          throw new JMSException("Unable to obtain " + header.jmsName + " header");
        }
      }

      return value;
    }
    catch (MultipleHeaderValueException mhvexc) {
      throw new JMSException("Multiple values of " + header.jmsName +
                             " header");
    }
  }

  /**
   * Supplied by callers to build a destination from the name that follows the path prefix.
   */
  public interface DestinationMaker {
    public Queue createQueue(String name) throws JMSException;
    public Topic createTopic(String name) throws JMSException;
    public TemporaryQueue createTemporaryQueue(String name) throws JMSException;
    public TemporaryTopic createTemporaryTopic(String name) throws JMSException;
  }
}
