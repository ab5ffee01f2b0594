package oracle.cloud.messaging.client;

/**
 * FailureCondition describes a class of failure.
 * 
 * <p>There are static factory methods for the different failure types:
 * <ul>
 * <li>{@linkplain #anyFailure anyFailure}</li>
 * <li>{@linkplain #connectionFailure connectionFailure}</li>
 * <li>{@linkplain #statusCodeFailure statusCodeFailure}</li>
 * <li>{@linkplain #maxHopsFailure maxHopsFailure}</li>
 * <li>{@linkplain #sendFailure sendFailure}</li>
 * </ul>
 */
public abstract class FailureCondition {

    /**
     * Conditions without parameters are shared singletons, so each factory call returns the same
     * instance.
     */
    private static AnyFailure anySingleton = new AnyFailure();
    private static ConnectionFailure connectionFailureSingleton = new ConnectionFailure();
    private static SendFailure sendFailureSingleton = new SendFailure();
    private static MaxHopsFailure maxHopsFailureSingleton = new MaxHopsFailure();

    public static AnyFailure anyFailure() {
        return anySingleton;
    }

    public static ConnectionFailure connectionFailure() {
        return connectionFailureSingleton;
    }

    /**
     * A new instance on every call, because each one carries its own lower and upper bounds.
     */
    public static StatusCodeFailure statusCodeFailure(int lower, int upper) {
        return new StatusCodeFailure(lower, upper);
    }

    public static MaxHopsFailure maxHopsFailure() {
        return maxHopsFailureSingleton;
    }

    public static SendFailure sendFailure() {
        return sendFailureSingleton;
    }

}
