package oracle.opatch.opatchsdk;

import java.util.HashMap;
import java.util.List;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.ioc.IOC;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.opatch.opatchutil.OUSession;

public class OPatchTarget
{
    private OPatchContext context = null;
    private String lastTargetExeLogFile = "";

    /**
     * Throws NullPointerException when options is null, because it is read before any null check.
     * When continueOnPrereqFailure is false, the whole call is handed to NApplyReport.
     */
    public synchronized IAnalysisReport NApplyReportForAllPrereqs(
        OPatchPatch[] patches,
        OPatchNApplyOptions options)
        throws FailedPrereqException, OPatchException
    {
        if (!options.continueOnPrereqFailure())
        {
            return NApplyReport(patches,options);
        }

        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NApplyReportForPrereqs(OPatchPatch[] patches,OPatchNApplyOptions options)");
        // Created before the try so the catch can always cast it to OPatchAnalysisReport and
        // record a failure, even if the real constructor below throws.
        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            report = new OPatchAnalysisReport(patches ,this, options);

            if (options != null)
            {
                this.getContext().skipConflict = options.getskipConflict();
                this.getContext().forceConflict = options.getforceConflict();
                this.getContext().optimize = options.getOptimize();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                this.getContext().continueOnPrereqFailure = options.continueOnPrereqFailure();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
                OPatchEnv.setContinueOnPrereqFailure(options.continueOnPrereqFailure());
                OPatchEnv.setForceConflict(options.getforceConflict());
                OPatchEnv.setIgnoreConflict(options.getskipConflict());
                OPatchEnv.setOptimize(options.getOptimize());
                this.getContext().local = options.isLocal();
                OPatchEnv.setLocal(options.isLocal());
                OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
            }

            // OPatchACL, OUSession and OPatchEnv are reached through static calls. Leftover patch
            // IDs, base directory and rollback list from an earlier run are cleared before the
            // worksheet is written.
            OPatchACL.setUserSuppliedPatchIDs(this, new String[]{});
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[]{});

            String workSheetLoc = getWorkSheet(this.getOracleHome());
            OUSession.phbasefile(workSheetLoc);
            compositeAdapter(true, patches);

            // Cleared per run so a log path from an earlier command is not reported for this one.
            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            // Registered before prereqs run so results recorded through OUSession land in this
            // report.
            OUSession.setIAnalysisReport(report);

            //disable console output
            OLogger.disableConsoleOutput();
            // The reordered array replaces the caller's array from here on, so prereq testing
            // below sees the overlay order.
            patches = NApplyOptimizer(patches);

