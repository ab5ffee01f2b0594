package oracle.glcm.opatch.common.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.logging.Logger;

/**
 * Provides API to obtain ArtifactTypeMapping instances based on a 
 * given homeDir and optional file system type.
 *
 * This implementation class utilizes the javase ServiceLoader to access ArtifactTypeMappingServiceProvider
 * implementation classes and then provides access to the ArtifactTypeMapping instance obtained from the
 * ArtifactTypeMappingServiceProvider instance.
 *
 * When multiple techstack implementations are present on the classpath, the first one loaded by
 * ServiceLoader is selected.
 *
 */
public class ArtifactTypeMappingFactory {
  
  /**
   * Used only by main to report lookup results.
   */
  private static final Logger _log = Logger.getLogger(ArtifactTypeMappingFactory.class.getName());
  
  /**
   * Created lazily by getInstance without synchronization, so two threads racing on first use can
   * each build an instance.
   */
  private static ArtifactTypeMappingFactory _instance;

  /**
   * Static provider cache shared by every caller whatever class loader they pass; the loader given
   * on first use, or on a reload, decides the contents.
   */
  private static List<ArtifactTypeMappingServiceProvider> _artifactTypeMappingServiceProviders;

  private ArtifactTypeMappingFactory() {
    // Private constructor.
  }

  /**
   * Get instance of ArtifactTypeMappingFactory.
   *
   * @return the ArtifactTypeMappingFactory instance
   */
  public static ArtifactTypeMappingFactory getInstance() {
    // Creates the instance on first call and returns that same one afterwards.
    if (null == _instance) {
      _instance = new ArtifactTypeMappingFactory();
    }
    return _instance;
  }

  /**
   * Obtain an ArtifactTypeMapping for the given home.
   * 
   * @param homeDir Path to the Oracle home.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an artifact 
   * identifier relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMapping(String homeDir)
      throws ArtifactTypeMappingException {
    // A null file system type is handed to the provider, which has to accept it.
    return getArtifactTypeMapping(homeDir, null);
  }
  
  /**
   * Obtain an ArtifactTypeMapping for the given home.
   * 
   * @param homeDir Path to the Oracle home.
   * @param fileSystemType Type of the file system, may be null.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an identifier 
   * relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMapping(String homeDir, String fileSystemType)
      throws ArtifactTypeMappingException {
    // A null class loader later falls back to this class's own loader.
    return getArtifactTypeMapping(homeDir, fileSystemType, null);
  }
  
  /**
   * Obtain an ArtifactTypeMapping for the given home.
   * 
   * @param homeDir Path to the Oracle home.
   * @param fileSystemType Type of the file system, may be null.
   * @param classLoader Class loader to use when loading service providers.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an identifier 
   * relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMapping(String homeDir, String fileSystemType, ClassLoader classLoader)
      throws ArtifactTypeMappingException {
    // Reuses any cached providers, so a different class loader passed here has no effect once the
    // cache is filled.
    return getArtifactTypeMapping(homeDir, fileSystemType, classLoader, false);
  }
  
  /**
   * Obtain an ArtifactTypeMapping for the given home.
   * 
   * @param homeDir Path to the Oracle home.
   * @param fileSystemType Type of the file system, may be null.
   * @param classLoader Class loader to use when loading service providers.
   * @param reloadCache boolean value that if true, will cause service providers to be refreshed.
   * 
   * @return An ArtifactTypeMapping instance with ability to find the artifact type for an identifier 
   * relative to the given home.
   *              
   * @throws ArtifactTypeMappingException
   */
  public ArtifactTypeMapping getArtifactTypeMapping(String homeDir, String fileSystemType, ClassLoader classLoader, boolean reloadCache)
      throws ArtifactTypeMappingException {
    // Only the first provider found is consulted; any others are ignored.
    ArtifactTypeMappingServiceProvider bundleProvider = getDefaultArtifactTypeMappingServiceProvider(classLoader, reloadCache);
    // No provider on the classpath is reported as a checked exception rather than a null mapping.
    if (bundleProvider == null) {
      throw new ArtifactTypeMappingException("Failed to locate artifact type mapping service provider on classpath.");
    }
    return bundleProvider.getArtifactTypeMappingInstance(homeDir, fileSystemType);
  }
  
