// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/** What a manager of the directory can do. */
public class Capabilities {
  private final boolean _create;
  private final boolean _delete;

  public Capabilities(boolean create, boolean delete) {
    _create = create;
    _delete = delete;
  }

  public boolean isCreateCapable() {
    return _create;
  }

  public boolean isDeleteCapable() {
    return _delete;
  }
}
