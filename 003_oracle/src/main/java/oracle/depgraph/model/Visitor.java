package oracle.depgraph.model;

/**
 *
 * this is only to visit.
 * 
 * it uses double dispatching. i.e. the object that gets visited knows, who visited him.
 * every callback here does nothing; subclasses override the ones they need.
 *
 **/
public class Visitor
{
    /**
     * Every callback is empty, so a subclass only overrides the kinds of node it cares about and
     * silently ignores the rest.
     */
    public Visitor()
    {
    }
    
    public void accept(FAApplicationNode faApplicationNode)
    {
    }
    
    public void accept(FABuilderNode faBuilderNode)
    {
    }
    
    public void accept(FACompositeTargetNode faCompositeTargetNode)
    {
    }
    
    public void accept(FAEdlNode faEdlNode)
    {
    }
    
    public void accept(FANode faNode)
    {
    }
    
    public void accept(FASuperNode faSuperNode)
    {
    }
    
    public void accept(FACompositeNode faCompositeNode)
    {
    }
    
    public void accept(BipReportNode bipReportNode)
    {
    }
    
    /**
     * Overload resolution uses the static type at the call site, so a node whose class does not
     * override accept(Visitor) reaches the overload for its nearest declaring type.
     */
    public void accept(Node node)
    {
    }
    
    public void accept(ServiceNode serviceNode)
    {
    }
}
