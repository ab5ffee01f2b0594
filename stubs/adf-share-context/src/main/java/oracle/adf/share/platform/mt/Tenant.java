// Stand-in for the UI framework runtime (oracle.adf.share.platform.mt), so that 034_oracle runs here.
package oracle.adf.share.platform.mt;

/** A tenant; the global tenant stands for "no tenant". */
public class Tenant {
  private final String _name;

  public Tenant(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public boolean isGlobal() {
    return "GLOBAL".equals(_name);
  }
}
