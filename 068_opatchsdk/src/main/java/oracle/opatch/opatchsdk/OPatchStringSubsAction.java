/*
 * Describes a string-substitution step of a patch on one file relative to the home, giving a fixed
 * name, a description and the file and its parent path.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A stringsubs action of a patch on one file of the home.
 */
public class OPatchStringSubsAction extends OPatchAction {
    private final String file;

    OPatchStringSubsAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "stringsubs";
    }

    public String getActionDescription() {
        return "StringSubs action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        // A file at the home's top level has parent "".
        return parent == null ? "" : parent;
    }
}
