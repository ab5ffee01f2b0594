/*
 * Logs the project file path and then each reference of every SOA composite found in a project's
 * service info, indented with a tab. An anonymous Visitor acts only on composite nodes. Service,
 * composite-target and EDL nodes produce no output, and report does nothing.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;
import oracle.soainfo.CompositeNode;
import oracle.soainfo.CompositeTargetNode;
import oracle.soainfo.EdlNode;
import oracle.soainfo.Reference;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.Visitor;

public class SOAVisitor extends AntContextVisitor {
    public SOAVisitor(AntContext ac) {
        super(ac);
    }

    public void report() {
    }
    
    public void visit(BuilderNode node) {
        for (ServiceNode serviceNode : node.getServiceInfo()) {
            serviceNode.accept(new Visitor() {

                public void visit(CompositeNode compNode) {
                    // This node is the enclosing BuilderNode parameter captured by the anonymous
                    // class. The inner visit methods' parameters of the same name shadow it only
                    // inside those methods.
                    ac.info(node.getJpr().getPath());
                    
                    for (Reference reference : compNode.getReferences()) {
                        ac.info("\t" + reference);
                    }
                }

                public void visit(ServiceNode node) {
                }            
                
                public void visit(CompositeTargetNode node) {
                }

                public void visit(EdlNode node) {
                }
            });
        }
       
    }

}
