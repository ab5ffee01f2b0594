// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.config;

import oracle.security.jps.JpsException;

/** Gives the security configuration of this process. */
public class JpsConfigurationFactory {
  private static final JpsConfigurationFactory INSTANCE = new JpsConfigurationFactory();

  public static JpsConfigurationFactory getConfigurationFactory() throws JpsException {
    return INSTANCE;
  }

  public JpsConfiguration getConfiguration() throws JpsException {
    return new JpsConfiguration(System.getProperty("oracle.security.jps.config"));
  }
}
