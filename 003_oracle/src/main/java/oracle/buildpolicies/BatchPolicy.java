/*
 * Contract for a policy that processes build events and then finishes. It answers whether to
 * follow dependencies, whether validations may or must be disabled, per profile too, and how many
 * retries to allow. Collaborators, report and timeout come in through setters.
 */
package oracle.buildpolicies;

import oracle.antcore.AntContext;
import oracle.deps.BuildEvent;

public interface BatchPolicy {
    
    public void initialize() throws Exception;
    public void process(BuildEvent event);
    public void finished();
    
    public boolean isFollowDependencies();
    
    public boolean isCanDisableValidations();
    public boolean isAlwaysDisableValidations();
    
    public int getMaxRetrys();
    
    public BuildReport getBuildReport();
    public boolean shouldDisableValidationForProfile(String profilename);
    
    public void setFailPolicy(FailPolicyIntf f);
    public void setIgnorePolicy(IgnoreProfilePolicyIntf i);
    public void setAntContext(final AntContext antContext);
    public void setBuildReport(BuildReport report);
    public void setTimeout(int millis);
    
}
