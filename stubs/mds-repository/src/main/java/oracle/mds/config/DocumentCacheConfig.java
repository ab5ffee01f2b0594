// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.config;

/** Whether documents are cached, and how many. */
public class DocumentCacheConfig {
  private final boolean _enabled;
  private final int _size;

  public DocumentCacheConfig(boolean enabled, int size) {
    _enabled = enabled;
    _size = size;
  }

  public boolean isEnabled() { return _enabled; }
  public int getSize() { return _size; }
}
