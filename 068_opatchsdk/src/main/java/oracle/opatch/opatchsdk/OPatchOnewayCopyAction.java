/*
 * Describes a one-way copy step of a patch on one file under the home, with a fixed name, a
 * description and the file's path and parent.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A onewaycopy action of a patch on one file of the home.
 */
public class OPatchOnewayCopyAction extends OPatchAction {
    private final String file;

    OPatchOnewayCopyAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "onewaycopy";
    }

    public String getActionDescription() {
        return "OnewayCopy action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        // Never null: a path with no directory part gives "".
        return parent == null ? "" : parent;
    }
}
