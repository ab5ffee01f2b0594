// Stand-in for the framework's metadata environment factory, so that 034_oracle runs here.
package oracle.adf.share;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Makes the metadata environment of a request. The factory is the first one registered as a
 * service (META-INF/services/oracle.adf.share.MetadataEnvironmentFactory).
 */
public abstract class MetadataEnvironmentFactory {

  private static volatile MetadataEnvironmentFactory instance;
  private static volatile boolean looked;

  protected MetadataEnvironmentFactory() {
  }

  /** The registered factory, or null when none is. */
  public static MetadataEnvironmentFactory getInstance() {
    if (!looked) {
      synchronized (MetadataEnvironmentFactory.class) {
        if (!looked) {
          Iterator<MetadataEnvironmentFactory> it = ServiceLoader.load(MetadataEnvironmentFactory.class,
              MetadataEnvironmentFactory.class.getClassLoader()).iterator();
          instance = it.hasNext() ? it.next() : null;
          looked = true;
        }
      }
    }
    return instance;
  }

  /** Whether metadata of all repositories is read through one (unified) environment. */
  public static boolean isUnified() {
    MetadataEnvironmentFactory f = getInstance();
    return f != null && f.supportsUnifiedEnvironments();
  }

  public abstract MetadataEnvironment newInstance(Map<String, Object> config);

  public abstract boolean isCustomMetadataEnvironment(MetadataEnvironment e);

  protected abstract boolean supportsUnifiedEnvironments();
}
