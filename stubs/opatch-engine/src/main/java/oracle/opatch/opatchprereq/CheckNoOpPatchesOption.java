// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

/** Which outcome of the no-operation patch check counts as a pass. */
public enum CheckNoOpPatchesOption { IF_ALL_NO_OPS, IF_SOME_NO_OPS, IF_NONE_NO_OPS }
