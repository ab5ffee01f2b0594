package oracle.cloud.messaging.client;

/**
 * AnyFailure indicates that all failure conditions are included.
 */
public class AnyFailure extends FailureCondition {

    /**
     * AnyFailure should only be instantiated through FailureCondition.anyFailure().
     */
    protected AnyFailure() {
        // Intentionally left blank.
    }
}
