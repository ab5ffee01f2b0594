// Stand-in for the UI framework runtime (oracle.adf.share.common), so that 034_oracle runs here.
package oracle.adf.share.common;

import java.net.URL;
import java.security.PrivilegedAction;

/** Finds a resource of a class loader. */
public class ClassUtilsGetResourcePrivAction implements PrivilegedAction<URL> {
  private final ClassLoader _loader;
  private final String _name;

  public ClassUtilsGetResourcePrivAction(ClassLoader loader, String name) {
    _loader = loader;
    _name = name;
  }

  public URL run() {
    return _loader.getResource(_name);
  }
}
