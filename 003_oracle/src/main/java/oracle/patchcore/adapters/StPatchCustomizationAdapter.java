/*
 * Adapter for system patch builds in which every impact callback prints a line to standard out,
 * and the jar, SAR, application-level-file and unrecognized-file events also record into a
 * SystemTestPatchContainerManager that postBuild writes out as the patch. The change set holds the
 * single aggregate transaction between the previous and current labels given at construction.
 * Transactions passed to addTransaction are kept in order and handed back by
 * getGrabbedTransactions. IOExceptions from the container are printed and swallowed, so one failed
 * record does not stop later events.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.antcore.AntContext;
import oracle.antcore.ProfileTraceEvent;
import oracle.aru.ARUMessageDeliveryFailure;
import oracle.namingpolicies.Family;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.DerivedObject;
import oracle.patchcore.FAFile;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.RedeployRecommendation;
import oracle.patchcore.Transaction;

/**
 * implements an adapter for the build of system patches
 *
 */
public class StPatchCustomizationAdapter extends
                                         AbstractPatchCustomizationAdapter {

  protected final AntContext antContext;
  /**
   * Accumulates patch contents across the impact callbacks until postBuild writes them out.
   */
  protected final SystemTestPatchContainerManager patchContainer;
  protected final String previousLabel;
  protected final String currentLabel;

  /**
   * Filled only by addTransaction, in call order, and returned without copying.
   */
  protected final List<Transaction> grabbedTransactions = new ArrayList<Transaction>();

  public StPatchCustomizationAdapter(AntContext antContext,
                                     String previousLabel,
                                     String currentLabel) throws IOException {
    this.antContext = antContext;
    this.previousLabel = previousLabel;
    this.currentLabel = currentLabel;
    this.patchContainer = new SystemTestPatchContainerManager(antContext);
  }

  //== impact methods

  public void soaResourceImpact(File jarInView, String family, String product,
                                String adeLabel, File jprFile,
                                List<String> compositeNames) {
    // Print-only; this event, like the MAR, policy, middle-tier, BPM, B2B, generic and TELDELIN
    // events, leaves the patch container untouched.
    System.out.println("IMPACT(SOA_RESOURCE):  " + jarInView + " -used by-> " +
                       compositeNames);
  }

  public void unpackagedJar(File jarInView, Family family) {
    System.out.println("IMPACT(UNPACKAGED):  " + jarInView);
  }

  public void marImpact(File marInView, ApplicationAndFamily application,
                        String product, String adeLabel, File jprFile) {
    System.out.println("IMPACT(MAR):  " + marInView + "(" + application + ")" +
                       " product:  " + product + " adeLabel:  " + adeLabel);
  }

  public void marImpact(File marInView, ApplicationAndFamily application,
                        String adeLabel) {
    System.out.println("IMPACT(MAR):  " + marInView + "(" + application + ")" +
                       " adeLabel:  " + adeLabel);
  }

  public void policyImpact(File file, String pillar, String header) {
    System.out.println("IMPACT(Pillar-Level POLICY):  " + file + " family:  " +
                       pillar + " with header:  " + header);
  }


  @Override
  public void policyImpact(File jaznDataPolicyFile) {
    System.out.println("IMPACT(Product-Level POLICY):  " + jaznDataPolicyFile);
  }

  public void applicationLevelFile(File jwsFile, String applicationName,
                                   oracle.ade.Transaction.TxFile appFile) {
    System.out.println("IMPACT(applevel):  " + jwsFile + "," +
                       applicationName + "," + appFile);
    try {
      // On an IOException the trace is printed and the build continues without this file in the
      // patch.
      this.patchContainer.addApplicationLevelFile(jwsFile, applicationName,
                                                  appFile);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void middleTierJarImpact(File jarInView, ApplicationAndFamily application,
                                  String product, String adeLabel,
                                  File jprFile) {
    System.out.println("IMPACT(MIDDLETIER):  " + jarInView + ",(" +
                       application + "), product: " + product);
  }

  public void initializeLabelFileCollapser(ChangeSet aggregator,
                                           ChangeSetFactory factory) {
    // Started and ended events bracket the aggregate lookup; if the factory or aggregator throws,
    // the ended event is never raised and the exception propagates to the caller.
    ProfileTraceEvent profileEvent = new ProfileTraceEvent("StPatchCustomizationAdapter.initializeLabelFileCollapser");
    antContext.raise(profileEvent.started());
    aggregator.addTransaction(factory.getAggregateTransaction(this.previousLabel,
                                                              this.currentLabel));
    antContext.raise(profileEvent.ended());
  }

  public void jarImpact(File jarInView,
                        Collection<ApplicationAndFamily> applications,
                        String product, String adeLabel, File jprFile) {
    System.out.println("IMPACT(JAR):  " + jarInView + "(" + applications + ")" +
                       " product:  " + product + " adeLabel " + adeLabel);
    try {
      // Uses the overload that takes a collection of applications, whereas sarImpact passes a
      // family string.
      this.patchContainer.addJarToPatch(jarInView, applications, product,
                                        adeLabel);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void sarImpact(File sarInView, String family, String product,
                        String adeLabel, File jprFile) {
    System.out.println("IMPACT(SAR):  " + sarInView + " family:  " + family +
                       " product:  " + product + " adeLabel " + adeLabel);
    try {
      this.patchContainer.addJarToPatch(sarInView, family, product, adeLabel);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void postBuild() {
    // generate patch xml
    try {
      // This is where the collected records are written; anything added to the container after
      // this call is not part of this write.
      this.patchContainer.writePatch();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addUnrecognizedFile(File file) {
    System.out.println("IMPACT(UnrecognizedFile):  " + file);
    // Unlike most impact events, an unrecognized file is both printed and recorded in the patch.
    this.patchContainer.addUnrecognizedFile(file);
  }
  //== true and false policies

  @Override
  public boolean shouldBuildProfiles() {
    return false;
  }

  @Override
  public void cfileChange(File file, String family, String product,
                          String adeLabel) {
    // Goes to the Ant log instead of standard out, and nothing is recorded.
    antContext.info("detected a c-file change to " + file + " in family " +
                    family + " and product " + product);
  }

  @Override
  public void bpmImpact(File jarInView, String family, String product,
                        String adeLabel, File jprFile) {
    System.out.println("IMPACT(BPM):  " + jarInView + " family:  " + family +
                       " product:  " + product);
  }

  @Override
  public void b2bZipFileChange(File zipFileInView, String family,
                               String product, String adeLabel) {
    System.out.println("IMPACT(B2B):  " + zipFileInView + " family:  " +
                       family + " product:  " + product);
  }

  public void genericChangeEvent(File FileInView, String impactType,
                                 String family, String version, String adeLabel) {
    System.out.println("GENERIC IMPACT(" + impactType + "):  " + FileInView +
                       " family:  " + family + " version:  " + version);
  }

  public void genericChangeEvent(File FileInView, String impactType,
                                 String family, String product, String version,
                                 String adeLabel) {
    System.out.println("GENERIC IMPACT(" + impactType + "):  " + FileInView +
                       " family:  " + family + " product:  " + product +
                       " version:  " + version);

  }

  @Override
  public void teldelinImpact(File diffTargetDirectory,
                           Iterable<FAFile> impactedFiles,
                           Properties diffFiles) {
    // the placeholder that represents the final jar comes from the
    // current derived object.
    File placeHolder =
      DerivedObject.currentDerivedObject.get().getFile();
    System.out.println("IMPACT(TELDELIN):  " + diffTargetDirectory +
                       " with placeholder:  " + placeHolder);
  }

  @Override
  public boolean shouldTryToBuildMissingServiceTargets() {
    return true;
  }

  @Override
  public boolean shouldRunWorkspaceMarProfile() {
    return false;
  }

  //== handling ARU callback

  /**
   * returns the transactions that were added through addTransaction
   *
   * @return an Iterable<Transaction>
   */
  @Override
  public Iterable<Transaction> getGrabbedTransactions() {
    // Returns the live list, so transactions added later also appear to callers holding this
    // value.
    return this.grabbedTransactions;
  }
  public void addTransaction(Transaction tx) {
    this.grabbedTransactions.add(tx);
  }

  /**
   * logs the derived objects of the build.
   *
   * @throws ARUMessageDeliveryFailure
   */
  @Override
  public void postBuild(Iterable<File> derivedObjects,
                        PatchBuildTemplate.PostBuildCallback postBuildCallback) throws
    ARUMessageDeliveryFailure {
    // Only logs each derived object; the callback argument is never invoked.
    antContext.info("---> this is where the ARU callback will execute");
    for(File derivedObject : derivedObjects) {
      antContext.info("ARU:  " + derivedObject);
    }
  }

  /**
   * supply class names of the change listeners here
   */
  @Override
  public Iterable<String> getListenerClassNames() {
    return Arrays.asList("oracle.patchcore.changelisteners.SuperWebWarChangeListener",
                         "oracle.patchcore.changelisteners.CompositeChangePolicy");
  }

  /**
   * issue full-redeploy recommendations
   */
  @Override
  public void recommendFullRedeploy(List<RedeployRecommendation> recommendations) {
    antContext.info("-----> Full redeploy recommendation:");
    // An empty list produces one line saying no application needs a full redeploy; otherwise each
    // recommendation is logged through its toString.
    if (recommendations.isEmpty()) {
      antContext.info("no applications require full redeploy");
    }
    for(RedeployRecommendation message : recommendations) {
      antContext.info(message.toString());
    }

  }
}
