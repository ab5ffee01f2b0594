package oracle.glcm.opatch.common.api;

import java.util.Map;

/**
 * API semantics for OPatch to obtain artifact type information where ever techstack supports overriding to specify 
 * a mapping of artifacts to an Artifact Type.
 * 
 */
public interface ArtifactTypeMapping {
  
  /**
   * Get the artifact type for this artifact relative to the home from which this ArtifactTypeMapping 
   * instance was obtained.
   * @param artifactIdentifier - String - logical identifier (for example, file path relative to home)
   * @return
   * @throws ArtifactTypeMappingException
   */
  public ArtifactType getArtifactType(String artifactIdentifier) throws ArtifactTypeMappingException;
  
  /**
   * Get complete set of artifact type mappings for home from which this ArtifactTypeMapping instance was obtained.
   * @return
   * @throws ArtifactTypeMappingException
   */
  public Map<String, ArtifactType> getArtifactTypes() throws ArtifactTypeMappingException ;
}
