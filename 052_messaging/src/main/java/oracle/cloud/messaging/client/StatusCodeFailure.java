package oracle.cloud.messaging.client;

/**
 * A push that is answered with an HTTP status code in [lower, upper].
 */
public class StatusCodeFailure extends FailureCondition {
    private int lower;
    private int upper;

    protected StatusCodeFailure(int lower, int upper) {
        // Both bounds are inclusive, so (404, 404) matches exactly one code. A reversed range
        // would match nothing.
        if (lower > upper) {
            throw new IllegalArgumentException("lower > upper");
        }
        this.lower = lower;
        this.upper = upper;
    }

    public int getLower() {
        return lower;
    }

    public int getUpper() {
        return upper;
    }
}
