/*
 * Names each REST failure with the HTTP status sent for it; getStatusCode returns that number.
 * Many keys share one status, so the status alone cannot tell which key caused a response.
 */
package oracle.cloud.messaging.util;

/**
 * REST failure keys.  Maps to HTTP status codes in REST response messages.
 */
public enum ErrorKey {
  /**
   * 400 Bad Request keys: malformed, missing or forbidden input, unsupported content types, and
   * exceeded limits such as message size, time to live or destination counts.
   */
  badAntiCsrf(400),
  badContentType(400),
  badParameter(400),
  badProperty(400),
  badSelector(400),
  clientIdFailure(400),
  clientIdUnsettable(400),
  connectionParameterNotFound(400),
  destinationOrReplyToNotFound(400),
  destinationParameterNotFound(400),
  disallowedSubscriptionLookup(400),
  durableSubscriberOnTemporaryTopic(400),
  expirationTooLate(400),
  forbiddenContentType(400),
  forbiddenParameter(400),
  invalidPath(400),
  localModeNonTopic(400),
  malformedAcceptHeader(400),
  malformedDestination(400),
  malformedListener(400),
  malformedSubscription(400),
  maxConnectionsReached(400),
  maxDurableSubscriptionsReached(400),
  maxMessagesOnTargetDestinationReached(400),
  maxQueuesReached(400),
  maxTempDestinationsOnConnectionReached(400),
  maxTopicsReached(400),
  messageBodyTooLarge(400),
  messageHeadersTooLarge(400),
  messagePushListenerVerificationBadResponse(400),
  messagePushListenerVerificationConnectionFailed(400),
  messagePushListenerVerificationErrorResponse(400),
  messagePushListenerVerificationException(400),
  messagePushListenerVerificationNoToken(400),
  messageTotalTooLarge(400),
  missingParameter(400),
  multipleDestinations(400),
  noContentType(400),
  noDestinationForConsumer(400),
  nonexistentNamespace(400),
  noExceptionListener(400),
  receiveIdAlreadyExists(400),
  serviceInstanceChanged(400),
  sessionParameterNotFound(400),
  subscriptionNonTopic(400),
  subscriptionNotFoundNoInfo(400),
  subscriptionParameterNotFound(400),
  timeToLiveTooLarge(400),
  timeoutTooLarge(400),
  /**
   * 403 Forbidden keys: the caller lacks a required role.
   */
  adminRequired(403),
  noRoles(403),
  monitorRequired(403),
  workerRequired(403),
  /**
   * 404 Not Found keys for addressed resources that do not exist; subscriptionNotFoundNoInfo is
   * listed under 400 instead.
   */
  connectionNotFound(404),
  consumerNotFound(404),
  destinationNotFound(404),
  listenerNotFound(404),
  producerNotFound(404),
  queueBrowserNotFound(404),
  receiveIdNotFound(404),
  sessionNotFound(404),
  subscriptionNotFound(404),
  subscriptionNotFoundFull(404),
  /**
   * 405 Method Not Allowed and 406 Not Acceptable each have a single key.
   */
  methodNotAllowed(405),
  unacceptable(406),
  /**
   * 409 Conflict keys: the resource being created already exists.
   */
  connectionAlreadyExists(409),
  consumerAlreadyExists(409),
  destinationAlreadyExists(409),
  listenerAlreadyExists(409),
  queueBrowserAlreadyExists(409),
  producerAlreadyExists(409),
  sessionAlreadyExists(409),
  subscriptionAlreadyExists(409),
  /**
   * 500 keys for server-side failures, such as failing to build properties or to obtain an
   * authentication token.
   */
  authTokenError(500),
  connectionInterrupted(500),
  failedGetConnectionProps(500),
  failedGetDestinationConnectionProps(500),
  failedGetDestinationProps(500),
  failedGetServiceProps(500),
  messagePushListenersInterrupted(500),
  operationFailed(500);

  /**
   * Set once by the constructor and never changed afterwards.
   */
  private int statusCode;

  private ErrorKey(int statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * Status code getter.
   * 
   * @return status code
   */
  public int getStatusCode() {
    return statusCode;
  }
}
