/*
 * Models a jar step of a patch on one home-relative file, exposing its name, a description, the
 * path and its parent.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A jar action of a patch on one file of the home.
 */
public class OPatchJarAction extends OPatchAction {
    private final String file;

    OPatchJarAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "jar";
    }

    public String getActionDescription() {
        return "Jar action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    /**
     * For "jlib/a.jar" the parent is "jlib"; with no folder part, the null from getParent becomes
     * "".
     */
    public String getRelativeParentFilePath() {
        String parent = new File(file).getParent();
        return parent == null ? "" : parent;
    }
}
