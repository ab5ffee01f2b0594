/*
 * Decides from a build report whether the build should stop early.
 */
package oracle.buildpolicies;

import oracle.antcore.AntContext;

public interface FailPolicyIntf {
    
    public boolean checkForEarlyStop(final BuildReport report);
    public void setAntContext(final AntContext antContext);
    
}
