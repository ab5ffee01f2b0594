package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.Rules;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.CheckNoOpPatchesOption;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;
import oracle.opatch.opatchutil.OUSession;

/**
 * Target of OPatch SDK operations. Its settings come from the OPatchContext returned by
 * getContext(), and NApplyReport changes that context while it runs.
 */
public class OPatchTarget {

	private OPatchContext context = null;
	private String lastTargetExeLogFile = "";
	
	/**
	 * Runs the apply prerequisite checks for the patches set in the context.
	 * Unless isRunAllPrereqs is set, checks already present in the session's
	 * apply prerequisite results are skipped.
	 */
	private HashMap runAllOrValidatePrereqsForAutoDB(
			boolean needThrowThrowableOnFirstFail,
			boolean isRunAllPrereqs)
			throws FailedPrereqException, Throwable {

		OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
		String oh = getContext().getOracleHome();

		HashMap prereqResults = null;
		// When isRunAllPrereqs is false, this map is replaced by the session's stored results, so
		// checks already recorded there are skipped and new results go into that same map.
		prereqResults = new HashMap();

		Throwable th = null;

		// A null or empty patch array fails before any check runs or any session state is set.
		if (prereqPatches == null || prereqPatches.length == 0) {
			String errMsg = "Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.";
			throw new FailedPrereqException(errMsg);
		}

		if (!isRunAllPrereqs) {
			prereqResults = OUSession.getApplyPrereqResults();
		}

		// Build the patches to be added list
		ArrayList<String> patchesToApplyList = new ArrayList<String>();

		for (OPatchPatch prereqPatch : prereqPatches) {
			patchesToApplyList.add(prereqPatch.getPatchId());
		}

		// Set ApplyList to PreReqAPI
		PrereqAPI.setPatchesToApplyList(patchesToApplyList);

		OneOffEntry apOneOffs[] = new OneOffEntry[prereqPatches.length];
		for (int i=0; i<prereqPatches.length; i++) {
		    apOneOffs[i] = prereqPatches[i].getOneOffEntry();
		}

		// The checks run in this fixed order. Once throwThrowableOnFail throws, the remaining
		// checks are skipped and the throwable is kept in th.
		try {
			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES,
				checkForNooppatches(CheckNoOpPatchesOption.IF_NONE_NO_OPS),
				prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME,
				checkConflictAgainstOH(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES,
				checkConflictAmongPatches(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME,
				checkForIdenticalPatchInOracleHome(), prereqResults);

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION,
					checkMinimumOpatchVersion(), prereqResults);
			}

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHING_MODEL))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHING_MODEL,
				checkPatchingModel(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPATIBLE))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPATIBLE,
				checkPatchsetUpdateCompatible(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPONENTS))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPONENTS,
				checkPatchsetUpdateComponents(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FUSION_APPS_COMPATIBLE))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_FUSION_APPS_COMPATIBLE,
				checkFusionAppsCompatible(), prereqResults);

			if (Rules.SystemWrite_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES,
					checkForInputValues(), prereqResults);
			}

			// check the DB instance only when hot patches are applied
			if (Rules.SystemWrite_continue() && OPatchSessionHelper.hasHotPatch(new PrereqSet(apOneOffs))
				&& !OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				// Besides needing hot patches, this check is skipped while the home's instance is
				// flagged up, or for a DB home in CAS phase 1.
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_DB_INSTANCE_UP))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_DB_INSTANCE_UP,
					checkDBInstanceUp(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_SPACE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_SYSTEM_SPACE,
					checkSystemSpace(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE,
					checkSystemCommandAvailable(), prereqResults);
			}

			// The same guard as the DB instance check. The platform, applicability and active-file
			// checks are skipped when the instance is flagged up, or for a DB home in CAS phase 1.
			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM,
					checkPatchApplicableOnCurrentPlatform(), prereqResults);
			}

			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_PATCH_APPLICABLE,
					checkApplicable(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_WITH_PATCHSET_UPDATE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_CONFLICT_WITH_PATCHSET_UPDATE,
					checkConflictWithPatchsetUpdate(), prereqResults);
			}

			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
					checkActiveFilesAndExecutables(), prereqResults);
			}


			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS,
				checkPatchApplyDependents(), prereqResults);
		}catch(Throwable t){
			// Any throwable, including FailedPrereqException, is held so the results are logged
			// first and then rethrown unchanged.
			th = t;
		}finally{
			// print stack trace
			if(null != th){
				// The wrapping is only for the log; the original throwable is what gets rethrown.
				OLogger.printStackTrace(new RuntimeException(th));
			}

			// The session map may be null when isRunAllPrereqs is false, hence this guard.
			if(prereqResults != null){
				// just log all prereqResults at last
				OLogger.justlog(OLogger.INFO,"\n------- Final Apply Prerequisite checks status -------\n ");
				OLogger.justlog(OLogger.INFO, prereqResults.toString());
			}
		}
		// just throw the exception at last
		if(null != th){
			throw th;
		}
		return prereqResults;
	}
	
	/*
	 *This method returns a reference to the OPatchContext class that this OPatchTarget refers to
	 */
	public OPatchContext getContext()
	{
		return context;
	}


	/*
	 * file adaptor between opatch session and opatchsdk
	 */
	private synchronized void compositeAdapter(boolean napply, OPatchPatch[] patches) throws OPatchException {
		// global view of active constituents
		HashSet<String> activeConstituents = new HashSet<String>();
		ArrayList<OPatchPatch> activeComposites = new ArrayList<OPatchPatch>();
		ArrayList<OPatchPatch> oneOffs = new ArrayList<OPatchPatch>();

		// First pass. A patch with a non-empty active constituent adds that value as a composite
		// ID and is not added to oneOffs. getActiveConstituent() must not return null.
		for (OPatchPatch patch : patches) {
			if (!patch.getActiveConstituent().equals("")) {
				// This is a constituent
				// get parent id
				activeConstituents.add(patch.getActiveConstituent());
			} else {
				oneOffs.add(patch);
			}
		}

		// Second pass. A patch whose ID equals a collected active-constituent value is treated as
		// a composite.
		for (OPatchPatch patch : patches) {
			String patchId = patch.getPatchId();
			if (activeConstituents.contains(patchId)) {
				activeComposites.add(patch);
			}
		}

		// up to now we do not support 2 or more composite patches in one NApply session
		try {
			// This counts distinct composite IDs. Several constituents of one composite pass, but
			// constituents of two different composites fail.
			if (activeConstituents.size() > 1) {
				throw new Exception("OPatchSDK only support one composite in NApply/NRollback session.");
			}

			// The worksheet is rewritten on every call. NApplyReport passes the same path as
			// -phBaseFile.
			String workSheetLoc = this.getWorkSheet(getOracleHome());
			File wsObj = new File(workSheetLoc);
			FileWriter fw = new FileWriter(wsObj);
			PrintWriter pw = new PrintWriter(fw);

			if (napply) {
				// write one-offs
				for(OPatchPatch oneOff : oneOffs) {
					String patchLocation = oneOff.getPatchLocation();
					pw.println(patchLocation);
				}

				// write composites
				for (OPatchPatch oneOff : activeComposites) {
					String patchLocation = oneOff.getPatchLocation();
					// For apply, a composite is listed by the parent directory of its patch
					// location, while a one-off is listed by its location itself.
					pw.println(new File(patchLocation).getParent());
				}
			} else {
				// write one-offs
				for(OPatchPatch oneOff : oneOffs) {
					// For rollback, the worksheet lists language IDs instead of locations.
					String patchID = oneOff.getPatchLanguageId();
					pw.println(patchID);
				}

				// write composites
				for (OPatchPatch oneOff : activeComposites) {
					String patchID = oneOff.getPatchLanguageId();
					pw.println(patchID);
				}
			}

			pw.flush();
			fw.close();
			pw.close();
		} catch (Exception e) {
			// Copies the original stack trace so the log still shows where the failure happened.
			OPatchException oe = new OPatchException(e.getMessage());
			oe.setStackTrace(e.getStackTrace());
			throw oe;
		}
	}

	/**
	 * Runs NApply with -report and returns the analysis report. Failures are not thrown from
	 * inside; they are recorded as a FAILED CHECK_NAPPLY_REPORT_PREREQS result, so callers must
	 * inspect the report.
	 */
	public synchronized IAnalysisReport NApplyReport(
			OPatchPatch[] patches,OPatchNApplyOptions options)
			throws FailedPrereqException,OPatchException {

		OLogger.justlog(OLogger.INFO,"ENTERING METHOD: NApplyReport(OPatchPatch[] patches,OPatchNApplyOptions options)");

		// A default report exists before the full constructor runs, so the catch can still record
		// a failure if that constructor throws. Both are OPatchAnalysisReport, so the later cast
		// holds.
		IAnalysisReport report = new OPatchAnalysisReport();

		try {
			try {
				report = new OPatchAnalysisReport(patches,this, options);

				StringBuffer cmdOptionStr = new StringBuffer("");

				// With null options, the context flags keep whatever values they already had.
				if (options != null) {
					getContext().skipConflict = options.getskipConflict();
					getContext().forceConflict = options.getforceConflict();
					getContext().optimize = options.getOptimize();
					getContext().noRelink = options.getNoRelink();
					getContext().autorollback_subsets = options.getAutorollbackSubsets();
					getContext().ohInstanceUp = options.isOhInstanceUp();
					OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
					getContext().local = options.isLocal();
					OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
				}

				// Clears user patch IDs, the base dir and the roll list left from an earlier
				// session before this run.
				OPatchACL.setUserSuppliedPatchIDs(this, new String[0]);
				OUSession.resetPHBaseDir();
				OPatchEnv.setOneOffToRoll(new OneOffEntry[0]);

				String workSheetLoc = this.getWorkSheet(getOracleHome());
				// begin opatch options assembling

				this.compositeAdapter(true, patches);

				// Example: the command string becomes "-phBaseFile <worksheet> <other args>
				// -report".
				cmdOptionStr.append("-phBaseFile");
				cmdOptionStr.append(" ");
				cmdOptionStr.append(workSheetLoc);
				cmdOptionStr.append(" ");

				// anything else
				cmdOptionStr.append(this.context.getOtherArgs());

				// with '-report' option
				cmdOptionStr.append(" ");
				cmdOptionStr.append("-report");

				lastTargetExeLogFile = "";
				OPatchDeployAction.resetCopyVerHashMap();

				OUSession.setIAnalysisReport(report);

				OPatchSDK.NApply(this.getOracleHome(), cmdOptionStr.toString());
				
			}catch (Throwable e) {
				// print stack trace
				OLogger.printStackTrace(e);
				OPatchAnalysisReport ereport = (OPatchAnalysisReport) report;
				ereport.addOPatchPatchPrereqResult(OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
						PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
			}

		} finally {
			try {
				// Only these flags are reset here; noRelink and local keep the values taken from
				// options. The copy-version map cleared before NApply is rebuilt from the Oracle
				// home.
				getContext().skipConflict = false;
				getContext().forceConflict = false;
				getContext().optimize = false;
				getContext().autorollback_subsets = false;
				getContext().ohInstanceUp = false;
				OPatchEnv.setOhInstanceUp(false);
				OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
			}
			catch(OPatchException e){
			 	OLogger.printStackTrace(e);
			}
		}

		OLogger.justlog(OLogger.INFO,"EXITING METHOD: NApplyReport(OPatchPatch[] patches,OPatchNApplyOptions options)");
		return report;
	}
}
