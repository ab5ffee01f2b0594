/*
 * Counts deployment profile kinds across a dependency graph and logs the totals. Application-node
 * visits sort each workspace's ear into ESS, service or ADF; builder-node visits count each
 * project profile by type. All counters are instance fields that build up across visits. They are
 * printed only by report, so report must run after the traversal.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;

public class GenericProfileVisitor extends AntContextVisitor {
    protected Integer adflibs = 0;
    protected Integer bcservices = 0;
    protected Integer sars = 0;
    protected Integer archives = 0;
    protected Integer essEar = 0;
    protected Integer serviceEar = 0;
    protected Integer adfEar = 0;
    
    public GenericProfileVisitor(AntContext ac) {
        super(ac);
    }
    
    public void visit(ApplicationNode node)
    {
        // Workspaces whose name ends in Soa.jws are neither logged nor counted in any bucket.
        if (node.getJws().getName().endsWith("Soa.jws"))
            return;
        
        if (node.getJws().getName().endsWith("Ess.jws")) {
            try {
                // If the ESS ear cannot be resolved, the stack trace is printed and essEar is not
                // incremented.
                Ear ear = node.getEar(ac);
                ac.info("ESS:  " + node.getJws().getName()  + " EarProfileName:  " + ear.getEarProfile());
                essEar ++;
              
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        else {            
            try {
                Ear ear = node.getEar(ac);
                Ear.SuperWeb superWeb = ear.getSuperWeb();                
                // An ear without a super web counts as a service ear. One with a super web counts
                // as an ADF ear and its context root is logged.
                if (superWeb == null) {
                    ac.info("SERVICE EAR:  " + node.getJws().getName());
                    serviceEar ++;
                } else {
                    ac.info("ADF EAR:  " + node.getJws().getName() + " " + ear.getSuperWebContextRoot());
                    adfEar ++;
                }
            } catch (Exception e) {
                ac.info("no ear for " + node.getJws().getName());
            }
        }
    }
    
    public void visit(BuilderNode node) {
        for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
            switch (profile.getProfileType()) {
            case ADFLIB:
                adflibs ++;
                break;
                
            case BCSERVICE:
                bcservices ++;
                break;
                
            case SAR:
                sars ++;
                break;
                
            case ARCHIVE:
                archives ++;
                break;
                
            // Any other profile type is ignored.
            default:
            }
        }
    }
    
    public void report() {
        ac.info("adflibs:  " + adflibs);
        ac.info("sars:  " + sars);
        ac.info("archives:  " + archives);
        ac.info("bcservices:  " + bcservices);
        
        ac.info("ess ears:  " + essEar);
        ac.info("service ears:  " + serviceEar);
        ac.info("adf ears:  " + adfEar);
    }

}
