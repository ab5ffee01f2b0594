// Stand-in for the UI framework runtime (oracle.adf.share.about), so that 034_oracle runs here.
package oracle.adf.share.about;

/** The application facts shown on the "about this page" panel. */
public class AboutPageAppInfo {
  private final String _name;
  private final String _version;

  public AboutPageAppInfo(String name, String version) {
    _name = name;
    _version = version;
  }

  public String getName() { return _name; }
  public String getVersion() { return _version; }
}
