/*
 * Represents a make step of a patch for one home-relative file; the name is fixed and the paths
 * come from that file.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A make action of a patch on one file of the home.
 */
public class OPatchMakeAction extends OPatchAction {
    private final String file;

    OPatchMakeAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "make";
    }

    public String getActionDescription() {
        return "Make action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    /**
     * Example: "lib/ins.mk" gives "lib"; a lone file name yields "".
     */
    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        return parent == null ? "" : parent;
    }
}
