package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import oracle.opatch.CopyAction;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchOverCASUtil;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObject;
import oracle.opatch.ioc.IOC;
import oracle.opatch.napplyhelper.NApplyDataSerializer;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.ProcessFileVersions;
import oracle.opatch.opatchutil.OUSession;
import oracle.opatch.ops.Feature;
import oracle.opatch.ops.OPS;
import oracle.opatch.twophase.TwoPhaseMatchType;
import oracle.opatch.util.perfmonitor.MethodTracker;
import oracle.opatch.util.perfmonitor.MethodTrackerObj;
import oracle.opatch.util.perfmonitor.TrackerTags;

public class OPatchTarget {
    private OPatchContext context = null;

    private String lastTargetExeLogFile = "";

    /**
     * <p/>
     * Returns an array of OPatchPatch objects, representing the installed/applied patches
     * with the given patch ID (and language, if given) that overlay the input file.
     * </p>
     * <p/>
     * It is possible that when two patches have the same patchID with different language
     * are installed & overlays the 'offset' of the file, then that should be returned
     * in the output array of OPatchPatch objects.
     * </p>
     * <p/>
     * See section "oracle.opatch" for a further description of the
     * parameter 'offset'.
     * </p>
     * <p/>
     * @param offset file offset to look up
     * </p>
     * <p/>
     * @param patchID String representing the unique patch ID for the patch
     * </p>
     * <p/>
     * @param language Locale string representing the language of the patch.
     * A null or empty ("") string matches patches of any language.
     * </p>
     * <p/>
     * @throws OPatchException
     * </p>
     */
    public synchronized OPatchPatch[] getInstalledPatches(String offset,
                                                          String patchID,
                                                          String language) throws OPatchException {
        // Only patches that already overlay the offset are filtered, so an unknown offset yields
        // an empty result. patchID must not be null because equals is called on it.
        OPatchPatch[] patches = getInstalledPatches(offset);

        // take care of null language codes
        if (language == null) {
            language = "";
        }

        ArrayList langPatches = new ArrayList();

        String inputPatchID = patchID;
        Locale langLocale = null;
        String lang = null;
        for (int i = 0; i < patches.length; i++) {
            // does ID matches, and is language part?
            langLocale = patches[i].getPatchLanguage();
            lang = OPatchPatchLanguage.getLanguageCode(langLocale);

            // For example, with two installed patches of the same ID in languages "fr" and "de",
            // "" returns both and "fr" returns only the first.
            if (!language.equals("")) {
                if (inputPatchID.equals(patches[i].getPatchId()) && language.equals(lang)) {
                    langPatches.add(patches[i]);
                }
            } else {
                if (inputPatchID.equals(patches[i].getPatchId())) {
                    langPatches.add(patches[i]);
                }
            }
        }

        // An empty array rather than null is returned, so callers can loop over the result without
        // a null check.
        if (langPatches.size() == 0) {
            return new OPatchPatch[0];
        } else {
            OPatchPatch[] langPatchArr = new OPatchPatch[langPatches.size()];
            langPatches.toArray(langPatchArr);
            return langPatchArr;
        }
    }

