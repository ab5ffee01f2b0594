/*
 * Answers yes or no per deploy tuple, and whether unbuilt profiles remain.
 */
package oracle.buildpolicies;

import oracle.deps.DeployTuple;

public interface IgnoreProfilePolicyIntf {
    public boolean execute(final DeployTuple profile);
    public boolean containsUnbuiltProfiles();
}
