// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Why a home was found to be (or not to be) a multi-node home. */
public enum RacDiagCode {
    LOCAL_FLAG_REQUESTED("-local was given: only the local node is patched."),
    NON_CLUSTER_ORACLE_HOME("The Oracle Home is not a cluster home."),
    NODE_LIST_ONE_ELEMENT("The node list of the Oracle Home has one node."),
    NODE_LIST_DETECTED_PATCH_LOCAL("The nodes could not be matched: only the local node is patched."),
    SHARED_ORACLE_HOME("The Oracle Home is shared by the nodes."),
    CAN_PROPAGATE_ORACLE_HOME("The patch is propagated to the other nodes.");

    private final String message;

    RacDiagCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
