package oracle.cloud.messaging.client;

/**
 * ConnectionFailure indicates failure due to connection error or timeout (no HTTP code).
 */
public class ConnectionFailure extends FailureCondition {

    /**
     * ConnectionFailure should only be instantiated through FailureCondition.connectionFailure().
     */
    protected ConnectionFailure() {
    };
}
