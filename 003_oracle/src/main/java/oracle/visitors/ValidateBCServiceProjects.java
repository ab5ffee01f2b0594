/*
 * Counts and logs every visited node that has at least one non-ignored BCSERVICE profile and no
 * ADFLIB profile. report prints the running total, which accumulates across all visits made with
 * this instance.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

public class ValidateBCServiceProjects extends AntContextVisitor {

    private Integer count = Integer.valueOf(0);

    public ValidateBCServiceProjects(AntContext ac) {
        super(ac);
    }
    
    @Override public void visit(BuilderNode node) {
        Boolean bHasMiddleTierProfile = false;
        Boolean bHasAdfLib = false;
        for (BuilderNode.ProfileInfo profileInfo:node.getProfiles()) {
            // An ignored BCSERVICE profile does not count. An ADFLIB profile counts even when it
            // is ignored, because its check has no isIgnored test.
            if (profileInfo.getProfileType().equals(DeployTuple.ProfileType.BCSERVICE) && !profileInfo.isIgnored()) {
                bHasMiddleTierProfile = true;
            }
            if (profileInfo.getProfileType().equals(DeployTuple.ProfileType.ADFLIB)) {
                bHasAdfLib = true;
            }
        }
        if (bHasMiddleTierProfile && !bHasAdfLib) {
            count++;
            ac.info("Node with a MiddleTier profile and no ADF lib:  "+node.getName());
        }
    }

    @Override public void report() {
        ac.info("final count:  "+count);
    }
}
