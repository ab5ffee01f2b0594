package oracle.opatch.opatchsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import oracle.opatch.CompositePatchObject;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchOverCAS;
import oracle.opatch.OPatchOverCASUtil;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.cas.CASStabilityServices;
import oracle.opatch.napplyhelper.NApplyDataSerializer;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.opatch.opatchutil.OUSession;
import oracle.opatch.ops.Feature;
import oracle.opatch.ops.OPS;
import oracle.opatch.twophase.TwoPhasePatching;

public class OPatchTarget {

  private OPatchContext context = null;
  private String lastTargetExeLogFile = "";

  /**
   * sort for rollback. Patches are sorted on overlay order, the sub-patches of a
   * composite are grouped together, and if the resulting order is not a valid
   * rollback order, patches are rolled back in the reverse order of apply.
   *
   * For user supplied patches, optimization is applied to see if any other patches
   * need to be rolled back as well due to overlay relations.
   * If so, those dependent patches will be added.
   */
  private OPatchPatch[] NRollbackOptimizer(OPatchPatch[] patches) {
    // if no patch needs to be rolled back, nothing to do
    if (patches.length < 1) return patches;
    // An array holding only null is handed back unchanged instead of failing in the loop below.
    if (patches.length == 1 && patches[0] == null) return patches;

    String oracleHomePath = getOracleHome();
    // Keyed by patch unique ID so that the sorted PatchObjects can be mapped back to the caller's
    // OPatchPatch instances later.
    LinkedHashMap PatchToObject = new LinkedHashMap();
    PatchObject[] mapObjects = new PatchObject[patches.length];

    List rbPatchIDList = new ArrayList();

    for (int i=0; i<patches.length; i++) {
      mapObjects[i] = patches[i].getOneOffEntry().getPatchObject();
      String patchId = patches[i].getPatchId();
      // if it is not part of composite, retain in the rollback pool
      String activeConstituent = CompositePatchObject.getActiveConstituent(oracleHomePath, patchId);
      // A null or empty active constituent means the patch is not a composite member and stays in
      // the pool. Members that are not the active constituent are dropped without any message.
      if (activeConstituent == null || "".equals(activeConstituent)) {
        PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        rbPatchIDList.add(patchId);
      }
      // if it is part of composite, retain it in the rollback pool only
      // if it is the active constituent
      else if (patchId != null && patchId.equals(activeConstituent)){
        PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        rbPatchIDList.add(patchId);
      }
    }

    String[] rbPatchIDs = new String[rbPatchIDList.size()];
    rbPatchIDList.toArray(rbPatchIDs);

    // handle composite logic
    ArrayList compositeList = new ArrayList();
    ArrayList newPatchIDs = new ArrayList();
    for (int i = 0; i < rbPatchIDs.length; i++) {
      String rbPatchID = rbPatchIDs[i];
      // if it is not composite patch, keep it as it is
      if (CompositePatchObject.getActiveConstituent(oracleHomePath, rbPatchID) == null) {
        newPatchIDs.add(rbPatchID);
        continue;
      }

      String activeConstituent = CompositePatchObject.getActiveConstituent(oracleHomePath, rbPatchID);
      // a sub-patch that is not active cannot be rolled back
      if (!rbPatchID.equals(activeConstituent)) {
        OLogger.println("ERROR: OPatch would not rollback a sub-patch that is not active."
        +" The patch id " + rbPatchID + " is a sub-patch of the active composite "
        + activeConstituent +". OPatch will not rollback patch(es) " + rbPatchID
        + " until you have rolled back " + activeConstituent + ".");
        // Returns null instead of throwing, so callers must check for null. Nothing has been
        // written to OPatchEnv by this point for this patch, though earlier composites in the loop
        // may already have set the composite flags.
        return null;
      }

      //replace the active composite identifier
      //with the constituents that are needed for this rollback
      else {
        compositeList.add(activeConstituent);
        String[] constituentsToRollback = null;
        constituentsToRollback = CompositePatchObject.getConstituentsToRollback(oracleHomePath,rbPatchID);
        for (int l=0; l<constituentsToRollback.length; l++) {
          newPatchIDs.add(constituentsToRollback[l]);
        }
        try {
          int all_subpatches_num = CompositePatchObject.getCompositeAutoRBOrder(rbPatchID, oracleHomePath).size();
          // The inactive PSU train flag is set only when every sub-patch in the composite's auto
          // rollback order is being rolled back. It is never set back to false here when the
          // counts differ, and a failure to read that order forces it to false.
          if (constituentsToRollback.length == all_subpatches_num) {
            OPatchEnv.setInactivePSUTrainRollback(true);
          }
        }
        catch(Exception ex) {
          OPatchEnv.setInactivePSUTrainRollback(false);
        }

        // These are global settings, so with several composites in one call the last active ID
        // wins.
        OPatchEnv.setCompositeRollback(true);
        OPatchEnv.setCompositeActiveID(activeConstituent);
      }
    }
    String[] newPatchIDArray = new String[newPatchIDs.size()];
    newPatchIDs.toArray(newPatchIDArray);
    // Published with composites already expanded into the constituents to roll back.
    OPatchEnv.setUserSuppliedPatchIDs(newPatchIDArray);
    if (OPatchEnv.isOptimize()) {
      OneOffEntry[] dependents =
        OPatchSessionHelper.getCompleteDependentRollbackList(getOracleHome(),
        newPatchIDArray);
      String[] rollbackPatchIds = new String[dependents.length];
      // Dependents replace the list only when there are more of them than the filtered IDs from
      // before composite expansion. Otherwise rbPatchIDs keeps that filtered list, not
      // newPatchIDArray. For example, two filtered IDs and three dependents give three IDs to roll
      // back.
      if (dependents.length > rbPatchIDs.length) {
        for (int i = 0; i < dependents.length; i++) {
          rollbackPatchIds[i]=dependents[i].getPatchID();
        }
        rbPatchIDs = rollbackPatchIds;
      }
    } else {
      rbPatchIDs = newPatchIDArray;
    }

    PatchObject[] rbPatchObjects = new PatchObject[rbPatchIDs.length];
    try {
      rbPatchObjects = OPatchUtilHelper.getPatchesToRollback(getOracleHome(), rbPatchIDs, OPatchEnv.getNRollbackSessionName());
      // patches sorted on overlay order, regardless users' specified order
      rbPatchObjects = OPatchSessionHelper.sortOnOverlay(rbPatchObjects, false);
      // changes patches order so that composite's subpatches are grouped together
      OPatchSessionHelper.groupCompositeByNeighbor(rbPatchObjects);

      // Overlay order is tried first. Reverse apply time is used only when that order fails
      // validation.
      if (!OPatchSessionHelper.validateRollbackOrder(rbPatchObjects)) {
        OLogger.log("Rollback in the reverse order of apply.", new Object[]{});
        rbPatchObjects = OPatchSessionHelper.sortOnApplyTime(rbPatchObjects,
                                                               getOracleHome());
      }
    } catch (RuntimeException e) {
      // Checked exceptions are wrapped so the method needs no throws clause. The message and stack
      // trace are kept, but no cause is chained, and runtime exceptions pass through unchanged.
      throw e;
    } catch (Exception e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }

    OPatchPatch[] rePatches = new OPatchPatch[rbPatchObjects.length];
    //convert those patch objects back to patches
    for (int i = 0; i < rePatches.length; i++) {
      rePatches[i] = (OPatchPatch) PatchToObject.get(
        rbPatchObjects[i].getPatchUniqID());
      // Patches added by the dependency optimization or by composite expansion are not in the
      // caller's array. They are looked up among the installed active patches instead.
      if (rePatches[i] == null) {
        try {
          rePatches[i] =
                  context.getInstalledActivePatch(rbPatchObjects[i].getPatchID());
        } catch (OPatchException e) {
          RuntimeException re = new RuntimeException(e.getMessage());
          re.setStackTrace(e.getStackTrace());
          throw re;
        }
      }
    }
    return rePatches;
  }

