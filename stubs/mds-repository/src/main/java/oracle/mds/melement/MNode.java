// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.melement;

/** A node of a document bean; its type is one of the DOM node types (1 for an element). */
public interface MNode {
    short getNodeType();
}
