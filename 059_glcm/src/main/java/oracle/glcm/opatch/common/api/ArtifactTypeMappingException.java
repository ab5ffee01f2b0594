package oracle.glcm.opatch.common.api;

/**
 * Checked exception raised when an artifact type mapping cannot be found or read for a home.
 */
public class ArtifactTypeMappingException extends Exception {
  
  /**
   * Fixed serial version so serialized instances stay compatible while fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new ArtifactTypeMappingException with null as its detail message.
   */
  public ArtifactTypeMappingException(){
    super();
  }
  
  /**
   * Constructs a new ArtifactTypeMappingException with the specified detail message.
   * @param message
   */
  public ArtifactTypeMappingException(String message){
    super(message);
  }
  
  /**
   * Constructs a new ArtifactTypeMappingException with the specified detail message and cause.
   * @param message
   * @param cause
   */
  public ArtifactTypeMappingException(String message, Throwable cause){
    super(message, cause);
  }
  
  /**
   * Constructs a new ArtifactTypeMappingException with the specified cause and a detail message of (cause==null ? null : cause.toString()) 
   * (which typically contains the class and detail message of cause).
   * @param cause
   */
  public ArtifactTypeMappingException(Throwable cause){
    super(cause);
  }
}
