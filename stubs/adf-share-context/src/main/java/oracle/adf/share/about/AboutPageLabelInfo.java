// Stand-in for the UI framework runtime (oracle.adf.share.about), so that 034_oracle runs here.
package oracle.adf.share.about;

/** One label/value line of the "about this page" panel. */
public class AboutPageLabelInfo {
  private final String _label;
  private final String _value;

  public AboutPageLabelInfo(String label, String value) {
    _label = label;
    _value = value;
  }

  public String getLabel() { return _label; }
  public String getValue() { return _value; }
}
