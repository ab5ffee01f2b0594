// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.config;

/** The security configuration file in use (system property oracle.security.jps.config). */
public class JpsConfiguration {
  private final String _location;

  public JpsConfiguration(String location) {
    _location = location;
  }

  public String getLocation() {
    return _location;
  }
}
