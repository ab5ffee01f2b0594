/*
 * Describes an archive step of a patch on one home-relative file: a fixed name, a description, the
 * path and its parent directory.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A archive action of a patch on one file of the home.
 */
public class OPatchArchiveAction extends OPatchAction {
    private final String file;

    OPatchArchiveAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "archive";
    }

    public String getActionDescription() {
        return "Archive action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        // A bare name like "x.o" has no parent, so "" is returned instead of null.
        return parent == null ? "" : parent;
    }
}
