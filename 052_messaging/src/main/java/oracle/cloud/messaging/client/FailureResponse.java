package oracle.cloud.messaging.client;

import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.PushURL;

/**
 * FailureResponse encapsulates a set of actions to take in the event of a failure.
 * 
 * <p>The FailureResponse consists of:
 * 
 * <ul>
 * <li>A {@linkplain FailureCondition FailureCondition}. See FailureCondition to review what types of conditions exist.</li>
 * <li>An optional Wait time. A wait time is required if a {@code target} or {@code policy} is given. See {@linkplain #getInstance getInstance} for details.</li>
 * <li>An optional {@linkplain PushURI PushURI} pointing to a location to re-push the message on failure.</li>
 * <li>An optional {@linkplain FailurePolicy FailurePolicy} that will act on the message pushed to the {@code target}.</li>
 * </ul>
 * 
 * @see FailureCondition
 * @see FailurePolicy
 */
public class FailureResponse {

    private FailureCondition condition = null;
    private Long wait = null;
    private PushURI target = null;
    private FailurePolicy policy = null;

    protected FailureResponse() {
        // Intentionally blank.
    }

    /**
     * Create a FailureResponse.
     * 
     * @param condition
     *            A FailureCondition.
     * @param wait
     *            The number of milliseconds to wait on failure, or null. Must not be negative, and must not be null if target or policy is given.
     * @param target
     *            A PushURI to forward the message to on failure. This can specify either a medium or a PushURL whose method is POST or PUT. A copy is stored.
     * @param policy
     *            A FailurePolicy to apply to any target on which the message is re-pushed.
     */
    public static FailureResponse getInstance(FailureCondition condition, Long wait, PushURI target, FailurePolicy policy) {
        if (condition == null) {
            throw new IllegalArgumentException("condition == null");
        }
        // A re-push target or a nested policy needs a wait time before it is applied.
        if (wait == null && (target != null || policy != null)) {
            throw new IllegalArgumentException("Null wait but non-null target or policy");
        }
        // Zero is accepted.
        if (wait != null && wait < 0) {
            throw new IllegalArgumentException("wait < 0");
        }

        // Only PushURL targets have their method checked, case-insensitively; a PushMedium target
        // passes unchecked.
        if (target instanceof PushURL) {
            if (!((PushURL) target).getMethod().equalsIgnoreCase("POST") &&
                    !((PushURL) target).getMethod().equalsIgnoreCase("PUT")) {
                throw new IllegalArgumentException("Target's method must be POST or PUT");
            }
        }

        FailureResponse fr = new FailureResponse();
        fr.condition = condition;
        fr.wait = wait;
        if (target != null) {
            // A copy is stored, so later changes to the caller's PushURL, such as new headers, do
            // not affect this response.
            fr.target = target.copy();
        }
        // The policy is stored by reference, not copied.
        fr.policy = policy;
        return fr;
    }

    public FailureCondition getCondition() {
        return condition;
    }

    public Long getWait() {
        return wait;
    }

    public PushURI getTarget() {
        // Returns a fresh copy on every call, so callers cannot change the stored target.
        if (target == null) {
            return null;
        } else {
            return target.copy();
        }
    }

    public FailurePolicy getPolicy() {
        return policy;
    }

}
