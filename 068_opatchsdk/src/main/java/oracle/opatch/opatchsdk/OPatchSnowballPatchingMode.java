package oracle.opatch.opatchsdk;

/**
 * How a snowball patch is applied.
 */
public enum OPatchSnowballPatchingMode {
    NORMAL,
    ONLY_NEWER_FILES
}
