// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.opss.runtime;

/** The tenant of a user: its id and name. */
public class TenantInfo {
  private final String _id;
  private final String _name;

  public TenantInfo(String id, String name) {
    _id = id;
    _name = name;
  }

  public String getTenantId() {
    return _id;
  }

  public String getTenantName() {
    return _name;
  }
}
