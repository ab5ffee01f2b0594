package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.opatch.ChecksumEntity;
import oracle.opatch.CompositePatchObject;
import oracle.opatch.CopyAction;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.opatchactions.DeleteAction;

/**
 * A patch: one to apply (read from its patch location) or one installed in a home (read from the
 * inventory). Patches are equal when their unique ids are; they sort latest applied first.
 */
public class OPatchPatch implements Comparable<OPatchPatch> {
    /**
     * Package-visible so that other SDK classes reach the wrapped patch directly.
     */
    PatchObject po;
    OneOffEntry patch;
    private String oracleHome = "";

    public OPatchPatch(OneOffEntry entry) {
        this.patch = entry;
        this.po = entry.getPatchObject();
    }

    /**
     * Reads the patch in a patch location.
     */
    public static OPatchPatch getPatch(String patchLocation) throws OPatchException {
        try {
            return new OPatchPatch(new OneOffEntry(PatchObject.load(patchLocation)));
        } catch (IOException e) {
            // Only an IOException becomes the SDK error, and its message keeps the location.
            throw new OPatchException("Invalid patch location \"" + patchLocation + "\": " + e.getMessage());
        }
    }

    public PatchObject getPo() {
        return po;
    }

    public OneOffEntry getOneOffEntry() {
        return patch;
    }

    public String getPatchId() {
        return po.getPatchID();
    }

    public String getUniquePatchIdentifier() throws OPatchException {
        return po.getPatchUniqID();
    }

    /**
     * Returns the patch id, the same value as getPatchId.
     */
    public String getPatchLanguageId() {
        return po.getPatchID();
    }

    /**
     * Id and apply time, as the patch storage names the patch's backup.
     */
    public String getCookedPatchID() {
        // Example: id 1001 applied at time 5 gives "1001_5", the folder name getBackupRollbackPath
        // uses.
        return po.getPatchID() + "_" + po.getAppliedTime();
    }

    public Locale getPatchLanguage() {
        // A patch without a "language" key counts as English.
        return new Locale(po.getProperties().getProperty("language", "en"));
    }

    public String getPatchLocation() {
        return po.getLocation();
    }

    public OPatchPatchType getPatchType() {
        // The value is trimmed and upper-cased, so " snowball" gives SNOWBALL. A value outside the
        // enum throws IllegalArgumentException.
        return OPatchPatchType.valueOf(po.getProperties().getProperty("type", "ONEOFF").trim().toUpperCase());
    }

    public String getOracleHome() {
        return oracleHome;
    }

    void setOracleHome(String oh) {
        // Null is stored as "", which marks a patch that is not tied to a home.
        oracleHome = oh == null ? "" : oh;
    }

    public boolean isComposite() {
        // Any value of "composite", even "false", makes the patch composite.
        return po.getProperties().getProperty("composite") != null;
    }

    /**
     * The active sub-patch of an installed composite patch, "" for any other patch.
     */
    public String getActiveConstituent() {
        // Without a home, the inventory of composite patches is not consulted.
        String active = oracleHome.equals("") ? null
                : CompositePatchObject.getActiveConstituent(oracleHome, getPatchId());
        return active == null ? "" : active;
    }

    public ChecksumEntity[] getChecksumList() {
        return po.getChecksumList();
    }

    public OPatchAction[] getActions() throws OPatchException {
        List<OPatchAction> l = new ArrayList<OPatchAction>();
        for (PatchAction a : po.getPatchActions()) {
            // Only copy and delete actions are wrapped. Other kinds are left out of the result.
            if (a instanceof CopyAction) {
                l.add(new OPatchCopyAction((CopyAction) a, oracleHome));
            } else if (a instanceof DeleteAction) {
                l.add(new OPatchDeleteAction((DeleteAction) a, oracleHome));
            }
        }
        return l.toArray(new OPatchAction[0]);
    }

    /**
     * A patch applies to one component, so its actions for that component are all its actions.
     */
    public OPatchAction[] getActions(OPatchComponent component) throws OPatchException {
        return getActions();
    }

    public boolean equals(Object o) {
        // Equality and hashCode both use the unique id, so the same patch read from its location
        // and from the inventory are equal.
        return o instanceof OPatchPatch && ((OPatchPatch) o).po.getPatchUniqID().equals(po.getPatchUniqID());
    }

    public int hashCode() {
        return po.getPatchUniqID().hashCode();
    }

    public int compareTo(OPatchPatch o) {
        // The arguments are reversed, so a patch applied at time 200 sorts before one applied at
        // 100.
        return Long.compare(o.po.getAppliedTime(), po.getAppliedTime());
    }

    public String toString() {
        // "at" names the patch location of a patch not in a home, "in" names the home of an
        // installed patch.
        return "Patch " + getPatchId() + (oracleHome.equals("") ? " at " + getPatchLocation() : " in " + oracleHome);
    }
}
