/*
 * Describes a deploy step on one home-relative file and keeps a static map, shared by all
 * instances, from file name to file version. setCopyVerHashMap fills that map from the patch
 * actions of every patch installed in a home.
 */
package oracle.opatch.opatchsdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.ipm.IIPMReadServices;

/**
 * Deployment of a patch's files; keeps the version each copied file has in the home.
 */
public class OPatchDeployAction extends OPatchAction {
    /**
     * Static, so there is one map for the whole process, swapped for a new one on every reset.
     */
    private static Map<String, String> copyVerHashMap = new HashMap<String, String>();
    private final String file;

    OPatchDeployAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public static void resetCopyVerHashMap() {
        copyVerHashMap = new HashMap<String, String>();
    }

    /**
     * Reads the versions of the copied files of the home's installed patches.
     */
    public static void setCopyVerHashMap(String oracleHome) throws OPatchException {
        if (!new File(oracleHome).isDirectory()) {
            throw new OPatchException("Oracle Home " + oracleHome + " does not exist.");
        }
        // Reset first, so loading another home drops the previous home's entries.
        resetCopyVerHashMap();
        for (OneOffEntry e : new IIPMReadServices(oracleHome, null).getInstalledPatches()) {
            for (PatchAction a : e.getPatchActions()) {
                // When several installed patches touch one file, the one iterated last sets its
                // version.
                copyVerHashMap.put(a.getFilename(), a.getFileVersion());
            }
        }
    }

    public String getActionName() {
        return "deploy";
    }

    public String getActionDescription() {
        return "Deploy " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        return parent == null ? "" : parent;
    }
}
