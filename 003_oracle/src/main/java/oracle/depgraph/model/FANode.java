/*
 * Overrides accept so a Visitor receives this node as FANode.
 */
package oracle.depgraph.model;

public class FANode extends Node {
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }    
}
