// Stand-in for the UI framework runtime (oracle.adf.share.common.rc.util), so that 034_oracle runs here.
package oracle.adf.share.common.rc.util;

import java.net.URL;
import java.net.URLClassLoader;

/** Class loaders over jar lists, and a printout of a loader's parents. */
public class LoaderUtil {
  public static ClassLoader getLoader(URL[] urls, ClassLoader parent) {
    return new URLClassLoader(urls, parent);
  }

  public static void dumpClassLoaderHierarchy(ClassLoader loader, StringBuilder buf, String indent, String step) {
    StringBuffer b = new StringBuffer();
    dumpClassLoaderHierarchy(loader, b, indent, step);
    buf.append(b);
  }

  public static void dumpClassLoaderHierarchy(ClassLoader loader, StringBuffer buf, String indent, String step) {
    String in = indent;
    for (ClassLoader cl = loader; cl != null; cl = cl.getParent()) {
      buf.append(in).append(cl).append('\n');
      in = in + step;
    }
  }
}
