/*
 * Stands for an online step of a patch on a single home-relative file, reporting the fixed name
 * "online", a description and the path pieces.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

/**
 * A online action of a patch on one file of the home.
 */
public class OPatchOnlineAction extends OPatchAction {
    private final String file;

    OPatchOnlineAction(String file, String oracleHome) {
        this.file = file;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "online";
    }

    public String getActionDescription() {
        return "Online action on " + file;
    }

    public String getRelativeChildPath() {
        return file;
    }

    public String getRelativeParentFilePath() {
        // The null that getParent returns for a name without a folder is mapped to "".
        String parent = new File(file).getParent();
        return parent == null ? "" : parent;
    }
}
