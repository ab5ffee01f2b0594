// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.patchverbs;

/** One command step of a patch's automation description. */
public class AutomationElement {
    private final String command;

    public AutomationElement(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
