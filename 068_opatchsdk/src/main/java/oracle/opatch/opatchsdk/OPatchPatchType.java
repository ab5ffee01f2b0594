package oracle.opatch.opatchsdk;

/**
 * Kind of a patch, from the "type" key of its descriptor (one-off when not given).
 */
public enum OPatchPatchType {
    /**
     * Names must match the upper-cased "type" value, so "snowball" maps to SNOWBALL.
     */
    ONEOFF,
    SNOWBALL
}