            if (OPatchEnv.isContinueOnPrereqFailure())
            {
                context.setPrereqPatchesToTest(patches,true);
                this.runAllApplyPrereqs(false);
                report.removeFailedAndSkipedPatchesFromNApplyPatches();
            }

        }
        catch (Throwable e)
        {
            // Failures are never rethrown. They come back as a FAILED result under
            // CHECK_NAPPLY_REPORT_PREREQS in the returned report, so callers must inspect it.
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            // Flags are cleared on every exit, including failure. OPatchEnv holds them in static
            // calls shared by later operations. Console output is turned back on here so the
            // disable call below cannot leak past this method.
            try
            {
                this.getContext().skipConflict = false;
                this.getContext().forceConflict = false;
                this.getContext().optimize = false;
                this.getContext().ohInstanceUp = false;
                this.getContext().continueOnPrereqFailure = false;
                OPatchEnv.setOhInstanceUp(false);
                OPatchEnv.setContinueOnPrereqFailure(false);
                // Only this method makes restoring the copy-version map depend on the inventory
                // state. The other methods always restore it.
                if(!IOC.INSTANCE.isInventoryConverted())
                {
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                //enable console output
                OLogger.enableConsoleOutput();
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NApplyReportForPrereqs(OPatchPatch[] patches,OPatchNApplyOptions options)");

        return report;
    }

    /**
     * Returns the patches in the order given by sortOnOverlay, matched back through
     * getPatchUniqID. Unique IDs are required: with a duplicate ID the later patch replaces the
     * earlier one in the map, and both slots get the same OPatchPatch.
     */
    private OPatchPatch[] NApplyOptimizer(OPatchPatch[] patches)
    {

        // Sort on overlay
        HashMap PatchToObject = new HashMap();
        PatchObject[] mapObjects = new PatchObject[patches.length];
        for (int i = 0; i < patches.length; i++)
        {
            mapObjects[i] = patches[i].getOneOffEntry().getPatchObject();
            PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        }
        mapObjects = OPatchSessionHelper.sortOnOverlay(mapObjects, true);

        OPatchPatch[] rePatches = new OPatchPatch[mapObjects.length];

        for (int i = 0; i < rePatches.length; i++)
        {
            rePatches[i] = (OPatchPatch) PatchToObject.get(mapObjects[i].getPatchUniqID());
        }

        OPatchUtilHelper.prepareNApplyData(mapObjects);

        return rePatches;
    }

    /**
     * Applies only what report.getNApplyPatches() returns, which after a prereq report excludes
     * failed and skipped patches.
     */
    public synchronized void NApply(IAnalysisReport report) throws OPatchException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NApply(IAnalysisReport report)");

        List<OPatchPatch> arrPatches = report.getNApplyPatches();
        OPatchPatch[] patches = new OPatchPatch[arrPatches.size()];
        arrPatches.toArray(patches);

        try
        {
        	 // set by user options
            if (report.getOptions() != null)
            {
                OPatchNApplyOptions options = report.getOptions();
                this.getContext().skipConflict = options.getskipConflict();
                this.getContext().forceConflict = options.getforceConflict();
                this.getContext().optimize = options.getOptimize();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
                this.getContext().local = options.isLocal();
                this.getContext().noRelink = options.getNoRelink();
            }

            OPatchACL.setUserSuppliedPatchIDs(this, new String[]{});
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[]{});

            StringBuffer cmdOptionStr = new StringBuffer("");
            String workSheetLoc = getWorkSheet(this.getOracleHome());
            compositeAdapter(true, patches);

            //always has a -phBaseFile
            cmdOptionStr.append("-phBaseFile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());

            OPatchDeployAction.resetCopyVerHashMap();
            try
            {
                OPatchSDK.NApply(getOracleHome(), cmdOptionStr.toString());
            }
            finally
            {
                try
                {
                    this.getContext().skipConflict = false;
                    this.getContext().forceConflict = false;
                    this.getContext().optimize = false;
                    this.getContext().autorollback_subsets = false;
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                catch (OPatchException e)
                {
                }
            }
        }
        catch (Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        catch (Throwable e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NApply(IAnalysisReport report)");
    }

    public synchronized void NRollback(IAnalysisReport report) throws OPatchException
    {

        List<OPatchPatch> arrPatches = report.getNRollbackPatches();
        OPatchPatch[] patches = new OPatchPatch[arrPatches.size()];
        arrPatches.toArray(patches);

        try
        {
           // set by user options
            if (report.getNRollbackOptions() != null)
            {
                OPatchNRollbackOptions options = report.getNRollbackOptions();
                this.getContext().optimize = options.getOptimize();
                this.getContext().noRelink = options.getNoRelink();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
            }

            StringBuffer cmdOptionStr = new StringBuffer("");
            String workSheetLoc = getWorkSheet(this.getOracleHome());
            compositeAdapter(false, patches);

            // Builds "-idfile W A", with the worksheet path and the context's extra arguments.
            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();
            try
            {
                OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
            }
            finally
            {
                try
                {
                    this.getContext().optimize = false;
                    this.getContext().autorollback_subsets = false;
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                catch (OPatchException e)
                {
                }
            }
        }
        catch (Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        catch (Throwable e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }

    }

    /**
     * Same as the two-argument form with no options, so no context flags are changed before the
     * run.
     */
    public synchronized IAnalysisReport NRollbackReport(OPatchPatch[] patches) throws OPatchException,
                                                                                      FailedPrereqException
    {
        return NRollbackReport(patches, null);
    }

    public synchronized IAnalysisReport NRollbackReport
          (OPatchPatch[] patches, OPatchNRollbackOptions options) throws OPatchException,
                                                                         FailedPrereqException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NRollbackReport(OPatchPatch[] patches)");

        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            report = new OPatchAnalysisReport(patches ,this, options);
            if (options != null)
            {
                this.getContext().optimize = options.getOptimize();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
                this.getContext().local = options.isLocal();
                this.getContext().noRelink = options.getNoRelink();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
            }

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(this.getOracleHome());

            compositeAdapter(false, patches);

            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());
            // The trailing -report asks for an analysis pass, and its results are collected into
            // the report registered just before.
            cmdOptionStr.append(" ");
            cmdOptionStr.append("-report");

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            OUSession.setIAnalysisReport(report);
            OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
        }
        catch (Throwable e)
        {
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            try
            {
                this.getContext().optimize = false;
                this.getContext().autorollback_subsets = false;
                this.getContext().ohInstanceUp = false;
                // Leaves the context in local mode after every report, whatever the options asked
                // for.
                this.getContext().local = true;
                OPatchEnv.setOhInstanceUp(false);
                OPatchDeployAction.setCopyVerHashMap(this.getContext()
                    .getOracleHome());
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NRollbackReport(OPatchPatch[] patches)");

        return report;
    }

    /**
     * Throws NullPointerException when options is null. When continueOnPrereqFailure is false, it
     * falls back to a single NRollbackReport.
     */
    public synchronized IAnalysisReport NRollbackReportForAllPrereqs(OPatchPatch[] patches,
                                                                     OPatchNRollbackOptions options)
                                                                     throws OPatchException,
                                                                            FailedPrereqException
    {
        if (! options.continueOnPrereqFailure())
        {
            return NRollbackReport(patches, options);
        }

        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NRollbackReportForAllPrereqs(OPatchPatch[] patches)");

        // Placeholder so the catch can record a failure even when the optimizer or the real
        // constructor throws.
        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            if (options != null)
            {
                this.getContext().optimize = options.getOptimize();
                this.getContext().local = options.isLocal();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
                this.getContext().continueOnPrereqFailure = options.continueOnPrereqFailure();
                OPatchEnv.setContinueOnPrereqFailure(options.continueOnPrereqFailure());
                OPatchEnv.setOptimize(options.getOptimize());
                this.getContext().local = options.isLocal();
                OPatchEnv.setLocal(options.isLocal());
                OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
            }
            // Runs before the report is built, so the report holds the optimized list. The apply
            // path builds its report from the caller's order instead.
            patches = NRollbackOptimizer(patches);

            report = new OPatchAnalysisReport(patches,this,options);

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(this.getOracleHome());

            compositeAdapter(false, patches);

            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());
            cmdOptionStr.append(" ");
            cmdOptionStr.append("-report");

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            OUSession.setIAnalysisReport(report);
            OLogger.disableConsoleOutput();

            if (OPatchEnv.isContinueOnPrereqFailure())
            {
                // The false argument marks these as rollback prereqs. In the apply path, true
                // marks apply prereqs.
                context.setPrereqPatchesToTest(patches,false);
                this.runAllRollbackPrereqsForAutoDB(false);

                //still add patch to rollback list
                for (OPatchPatch patch : patches)
                {
                    OUSession.addNRollbackPatchesToReport(patch.getPatchId(),false);
                }
                report.removeFailedAndSkipedPatchesFromNRollbackPatches();
            }
        }
        catch (Throwable e)
        {
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            try
            {
                this.getContext().optimize = false;
                this.getContext().ohInstanceUp = false;
                this.getContext().local = true;
                OPatchEnv.setOhInstanceUp(false);
                OPatchDeployAction.setCopyVerHashMap(this.getContext()
                    .getOracleHome());
                // enable console output
                OLogger.enableConsoleOutput();
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NRollbackReportForAllPrereqs(OPatchPatch[] patches)");

        return report;
    }



}// end of OPatchTarget
