package oracle.cloud.messaging.client;

/**
 * MaxHopsFailure indicates failure due to maximum hops of re-enqueueing the failed message.
 */
public class MaxHopsFailure extends FailureCondition {

    /**
     * MaxHopsFailure should only be instantiated through FailureCondition.maxHopsFailure().
     */
    protected MaxHopsFailure() {
    };

}
