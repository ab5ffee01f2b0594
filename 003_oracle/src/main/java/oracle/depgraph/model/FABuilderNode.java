/*
 * Overrides accept so a Visitor receives this node as FABuilderNode.
 */
package oracle.depgraph.model;

public class FABuilderNode extends BuilderNode {
    
    @Override
    public void accept(Visitor listener) {
        listener.accept(this);        
    }
}
