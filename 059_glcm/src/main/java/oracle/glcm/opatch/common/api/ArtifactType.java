package oracle.glcm.opatch.common.api;

/**
 * Type of any artifact that will be deployed from patch
 */
public enum ArtifactType {
  /**
   * Artifact is configuration data which need not be stored after patching
   */
  CONFIG("CONFIG"),
  
  /**
   * Artifact is a binary file
   */
  BINARY("BINARY"),
  
  /**
   * Artifact is not one of the expected specific file types and we do not know special handling rules
   */
  UNKNOWN("UNKNOWN");
    
  /**
   * Holds the same text as the constant name, so getName() and name() agree for every value.
   */
  private String _name;
  
  /**
   * Matching ignores case, so "binary" and "Binary" both resolve to BINARY. A null or unmatched
   * name throws instead of falling back to UNKNOWN.
   */
  public static ArtifactType getArtifactType(String name){
    for (ArtifactType artifactType: values()){
      if(artifactType.name().equalsIgnoreCase(name)){
        return artifactType;
      }
    }
    throw new IllegalArgumentException("No enum constant for " + name);
  }
    
  ArtifactType(String name) {
    this._name = name;
  }
  
  public String getName(){
    return this._name;
  }
}
