package oracle.adf.share.config;

/** The file being parsed (its name and full path) and the application it configures. */
public class ADFConfigParsingContext {
  /**
   * Immutable once built: the values are stored as given, without checks, so any of them may be
   * null.
   */
  private final String _configFilename;
  private final String _configFilePath;
  private final String _applicationName;

  public ADFConfigParsingContext(String configFilename, String configFilePath, String applicationName) {
    _configFilename = configFilename;
    _configFilePath = configFilePath;
    _applicationName = applicationName;
  }

  public String getConfigFilename() {
    return _configFilename;
  }

  public String getConfigFilePath() {
    return _configFilePath;
  }

  public String getApplicationName() {
    return _applicationName;
  }
}
