// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

/** The repository settings that components add to an instance; none are registered here. */
public class MDSComponentConfig {
  private static final List<MDSComponentConfig> s_configs = new ArrayList<>();

  public static List<MDSComponentConfig> getMDSComponentConfigList() throws MDSConfigurationException {
    synchronized (s_configs) {
      return new ArrayList<>(s_configs);
    }
  }

  public static void register(MDSComponentConfig config) {
    synchronized (s_configs) {
      s_configs.add(config);
    }
  }
}
