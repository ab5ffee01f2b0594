/*
 * Runs the Ant target merge_webcats to merge web catalogs. It passes three parameters: the first
 * subdirectory inside each of the two compared folders and inside the merge destination, all fixed
 * at construction. It also passes the family name. execute logs the folders and their resolved
 * paths, then calls the target once.
 */
package oracle.bip;

import java.io.File;

import oracle.antcore.AntContext;

import org.apache.tools.ant.taskdefs.CallTarget;
import org.apache.tools.ant.taskdefs.Property;

class MergeWebCatsOperation extends Operation {

    private AntContext ac;
    private File nullTeldeLin;
    private File tmpFamilyTeldeLin;
    private File tmpSharedTeldeLin;
    private String family;

    MergeWebCatsOperation(final AntContext ac,
                          File n,
                          File familyWC,
                          File target,
                          String family) {
        this.ac = ac;
        this.nullTeldeLin = n;
        this.tmpFamilyTeldeLin = familyWC;
        this.tmpSharedTeldeLin = target;
        this.family = family;
    }
    
    void execute() {        
        ac.info("MERGE the webcats");
        ac.info("compare " + nullTeldeLin + " and " + tmpFamilyTeldeLin + ":  merge into:  " + tmpSharedTeldeLin);
        
        CallTarget mergeWebCats = new CallTarget();
        // Binding copies the owning task's project and location, so merge_webcats is looked up in
        // the same Ant project.
        mergeWebCats.bindToOwner(ac.getTask());    
        mergeWebCats.setTarget("merge_webcats");
        
        Property p = mergeWebCats.createParam();
        p.setName("teldelin1.src");
        // getTeldeLinRoot throws a RuntimeException when a folder has no subdirectory, so an empty
        // folder stops the merge before the target is called.
        p.setValue(getTeldeLinRoot(nullTeldeLin).getPath());
        ac.info("teldelin1.src:  " + getTeldeLinRoot(nullTeldeLin).getPath());
        
        p = mergeWebCats.createParam();
        p.setName("teldelin2.src");
        p.setValue(getTeldeLinRoot(tmpFamilyTeldeLin).getPath());
        ac.info("teldelin2.src:  " + getTeldeLinRoot(tmpFamilyTeldeLin).getPath());
        
        p = mergeWebCats.createParam();
        p.setName("teldelin3.src");
        p.setValue(getTeldeLinRoot(tmpSharedTeldeLin).getPath());
        ac.info("teldelin3.src:  " + getTeldeLinRoot(tmpSharedTeldeLin).getPath());
        
        p = mergeWebCats.createParam();
        p.setName("family");
        p.setValue(family);
        
        mergeWebCats.execute();        
    }
    
}
