/*
 * Gathers the file reported by each C-file, jar, mar, policy, middle-tier jar, SAR and
 * application-level callback into one list. postBuild then passes that list to the template
 * callback. The list only grows: entries are never removed or de-duplicated, so a file reported
 * twice appears twice. Impact callbacks must run before postBuild for their files to be handed
 * over. Both marImpact overloads are handled identically.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ade.Transaction;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.annotations.PatchCoreListener;

/**
 * 
 * Collects the derived objects reported by the impact events and hands them
 * to the build template after the build.
 */

@PatchCoreListener(registerEarly = true)
@Deprecated
class ARUObjectListener extends AbstractImpactEvents {
    /**
     * Shared by every callback and kept for the listener's lifetime; it is not cleared after
     * postBuild.
     */
    private List<File> derivedObjects = new ArrayList<File>();

    @Override
    public void cfileChange(File file, String family, String product, String adeLabel) {
        derivedObjects.add(file);
    }

    @Override
    public void jarImpact(File jarInView, Collection<ApplicationAndFamily> applications, String product, String adeLabel, File jprFile) {
        derivedObjects.add(jarInView);        
    }

    @Override
    public void marImpact(File marInView, ApplicationAndFamily application, String product, String adeLabel, File jprFile) {
        derivedObjects.add(marInView);
    }
    
    @Override
    public void marImpact(File marInView, ApplicationAndFamily application, String adeLabel) {
        derivedObjects.add(marInView);
    }
    

    @Override
    public void policyImpact(File file, String pillar, String header) {
        derivedObjects.add(file);
    }

    @Override
    public void middleTierJarImpact(File jarInView, ApplicationAndFamily application, String product, String adeLabel,
                                    File jprFile) {
        derivedObjects.add(jarInView);
    }

    @Override
    public void sarImpact(File sarInView, String family, String product, String adeLabel, File jprFile) {
        derivedObjects.add(sarInView);
    }

    /**
     * Records the jws file rather than appFile, the application file that changed.
     */
    @Override
    public void applicationLevelFile(File jwsFile, String applicationName, Transaction.TxFile appFile) {
        derivedObjects.add(jwsFile);
    }
    

    @Override
    public void postBuild(PatchBuildTemplate.TemplateCallback callback) throws Exception {
        // Passes the listener's own list field, not a new list built for the call.
        callback.changingDerivedObjects(derivedObjects);
    }

}
