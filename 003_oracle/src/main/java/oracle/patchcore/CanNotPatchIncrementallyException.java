package oracle.patchcore;

/**
 * The change can not be patched on top of the last patch; a full patch is needed.
 */
public class CanNotPatchIncrementallyException extends Exception
{
    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;
}
