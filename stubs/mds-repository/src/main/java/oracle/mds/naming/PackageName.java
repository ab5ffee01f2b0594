// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.naming;

/** The name of a package (folder) of the repository, such as "/" or "/a/b". */
public class PackageName {
  private final String _name;

  private PackageName(String name) {
    _name = name;
  }

  public static PackageName createPackageName(String name) {
    if (name == null || !name.startsWith("/")) {
      throw new IllegalArgumentException("Invalid package name: " + name);
    }
    return new PackageName(name);
  }

  public String getAbsoluteName() {
    return _name;
  }

  @Override
  public String toString() {
    return _name;
  }
}
