package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchOverCAS;
import oracle.opatch.OPatchOverCASUtil;
import oracle.opatch.PatchingModel;
import oracle.opatch.napplyhelper.NApplyData;
import oracle.opatch.napplyhelper.NApplyDataSerializer;
import oracle.opatch.opatchcommon.opatchpatch.OPatchPatchUtil;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.CheckNoOpPatchesOption;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchutil.OUSession;
import oracle.opatch.twophase.ExitTwoPhaseException;
import oracle.opatch.twophase.TwoPhaseOperations;
import oracle.opatch.util.perfmonitor.MethodTracker;
import oracle.opatch.util.perfmonitor.MethodTrackerObj;
import oracle.opatch.util.perfmonitor.TrackerTags;

/**
 * Runs the apply prerequisite checks for the patches held in the context and drives CAS napply
 * phase 1. The public entry point and the CAS run hold the instance lock, so calls to them on one
 * target do not overlap.
 */
public class OPatchTarget {

    private OPatchContext context = null;
    /**
     * Reset to empty at the start of every runCASNApply call.
     */
    private String lastTargetExeLogFile = "";

    /*
     * Checks whether napply can be run.
     * If a prereq (other than the no-operation patch checks) failed, napply operation should not be run
     */
    private synchronized boolean checkIfPrereqsPassed(HashMap prereqResults) {
        // check if all prereqs passed
        OLogger.printlnOnLogAndVerbose("checkIfPrereqsPassed:: check if all prereqs passed.");
        // An empty map yields true. Every key must be an OPatchPatchPrereq mapped to a
        // StatusCheck, or the casts fail.
        for (Iterator iterator = prereqResults.keySet().iterator(); iterator.hasNext(); ) {
            OPatchPatchPrereq pr = (OPatchPatchPrereq) iterator.next();
            // The no-operation patch checks are skipped here, so their status never stops napply.
            if (pr.equals(OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES) ||
                    pr.equals(OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES) ||
                    pr.equals(OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES)
            ) {
                continue;
            }
            OPatchTarget.StatusCheck sc = (OPatchTarget.StatusCheck) prereqResults.get(pr);

            // Status code 1 marks a failed check. The first one found ends the scan, and which one
            // is reported depends on HashMap iteration order.
            if (sc.getStatusCode() == 1) {
                StringBuffer tBuff = new StringBuffer("This prereq: ");
                tBuff.append(pr.toString());
                tBuff.append(" failed. OPatch won't run CAS napply phase1. ");
                OLogger.printlnOnLogAndVerbose(tBuff.toString());
                return false;
            }

        }
        return true;
    }

