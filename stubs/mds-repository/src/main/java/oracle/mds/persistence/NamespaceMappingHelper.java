// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence;

import oracle.mds.naming.MOName;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;

/** Maps documents to the namespace that holds them. */
public class NamespaceMappingHelper {
    public Namespace getNamespace(oracle.mds.naming.DocumentName name, NamespaceRestriction restriction) {
        return Namespace.create(name.getPackageName());
    }

    // The store namespaces a package maps to (here the package's own folder).
    public java.util.List<Namespace> getAllMatchingStoreNamespaces(oracle.mds.naming.PackageName pkg, NamespaceRestriction restriction) {
        return java.util.Collections.singletonList(Namespace.create(pkg.getAbsoluteName()));
    }
}