  /**
   * Get the default first found ArtifactTypeMappingServiceProvider.
   * 
   * @param classLoader Class loader to use when loading service providers.
   * @param reloadCache  boolean value for refreshing service providers.
   * @return The first found ArtifactTypeMappingServiceProvider, or null if no provider was found.
   */
  public ArtifactTypeMappingServiceProvider getDefaultArtifactTypeMappingServiceProvider(ClassLoader classLoader, boolean reloadCache) {
    List<ArtifactTypeMappingServiceProvider> bundleProviders = getArtifactTypeMappingServiceProviders(classLoader, reloadCache);
    // First in ServiceLoader iteration order, which follows the order the loader lists the
    // provider files.
    return bundleProviders.isEmpty() ? null : bundleProviders.get(0);
  }

  /**
   * Gets the registered ArtifactTypeMappingServiceProviders.
   * @param classLoader Class loader to use when loading service providers.
   * @param reloadCache  boolean value for refreshing service providers.
   * @return The list of registered ArtifactTypeMappingServiceProviders.
   */
  public List<ArtifactTypeMappingServiceProvider> getArtifactTypeMappingServiceProviders(ClassLoader classLoader, boolean reloadCache) {
    // Rebuilds the list when it has never been loaded or a reload is requested; otherwise the
    // earlier list comes back, even if it was empty.
    if(_artifactTypeMappingServiceProviders == null || reloadCache==true){
      // Replaces the reference rather than clearing the old list, so callers holding the earlier
      // list keep their copy.
      _artifactTypeMappingServiceProviders = new ArrayList<ArtifactTypeMappingServiceProvider>();
      if(classLoader == null){
        // Without a loader, providers come only from the loader that loaded this factory.
        classLoader = ArtifactTypeMappingFactory.class.getClassLoader();
      }
      ServiceLoader<ArtifactTypeMappingServiceProvider> serviceLoader = ServiceLoader.load(ArtifactTypeMappingServiceProvider.class,classLoader);
      // Iterating instantiates every provider; a provider that fails to load raises
      // ServiceConfigurationError here.
      for (ArtifactTypeMappingServiceProvider instance : serviceLoader) {
        _artifactTypeMappingServiceProviders.add(instance);
      }
    }
    // Returns the live cached list, so a caller that changes it changes what later callers see.
    return _artifactTypeMappingServiceProviders;
  }

  /**
   * For testing.
   * 
   * @param arguments provide -homeDir directory to find artifact type mapping servce provider implementation(s).
   * Optionally provide -fileSystemType for the file system type, and -filePath file path relative to home
   * to limit artifact type lookup to a specific file.
   */
  public static void main(String... arguments) throws ArtifactTypeMappingException {
    
    // Empty strings stand for "not given"; homeDir is checked below and filePath picks the mode.
    String homeDir = "";
    // Passed on as an empty string, never null, when the option is missing.
    String fileSystemType = "";
    String filePath = "";

    // Stops one short of the end so arguments[i + 1] always exists; a trailing flag with no value
    // is ignored. A repeated flag keeps its last value.
    for (int i = 0; i < arguments.length - 1; i++) {
      if (arguments[i].equals("-homeDir")) {
        homeDir = arguments[i + 1];
      }
      if(arguments[i].equals("-fileSystemType")){
        fileSystemType = arguments[i + 1];
      }
      if(arguments[i].equals("-filePath")){
        filePath = arguments[i + 1];
      }
    }
    
    // Without a home directory no mapping can be looked up.
    if (homeDir.isEmpty()){
      throw new ArtifactTypeMappingException("-homeDir parameter is required.");
    }
    
    ArtifactTypeMapping artifactTypeMapping = ArtifactTypeMappingFactory.getInstance().getArtifactTypeMapping(homeDir, fileSystemType);
    // With a file path, only that one artifact is reported; otherwise every mapping is listed.
    if(!filePath.isEmpty()){
      ArtifactType artifactType = artifactTypeMapping.getArtifactType(filePath);
      _log.info("Artifact file type for: " + filePath + " at home: " + homeDir + " is: " + artifactType);
    }else{
      // otherwise, print artifact type mappings for home
      for(Map.Entry<String, ArtifactType> entry : artifactTypeMapping.getArtifactTypes().entrySet()){
        _log.info("Artifact file type for: " + entry.getKey() + " at home: " + homeDir + " is: " + entry.getValue());
      }
      // Calls getArtifactTypes a second time, so the provider is queried twice in this branch.
      if(artifactTypeMapping.getArtifactTypes().size() == 0){
        _log.info("No artifact file types are defined for home at: " + homeDir);
      }
    }
  }
}
