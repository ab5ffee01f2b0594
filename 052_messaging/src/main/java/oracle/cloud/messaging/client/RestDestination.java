package oracle.cloud.messaging.client;

/**
 * Base of the queues and topics, temporary or not, that the REST client names by path.
 */
public abstract class RestDestination implements OracleCloudDestination {
}
