// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

/** A condition of a user or role search: the attribute (null: the name) and the value ("*" for any). */
public class AttributeFilter {
  private final String _attribute;
  private final String _value;

  public AttributeFilter(String attribute, String value) {
    _attribute = attribute;
    _value = value;
  }

  public String getAttribute() {
    return _attribute;
  }

  public String getValue() {
    return _value;
  }
}
