package oracle.adf.share.mds;

/** The sandbox a session works in, the customization class it edits, and the session mode. */
public class SandboxSettings {
  private final String _sandboxName;
  private final String _trimCustClassName;
  private final ADFSessionOptions.Mode _mode;

  /**
   * No argument is checked. Each getter returns exactly what was passed, null included.
   */
  public SandboxSettings(String sandboxName, String trimCustClassName, ADFSessionOptions.Mode mode) {
    _sandboxName = sandboxName;
    _trimCustClassName = trimCustClassName;
    _mode = mode;
  }

  public String getSandboxName() {
    return _sandboxName;
  }

  public String getSandboxTrimCustClassName() {
    return _trimCustClassName;
  }

  public ADFSessionOptions.Mode getADFSessionOptionsMode() {
    return _mode;
  }
}