  public boolean isCasEnabled() {
    return OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
  }

  /**
   * NApply report for all given patches.
   * return the IAnalysisReport after running the apply prerequisite.
   * @param patches OPatchPatch[] the patches to apply
   * @param options OPatchNApplyOptions the supported napply operation options
   * @throws OPatchException when the prerequisite report or the prepare step fails
   */
  public IAnalysisReport napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)
      throws OPatchException {
    OLogger.justlog(OLogger.INFO,
                    "ENTERING METHOD: napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)");
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    if (!isCAS) {
      throw new OPatchException(
          "napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options) API is not supported in non CAS based OPatch");
    }

    IAnalysisReport report;
    try {
        report = NApplyReportForAllPrereqs(patches, options);
        // When any prereq fails, the report is returned before any OPatchEnv state changes and
        // before prepare runs.
        if(report.getFailedPatches() != null && report.getFailedPatches().size() > 0){
            return report;
        }
      } catch (FailedPrereqException e) {
        OLogger.printStackTrace(e);
        OPatchException e1 = new OPatchException(e.getMessage());
        e1.setStackTrace(e.getStackTrace());
        throw e1;
      }


    // These flags must be set before prepare so that the following steps run as CAS phase one
    // rather than as a report.
    OPatchEnv.setReport(false);
    OPatchEnv.setCASPhase1();
    OPatchEnv.setCASFlow(true);

    // Console output is turned off here and is not turned back on in this method.
    OLogger.disableConsoleOutput();
    try {
        OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyPrepare, start to run TwoPhasePatching.prepare.");
        TwoPhasePatching tp = new TwoPhasePatching();
        OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        List<OPatchPatch> nAPatches = report.getNApplyPatches();
        List<OPatchPatch> nRPatches = report.getNRollbackPatches();
        PatchObject[] applyPatches = new PatchObject[nAPatches.size()];
        PatchObject[] rollbackPatches = new PatchObject[nRPatches.size()];
        String oh = OPatchEnv.getOracleHome();
        for (int i = 0; i < nAPatches.size(); i++) {
            applyPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNApplySessionName(),
                            nAPatches.get(i).getPatchLocation());
        }
        for (int i = 0; i < nRPatches.size(); i++) {
            rollbackPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNApplySessionName(),oh,
                            nRPatches.get(i).getPatchId());
        }
        // With nothing to apply or roll back the report is returned early. The finally block still
        // releases CAS.
        if(applyPatches.length<1 && rollbackPatches.length<1){
            return report;
        }
        tp.prepare(rollbackPatches, applyPatches);
        // The status is serialized from the session's apply list (null patch argument), not from
        // the caller's array.
        PatchObject[] raw =
        OPatchUtilHelper.getPatchesToApply(oh, null, OPatchEnv.getNApplySessionName());
        OPatchOverCASUtil.serializeStatus(oh, raw);

        //Clean up old Full DB CAS Repo
        OPatchOverCASUtil.cleanupFullDBCasRepoStatus(OPatchEnv.getOracleHome());


        if (options != null && options.isFullDBCasRepo()) {
            OLogger.justlog(OLogger.INFO, "isFullDBcasRepo option provided for napplyPrepare. Serialize it...");
            OPatchOverCASUtil.serializeFullDBCasRepo(String.valueOf(options.isFullDBCasRepo()));
        }

    }catch(Throwable e) {
        OLogger.printlnOnLog("OPatchTarget::napplyPrepare fails");
        OLogger.printStackTrace(e);
        throw new OPatchException(e.getMessage());
    }
    finally {
        // Runs on every exit path, including the early return above.
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO,
                    "EXITING METHOD: napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)");
    return report;
  }

  /**
   * finalize the napply process after the prepare phase has run
   * for the given patches.
   * @param patches OPatchPatch[] the patches that were prepared
   * @throws OPatchException when CAS is not supported or phase one has not run
   */
  public void napplyCommit(OPatchPatch[] patches) throws OPatchException {
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    OLogger.justlog(OLogger.INFO, "ENTERING METHOD: napplyCommit(OPatchPatch[] patches)");
    if (!isCAS) {
      throw new OPatchException(
              "This API is not supported in non CAS based OPatch");
    }

    // Commit is refused unless phase one has been recorded for these patches.
    boolean runphaseone = hasRunPhaseOne(patches);
    if(runphaseone == false) {
        throw new OPatchException(
                "Phase one has not run for these set of patches");
    }


    try {
      OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyCommit:: invoke prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY)");
      TwoPhasePatching tp = new TwoPhasePatching();
      OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        //restore the Full DB CAS Repo setting stored during prepare
        try {
            new NApplyDataSerializer();
            String fullDBcasRepo = OPatchOverCASUtil.deserializeFullDBCasRepo();
            // Null means prepare stored no setting, so the current environment value is left as it
            // is.
            if(fullDBcasRepo != null)
                OPatchEnv.setFullDBCasRepo(Boolean.parseBoolean(fullDBcasRepo));
        }catch (Exception e) {
            OLogger.printlnOnLog("OPatchTarget::napplyCommit fails");
            OLogger.printStackTrace(e);
            throw new OPatchException(e.getMessage());
        }
      tp.commit();
      // The cache is cleared only after commit succeeds.
      OPatchOverCASUtil.cleanupCache(OPatchEnv.getOracleHome());
    } catch (Throwable t) {
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      throw re;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO, "EXITING METHOD: napplyCommit(OPatchPatch[] patches");
  }

  /**
   * nrollbackPrepare for all given patches.
   * return the IAnalysisReport after running the rollback prerequisite.
   * @param patches OPatchPatch[] the patches to roll back
   * @param options OPatchNRollbackOptions the supported nrollback operation options
   * @throws OPatchException when the prerequisite report or the prepare step fails
   */
  public IAnalysisReport nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)
      throws OPatchException {
    OLogger.justlog(OLogger.INFO,
                    "ENTERING METHOD: nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)");
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    if (!isCAS) {
      throw new OPatchException(
          "This API is not supported in non CAS based OPatch");
    }
    // The caller's patch objects are captured here. These, not the report's lists, are serialized
    // after prepare.
    PatchObject[] userInputPatches = new PatchObject[patches.length];
    for(int i=0;i<patches.length;i++){
        userInputPatches[i]=patches[i].getOneOffEntry().getPatchObject();
    }
    // Unlike napplyPrepare, the CAS flow is switched on before the prereq report runs.
    OPatchEnv.setCASFlow(true);

    IAnalysisReport report;
    try {
        report = NRollbackReportForAllPrereqs(patches, options);
        if(report.getFailedPatches() != null && report.getFailedPatches().size() > 0){
            return report;
        }
      } catch (FailedPrereqException e) {
        OLogger.printStackTrace(e);
        OPatchException e1 = new OPatchException(e.getMessage());
        e1.setStackTrace(e.getStackTrace());
        throw e1;
      }

    OPatchEnv.setReport(false);
    OPatchEnv.setCASPhase1();
    OPatchEnv.setCASFlow(true);

    OLogger.disableConsoleOutput();
    try {
        OLogger.printlnOnLogAndVerbose("OPatchTarget::nrollbackPrepare, start to run TwoPhasePatching.prepare.");
        TwoPhasePatching tp = new TwoPhasePatching();
        OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        List<OPatchPatch> nAPatches = report.getNApplyPatches();
        List<OPatchPatch> nRPatches = report.getNRollbackPatches();
        PatchObject[] applyPatches = new PatchObject[nAPatches.size()];
        PatchObject[] rollbackPatches = new PatchObject[nRPatches.size()];
        String oh = OPatchEnv.getOracleHome();
        for (int i = 0; i < nAPatches.size(); i++) {
            applyPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNRollbackSessionName(),
                            nAPatches.get(i).getPatchLocation());
        }
        for (int i = 0; i < nRPatches.size(); i++) {
            rollbackPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNRollbackSessionName(),oh,
                            nRPatches.get(i).getPatchId());
        }
        if(applyPatches.length<1 && rollbackPatches.length<1){
            return report;
        }
        tp.prepare(rollbackPatches, applyPatches);
        // The status is taken from the user's input patches, not from the prepared rollback list.
        OPatchOverCASUtil.serializeStatus(oh, userInputPatches);

        if (options != null && options.isFullDBCasRepo()) {
            OLogger.justlog(OLogger.INFO, "isFullDBcasRepo option provided for napplyRollback. Serialize it...");
            OPatchOverCASUtil.serializeFullDBCasRepo(String.valueOf(options.isFullDBCasRepo()));
        }

    }catch(Throwable e) {
        OLogger.printlnOnLog("OPatchSDKV2::nApplyPhaseOne fails");
        OLogger.printStackTrace(e);
        throw new OPatchException(e.getMessage());
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO,
                    "EXITING METHOD: nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)");
    return report;
  }

  /**
   * finalize the nrollback process after the prepare phase has run
   * for the given patches.
   * @param patches OPatchPatch[] the patches that were prepared
   * @throws OPatchException when CAS is not supported or phase one has not run
   */
  public void nrollbackCommit(OPatchPatch[] patches) throws OPatchException {
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    OLogger.justlog(OLogger.INFO, "ENTERING METHOD: nrollbackCommit(OPatchPatch[] patches)");
    if (!isCAS) {
      throw new OPatchException(
          "This API is not supported in non CAS based OPatch");
    }

    boolean runphaseone = hasRunPhaseOne(patches);
    if(runphaseone == false) {
        throw new OPatchException(
                "Phase one has not run for these set of patches");
    }


    try {
      OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyCommit:: invoke prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY)");
      TwoPhasePatching tp = new TwoPhasePatching();
      OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        //restore the Full DB CAS Repo setting stored during prepare
        try {
            new NApplyDataSerializer();
            String fullDBcasRepo = OPatchOverCASUtil.deserializeFullDBCasRepo();
            if(fullDBcasRepo != null)
                OPatchEnv.setFullDBCasRepo(Boolean.parseBoolean(fullDBcasRepo));
        }catch (Exception e) {
            OLogger.printlnOnLog("OPatchTarget::napplyPrepare fails");
            OLogger.printStackTrace(e);
            throw new OPatchException(e.getMessage());
        }
      // Same sequence as napplyCommit: restore the repo setting, commit, then clear the cache.
      tp.commit();
      OPatchOverCASUtil.cleanupCache(OPatchEnv.getOracleHome());
    } catch (Throwable t) {
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      throw re;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO, "EXITING METHOD: nrollbackCommit(OPatchPatch[] patches)");
  }

  //clears the session information cached for this Oracle home
  public synchronized void clearCachedFiles() {
      // Reset before clearcache so the field is emptied even when clearing the cache fails.
      // Exceptions from clearcache are ignored.
      lastTargetExeLogFile = "";
      try {
          OUSession.clearcache(getOracleHome());
      } catch (Exception e) {
         
      }
  }

  /**
   * Returns whether the last CAS checkpoint completed. Any failure is rethrown as an
   * OPatchException with the original stack trace, and CAS is always released.
   */
  public boolean checkStability() throws OPatchException {
    String oracleHomePath = context.getOracleHome();
    try {
      OPatchOverCAS.INSTANCE.initializeCAS(oracleHomePath);
      CASStabilityServices css = new CASStabilityServices();
      return css.isLastCheckpointCompleted(oracleHomePath);
    } catch (Throwable e) {
      OPatchException oe = new OPatchException(e.getMessage());
      oe.setStackTrace(e.getStackTrace());
      throw oe;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }
  }

  /**
   * Same error handling and CAS cleanup as checkStability.
   */
  public void restoreStability() throws OPatchException {
    String oracleHomePath = context.getOracleHome();
    try {
      OPatchOverCAS.INSTANCE.initializeCAS(oracleHomePath);
      CASStabilityServices css = new CASStabilityServices();
      css.restore(oracleHomePath);
    } catch (Throwable e) {
      OPatchException oe = new OPatchException(e.getMessage());
      oe.setStackTrace(e.getStackTrace());
      throw oe;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }
  }

  /**
   * A null map yields false without logging. Only a present map that lacks the key is logged as a
   * skipped prereq.
   */
  private boolean isKeyExist(HashMap prereqResults, OPatchPatchPrereq key){
      boolean isExist = false;
      if(prereqResults!=null){
          isExist = prereqResults.containsKey(key);
          if(!isExist){
              OLogger.debug(
                      "Executing prereq "+key+" as it was skipped during napply...");
          }
      }

      return isExist;
  }

}
