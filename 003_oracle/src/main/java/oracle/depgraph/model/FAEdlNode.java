/*
 * Overrides accept so a Visitor receives this node as FAEdlNode.
 */
package oracle.depgraph.model;

public class FAEdlNode extends EdlNode {
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