    /**
     * <p>
     * Returns the backup file stream of the given patch for the offset passed.
     * If the patch has not overlayed on the offset, an OPatchException is thrown.
     * </p><p>
     * See section "oracle.opatch" for a further description of the
     * parameters 'offset', patch instance.
     * </p>
     * <p/>
     * @param patch is the OPatchPatch representing the patch, for which the backupfile
     *              is returned.
     * @param offset is the File offset for which the backup file is needed.
     * @throws OPatchBackupFileNotFoundException when backup file does not exist
     */
    public synchronized FileInputStream getBackupFileStream(OPatchPatch patch, String offset)
            throws OPatchException, OPatchBackupFileNotFoundException
    {

        OPatchUtils.disableConsoleOutput();
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " + "getBackupFileStream(OPatchPatch patch,String offset)");
        try {
            String oracleHomePath = context.getOracleHome();

            String cookedPatchID = patch.getCookedPatchID();

            OPatchAction[] oc = patch.getActions();
            // Only copy actions carry backup files, so other action types are skipped. The first
            // copy action whose path matches the offset decides the result.
            for (int j = 0; j < oc.length; j++) {
                if (oc[j] instanceof OPatchCopyAction) {
                    OPatchCopyAction oca = (OPatchCopyAction) oc[j];
                    String relativeFilePath = oca.getRelativeChildPath();

                    if (OPatchUtils.compareFileOffsets(offset, relativeFilePath,
                            context.getOracleHome()))
                    {
                        String backupFile = oca.getBackupRollbackPath(oracleHomePath,
                                cookedPatchID);
                        File f = new File(backupFile);

                        // backup file must exist and be readable
                        if (!f.exists()) {
                            throw new OPatchBackupFileNotFoundException("BackupFile path \""
                                    + backupFile + "\" of patch \"" + patch.getPatchId() + "\" does not "
                                    + "exist.");
                        } else if (!f.canRead()) {
                            throw new OPatchException("BackupFile path \""
                                    + backupFile + "\" of patch \"" + patch.getPatchId()
                                    + "\" cannot be "
                                    + "read."
                            );
                        }

                        FileInputStream fin = new FileInputStream(f);
                        OLogger.justlog(OLogger.INFO, "EXITING METHOD: "
                                + "getBackupFileStream(OPatchPatch patch,String offset)");
                        return fin;
                    }
                }
            }
        } catch (OPatchBackupFileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Exception e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }
        // Reached only when no copy action of the patch matches the offset; the return and throw
        // paths above leave console output disabled.
        OPatchUtils.enableConsoleOutput();

        String msg = "Not able to find backup file for the input OPatchPatch object and " +
                "the file offset.";
        throw new OPatchException(msg);
    }

