// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps;

/** Starts and stops the security platform runtime of this process. */
public class JpsStartup {
  public enum PlatformType { JSE, JEE }

  public enum RuntimeState { UNINITIALIZED, ACTIVE, INACTIVE }

  private final String _platform;
  private volatile RuntimeState _state = RuntimeState.UNINITIALIZED;

  public JpsStartup(String platform) {
    _platform = PlatformType.valueOf(platform).name();
  }

  public RuntimeState getState() {
    return _state;
  }

  /**
   * In this stub start and stop only change the reported state and start or stop nothing, unlike
   * the platform's JpsStartup, whose start brings up the security runtime.
   */
  public void start() throws JpsException {
    _state = RuntimeState.ACTIVE;
  }

  public void stop() throws JpsException {
    _state = RuntimeState.INACTIVE;
  }

  public String getPlatform() {
    return _platform;
  }
}
