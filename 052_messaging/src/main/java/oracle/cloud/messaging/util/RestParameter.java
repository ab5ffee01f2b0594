/*
 * Names each request parameter in two forms: the query-string key and the X-OC- header carrying
 * the same value, so callers can send a parameter either way from a single constant. The pairs are
 * fixed at construction and exposed read-only.
 */
package oracle.cloud.messaging.util;

public enum RestParameter {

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

  private String queryString = null;
  private String header = null;

  RestParameter(String queryString, String header) {
    this.queryString = queryString;
    this.header = header;
  }

  /**
   * The key is the camel-case form; ACK_MODE, for example, gives ackMode here and X-OC-ACK-MODE
   * from getHeader.
   */
  public String getQueryString() {
    return queryString;
  }

  public String getHeader() {
    return header;
  }
}
