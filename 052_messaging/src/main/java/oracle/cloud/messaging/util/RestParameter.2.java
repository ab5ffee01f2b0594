package oracle.cloud.messaging.util;

/**
 * Enumeration of REST parameter and it's equivalent HTTP header.
 */
public enum RestParameter {
  /**
   * Each constant pairs a query-string parameter with the HTTP header that can carry the same
   * value. Several headers share names with RestMessageHeader, e.g. X-OC-DESTINATION.
   */
  ACK_MODE("ackMode", "X-OC-ACK-MODE"),
  ACTION("action", "X-OC-ACTION"),
  CLIENT_ID("clientId", "X-OC-CLIENT-ID"),
  CONNECTION("connection", "X-OC-CONNECTION"),
  MII("mii", "X-OC-MII"),
  CONNECTION_MII("connectionMii", "X-OC-CONNECTION-MII"),
  CORRELATION_ID("correlationId", "X-OC-CORRELATION-ID"),
  DELIVERY_MODE("deliveryMode", "X-OC-DELIVERY-MODE"),
  DESTINATION("destination", "X-OC-DESTINATION"),
  EXCEPTION_LISTENER("exceptionListener", "X-OC-EXCEPTION-LISTENER"),
  LOCAL_MODE("localMode", "X-OC-LOCAL-MODE"),
  MESSAGE_ID_ENABLED("messageIdEnabled", "X-OC-MESSAGE-ID-ENABLED"),
  PRIORITY("priority", "X-OC-PRIORITY"),
  RECEIVE_ID("receiveId", "X-OC-RECEIVE-ID"),
  REPLY_TO("replyTo", "X-OC-REPLY-TO"),
  SELECTOR("selector", "X-OC-SELECTOR"),
  SESSION("session", "X-OC-SESSION"),
  SUBSCRIPTION_NAME("subscriptionName", "X-OC-SUBSCRIPTION-NAME"),
  TIMEOUT("timeout", "X-OC-TIMEOUT"),
  TOPIC_NAME("topicName", "X-OC-TOPIC-NAME"),
  TRANSACTED("transacted", "X-OC-TRANSACTED"),
  TTL("ttl", "X-OC-TTL"),
  MESSAGE_TYPE("messageType", "X-OC-MESSAGE-TYPE"),
  VERIFICATION_TOKEN("verificationToken", "X-OC-VERIFICATION-TOKEN");

  // Instance variables
  private String  queryString = null;
  private String  header      = null;

  /**
   * Constructor
   */
  private RestParameter(String queryString, String header) {
    this.queryString  = queryString;
    this.header       = header;
  }

  /**
   * @return  Name of the parameter as seen in query string.
   */
  public String getQueryString() {
    return this.queryString;
  }

  /**
   * @return  Name of alternative header.
   */
  public String getHeader() {
    return this.header;
  }
}
