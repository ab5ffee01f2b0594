// Stand-in for the UI framework runtime (oracle.adf.share.common), so that 034_oracle runs here.
package oracle.adf.share.common;

import java.io.InputStream;
import java.security.PrivilegedAction;

/** Opens a resource of a class loader. */
public class ClassUtilsGetResourceAsStreamPrivAction implements PrivilegedAction<InputStream> {
  private final ClassLoader _loader;
  private final String _name;

  public ClassUtilsGetResourceAsStreamPrivAction(ClassLoader loader, String name) {
    _loader = loader;
    _name = name;
  }

  public InputStream run() {
    return _loader.getResourceAsStream(_name);
  }
}
