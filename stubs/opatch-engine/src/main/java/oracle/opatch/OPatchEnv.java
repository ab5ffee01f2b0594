// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;

/** The session settings of one patch run (held in static fields, as the tool runs one session per JVM). */
public class OPatchEnv {
    private static String oracleHome;
    private static boolean sdkMode;
    private static String branchKey;
    private static String customLogDir = System.getProperty("OPatch.CUSTOM_LOG_DIR");
    private static OneOffEntry[] oneOffToRoll;
    private static String[] userSuppliedPatchIDs = new String[0];
    private static String compositeActiveID = "";
    private static boolean casFlow, casPhase1, casCleanupNeeded, continueOnPrereqFailure, ohInstanceUp;
    private static boolean optimize, beaHome, compositeRollback, fullDBCasRepo, forceConflict, ignoreConflict;
    private static boolean local, report, inactivePSUTrainRollback, faTwoPhase, hashMatch;
    private static int casInitCounter;
    private static String beaHomePath;
    private static String sessionType;
    private static String invPtrLoc = System.getProperty("OPatch.INVPTR_LOC");
    private static Rac.RacType racType;
    private static String[] userSuppliedNodes, userSuppliedRemoteNodes;
    private static String userSuppliedLocalNode;
    private static boolean userSuppliedCFS;

    /** The inventory pointer: the one given (-invPtrLoc, OPatch.INVPTR_LOC), else /etc/oraInst.loc. */
    public static String getInvPtrLoc() {
        // /etc/oraInst.loc is the default here on every platform. Oracle's installers keep the
        // pointer there on Linux and AIX, but under /var/opt/oracle on Solaris and HP-UX, and use
        // the registry on Windows.
        return invPtrLoc != null ? invPtrLoc : "/etc/oraInst.loc";
    }

    public static void setInvPtrLoc(String loc) { invPtrLoc = loc; }
    public static String getUserSpecifiedInvPtrLoc() { return getInvPtrLoc(); }

