// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** What may be kept under a namespace. */
public enum NamespaceRestriction {
    BASE, CUSTOMIZATION, NONE,
    /** The namespaces that hold customizations. */
    CUSTOMIZATIONS
}