    /**
     * <p/>
     * Returns the patches file stream of the
     * patch for the offset passed.
     * The patch for which the file is returned is defined by the patch represented
     * by the instance 'patch' and the instance 'offset'.
     * See section "oracle.opatch" for a further description of the
     * parameter 'offset'.
     * </p>
     * <p/>
     * @param offset is the File offset for which the patched file is needed.
     * @param patch is the OPatchPatch representing the patch, for which the patchfile
     *              is returned.
     */
    public synchronized FileInputStream getFileStream(OPatchPatch patch,
                                                      String offset) throws OPatchException {
        try {
            // get All patches at the offset.
            OPatchPatch[] patches = getInstalledPatches(offset);
            for (int i = 0; i < patches.length; i++)
            {
                if (patch.equals(patches[i]))
                {
                    // the first patch's file is the one currently in the Oracle Home;
                    // otherwise it is the backup kept by the preceding patch.
                    if (i == 0) {
                        StringBuffer path = new StringBuffer(context.getOracleHome());
                        path.append(File.separator);
                        path.append(offset);

                        File f = new File(path.toString());
                        // The canonical form resolves links and relative parts of the offset
                        // before the existence and read checks.
                        f = f.getCanonicalFile();

                        // if a file does not exist, return null

                        if (!f.exists()) {
                            System.out.println("Patched file does not exist");
                            return null;
                        }

                        if (f.exists() && !f.canRead()) {
                            throw new OPatchException("Patched file path \""
                                    + path.toString() + "\" of patch \"" + patch.getPatchId()
                                    + "\" does not "
                                    + "exist (or) cannot be read."
                            );
                        }

                        FileInputStream fin = new FileInputStream(f);
                        return fin;
                    } else return getBackupFileStream(patches[i - 1], offset);
                }
            }
        } catch (IOException e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (OPatchException e) {
            throw e;
        }
        // Reached when the patch is not among the patches installed at this offset, including when
        // no patch is installed there at all.
        String msg = "Not able to find patched file for the input OPatchPatch object and " +
                "the file offset.";
        throw new OPatchException(msg);

    }

    /**
     * API to check whether a given Patch has been installed (active or
     * inactive) in the context Oracle Home.
     * </p>
     * @param patch the patch to check
     */
    public synchronized boolean isPatchApplied(OPatchPatch patch) {
        try {
            patch.getUniquePatchIdentifier();

            // A patch counts as applied whether it is active or inactive. Active patches are
            // checked first only because that search is usually shorter.
            OPatchPatch[] installedPatches = getContext().getInstalledActivePatches();
            OPatchPatch[] inactivePatches = getContext().getInstalledInactivePatches();

            for (int i = 0; i < installedPatches.length; i++) {
                if (patch.equals(installedPatches[i])) {
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "isPatchApplied(OPatchPatch patch)");
                    return true;
                }
            }

            for (int i = 0; i < inactivePatches.length; i++) {
                if (patch.equals(inactivePatches[i])) {
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "isPatchApplied(OPatchPatch patch)");
                    return true;
                }
            }

            return false;
        } catch (OPatchException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * This API can only be used for a patch that is not installed yet;
     * for an installed patch it throws an exception.
     */
    public synchronized OPatchAction[] getActionsThatCouldBeApplied(OPatchPatch patch)
            throws OPatchException
    {
        String oh = getOracleHome();
        Vector validActions = new Vector();
        Vector finalActions = new Vector();
        try {
            // Applicability is computed against the current home, so an installed patch is
            // rejected. The exception is caught below and rewrapped with the same message.
            if (isPatchApplied(patch)) {
                throw new OPatchException("This API cannot be used for an installed patch. The input patch is already installed in the Oracle Home.");
            }
            PatchObject po = patch.po;
            Vector includedPC = new Vector();

            // includedPC is filled by checkComponents. Only actions of the components it returns
            // are considered.
            PrereqAPI.checkComponents(oh, po, includedPC);

            for (int i = 0; i < includedPC.size(); i++) {
                PatchComponent validPC = (PatchComponent) includedPC.get(i);
                OPatchComponent oPC = new OPatchComponent(validPC);
                OPatchAction[] oa = patch.getActions(oPC);
                for (int j = 0; j < oa.length; j++) {
                    validActions.add(oa[j]);
                }
            }

            boolean fvExist;
            Map<CopyAction, String> m = null;
            HashMap<String, String> ohMap = new HashMap<String, String>();
            // Cached file versions from fv_oh.txt are preferred when present. If reading them
            // fails, fvExist is set to false so that the copy-action map below is used instead.
            // The check below must therefore come after this block.
            fvExist = ProcessFileVersions.existFvOh(oh);
            if (fvExist) {
                try {
                    NApplyDataSerializer serializer = new NApplyDataSerializer();
                    ohMap = new HashMap<String, String>(serializer.deserializeFileVersion(OPatchEnv.getPrereqResultFileLoc(oh)+ File.separator + "fv_oh.txt"));
                    // Only copy actions of SNOWBALL patches that pass the file version check reach
                    // the result. For any other patch type the returned array is empty.
                    if (patch.getPatchType() == OPatchPatchType.SNOWBALL) {
                        for (int i = 0; i < validActions.size(); i++) {
                            OPatchAction act = (OPatchAction)validActions.get(i);
                            if (act instanceof OPatchCopyAction) {
                                OPatchCopyAction copyAct = (OPatchCopyAction)act;
                                if (PrereqAPI.checkFileVersion(oh, copyAct.getCopyAction(), ohMap)) finalActions.add(act);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fvExist = false;
                }
            }
            if (!fvExist) {
                m = PrereqAPI.getCopyActionMap(oh);
                if (patch.getPatchType() == OPatchPatchType.SNOWBALL) {
                    for (int i = 0; i < validActions.size(); i++) {
                        OPatchAction act = (OPatchAction)validActions.get(i);
                        if (act instanceof OPatchCopyAction) {
                            OPatchCopyAction copyAct = (OPatchCopyAction)act;
                            if (PrereqAPI.checkFileVersion(oh, copyAct.getCopyAction(), m)) finalActions.add(act);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } finally {
            String oracleHomePath = context.getOracleHome();
            try {
                if (!oracleHomePath.equals("")) OPatchUtils.unlockHome(oracleHomePath);
            } catch (Throwable t) {
                String errorMsg = "OPatch failed to unlock the Oracle Home \"" + oracleHomePath
                        + "\"" + "after read operation by API \"getActionsThatCouldBeApplied\"";
                OPatchException oe = new OPatchException(errorMsg);
                oe.setStackTrace(t.getStackTrace());
                throw oe;
            }
        }

        OPatchAction[] finalAct = new OPatchAction[finalActions.size()];
        finalActions.toArray(finalAct);

        return finalAct;
    }

    /**
     * <p/>
     * Cleanup the interim state left behind in the patch work directory.
     * </p>
     * <p/>
     * @param cleanupRollbackArea is a boolean that indicated if the rollback area has to be
     * cleaned or not.
     * @throws OPatchException
     */
    public synchronized void cleanupPatchStorage(boolean cleanupRollbackArea) throws OPatchException {
        try {
            OPatchContext oc = getContext();
            String oh = getOracleHome();
            OPatchUtils.disableConsoleOutput();

            // force silent ACL mode
            OPatchACL.setSilent(oc, true);

            OUSession.cleanup(oh);

            // Delete all but installed patches (if told to clean rollback area)
            if (cleanupRollbackArea) {
                // get All inventory patches
                OPatchPatch[] activePatches = oc.getInstalledActivePatches();
                OPatchPatch[] inactivePatches = oc.getInstalledInactivePatches();

                // Active patches fill the front of the array and inactive patches fill it from the
                // back. For example, with 2 active and 3 inactive patches the length is 5: active
                // go to 0 and 1, and inactive[0], [1], [2] go to 4, 3, 2. The order does not
                // matter because the array is only used as a set of IDs to keep.
                OPatchPatch[] allPatches = new OPatchPatch[(activePatches != null ? activePatches.length : 0)
                        + (inactivePatches != null ? inactivePatches.length : 0)];

                // transfer active patches in allPatches
                for (int i = 0; i < activePatches.length; i++) {
                    allPatches[i] = activePatches[i];
                }

                // transfer inactive patches.
                for (int i = 0; i < inactivePatches.length; i++) {
                    allPatches[allPatches.length-i-1] = inactivePatches[i];
                }

                // get All patches
                File f = new File(OPatchEnv.getPatchStorageDirectoryPath(oh));
                String[] elements = f.list();
                List allDirs = new ArrayList();
                List noDeleteDirs = new ArrayList();
                String dirPath;
                String patchStorageDir = OPatchEnv.getPatchStorageDirectoryPath(oh);

                // get all immediate directories from the patch storage directory
                for (int i = 0; i < elements.length; i++) {
                    // Kept paths are built the same way, as storage dir + separator + name.
                    // removeAll compares the strings exactly, so both lists must be built
                    // identically.
                    dirPath = patchStorageDir + File.separator
                            + elements[i];

                    File fDir = new File(dirPath);
                    if (fDir.isDirectory())
                        allDirs.add(dirPath);
                }

                for (int i = 0; i < allPatches.length; i++) {
                    String cookedPatchID = allPatches[i].getCookedPatchID();
                    dirPath = patchStorageDir + File.separator
                            + cookedPatchID;
                    noDeleteDirs.add(dirPath);
                }

                // keep the directories of installed patches
                allDirs.removeAll(noDeleteDirs);

                // now delete this work Area.
                for (int i = 0; i < allDirs.size(); i++) {
                    String dirToDelete = (String) allDirs.get(i);
                    OPatchSessionHelper.deleteRecurse(dirToDelete);
                }
            }
        } catch (IllegalAccessException e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (OPatchException e) {
            throw e;
        } finally {
            OPatchUtils.enableConsoleOutput();
        }

    }

    /**
     * <p/>
     * Applies the given patch to the Oracle Home, using NApply tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p><p>
     * This API is same as calling a "NApply(OPatchPatch[] patches)"
     * </p>
     * <p/>
     * @throws OPatchException
     * </p>
     */
    public synchronized void apply(OPatchPatch patch) throws OPatchException {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "apply(OPatchPatch patch)");
        OPatchPatch[] patches = new OPatchPatch[1];
        patches[0] = patch;
        NApply(patches);
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "apply(OPatchPatch patch)");
    }

    /**
     * <p/>
     * Rollbacks the given patch from the Oracle Home, using NRollback tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p><p>
     * This API is same as calling a "NRollback(OPatchPatch[] patches)"
     * </p>
     * @throws OPatchException
     * </p>
     */
    public synchronized void rollback(OPatchPatch patch)
            throws OPatchException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "rollback(OPatchPatch patch)");
        OPatchPatch[] patches = new OPatchPatch[1];
        patches[0] = patch;
        NRollback(patches);
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "rollback(OPatchPatch patch)");
    }

    /**
     * <p/>
     * Applies all the patches represented via the 'patches' array object, to
     * the current Oracle Home, using NApply tool, with the given
     * skipConflict and forceConflict flags set for the duration of the call.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p>
     * <p>
     * Throws OPatchException when both skipConflict and forceConflict flags are
     * set to true.
     * </p>
     */
    public synchronized void NApply(OPatchPatch[] patches,
                                    boolean skipConflict,
                                    boolean forceConflict)
            throws OPatchException
    {
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NApply(OPatchPatch[] patches,boolean skipConflict, boolean forceConflict)");
        try {

            // set skipConflict and forceConflict options in the OPatchContext
            if (skipConflict && forceConflict) {
                throw new OPatchException("OPatch does not allow \'skipConflict\' "
                        + "& \'forceConflict\' to be given together as \'true\'."
                );
            }

            // The flags live on the shared context, so they affect this call only. The finally
            // block resets them to false, even if they were true before the call.
            if (skipConflict) {
                getContext().skipConflict = true;
            }
            if (forceConflict) {
                getContext().forceConflict = true;
            }

            // call the main Apply method at this point.
            NApply(patches);

        } finally {
            OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                    "NApply(OPatchPatch[] patches,boolean skipConflict, boolean forceConflict)");
            // reset skipConflict and forceConflict options in the OPatchContext
            getContext().skipConflict = false;
            getContext().forceConflict = false;
        }
    }

    /**
     * Tells whether the first phase of a two-phase operation has already
     * been run for the same set of patches.
     */
    public synchronized boolean hasRunPhaseOne(OPatchPatch[] pis) {

        PatchObject[] raw = new PatchObject[pis.length];
        for (int i = 0; i < pis.length; i++) {
            raw[i] = pis[i].getOneOffEntry().getPatchObject();
        }

        TwoPhaseMatchType t = OPatchOverCASUtil.deserializeStatus(getOracleHome(), raw);

        // Only SAME means phase one ran for this exact patch set. NONE, DIFFERENT or any other
        // value starts over with phase one.
        switch (t) {
            case NONE:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68201"));
                return false;
            case DIFFERENT:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68202"));
                return false;
            case SAME:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68203"));
                return true;
        }
        return false;

    }

    /**
     * <p/>
     * Applies all the patches represented via the 'patches' array object, to
     * the current Oracle Home, using NApply tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * The application of patches happens in the same order as they appear in
     * the array.
     * </p>
     * <p/>
     *
     * @param patches array of patches that present to be applied to the given oracle home.
     *                <p>
     *                Throws OPatchException
     *                </p>
     */
    public synchronized void NApply(OPatchPatch[] patches) throws OPatchException {
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NApply(OPatchPatch[] patches)");
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.NAPPLY);
        trackerObj.start();
        try {
            // With CAS support, the first call serializes the patch set for phase one. A repeat
            // call with the same set switches to phase 2 instead.
            if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS)) {

                if (!hasRunPhaseOne(patches)) OPatchOverCASUtil.serializeData(getOracleHome(), patches);
                else OPatchEnv.setCASPhase2();

            }
            // Per-call state from any earlier SDK operation is reset so that it does not leak into
            // this apply.
            OPatchACL.setUserSuppliedPatchIDs(this, new String[0]);
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[0]);

            // patch locations worksheet.
            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(getOracleHome());
            OPatchEnv.getPrereqResultFileLoc(getOracleHome());

            // dump all the patch locations on the work sheet.
            File wsObj = new File(workSheetLoc);
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);
            for (int i = 0; i < patches.length; i++) {

                String patchLocation = patches[i].getPatchLocation();
                pw.println(patchLocation);
            }

