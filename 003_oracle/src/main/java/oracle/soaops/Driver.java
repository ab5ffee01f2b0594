/*
 * During construction, collects the service nodes of every BuilderNode reached by visiting the
 * given build nodes, and records the application name each one came from. Subclasses implement
 * runCompositeCommand to act on serviceNodes. execute only delegates to it, so each subclass
 * decides what its boolean result means.
 */
package oracle.soaops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.Visitor;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

/**
 * Abstract driver class encapsulates the iteration of the build graph, collecting the service nodes
 * a concrete command then runs over.
 */
public abstract class Driver
{

    protected final AntContext antContext;
    protected List<Node> nodes;
    protected ServiceRepository serviceRepository;
    /**
     * Filled in node order during construction. A ServiceNode listed by two builder nodes appears
     * twice.
     */
    protected List<ServiceNode> serviceNodes = new ArrayList<ServiceNode>();
    /**
     * When several builder nodes list an equal ServiceNode, the last one visited sets its
     * application name.
     */
    protected Map<ServiceNode, String> serviceInfoToAppName =
        new HashMap<ServiceNode, String>();

    public Driver(AntContext antContext, List<Node> nodes, ServiceRepository serviceRepository)
    {
        this.antContext = antContext;
        this.nodes = nodes;
        this.serviceRepository = serviceRepository;
        // Collection runs inside this constructor, before any subclass field initializers or
        // constructor bodies, so the visitor must not depend on subclass state.
        Visitor visitor = new AbstractVisitor()
                          {

                              @Override
                              public void visit(BuilderNode node)
                              {
                                  serviceNodes.addAll(node.getServiceInfo());
                                  for (ServiceNode serviceInfo : node.getServiceInfo())
                                  {
                                      serviceInfoToAppName.put(serviceInfo, node.getApplicationNode().getName());
                                  }
                              }

                          };
        for (Node node : this.nodes)
        {
            node.accept(visitor);
        }
    }

    public final boolean execute()
    {
        return runCompositeCommand();
    }

    protected abstract boolean runCompositeCommand();

    protected String getAppName(ServiceNode info)
    {
        // Returns null for a node that was not collected here.
        return serviceInfoToAppName.get(info);
    }
}
