/*
 * Graph-using task that adds no behaviour of its own: useGraph only delegates to the superclass,
 * and the Ear template hook is empty.
 */
package oracle.anttasks.loop;

import java.util.List;

import oracle.anttypes.Ear;
import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;

public class AppsPackager extends UsesGraphTask {
    public AppsPackager() {
        super();
    }

    @Override
    protected void useGraph(List<Node> nodes,
                            ServiceRepository serviceRepository) {
        super.useGraph(nodes, serviceRepository);
    }

    protected void template(Ear ear) {
    }
}
