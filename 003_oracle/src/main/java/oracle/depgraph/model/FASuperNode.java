/*
 * Overrides accept so a Visitor receives this node as FASuperNode.
 */
package oracle.depgraph.model;

public class FASuperNode extends SuperNode{
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
