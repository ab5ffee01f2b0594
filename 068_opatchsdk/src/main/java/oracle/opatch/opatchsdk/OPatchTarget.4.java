package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.opatch.BackupFailureException;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.Rules;
import oracle.opatch.ioc.IOC;
import oracle.opatch.napplyhelper.NApplyDataSerializer;
import oracle.opatch.opatchcommon.opatchpatch.OPatchPatchUtil;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqSet;
import oracle.opatch.opatchprereq.ProcessFileVersions;
import oracle.opatch.opatchutil.OUSession;
import oracle.opatch.ops.Feature;
import oracle.opatch.ops.OPS;
import oracle.opatch.util.perfmonitor.MethodTracker;
import oracle.opatch.util.perfmonitor.MethodTrackerObj;
import oracle.opatch.util.perfmonitor.TrackerTags;

/**
 * Runs prerequisite check suites against the Oracle Home and patches held in the context. Public
 * methods synchronize on the instance, so nested calls such as checkForInputValues from the auto
 * DB rollback re-enter the same monitor.
 */
public class OPatchTarget
{
    /**
     * Contextual information (Oracle Home, patches) required to run pre-requisites.
     * @see OPatchContext
     */
    private OPatchContext context = null;

    /**
     * Checks for invalid input values of the patches in the context.
     *
     * @return StatusCheck holds the overall exit status and the error message if any.
     */
    public synchronized StatusCheck checkForInputValues()
    {
        try {
            // disable the console output
            OPatchUtils.disableConsoleOutput();

            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkForInputValuesAndPrint(
                context.getOracleHome(), patchObjects));
        } catch (Throwable e) {
            // Any Throwable, including a null context, becomes status 2 with its message, which
            // may be null. Because throwThrowableOnFail aborts only on status 1, callers with
            // throw-on-fail set still get this as a recorded result.
            return new StatusCheck(2, e.getMessage());
        } finally {
            // enable the console output
            OPatchUtils.enableConsoleOutput();
        }
    }

    private void throwThrowableOnFail(boolean needThrowThrowableOnFirstFail,
            OPatchPatchPrereq prereqObject, StatusCheck checkResult,
            HashMap validationResult) throws FailedPrereqException {
        // Only status 1 aborts, and only when the flag is set. Other non-zero codes, such as 2
        // from a caught exception, are recorded and the run continues. On abort the failing check
        // is not put into the map.
        if ( needThrowThrowableOnFirstFail &&
                checkResult.getStatusCode() == 1 ) {
            throw new FailedPrereqException(
            "Prerequisite " + prereqObject.toString() + " failed.");
        }
        // Keyed by the prereq constant, so a check recorded twice keeps only the last result.
        validationResult.put(prereqObject, checkResult);
    }

    /**
     * Runs the rollback pre-requisite checks. It returns a HashMap
     * containing each pre-requisite check with its result.
     *
     * @param needThrowThrowableOnFirstFail
     * @throws FailedPrereqException
     *         Thrown if no patches are set in the context, or if any of the pre-requisites
     *         fails and the given flag needThrowThrowableOnFirstFail is set to true.
     * @throws Throwable
     */
    public synchronized HashMap runAllRollbackPrereqs(boolean needThrowThrowableOnFirstFail)
            throws FailedPrereqException, Throwable {
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        String oh  = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        Throwable th = null;

        // A null or empty patch set is rejected before any check runs or the patch id list is
        // published.
        if ( (prereqPatches == null) || (prereqPatches.length == 0) )
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) " +
                "in OPatchContext to test for rollback pre-requisites.");

        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches)
        {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        // Publishes the patch ids through PrereqAPI before any check runs.
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        try {
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_INSTALLED_ONE_OFFS, checkInstalledOneOffs(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE, checkFusionAppsCompatible(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_PATCH_ROLLBACK_DEPENDENTS,
                                     checkPatchRollbackDependents(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_ROLLBACKABLE, checkRollbackable(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
                checkActiveFilesAndExecutables(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME,
                checkActiveServices(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME,
                    checkCentralInventoryForOH(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION,
                    checkCentralInventoryForRWSession(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION,
                    checkCentralInventoryLocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY,
                    checkOracleHome(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE,
                    checkOraInstLocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_OUI_LOCATION,
                    checkOUILocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE,
                    checkOUIVersionCompatible(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION,
                    checkMinimumOpatchVersion(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE,
                    checkUserAdminPrivilege(), prereqResults);
        } catch (Throwable t) {
            th = t;
            throw t;
        } finally {
            // The original throwable's trace is printed wrapped in a RuntimeException, and the
            // throwable itself is rethrown unchanged.
            if ( th != null )
                OLogger.printStackTrace(new RuntimeException(th));
            // prereqResults is never null here, so the partial map is logged even after an abort.
            if ( prereqResults != null ) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Rollback " +
                        "Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }
        }
        return prereqResults;
    }


    /**
     * Runs the rollback pre-requisite checks for an auto DB rollback. The checks run
     * depend on the session rules and on the state of the Oracle Home.
     */
  public synchronized HashMap runAllRollbackPrereqsForAutoDB(boolean needThrowThrowableOnFirstFail)
        throws FailedPrereqException, Throwable {
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        String oh = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        Throwable th = null;

        if ((prereqPatches == null) || (prereqPatches.length == 0)) {
            throw new FailedPrereqException(
                    "Please set patches (OPatchPatch objects) in OPatchContext to test for rollback" +
                            " pre-requisites.");
        }

        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches) {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        OneOffEntry[] rbOneOffs = new OneOffEntry[prereqPatches.length];
        for (int i = 0; i < prereqPatches.length; i++) {
            rbOneOffs[i] = prereqPatches[i].getOneOffEntry();
        }
        try {
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_INSTALLED_ONE_OFFS, checkInstalledOneOffs(), prereqResults);
            // With SystemWrite off, the input value, DB instance and system command checks are all
            // skipped.
            if (Rules.SystemWrite_continue()) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES, checkForInputValues(), prereqResults);
            }
            // The DB instance check is needed only when the rollback set, built from each patch's
            // OneOffEntry, includes a hot patch.
            if (Rules.SystemWrite_continue() && OPatchSessionHelper.hasHotPatch(new PrereqSet(rbOneOffs))) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_DB_INSTANCE_UP, checkDBInstanceUp(), prereqResults);
            }
            if (Rules.SystemWrite_continue()) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE, checkSystemCommandAvailable(), prereqResults);
            }

            // Active files are not checked when the home's instance is up, or for a DB home in CAS
            // phase one. The rollbackable check below uses the same condition.
            if(OPatchEnv.isOhInstanceUp() || (OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
                //Ignore active files/executables check
            }
            else {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES, checkActiveFilesAndExecutables(), prereqResults);
            }
            // The rollback SID check needs both OUI read and system write to be allowed.
            if( Rules.OUIRead_continue() && Rules.SystemWrite_continue() ) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ROLLBACK_SID, checkRollbackSid(), prereqResults);
            }
            if(OPatchEnv.isOhInstanceUp() || (OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
                // Ignore rollbackable check
            }else {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                            OPatchPatchPrereq.CHECK_ROLLBACKABLE, checkRollbackable(), prereqResults);
            }
            if( Rules.OUIRead_continue() ) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_PATCH_ROLLBACK_DEPENDENTS,
                        checkPatchRollbackDependents(), prereqResults);
            }
            // Runs regardless of the session rules or home state.
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION, checkMinimumOpatchVersion(), prereqResults);

        } catch (Throwable t) {
            th = t;
            throw t;
        } finally {
            if (th != null)
                OLogger.printStackTrace(new RuntimeException(th));
            if (prereqResults != null) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Rollback " +
                        "Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }
        }
        return prereqResults;
    }

    //----store prereq results ----//

    private synchronized void backupForRollbackForTwoPhase() {

        NApplyDataSerializer serializer = new NApplyDataSerializer();
        String oh = getContext().getOracleHome();
        OPatchPatch[] patches = getContext().getPrereqPatches();

        try {
            String[] noopPatchIDs = serializer.deserializeNoOpCheckResult
                (OPatchEnv.getPrereqResultFileLoc(oh)
                            + File.separator + "pi_noOps.txt");

            // Patches listed in pi_noOps.txt need no backup.
            for (OPatchPatch patch : patches) {
                if (!OPatchUtils.checkNoOpId(noopPatchIDs, patch)) {
                    PatchObject po = patch.po;
                    try
                    {
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Start back up files for system roll-back. ");
                        po.backupForRollback(oh, "ApplySession");
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: End back up files for system roll-back. ");
                    }
                    catch (RuntimeException r)
                    {
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: backupForRollback() throws RuntimeException. ");
                        // Rethrown as BackupFailureException with the message, cause and stack
                        // trace kept, then caught by the outer handler.
                        BackupFailureException b1 =
                                new BackupFailureException(r.getMessage(), r.getCause());
                        b1.setStackTrace(r.getStackTrace());
                        throw b1;
                    }
                }
            }

            // true is written only after every listed patch has been backed up. Any failure,
            // including reading pi_noOps.txt, writes false instead, and backups already taken for
            // earlier patches stay in place.
            OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Save backupForRollback status (true) into disk. ");
            serializer.serializeBackUpStatus(OPatchEnv.getPrereqResultFileLoc(oh)
                        + File.separator + "do_backup.txt", "true");

        } catch (Throwable t) {

            OLogger.printStackTrace(t);

            // A failure to write false is only logged.
            try {
                serializer.serializeBackUpStatus(OPatchEnv.getPrereqResultFileLoc(oh)
                            + File.separator + "do_backup.txt", "false");
            } catch (IOException ioe) {
                OLogger.printlnOnLog("OPatch failed to store do_backup.txt");
            }
        }

    }

    private synchronized boolean canSkipPrereqChecks() {

        ProcessFileVersions proc = new ProcessFileVersions();
        String oh = getContext().getOracleHome();

        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        OneOffEntry[] pohs = new OneOffEntry[0];
        // The patch array is read outside the try, so the context must already hold patches here.
        OneOffEntry[] pis = new OneOffEntry[prereqPatches.length];

        for (int i=0; i<prereqPatches.length; i++) {
            OneOffEntry pi = prereqPatches[i].patch;
            pis[i] = pi;
        }

        try {
            // With a converted inventory the installed list stays empty when validated.
            if (!IOC.INSTANCE.isInventoryConverted()) {
                pohs = PrereqAPI.getInstalledOneOff(oh);
            }
        } catch (Throwable e) {
            OLogger.printlnOnLog("Converting Throwable to RuntimeException");
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            // Any failure reading the installed patches means cached results are not reused.
            return false;
        }

        // Cache reuse requires both the installed-versus-target patch validation to pass and the
        // results file to exist.
        boolean b1 = proc.validateResult(oh, pohs, pis);
        File pr = new File(OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt");
        boolean b2 = pr.exists();

        return (b1 && b2);
    }

    public synchronized boolean checkPrereqResults (HashMap prereqResults) {

        // Returns true for an empty map. Any non-zero status makes it false, and every value must
        // be a StatusCheck.
        Iterator it = prereqResults.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            StatusCheck re = (StatusCheck) entry.getValue();
            int statCheck = re.getStatusCode();
            if ( statCheck != 0 ) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs the apply pre-requisite checks. It returns a HashMap
     * containing each pre-requisite check with its result.
     *
     * Cached results from an earlier run are re-used when they are still valid; in that
     * case only the active files and active services checks are run again.
     *
     * @param needThrowThrowableOnFirstFail
     * @throws FailedPrereqException
     *         Thrown if any of the pre-requisite fails and given flag needThrowThrowableOnFirstFail
     *         is set to true.
     * @throws Throwable
     */
    public synchronized HashMap runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail,
        OPatchSnowballPatchingMode mode) throws FailedPrereqException, Throwable
    {
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.PREREQ_INITIAL);
        trackerObj.start();
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: runAllApplyPrereqs(boolean " +
                "needThrowThrowableOnFirstFail, OPatchSnowballPatchingMode mode)");
        String oh = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        NApplyDataSerializer serializer = new NApplyDataSerializer();
        // Decides once whether the cached results file may be reused for this run.
        boolean skipPrereq = this.canSkipPrereqChecks();

        if (skipPrereq) {
            try {
                //re-use the previously run prereq checks, but active xxx checks needs to be passed again

                prereqResults = serializer.deserializePrereqResult
                    (OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt");

                // A null map read from the file also falls back to running every check.
                if (prereqResults != null) {
                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Skip prereq checks, re-use cached prereq results. \n");
                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Re-run prereq checks that relate to active file/active services. \n");

                    // These checks run again on top of the cached map, and their fresh results
                    // overwrite the cached entries under the same keys.
                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
                        checkActiveFilesAndExecutables(), prereqResults);
                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME,
                        checkActiveServices(), prereqResults);

                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Finish all prereq checks. \n");
                    OLogger.justlog(OLogger.INFO, "\n------- Final Apply " +
                        "Prerequisite checks status -------\n ");
                    OLogger.justlog(OLogger.INFO, prereqResults.toString());

                } else
                    skipPrereq = false;

            } catch (Throwable t) {
                // Any Throwable in this branch lands here, including a FailedPrereqException from
                // the re-run active checks. The method then falls back to a full run instead of
                // propagating that exception.
                OLogger.printlnOnLog("OPatch failed to parse prereq_result.txt, re-run all prereq checks");
                skipPrereq = false;
            }
        }
        boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
        // Even with valid cached results, a CAS session runs phase one once for these patches, and
        // the cached map from the branch above is replaced.
        if (!skipPrereq || (isCAS && !hasRunPhaseOne (getContext().getPrereqPatches()))) {
            // skipPrereq = FALSE -> run all checks, no cached result reuse
            // isCAS = TRUE -> run CAS NApply phase one unless it has already been run

            OPatchEnv.setFATwoPhase();
            if (!isCAS) {
                // The non-CAS overload runs the full apply suite, and its map replaces any cached
                // one.
                prereqResults = runAllApplyPrereqs(needThrowThrowableOnFirstFail);
            } else {
                    OLogger.printlnOnLogAndVerbose ("runAllApplyPrereqs:: run CAS NApply phase1 to shadow OH");

                    // The throw-on-fail flag and phase-one reporting are passed through OUSession
                    // for the CAS run.
                    OUSession.setNeedThrowThrowableOnFirstFail(needThrowThrowableOnFirstFail);
                    OUSession.setPhaseOneReport(true);
                    try {
                        runCASNApply();
                    } catch (Throwable t) {
                        throw t;
                    }
                    finally {
                        // This runs even when phase one throws, so the checks are validated and
                        // the report flag is reset before the error propagates.
                        prereqResults = runAllOrValidatePrereqs(needThrowThrowableOnFirstFail, false);
                        OUSession.setPhaseOneReport(false);
                    }
            }
            // Saving is best effort: an IOException is only logged and the results are still
            // returned.
            try {
                OLogger.printlnOnLog("FA_TWO_PHASE: Save prereq checks results into disk. \n");
                serializer.serializePrereqResult
                    (OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt",
                    prereqResults);

            } catch (IOException e)
            {
                OLogger.printlnOnLog("OPatch failed to store prereq_result.txt");
            }

            OPatchEnv.unsetFATwoPhase();
        }

        OLogger.justlog(OLogger.INFO,
                "EXITING METHOD: runAllApplyPrereqs(boolean " +
                "needThrowThrowableOnFirstFail, OPatchSnowballPatchingMode mode)");
        trackerObj.end();
        // A statistics failure is only logged so it does not fail the prerequisite run.
        try {
            String statistics = MethodTracker.getStatistics(OLogger.isDebug());
            OLogger.justlog(OLogger.INFO, statistics);
        } catch (Exception ex) {
            OLogger.printlnOnLog("Error while printing Method Tracker Statistics. Message : "
                + ex.getMessage());
        }

        return prereqResults;
    }

}