    /** The central inventory the pointer names (inventory_loc=...), or "n/a". */
    public static String getCentralInvLoc() {
        java.util.Properties p = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(getInvPtrLoc())) {
            p.load(in);
        } catch (java.io.IOException e) {
            return "n/a";
        }
        String loc = p.getProperty("inventory_loc");
        return loc != null && new File(loc.trim()).isDirectory() ? loc.trim() : "n/a";
    }

    /** The clusterware's local registry (system property OLR_LOC, else /etc/oracle/olr.loc). */
    public static String getOLRLocation() {
        // /etc/oracle/olr.loc is the default on every platform. Clusterware keeps olr.loc under
        // /var/opt/oracle on Solaris and HP-UX, and in the registry on Windows.
        return System.getProperty("OLR_LOC", "/etc/oracle/olr.loc");
    }

    public static boolean isWindows() {
        return File.separatorChar == '\\';
    }

    /** Running as the cluster's own utility (OPatch.SRVM_UTIL=true) skips loading the grid inventory. */
    public static boolean isSrvmUtil() {
        return Boolean.getBoolean("OPatch.SRVM_UTIL");
    }

    public static void setRacType(Rac.RacType t) { racType = t; }
    public static Rac.RacType getRacType() { return racType; }
    public static void setUserSuppliedNodes(String[] n) { userSuppliedNodes = n; }
    public static String[] getUserSuppliedNodes() { return userSuppliedNodes; }
    public static boolean isUserSuppliedNodes() { return userSuppliedNodes != null && userSuppliedNodes.length > 0; }
    public static void setUserSuppliedCFS(boolean b) { userSuppliedCFS = b; }
    public static boolean isUserSuppliedCFS() { return userSuppliedCFS; }
    public static void setUserSuppliedLocalNode(String n) { userSuppliedLocalNode = n; }
    public static String getUserSuppliedLocalNode() { return userSuppliedLocalNode; }
    public static boolean isUserSuppliedLocalNode() { return userSuppliedLocalNode != null && !userSuppliedLocalNode.isEmpty(); }
    public static void setUserSuppliedRemoteNodes(String[] n) { userSuppliedRemoteNodes = n; }
    public static String[] getUserSuppliedRemoteNodes() { return userSuppliedRemoteNodes; }
    public static boolean isUserSuppliedRemoteNodes() { return userSuppliedRemoteNodes != null; }

    public static void setupPatchStorage(String oh) {
        oracleHome = oh;
        new File(getPatchStorageDirectoryPath(oh)).mkdirs();
    }

    public static String getOracleHome() {
        return oracleHome;
    }

    public static String getPatchStorageDirectoryPath(String oh) {
        return oh + File.separator + ".patch_storage";
    }

    public static String getPrereqResultFileLoc(String oh) {
        File f = new File(getPatchStorageDirectoryPath(oh), "prereq");
        f.mkdirs();
        return f.getPath();
    }

    public static String getCustomLogDir() {
        return customLogDir;
    }

    public static boolean getOhWritePermission() {
        return oracleHome != null && new File(oracleHome).canWrite();
    }

    public static boolean isDBHome(String oh) {
        return new File(oh, "bin" + File.separator + "oracle").isFile();
    }

    public static void setOPatchSDKMode(boolean b) { sdkMode = b; }
    public static boolean isOPatchSDKMode() { return sdkMode; }
    public static void setBranchKey(String k) { branchKey = k; }
    public static void setOneOffToRoll(OneOffEntry[] e) { oneOffToRoll = e; }
    public static OneOffEntry[] getOneOffToRoll() { return oneOffToRoll; }
    public static void setUserSuppliedPatchIDs(String[] ids) { userSuppliedPatchIDs = ids; }
    public static String[] getUserSuppliedPatchIDs() { return userSuppliedPatchIDs; }
    public static void setCompositeActiveID(String id) { compositeActiveID = id; }
    public static String getCompositeActiveID() { return compositeActiveID; }
    public static String getNApplySessionName() { return "NApply"; }
    public static String getNRollbackSessionName() { return "NRollback"; }
    public static void setCASFlow(boolean b) { casFlow = b; }
    public static boolean isCASFlow() { return casFlow; }
    public static void setCASPhase1() { casPhase1 = true; }
    public static void setCASPhase2() { casPhase1 = false; }
    public static boolean isCASPhase1() { return casPhase1; }
    public static boolean isCASCleanupNeeded() { return casCleanupNeeded; }
    public static int getCASInitCounter() { return casInitCounter; }
    public static void decrementCASInitCounter() { if (casInitCounter > 0) casInitCounter--; }
    public static void setContinueOnPrereqFailure(boolean b) { continueOnPrereqFailure = b; }
    public static boolean isContinueOnPrereqFailure() { return continueOnPrereqFailure; }
    public static void setOhInstanceUp(boolean b) { ohInstanceUp = b; }
    public static boolean isOhInstanceUp() { return ohInstanceUp; }
    public static void setOptimize(boolean b) { optimize = b; }
    public static boolean isOptimize() { return optimize; }
    public static void setBeaHome(boolean b) { beaHome = b; }
    public static void setBeaHomePath(String p) { beaHomePath = p; }
    public static void setCompositeRollback(boolean b) { compositeRollback = b; }
    public static void setFullDBCasRepo(boolean b) { fullDBCasRepo = b; }
    public static void setForceConflict(boolean b) { forceConflict = b; }
    public static void setIgnoreConflict(boolean b) { ignoreConflict = b; }
    public static void setLocal(boolean b) { local = b; }
    public static boolean isLocal() { return local; }
    public static void setReport(boolean b) { report = b; }
    public static void setSessionType(String s) { sessionType = s; }
    public static void setInactivePSUTrainRollback(boolean b) { inactivePSUTrainRollback = b; }
    public static void setFATwoPhase() { faTwoPhase = true; }
    public static void unsetFATwoPhase() { faTwoPhase = false; }
    public static void unsetHashMatch() { hashMatch = false; }
}