            // close the FileWriter
            pw.flush();
            fw.close();
            pw.close();

            // build the apply command options
            cmdOptionStr.append("-phBaseFile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(context.getOtherArgs());

            OPatchDeployAction.resetCopyVerHashMap();
            try {
                OPatchSDK.NApply(getOracleHome(), cmdOptionStr.toString());
            }finally{
                // This block runs even if NApply throws. The copy-version map is refreshed only
                // for an unconverted inventory, and a failure there is ignored so that the cleanup
                // below still runs.
                try {
                    if (!IOC.INSTANCE.isInventoryConverted()) {
                        OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
                    }
                } catch (OPatchException e) {}
                OLogger.printlnOnLog("SDK NApply::clean and update cached files(2-phase) after napply completes.");
                ProcessFileVersions proc = new ProcessFileVersions();
                // Cached file versions and the hash-match and two-phase flags are cleared so that
                // a later call does not reuse them.
                proc.cleanCachedFiles(getOracleHome());
                OPatchEnv.unsetHashMatch();
                OPatchEnv.unsetFATwoPhase();
            }

        } catch (Exception e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } finally {
            trackerObj.end();
            // A failure while gathering statistics is only logged, so it cannot hide the result of
            // the apply.
            try {
                String statistics = MethodTracker.getStatistics(OLogger.isDebug());
                OLogger.justlog(OLogger.INFO, statistics);
            }catch (Exception ex){
                OLogger.printlnOnLog("Error while printing Method Tracker Statistics. " +
                        "Message : " + ex.getMessage());
            }
        }

        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "NApply(OPatchPatch[] patches)");
    }

    /**
     * <p/>
     * Rollbacks all the patches represented via the 'patches' array object, from
     * the current Oracle Home, using NRollback tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * The rollback of patches happens in the same order as they appear in
     * the array.
     * </p><p>
     * Throws OPatchException
     * </p>
     */
    public synchronized void NRollback(OPatchPatch[] patches)
            throws OPatchException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NRollback(OPatchPatch[] patches)");
        try {
            // The same two-phase CAS handling as in NApply applies here.
            if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS)) {

                if (!hasRunPhaseOne(patches)) OPatchOverCASUtil.serializeData(getOracleHome(), patches);
                else OPatchEnv.setCASPhase2();

            }

            // patches to ID's worksheet.

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(getOracleHome());

            // dump all the IDs on the work sheet.
            File wsObj = new File(workSheetLoc);
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);

            // For rollback the worksheet holds language-qualified patch IDs, one per line in
            // rollback order, passed with -idfile instead of locations.
            for (int i = 0; i < patches.length; i++) {

                String patchID = patches[i].getPatchLanguageId();

                pw.println(patchID);
            }

            // close the FileWriter
            pw.flush();
            fw.close();
            pw.close();

            // build the rollback command options
            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(context.getOtherArgs());

            // The field is cleared before each rollback so that it never refers to an earlier run.
            lastTargetExeLogFile = "";

            OPatchDeployAction.resetCopyVerHashMap();
            try {
                // sending nrollback request
                OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
            }finally{
                // The exit message is logged even when NRollback fails. Unlike NApply, the
                // copy-version map is refreshed here without checking inventory conversion, and
                // its errors are ignored.
                try {
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "NRollback(OPatchPatch[] patches)");
                    OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
                } catch (OPatchException e) {
                }
            }
        } catch (Exception e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }
    }
}
