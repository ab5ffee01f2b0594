package oracle.adf.share.props;

/** Supplies the values of configuration properties; one may be registered in adf-config. */
public abstract class ConfigPropertyProvider {
  /** The value of the property (key in upper case), or null when this provider has none. */
  public abstract String getProperty(String key);

  /** Sets a value; false when this provider keeps no values. */
  public boolean setProperty(String key, Object value) {
    // The default stores nothing; a provider that keeps values overrides this to return true.
    return false;
  }
}
