package oracle.opatch.opatchsdk;

import java.io.File;

import oracle.opatch.CopyAction;
import oracle.opatch.OPatchEnv;

/**
 * Copies one file of the patch into the home.
 */
public class OPatchCopyAction extends OPatchAction {
    private final CopyAction copyAction;

    OPatchCopyAction(CopyAction copyAction, String oracleHome) {
        this.copyAction = copyAction;
        setOracleHome(oracleHome);
    }

    public CopyAction getCopyAction() {
        return copyAction;
    }

    public String getActionName() {
        return "copy";
    }

    public String getActionDescription() {
        return "Copy " + copyAction.getFilename() + " (version " + copyAction.getFileVersion() + ")";
    }

    public String getRelativeChildPath() {
        return copyAction.getFilename();
    }

    public String getRelativeParentFilePath() {
        // A file at the top of the home has no parent, so "" is returned instead of null.
        String parent = new File(copyAction.getFilename()).getParent();
        return parent == null ? "" : parent;
    }

    /**
     * Where the file as it was before the patch is kept: the patch storage of the applied patch.
     */
    public String getBackupRollbackPath(String oracleHome, String cookedPatchID) {
        return OPatchEnv.getPatchStorageDirectoryPath(oracleHome) + File.separator + cookedPatchID
                + File.separator + "backup" + File.separator + copyAction.getFilename();
    }
}
