package oracle.glcm.opatch.common.api;

/**
 * Techstacks implement this interface and register the implementation
 * in the provider-configuration file for ArtifactTypeMappingServiceProvider in the META-INF/services dir.
 * 
 */
public interface ArtifactTypeMappingServiceProvider {

  /**
   * Get instance of ArtifactTypeMapping based on path to a home.
   * The provider implementation will determine which implementation (if any) of ArtifactTypeMapping
   * to use for the given homeDir (ie, based on attributes, for example the componentName, detected within the
   * homeDir).
   * 
   * @param homeDir Path to the Oracle home.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an artifact 
   * identifier relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMappingInstance(String homeDir)
      throws ArtifactTypeMappingException;
  
  /**
   * Get instance of ArtifactTypeMapping based on path to a home.
   * The provider implementation will determine which implementation (if any) of ArtifactTypeMapping
   * to use for the given homeDir (ie, based on attributes, for example the componentName, detected within the
   * homeDir).
   * 
   * @param homeDir Path to the Oracle home.
   * @param fileSystemType Type of the file system, may be null.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an artifact 
   * identifier relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMappingInstance(String homeDir, String fileSystemType)
      throws ArtifactTypeMappingException;
}
