/*
 * Adapts a DeleteAction into the SDK's action view: a fixed name, a description, and the removed
 * file's home-relative path and parent, all read from the wrapped action's file name on each call.
 */
package oracle.opatch.opatchsdk;

import java.io.File;

import oracle.opatch.opatchactions.DeleteAction;

/**
 * Removes one file from the home.
 */
public class OPatchDeleteAction extends OPatchAction {
    private final DeleteAction deleteAction;

    OPatchDeleteAction(DeleteAction deleteAction, String oracleHome) {
        this.deleteAction = deleteAction;
        setOracleHome(oracleHome);
    }

    public String getActionName() {
        return "delete";
    }

    public String getActionDescription() {
        return "Delete " + deleteAction.getFileName();
    }

    public String getRelativeChildPath() {
        return deleteAction.getFileName();
    }

    public String getRelativeParentFilePath() {
        String parent = new File(deleteAction.getFileName()).getParent();
        // Example: "bin/tool.sh" gives "bin"; "tool.sh" gives "".
        return parent == null ? "" : parent;
    }
}
