// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.opatch.CopyAction;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObject;
import oracle.opatch.ipm.IIPMReadServices;

/** Home-level prerequisite checks. */
public class PrereqAPI {
    private static List<String> patchesToApply = new ArrayList<String>();

    private static PrereqResult result(boolean ok, String failure) {
        return PrereqResult.getPrereqResult(ok ? PrereqResult.ExecuteStatus.PASSED : PrereqResult.ExecuteStatus.FAILED,
                ok ? "" : failure);
    }

    public static void setPatchesToApplyList(ArrayList<String> ids) {
        patchesToApply = ids;
    }

    public static List<String> getPatchesToApplyList() {
        return patchesToApply;
    }

    public static PrereqResult checkOracleHome(String oh) {
        return result(oh != null && new File(oh).isDirectory(), "Oracle Home " + oh + " does not exist");
    }

    public static PrereqResult checkCentralInventoryForOH(String oh) {
        return result(new File(oh, "inventory").isDirectory(), "Oracle Home " + oh + " has no inventory");
    }

    public static PrereqResult checkCentralInventoryForRWSession(String oh) {
        return result(new File(oh, "inventory").canWrite(), "The inventory of " + oh + " is not writable");
    }

    /** The pointer file names the central inventory: inventory_loc=&lt;dir&gt;. */
    public static PrereqResult checkOraInstLocation(String invPtrLoc) {
        if (invPtrLoc == null || invPtrLoc.isEmpty()) return result(true, "");
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(invPtrLoc)) {
            p.load(in);
        } catch (IOException e) {
            return result(false, "Cannot read inventory pointer " + invPtrLoc);
        }
        String loc = p.getProperty("inventory_loc");
        return result(loc != null && new File(loc).isDirectory(), "Inventory pointer " + invPtrLoc + " names no folder");
    }

    public static PrereqResult checkIfOHLockedForPatching(String oh) {
        File lock = new File(OPatchEnv.getPatchStorageDirectoryPath(oh), "patch_locked");
        return result(!lock.exists(), "Oracle Home " + oh + " is locked for patching (" + lock + ")");
    }

    public static PrereqResult checkOUILocation(String oh) {
        return result(new File(oh).isDirectory(), "Oracle Home " + oh + " does not exist");
    }

    public static PrereqResult checkOUIVersionCompatible(String oh) {
        return result(true, "");
    }

    public static PrereqResult checkUserAdminPrivilege(String oh) {
        return result(new File(oh).canWrite(), "No write access to " + oh);
    }

    public static PrereqResult checkActiveServices(String oh) {
        return result(true, "");
    }

    /** Every patch applies to the home as one component named after it. */
    public static void checkComponents(String oh, PatchObject po, Vector included) {
        included.add(new PatchComponent(po.getProperties().getProperty("component", "home"),
                po.getProperties().getProperty("component.version", "")));
    }

    /** Copy actions of the installed patches with the home's version of each file (the highest seen). */
    public static Map getCopyActionMap(String oh) {
        Map<CopyAction, String> m = new HashMap<CopyAction, String>();
        for (OneOffEntry e : new IIPMReadServices(oh, null).getInstalledPatches()) {
            for (PatchAction a : e.getPatchActions()) {
                if (a instanceof CopyAction) m.put((CopyAction) a, a.getFileVersion());
            }
        }
        return m;
    }

    /** True when the copy action brings a newer version than the home has for that file. */
    public static boolean checkFileVersion(String oh, CopyAction action, Map versions) {
        String have = "";
        for (Object o : versions.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String file = e.getKey() instanceof CopyAction ? ((CopyAction) e.getKey()).getFilename() : String.valueOf(e.getKey());
            if (file.equals(action.getFilename()) && OPatchSessionHelper.isGreaterDecimal(String.valueOf(e.getValue()), have) > 0) {
                have = String.valueOf(e.getValue());
            }
        }
        return OPatchSessionHelper.isGreaterDecimal(action.getFileVersion(), have) > 0;
    }

    /** The nodes given with -remote_nodes must be nodes of the home. */
    public static PrereqResult checkSuppliedNodesApplicable(String oh) {
        java.util.Vector nodes = new IIPMReadServices(oh, null).getNodeList();
        for (String n : OPatchEnv.getUserSuppliedNodes()) {
            if (nodes == null || !nodes.contains(n)) return result(false, "Node " + n + " is not a node of " + oh);
        }
        return result(true, "");
    }

    public static OneOffEntry[] getInstalledOneOff(String oh) {
        return new IIPMReadServices(oh, null).getInstalledPatches();
    }
}
