/*
 * Collects redeploy recommendations during the impact callbacks and hands the whole list to the
 * adapter's recommendFullRedeploy in postBuild. Each application-level file adds one
 * recommendation unless it is named jazn-data.xml. A middle-tier jar impact adds one only when
 * hasPublicContractChanges reports a change. The list accumulates across calls and is not cleared
 * after postBuild.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.Transaction;
import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.PatchCustomizationAdapter;
import oracle.patchcore.RedeployRecommendation;
import oracle.patchcore.annotations.Applicability;
import oracle.patchcore.annotations.PatchCoreListener;

/**
 * 
 * Recommends a full redeploy for changes that cannot be patched
 * incrementally: application level files (other than jazn-data.xml) and
 * public interface changes in middle-tier jars.
 * 
 */

@PatchCoreListener(applicability = Applicability.ALL)

class FullRedeployRequirementPolicy extends AbstractImpactEvents {
    /**
     * Owned by this policy and filled in callback order; duplicates are kept.
     */
    private List<RedeployRecommendation> recommendations =
        new ArrayList<RedeployRecommendation>();
    private final AntContext ac;
    private PatchCustomizationAdapter adapter;

    FullRedeployRequirementPolicy(AntContext ac,
                                  PatchCustomizationAdapter adapter) {
        this.ac = ac;
        this.adapter = adapter;
    }

    @Override
    public void applicationLevelFile(File jwsFile, String applicationName,
                            Transaction.TxFile appFile) {
        // An exact, case-sensitive match on the base name, so jazn-data.xml in any directory is
        // exempt. Any other name, for example web.xml, adds an entry each time it is reported.
        if (!"jazn-data.xml".equals(appFile.getFile().getName())) {
            // The recommendation stores the underlying File, while the message text embeds the
            // transaction file object itself.
            recommendations.add(new RedeployRecommendation(appFile.getFile(),
                                                   applicationName,
                                                   "the file " + appFile +
                                                   " can not be incrementally patched.  Recommending Full Redeploy for " +
                                                   applicationName));
        }

    }

    @Override
    public void middleTierJarImpact(File jarInView,
                                    ApplicationAndFamily application,
                                    String product, String adeLabel,
                                    File jprFile) {
        if (hasPublicContractChanges(jarInView)) {
            // Keyed by the application name taken from the ApplicationAndFamily.
            recommendations.add(new RedeployRecommendation(jarInView,
                                                   application.application,
                                                   "middle-tier jar public interface changes requires redeploy of " +
                                                   application.application));
        }
    }

    /**
     * @param jarInView
     * @return <code>true</code> if there is a public API change; currently
     *         always <code>false</code>
     */
    public Boolean hasPublicContractChanges(File jarInView) {
        return false;
    }

    private List<RedeployRecommendation> getRecommendations() {
        return recommendations;
    }

    @Override
        public void postBuild() {
            // Called even when nothing was added, in which case the adapter receives an empty
            // list.
            adapter.recommendFullRedeploy(getRecommendations());
        }
}
