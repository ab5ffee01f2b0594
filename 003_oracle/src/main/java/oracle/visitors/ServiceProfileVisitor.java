/*
 * Prints each project's referenced and ignored ADF BC service profiles, then builds the project
 * through a callback that prints and counts every deploy tuple it is given. A super node is
 * handled by sending this visitor to each of its children. The tuples count is shared with the
 * inner callback, and report prints it.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.anttypes.Ears;
import oracle.deps.BuildCallback;
import oracle.deps.BuildEvent;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.deps.Node;
import oracle.deps.SuperNode;

public class ServiceProfileVisitor extends AntContextVisitor {
    Integer tuples = 0;
    MyBuildCallback myBuildCallback = new MyBuildCallback();
    
    public ServiceProfileVisitor(AntContext ac) {
        super(ac);
    }

    public BuildCallback getBuildCallback() {
        return myBuildCallback;
    }
    
    public Boolean hasBuildCallback() {
        return false;
    }
    
    public void visit(SuperNode node) {
        for (Node child : node.getChildNodes()) {
            child.accept(this);
        }
    }
    
    public void visit(BuilderNode node) {
        for (BuilderNode.ProfileInfo info : node.getReferencedADFBCServiceProfileInfo()) {
            System.out.println(node + " -> " + info);
        }
        
        for (BuilderNode.ProfileInfo info : node.getIgnoredADFBCServiceProfileInfo()) {
            System.out.println("IGNORED:  " + node + " -> " + info);
        }
        
        // Building with myBuildCallback is what makes executeBuild run and raise the tuples count.
        node.build(myBuildCallback, 0);        
    }
  
    public void report() {
        System.out.println("Number of Tuples:  " + tuples);
    }
    
    class MyBuildCallback implements BuildCallback {
        public void executeBuild(BuildEvent event) {
            // An event that carries a single tuple counts once. Otherwise every tuple in the
            // event's list is printed and counted.
            if (event.getDeployTuple() != null) {
                System.out.println(event.getDeployTuple());  
                tuples ++;
            } else {
                for (DeployTuple tuple : event.getTuples()) {
                    System.out.println(tuple);
                    tuples ++;
                }
            }
        }

        public void finished() {
            // do nothing
        }

        public boolean isBuildingServiceProfiles() {            
            return false;
        }

        public Ears getEars() {
            // Ears are taken from the shared context rather than kept by the callback.
            return ac.getEars();
        }        
    }
}
