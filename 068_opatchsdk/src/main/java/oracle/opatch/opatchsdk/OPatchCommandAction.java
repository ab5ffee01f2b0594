package oracle.opatch.opatchsdk;

import oracle.opatch.patchverbs.AutomationElement;

/**
 * A command a patch's automation runs; only the patch generators may make one.
 */
public class OPatchCommandAction extends OPatchAction {
    private final AutomationElement element;

    /**
     * The constructor is package-private, so only code in this package builds command actions.
     */
    OPatchCommandAction(AutomationElement element) {
        this.element = element;
    }

    public String getActionName() {
        return "command";
    }

    public String getActionDescription() {
        return "Run " + element.getCommand();
    }

    /**
     * A command names no file of the home, so both paths are empty.
     */
    public String getRelativeChildPath() {
        return "";
    }

    public String getRelativeParentFilePath() {
        return "";
    }
}
