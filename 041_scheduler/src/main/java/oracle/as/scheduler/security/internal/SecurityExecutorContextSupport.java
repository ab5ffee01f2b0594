package oracle.as.scheduler.security.internal;

/**
 * This interface is to support the SecurityExecutor to change its context
 * by the runtime condition.
 */
public interface SecurityExecutorContextSupport
{

    boolean isInternalThread();
    
    /**
     * Whether the SecurityExecutor's Subject has to be evaluated again under the current runtime
     * condition.
     */
    boolean needReevaluateSubject();

    /**
     * Whether multiple stripe permission checks are enabled.
     * @return enable or disable support request.
     */
    boolean enableMultiStripe();

    /**
     * @return names of the policy stripes
     */
    String[] multiStripeNames();

    String getLogicalAppName();

}
