/*
 * Mutable holder for one DOM element, stored as the value in the maps built by MergeUtils and
 * WSMAssemblyMergeUtils.
 */
package oracle.adfinternal.share.merge;

import org.w3c.dom.Node;

public class ReferenceDetails {
    Node reference = null;
    public ReferenceDetails(Node reference) {
        this.reference = reference;
    }
    public void setReference(Node reference) {
        this.reference = reference;
    }
    public Node getReference() {
        return reference;
    }
}
