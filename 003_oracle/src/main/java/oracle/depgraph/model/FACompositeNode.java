/*
 * Overrides accept so a Visitor receives this node as FACompositeNode.
 */
package oracle.depgraph.model;

public class FACompositeNode extends CompositeNode {
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
