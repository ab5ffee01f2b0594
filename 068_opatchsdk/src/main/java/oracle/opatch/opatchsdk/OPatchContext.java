/*
 * Keeps one shared context per process for a home directory and its optional inventory pointer
 * file, together with public option flags and the patches the prerequisite checks use. getInstance
 * validates both paths and hands back the cached context while its absolute home path matches;
 * otherwise it builds a new one, so switching homes drops the earlier flags and patches.
 * getOtherArgs renders the flags as switches. The patch queries call loadInventory on each use and
 * tie every wrapped patch to this home.
 */
package oracle.opatch.opatchsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.opatch.OneOffEntry;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.ipm.IPM;

/**
 * The home an OPatchTarget works on (and its inventory pointer), the patches set for the
 * prerequisite checks and the options of the next napply/nrollback.
 */
public class OPatchContext {
    /**
     * Only getInstance and destroyContextReference touch it, and both hold the class lock.
     */
    private static OPatchContext reference;

    private final String oracleHome;
    private final String invPtrLoc;
    /**
     * Empty rather than null, so reads and appends work before anything is set.
     */
    private OPatchPatch[] prereqPatches = new OPatchPatch[0];

    public boolean skipConflict;
    public boolean forceConflict;
    public boolean optimize;
    public boolean noRelink;
    public boolean autorollback_subsets;
    public boolean ohInstanceUp;
    public boolean local;
    public boolean continueOnPrereqFailure;

    private OPatchContext(String oracleHome, String invPtrLoc) {
        this.oracleHome = oracleHome;
        this.invPtrLoc = invPtrLoc;
    }

    /**
     * The context of a home; the home must exist and the inventory pointer, when given, too.
     */
    public static synchronized OPatchContext getInstance(String oracleHome, String invPtrLoc) throws OPatchException {
        // The null test must come first, since new File(null) throws NullPointerException.
        if (oracleHome == null || !new File(oracleHome).isDirectory()) {
            throw new OPatchException("Oracle Home \"" + oracleHome + "\" does not exist.");
        }
        // An absent or empty pointer is skipped; a given one must be an existing regular file.
        if (invPtrLoc != null && !invPtrLoc.equals("") && !new File(invPtrLoc).isFile()) {
            throw new OPatchException("Inventory pointer location \"" + invPtrLoc + "\" does not exist.");
        }
        String oh = new File(oracleHome).getAbsolutePath();
        // Reuse checks only the home: the same home with another pointer returns the cached
        // context with its old pointer.
        if (reference == null || !reference.oracleHome.equals(oh)) {
            reference = new OPatchContext(oh, invPtrLoc);
        }
        return reference;
    }

    public static synchronized void destroyContextReference() throws OPatchException {
        reference = null;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public String getInvPtrLocation() {
        return invPtrLoc;
    }

    public String getBeaHomePath() {
        return System.getProperty("OPatch.BEA_HOME", "");
    }

    /**
     * The options of the next napply/nrollback, as the engine reads them.
     */
    public String getOtherArgs() {
        // Example: pointer /x/oraInst.loc with optimize and local set gives "-silent -invPtrLoc
        // /x/oraInst.loc -optimize -local".
        StringBuffer b = new StringBuffer("-silent");
        if (invPtrLoc != null && !invPtrLoc.equals("")) b.append(" -invPtrLoc ").append(invPtrLoc);
        if (skipConflict) b.append(" -skip_subset -skip_duplicate");
        if (forceConflict) b.append(" -force");
        if (optimize) b.append(" -optimize");
        if (noRelink) b.append(" -no_relink");
        if (autorollback_subsets) b.append(" -auto_rollback_subsets");
        if (local) b.append(" -local");
        return b.toString();
    }

    public IIPMReadServices loadInventory() throws OPatchException {
        IIPMReadServices rs = IPM.INSTANCE.loadInventory(oracleHome, invPtrLoc);
        // Callers get a loaded inventory or an OPatchException, never an unloaded one.
        if (!rs.isInventoryLoaded()) {
            throw new OPatchException("Oracle Home \"" + oracleHome + "\" has no inventory.");
        }
        return rs;
    }

    private OPatchPatch[] wrap(OneOffEntry[] entries) {
        OPatchPatch[] p = new OPatchPatch[entries.length];
        for (int i = 0; i < entries.length; i++) {
            p[i] = new OPatchPatch(entries[i]);
            p[i].setOracleHome(oracleHome);
        }
        return p;
    }

    public OPatchPatch[] getInstalledActivePatches() throws OPatchException {
        return wrap(loadInventory().getInstalledPatches());
    }

    public OPatchPatch[] getInstalledInactivePatches() throws OPatchException {
        return wrap(loadInventory().getInactivePatches());
    }

    /**
     * The first id match wins; if none is found it throws instead of returning null.
     */
    public OPatchPatch getInstalledActivePatch(String patchId) throws OPatchException {
        for (OPatchPatch p : getInstalledActivePatches()) {
            if (p.getPatchId().equals(patchId)) return p;
        }
        throw new OPatchException("Patch \"" + patchId + "\" is not installed in Oracle Home \"" + oracleHome + "\".");
    }

    public OPatchPatch[] getPrereqPatches() {
        return prereqPatches;
    }

    /**
     * Sets the patches the prerequisite checks look at; installed ones keep this home.
     */
    public void setPrereqPatchesToTest(OPatchPatch[] patches, boolean replace) {
        List<OPatchPatch> l = new ArrayList<OPatchPatch>();
        // Appending keeps duplicates: existing [A] plus [A, B] gives [A, A, B].
        if (!replace) for (OPatchPatch p : prereqPatches) l.add(p);
        for (OPatchPatch p : patches) l.add(p);
        // A fresh array is stored, so arrays returned earlier stay unchanged.
        prereqPatches = l.toArray(new OPatchPatch[0]);
    }
}
