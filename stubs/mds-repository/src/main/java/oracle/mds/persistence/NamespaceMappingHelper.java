// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence;

import oracle.mds.naming.MOName;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;

/** Maps documents to the namespace that holds them. */
public class NamespaceMappingHelper {
    public Namespace getNamespace(MOName name, NamespaceRestriction restriction) {
        return Namespace.create(name.getPackageName());
    }
}
