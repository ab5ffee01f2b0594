// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchutil.OUSession;

/**
 * The prerequisite checks, each printed to the log. Checks that look at the patches and the
 * home do real work; checks of things this machine has no notion of (database instances,
 * platform ids, fusion applications) pass with a note saying so.
 */
public class PQSession {
    private static PrereqResult passed(String msg) {
        return PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.PASSED, msg);
    }

    private static PrereqResult failed(String msg) {
        return PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, msg);
    }

    /** Logs the result and adds it to the session's report under the check's name. */
    private static PrereqResult print(String check, PrereqResult r) {
        OLogger.printlnOnLog(check + ": " + r);
        if (check != null) OUSession.reportCall("addOPatchPatchPrereqResult", check, r);
        return r;
    }

    private static ArrayList<PrereqResult> one(PrereqResult r) {
        ArrayList<PrereqResult> l = new ArrayList<PrereqResult>();
        l.add(r);
        return l;
    }

    private static PrereqResult notHere(String check) {
        return print(check, passed("nothing to check on this home"));
    }

    private static OneOffEntry[] installed(String oh) {
        return new IIPMReadServices(oh, null).getInstalledPatches();
    }

    private static List<PatchObject> pos(List patchObjects) {
        List<PatchObject> l = new ArrayList<PatchObject>();
        if (patchObjects != null) for (Object o : patchObjects) l.add((PatchObject) o);
        return l;
    }

    private static Set<String> files(PatchObject po) {
        Set<String> s = new HashSet<String>(po.getCopyFiles());
        s.addAll(po.getDeleteFiles());
        return s;
    }

    private static PrereqResult perPatch(String check, List<String> failures, List<String> ids) {
        for (int i = 0; i < failures.size(); i++) {
            OUSession.reportPatchFailed(ids.get(i), check, failed(failures.get(i)));
        }
        return print(check, failures.isEmpty() ? passed("") : failed(String.join("; ", failures)));
    }

    public static PrereqResult checkForInputValuesAndPrint(String oh, List patchObjects) {
        if (oh == null || !new File(oh).isDirectory()) return print("CHECK_FOR_INPUT_VALUES", failed("Oracle Home " + oh + " does not exist"));
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        for (PatchObject po : pos(patchObjects)) {
            for (String file : po.getCopyFiles()) {
                if (!new File(po.getLocation(), "files" + File.separator + file).isFile()) {
                    f.add("Patch " + po.getPatchID() + " lacks its file " + file);
                    ids.add(po.getPatchID());
                }
            }
        }
        return perPatch("CHECK_FOR_INPUT_VALUES", f, ids);
    }

    public static PrereqResult checkConflictAgainstOHWithDetailAndPrint(String oh, List patchObjects) {
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        for (PatchObject po : pos(patchObjects)) {
            Set<String> mine = files(po);
            for (OneOffEntry e : installed(oh)) {
                Set<String> theirs = files(e.getPatchObject());
                Set<String> common = new HashSet<String>(theirs);
                common.retainAll(mine);
                if (!common.isEmpty() && !mine.containsAll(theirs) && !e.getPatchID().equals(po.getPatchID())) {
                    f.add("Patch " + po.getPatchID() + " conflicts with installed patch " + e.getPatchID() + " on " + common);
                    ids.add(po.getPatchID());
                }
            }
        }
        return perPatch("CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME", f, ids);
    }

    public static PrereqResult checkConflictAmongPatchesAndPrint(String oh, List patchObjects) {
        List<PatchObject> l = pos(patchObjects);
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        for (int i = 0; i < l.size(); i++) {
            for (int j = i + 1; j < l.size(); j++) {
                Set<String> common = files(l.get(i));
                common.retainAll(files(l.get(j)));
                if (!common.isEmpty()) {
                    f.add("Patches " + l.get(i).getPatchID() + " and " + l.get(j).getPatchID() + " conflict on " + common);
                    ids.add(l.get(j).getPatchID());
                }
            }
        }
        return perPatch("CHECK_CONFLICT_AMONG_PATCHES", f, ids);
    }

    public static PrereqResult checkForIdenticalPatchInOracleHomeAndPrint(String oh, List patchObjects) {
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        for (PatchObject po : pos(patchObjects)) {
            if (rs.getInstalledPatch(po.getPatchID()) != null) {
                f.add("Patch " + po.getPatchID() + " is already installed");
                ids.add(po.getPatchID());
            }
        }
        return perPatch("CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME", f, ids);
    }

    public static PrereqResult checkSystemSpace(String oh, PatchObject po) {
        long need = 2 * po.getPayloadSize();
        long free = new File(oh).getUsableSpace();
        return free >= need ? passed("") : failed("Patch " + po.getPatchID() + " needs " + need + " bytes, " + free + " free");
    }

    public static PrereqResult checkSystemSpaceAndPrint(String oh, List patchObjects) {
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        for (PatchObject po : pos(patchObjects)) {
            PrereqResult r = checkSystemSpace(oh, po);
            if (r.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                f.add(r.toString());
                ids.add(po.getPatchID());
            }
        }
        return perPatch("CHECK_SYSTEM_SPACE", f, ids);
    }

    public static ArrayList checkRollbackableAndPrint(String oh, List patchObjects) {
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        for (PatchObject po : pos(patchObjects)) {
            if (rs.getInstalledPatch(po.getPatchID()) == null) {
                f.add("Patch " + po.getPatchID() + " is not installed");
                ids.add(po.getPatchID());
            }
        }
        return one(perPatch("CHECK_ROLLBACKABLE", f, ids));
    }

    public static PrereqResult checkInstalledOneOffsAndPrint(String oh) {
        List<String> f = new ArrayList<String>(), ids = new ArrayList<String>();
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        for (String id : PrereqAPI.getPatchesToApplyList()) {
            if (rs.getInstalledPatch(id) == null) {
                f.add("Patch " + id + " is not installed");
                ids.add(id);
            }
        }
        return perPatch("CHECK_INSTALLED_ONE_OFFS", f, ids);
    }

    public static ArrayList checkApplicableAndPrint(String oh, List patchObjects) {
        return one(print("CHECK_PATCH_APPLICABLE", new File(oh).canWrite() ? passed("") : failed("Oracle Home " + oh + " is not writable")));
    }

    public static ArrayList checkActiveFilesAndExecutablesAndPrint(String oh, List patchObjects) {
        return one(notHere("CHECK_ACTIVE_FILES_AND_EXECUTABLES"));
    }

    public static PrereqResult checkCentralInventoryLocationAndPrint() { return notHere("CHECK_CENTRAL_INVENTORY_LOCATION"); }
    public static ArrayList checkPatchApplicableOnCurrentPlatformAndPrint(String oh) { return one(notHere("CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM")); }
    public static ArrayList checkPatchApplyDependentsAndPrint(String oh, List patchObjects) { return one(notHere("CHECK_PATCH_APPLY_DEPENDENTS")); }
    public static ArrayList checkPatchRollbackDependentsAndPrint(String oh) { return one(notHere("CHECK_PATCH_ROLLBACK_DEPENDENTS")); }
    public static ArrayList checkPatchShipHomeAndPrint(List patchObjects) { return one(notHere("CHECK_PATCH_SHIPHOME")); }
    public static PrereqResult checkRequiredLibsAndPrint(String oh) { return notHere("CHECK_REQUIRED_LIBRARIES"); }
    public static ArrayList checkSystemCommandAvailableAndPrint(String oh) { return one(notHere("CHECK_SYSTEM_COMMANDS_AVAILABLE")); }
    public static PrereqResult checkPatchsetUpdateCompatibleAndPrint(String oh, List patchObjects) { return notHere("CHECK_PATCHSET_UPDATE_COMPATIBLE"); }
    public static PrereqResult checkPatchsetUpdateComponentsAndPrint(String oh, List patchObjects) { return notHere("CHECK_PATCHSET_UPDATE_COMPONENTS"); }
    public static PrereqResult checkdbinstanceupAndPrint(String oh) { return notHere("CHECK_DB_INSTANCE_UP"); }
    public static ArrayList checkRollbackSidAndPrint(String oh) { return one(notHere("CHECK_ROLLBACK_SID")); }
    public static PrereqResult checkMinimumOpatchVersionAndPrint(String oh, List patchObjects) { return notHere("CHECK_MINIMUM_OPATCH_VERSION"); }
    public static ArrayList checkComponentsAndPrint(String oh, List patchObjects) { return one(notHere(null)); }
    public static PrereqResult checkOneoffSupersetAndPrint(String oh, List patchObjects) { return notHere(null); }
    public static PrereqResult checkPatchingModelAndPrint(String oh, List patchObjects) { return notHere("CHECK_PATCHING_MODEL"); }
    public static PrereqResult checkPatchingModelAndPrint(String oh) { return notHere("CHECK_PATCHING_MODEL"); }
    public static PrereqResult checkIfRequiredDeleteActionExistAndPrint(String oh, List patchObjects) { return notHere("CHECK_IF_REQUIRED_DELETE_ACTION_EXIST"); }
    public static PrereqResult checkForNooppatchesAndPrint(String oh, List patchObjects) { return notHere("CHECK_NO_OPERATION_PATCHES"); }
    public static PrereqResult checkForNooppatchesAndPrint(String oh, CheckNoOpPatchesOption option, List patchObjects) { return notHere("CHECK_NO_OPERATION_PATCHES"); }
    public static PrereqResult checkFusionAppsCompatibleAndPrint(String oh) { return notHere("CHECK_FUSION_APPS_COMPATIBLE"); }
    public static PrereqResult checkConflictWithPatchsetUpdateAndPrint(String oh, List patchObjects) { return notHere("CHECK_CONFLICT_WITH_PATCHSET_UPDATE"); }
}