    /*
     * Writes the incoming patch locations to the worksheet and runs CAS napply phase 1.
     * Failures during the run are logged, not thrown.
     */
    private synchronized void runCASNApply() throws FailedPrereqException {
        OLogger.printlnOnLogAndVerbose("runCASNApply:: OPatch SDK calls CAS NApply phase1");
        String wsLoc;
        String targetExeLogFile = "";

        new NApplyDataSerializer();
        String oh = getContext().getOracleHome();

        String logFile = "";
        lastTargetExeLogFile = "";
        OPatchPatch[] patches = getContext().getPrereqPatches();
        // This is the only failure that reaches the caller. It is thrown before the outer try,
        // while everything below is caught and only logged.
        if (patches == null || patches.length == 0)
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.");

        try {
            targetExeLogFile = logFile;
            lastTargetExeLogFile = targetExeLogFile;

            // trace how incoming patches look like
            wsLoc = getWorkSheet(oh);
            OLogger.printlnOnLogAndVerbose("runCASNApply:: Get worksheetloc for incoming patches from " + wsLoc);
            File wsObj = new File(wsLoc);
            // The worksheet is overwritten with one patch location per line, in the order returned
            // by getPrereqPatches().
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);
            for (int i = 0; i < patches.length; i++) {
                String patchLocation = patches[i].getPatchLocation();
                OLogger.printlnOnLogAndVerbose("runCASNApply:: This incoming patch is " + patchLocation);
                pw.println(patchLocation);
            }
            // Flush before closing, because fw is closed ahead of pw and any output still held by
            // pw must reach fw first.
            pw.flush();
            fw.close();
            pw.close();
            // prepare CAS stack for napply phase 1
            OUSession.setPatchBaseFile(wsLoc);

            try {
                OLogger.printlnOnLogAndVerbose("runCASNApply:: serialize current OH and pi status, and run napply phase1");

                // Console output is turned off for phase 1 and turned back on in the finally
                // block, so it is restored on every exit path.
                OLogger.disableConsoleOutput(false);
                OPatchOverCASUtil.serializeData(oh, patches);
                // we will populate data object
                NApplyData.setPrereqPatchObject(OPatchPatchUtil.convertPatches(patches));

                // The flag is raised only for the phase 1 call, and the finally block always
                // clears it again.
                OPatchEnv.setCASFlow(true);
                OPatchOverCAS.INSTANCE.prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY);
            } catch (Throwable e) {
                // ExitTwoPhaseException ends phase 1 as a normal exit. Only its message is logged
                // and nothing is rethrown.
                if (e instanceof ExitTwoPhaseException) {
                    OLogger.printlnOnLog(e.getMessage());
                    return;
                } else {
                    OLogger.printlnOnLog("napply phase1 in validation fails");
                    e.printStackTrace();
                    // This rethrow is caught by the outer catch below, so it reaches only the log,
                    // not the caller.
                    throw e;
                }
            } finally {
                // reset the flag and clean up CAS
                OPatchEnv.setCASFlow(false);
                // Cleanup also runs when an earlier init left the counter above zero, and each
                // call lowers the counter by one only.
                if (OPatchEnv.isCASCleanupNeeded() || (OPatchEnv.getCASInitCounter() > 0)) {
                    OPatchOverCAS.INSTANCE.cleanupCAS();
                    OPatchEnv.decrementCASInitCounter();
                }

                OLogger.enableConsoleOutput(false);
            }

        } catch (Throwable t) {
            // Any other failure, including one rethrown from phase 1, is logged and swallowed, and
            // the method simply returns.
            OLogger.printStackTrace(t);
            return;
        }
    }


    /**
     * Debug dump to standard output of prereq value, status code and result per entry, in HashMap
     * order. println("\n") writes two line breaks, so entries are separated by two empty lines.
     */
    private void print(HashMap prereqResults) {
        for (Object prereqname : prereqResults.keySet()) {
            OPatchPatchPrereq pr = (OPatchPatchPrereq) prereqname;
            int pValue = pr.getValue();
            OPatchTarget.StatusCheck sc = (OPatchTarget.StatusCheck) prereqResults.get(pr);
            int rStatus = sc.getStatusCode();
            String rResult = sc.getResult();
            System.out.println(pValue + " --- " +
                    "< " + rStatus + " , " + rResult + " >"
            );

            System.out.println("\n");
        }
    }

    /*
     * Run all prereqs for apply
     * 1. it has to be done after setting patches in OPatchContext
     * 2. it takes a input argument which indicate if throw an throwable, if any prereq failed at first time
     * 3. runAllApplyPrereqs Contract
     * 3.a. Run all prereq checks at once.
     * 3.b. If one prereq checks fails after checking it and continue with checking the subsequent checks.
     * 4. runAllApplyPrereqs Execution approach
     * 4.a.
     * if (throwIfFailed == true)
     *    the one of failed prereq will throw an throwable
     * else
     *    all failed prereqs will be added in the HashMap argument
     */
    public synchronized HashMap runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail) throws FailedPrereqException, Throwable {

        // Logging the entry
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail)");
        // The tracker is ended in the finally block, so timing is recorded even when a check
        // throws.
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.PREREQ_INITIAL);
        trackerObj.start();

        HashMap prereqResults = null;
        try {
            // With continue-on-prereq-failure set, the AutoDB variant runs instead. Both are asked
            // to run every check (isRunAllPrereqs is true).
            if (OPatchEnv.isContinueOnPrereqFailure()) {
                prereqResults = runAllOrValidatePrereqsForAutoDB(needThrowThrowableOnFirstFail, true);
            } else {
                prereqResults = runAllOrValidatePrereqs(needThrowThrowableOnFirstFail, true);
            }
        } catch (Throwable t) {
            throw t;
        } finally {
            // Logging the exit
            OLogger.justlog(OLogger.INFO, "EXITING METHOD: runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail)");
            trackerObj.end();
        }

        return prereqResults;
    }

    /*
     * This method runs all the prereqs, or only those not yet present in the session's apply prereq results,
     * based on the parameter isRunAllPrereqs
     *
     * 1. it has to be done after setting patches in OPatchContext
     * 2. it takes a input argument which indicate if throw an throwable, if any prereq failed at first time
     */
    private HashMap runAllOrValidatePrereqs(boolean needThrowThrowableOnFirstFail, boolean isRunAllPrereqs) throws FailedPrereqException, Throwable {
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        getContext().getOracleHome();
        HashMap prereqResults = new HashMap();

        Throwable th = null;
        // This is checked before the session map is fetched, so an unset patch list fails even in
        // validate mode.
        if (prereqPatches == null || prereqPatches.length == 0)
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.");
        // In validate mode the session's stored results map is reused. Checks already recorded
        // there are not rerun, and each check that does run is handed that same map.
        if (!isRunAllPrereqs) {
            prereqResults = OUSession.getApplyPrereqResults();
        }
        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches) {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        // The ids of the incoming patches are published before any check runs.
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        try {
            // The check call sits inside the condition, so for a skipped key the check itself
            // never runs; its result is not merely ignored.
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE, checkFusionAppsCompatible(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES, checkActiveFilesAndExecutables(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME, checkActiveServices(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE, checkApplicable(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME, checkCentralInventoryForOH(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION, checkCentralInventoryForRWSession(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION, checkCentralInventoryLocation(), prereqResults);
            }

            // for patching model code 2, the identical patch and conflict checks are skipped
            int modelCode = PatchingModel.returnModelCode(context.getOracleHome());
            if (modelCode != 2) {
                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME, checkForIdenticalPatchInOracleHome(), prereqResults);
                }

                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES, checkConflictAmongPatches(), prereqResults);
                }

                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME, checkConflictAgainstOH(), prereqResults);
                }
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_ORACLE_HOME_ALREADY_LOCKED_FOR_PATCHING)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_ORACLE_HOME_ALREADY_LOCKED_FOR_PATCHING, checkIfOHLockedForPatching(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY, checkOracleHome(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE, checkOraInstLocation(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_OUI_LOCATION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_OUI_LOCATION, checkOUILocation(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE, checkOUIVersionCompatible(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM, checkPatchApplicableOnCurrentPlatform(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS, checkPatchApplyDependents(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_SHIPHOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_SHIPHOME, checkPatchShipHome(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_REQUIRED_LIBRARIES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_REQUIRED_LIBRARIES, checkRequiredLibs(), prereqResults);
            }
            // Model code 2 also skips the system commands check.
            if (modelCode != 2) {
                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE, checkSystemCommandAvailable(), prereqResults);
                }
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_SPACE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_SYSTEM_SPACE, checkSystemSpace(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION, checkMinimumOpatchVersion(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHING_MODEL)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCHING_MODEL, checkPatchingModel(), prereqResults);
            }

            // The three no-operation checks call the same method with different options, and
            // checkIfPrereqsPassed ignores all three.
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_ALL_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_SOME_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_NONE_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_REQUIRED_DELETE_ACTION_EXIST)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_REQUIRED_DELETE_ACTION_EXIST, checkIfRequiredDeleteActionExist(), prereqResults);
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES, checkForInputValues(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE, checkUserAdminPrivilege(), prereqResults);
            }

        } catch (Throwable t) {
            // Any throwable stops the remaining checks, so the checks after it are not run and add
            // nothing to the map.
            th = t;
        } finally {
            if (th != null) {
                // The throwable is wrapped only for logging; the original is what gets rethrown.
                OLogger.printStackTrace(new RuntimeException(th));
            }
            // The results gathered so far are logged even when a check threw, but in that case the
            // caller gets the throwable, not the map.
            if (prereqResults != null) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Apply Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }

            // rethrow the exception
            if (th != null) {
                throw th;
            }
        }
        return prereqResults;
    }


}
