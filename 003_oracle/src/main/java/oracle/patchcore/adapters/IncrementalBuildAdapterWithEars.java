/*
 * Adapter for an incremental build that seeds the change set with one aggregate transaction
 * running from the previous snapshot to the current label, logs each impact event as an IMPACT
 * line, and processes EARs in postBuild. The Ant context given to the constructor is shared by the
 * EAR builder, the ADE context created when the change set is initialized, and all logging. Its
 * policy answers say to build profiles and system policy files, not to stop after a build failure,
 * and not to run the workspace MAR profile.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.ojdeploy.EarBuilder;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ApplicationAndFamily;

/**
 * An adapter that contains EARs and builds them as part of the post build actions.
 */
public class IncrementalBuildAdapterWithEars extends AbstractPatchCustomizationAdapter {
  private EarBuilder earBuilder;
  private Set<Ear> ears = new HashSet<Ear>();
  private AntContext ac;

  public IncrementalBuildAdapterWithEars(AntContext ac) {
    // The builder is created once here and reused by postBuild, so it shares this adapter's Ant
    // context.
    this.earBuilder = new EarBuilder(ac);
    this.ac = ac;
  }

  public void initializeLabelFileCollapser(ChangeSet aggregator, ChangeSetFactory factory) {
    // A new ADE context is built on each call from the shared Ant context, and it supplies both
    // ends of the label range.
    PatchCoreAdeContext adeContext = new PatchCoreAdeContext(this.ac);
    try {
      aggregator.addTransaction(factory.getAggregateTransaction(adeContext.getPreviousSnapshot(),
                                                                adeContext.getCurrentLabel()));
    } catch (Exception e) {
      // Any failure while resolving or adding the aggregate is rethrown unchecked, so the
      // aggregator receives nothing from this call.
      throw new RuntimeException("Unable to resolve the aggregate transaction from the previous snapshot", e);
    }
  }

  @Override
  public boolean shouldBuildProfiles() {
    return true;
  }

  @Override
  public boolean shouldStopAfterBuildFailure() {
    return false;
  }

  @Override
  public boolean shouldRunWorkspaceMarProfile() {
    return false;
  }

  @Override
  public boolean shouldBuildSystemPolicyFiles() {
    return true;
  }

  @Override
  public void jarImpact(File jarInView, Collection<ApplicationAndFamily> applications, String product, String adeLabel, File jprFile) {
    // Only logs the jar and its applications; product, label and project file are ignored and
    // nothing is recorded for the EAR build.
    ac.info("IMPACT:  "+jarInView + " " + applications);
  }

  @Override
  public void policyImpact(File systemJaznDataFile) {
    ac.info("IMPACT:  "+systemJaznDataFile);
  }

  @Override
  public void sarImpact(File sarInView, String family, String product, String adeLabel, File jprFile) {
    ac.info("IMPACT:  "+sarInView);
  }

  @Override
  public void policyImpact(File productJaznData, String pillar, String header) {
    ac.info("IMPACT:  "+productJaznData);
  }

  @Override
  public void middleTierJarImpact(File jarInView, ApplicationAndFamily application, String product, String adeLabel, File jprFile) {
    ac.info("IMPACT:  "+jarInView);
  }

  @Override
  public void postBuild() {
    // The held ears are queued on the builder first, and processing then runs on that same
    // builder.
    this.earBuilder.queueEars(this.ears);
    this.earBuilder.processEars();
  }
}
