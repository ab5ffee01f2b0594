package oracle.glcm.opatch.common.api;

/**
 *
 * A InvalidPatchMetadataException is thrown when the patch metadata is invalid 
 * and cannot be loaded.  
 *
 */
public class InvalidPatchMetadataException extends Exception
{
  /**
   * Fixed serial version so serialized instances stay compatible while fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Message-only form, for metadata found invalid without an underlying exception.
   */
  public InvalidPatchMetadataException(String message)
  {
    super(message);
  }

  /**
   * Wraps the parse or read failure that made the metadata invalid as the cause.
   */
  public InvalidPatchMetadataException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
