// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.opss.service;

/** The tenant the security services act for: its id and name. */
public class ServiceContext {
  private final String _id;
  private final String _name;

  public ServiceContext(String id, String name) {
    _id = id;
    _name = name;
  }

  public String getId() {
    return _id;
  }

  public String getName() {
    return _name;
  }
}
