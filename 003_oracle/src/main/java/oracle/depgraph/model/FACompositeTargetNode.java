/*
 * Overrides accept so a Visitor receives this node as FACompositeTargetNode.
 */
package oracle.depgraph.model;

public class FACompositeTargetNode  extends CompositeTargetNode{
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
