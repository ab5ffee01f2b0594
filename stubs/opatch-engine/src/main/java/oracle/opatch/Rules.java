// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Which kinds of work the session may do; -report style runs set OPatch.NO_SYSTEM_WRITE. */
public class Rules {
    public static boolean OUIRead_continue() {
        return !Boolean.getBoolean("OPatch.NO_INVENTORY_READ");
    }

    public static boolean OUIWrite_continue() {
        return !Boolean.getBoolean("OPatch.NO_INVENTORY_WRITE");
    }

    public static boolean shouldCheckRACPrereq() {
        return !Boolean.getBoolean("OPatch.SKIP_RAC_PREREQ");
    }

    public static boolean SystemWrite_continue() {
        return !Boolean.getBoolean("OPatch.NO_SYSTEM_WRITE");
    }
}
