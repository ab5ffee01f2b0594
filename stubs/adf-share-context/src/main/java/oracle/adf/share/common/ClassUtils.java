// Stand-in for the UI framework runtime (oracle.adf.share.common), so that 034_oracle runs here.
package oracle.adf.share.common;

/** Class loading through the context class loader, falling back to the given class's loader. */
public class ClassUtils {
  public static ClassLoader getClassLoader(Class referenceClass) {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl == null && referenceClass != null) {
      cl = referenceClass.getClassLoader();
    }
    return cl != null ? cl : ClassLoader.getSystemClassLoader();
  }

  public static <T> Class<T> forName(String name, Class referenceClass) throws ClassNotFoundException {
    return (Class<T>) Class.forName(name, true, getClassLoader(referenceClass));
  }

  public static Class forName(String name) throws ClassNotFoundException {
    return forName(name, ClassUtils.class);
  }
}
