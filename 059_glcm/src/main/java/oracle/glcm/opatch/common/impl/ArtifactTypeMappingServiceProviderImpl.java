/*
 * Reads a home's table of file-to-artifact-type entries from a properties file under the home and
 * returns a lookup over it. The home must be a directory. A missing table gives an empty lookup,
 * while a table that cannot be read, or that holds a bad type, fails the whole call.
 */
package oracle.glcm.opatch.common.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.glcm.opatch.common.api.ArtifactType;
import oracle.glcm.opatch.common.api.ArtifactTypeMapping;
import oracle.glcm.opatch.common.api.ArtifactTypeMappingException;
import oracle.glcm.opatch.common.api.ArtifactTypeMappingServiceProvider;

/**
 * Artifact types a home declares in inventory/artifact_types.properties: one line per file,
 * relative to the home, with its type (BINARY or CONFIG). A file that is not listed is UNKNOWN.
 */
public class ArtifactTypeMappingServiceProviderImpl implements ArtifactTypeMappingServiceProvider {
  /**
   * Built with File.separator so that it resolves under the home on any platform.
   */
  static final String MAPPING_FILE = "inventory" + File.separator + "artifact_types.properties";

  public ArtifactTypeMapping getArtifactTypeMappingInstance(String homeDir)
      throws ArtifactTypeMappingException {
    // Delegates with no file system type; the two-argument form ignores that argument anyway.
    return getArtifactTypeMappingInstance(homeDir, null);
  }

  public ArtifactTypeMapping getArtifactTypeMappingInstance(String homeDir, String fileSystemType)
      throws ArtifactTypeMappingException {
    File home = new File(homeDir);
    if (!home.isDirectory()) {
      throw new ArtifactTypeMappingException("Home " + homeDir + " does not exist.");
    }
    final Map<String, ArtifactType> types = new TreeMap<String, ArtifactType>();
    File mapping = new File(home, MAPPING_FILE);
    // When the table is absent, the map stays empty and every lookup answers UNKNOWN.
    if (mapping.isFile()) {
      Properties p = new Properties();
      try (InputStream in = new FileInputStream(mapping)) {
        p.load(in);
      } catch (IOException e) {
        throw new ArtifactTypeMappingException("Cannot read " + mapping, e);
      }
      // Values are trimmed before parsing, so "lib/a.jar = BINARY " still maps to BINARY. One bad
      // value aborts the load rather than skipping that entry.
      for (String file : p.stringPropertyNames()) {
        try {
          types.put(file, ArtifactType.getArtifactType(p.getProperty(file).trim()));
        } catch (IllegalArgumentException e) {
          throw new ArtifactTypeMappingException("Bad artifact type for " + file + " in " + mapping, e);
        }
      }
    }
    return new ArtifactTypeMapping() {
      public ArtifactType getArtifactType(String artifactIdentifier) {
        // Backslashes become slashes, so "lib\a.jar" finds the key "lib/a.jar". Keys are therefore
        // expected with forward slashes.
        ArtifactType t = types.get(artifactIdentifier.replace('\\', '/'));
        return t == null ? ArtifactType.UNKNOWN : t;
      }

      public Map<String, ArtifactType> getArtifactTypes() {
        // Returns the map itself, sorted by path because it is a TreeMap.
        return types;
      }
    };
  }
}
