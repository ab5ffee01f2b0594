/*
 * Overrides accept so a Visitor receives this node as FAApplicationNode.
 */
package oracle.depgraph.model;

public class FAApplicationNode extends ApplicationNode {
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
