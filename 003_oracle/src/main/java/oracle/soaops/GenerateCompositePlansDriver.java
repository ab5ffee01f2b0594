/*
 * Writes one configuration plan for each composite service node under the product top, skipping
 * service nodes of any other kind. Each plan gets its own PlanGenerator, while one TokenRegistry
 * is shared by all of them and written once at the end. Host and port lookups go through
 * HostPortFactoryWithOverrides. It sends composites listed in CrossDomainRefs to their target
 * domain's tokens and otherwise defers to the supplied HostPortFactory.
 */
package oracle.soaops;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.ade.ValueHolder;
import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.CompositeNode;
import oracle.soainfo.CompositeTargetNode;
import oracle.soainfo.EdlNode;
import oracle.soainfo.HostPortFactory;
import oracle.soainfo.PlanGenerator;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;
import oracle.soainfo.TokenRegistry;
import oracle.soainfo.Visitor;

/**
 * Generates configuration plan in $productTop dir for each Composte.
 */
public class GenerateCompositePlansDriver extends Driver
{
    private HostPortFactory hostPortFactory;
    /**
     * Initialized after the Driver constructor has collected the nodes but before hostPortFactory
     * is assigned. The inner class reads hostPortFactory only when its methods are called, so the
     * field is set by then. Creating it scans the CrossDomainDeployments.xml files once per
     * driver.
     */
    private HostPortFactoryWithOverrides hostPortFactoryWithOverrides =
        new HostPortFactoryWithOverrides();

    public GenerateCompositePlansDriver(AntContext antContext, List<Node> nodes,
                                        ServiceRepository serviceRepository,
                                        HostPortFactory hostPortFactory)
    {
        super(antContext, nodes, serviceRepository);
        this.hostPortFactory = hostPortFactory;
    }

    @Override
    protected boolean runCompositeCommand()
    {
        TokenRegistry tokenRegistry = new TokenRegistry(antContext);
        for (ServiceNode info : this.serviceNodes)
        {
            // The anonymous visitor can only use final locals, so these holders carry its results
            // back out.
            final ValueHolder isComposite = new ValueHolder();
            final ValueHolder compName = new ValueHolder();
            info.accept(new Visitor()
                        {

                            @Override
                            public void visit(CompositeNode node)
                            {
                                isComposite.setObject(true);
                                compName.setObject(node.getCompositeName());
                            }

                            @Override
                            public void visit(CompositeTargetNode node)
                            {
                                isComposite.setObject(false);
                            }

                            @Override
                            public void visit(EdlNode node)
                            {
                                isComposite.setObject(false);
                            }

                            @Override
                            public void visit(ServiceNode node)
                            {
                                isComposite.setObject(false);
                            }

                        });


            // Only a CompositeNode visit sets true; the other node kinds set false and are skipped
            // here.
            if (!(Boolean)isComposite.getObject())
            {
                continue;
            }

            // Example: family "fin" and composite "Orders" give
            // <productTop>/fin/deploy/Orders_configPlan.xml.
            File file =
                new File(antContext.getProductTop(), info.getFamily() + File.separator + "deploy" +
                         File.separator + compName.getObject().toString() +
                         "_configPlan.xml");
            antContext.makePrivate(file);
            PlanGenerator planGenerator = new PlanGenerator(file, antContext);
            // Every plan shares tokenRegistry, so tokens from all composites build up before the
            // single write after the loop.
            planGenerator.initialize(serviceRepository, hostPortFactoryWithOverrides, tokenRegistry);
            info.generatePlan(planGenerator);
            try
            {
                antContext.info(" ---------> " + file);
                planGenerator.write();
            }
            catch (IOException e)
            {
                // A write failure ends the loop, so later plans and the token registry are not
                // written.
                throw new RuntimeException("Unable to write " + file, e);
            }
        }
        tokenRegistry.write();
        return false;
    }

    /**
     * Wraps the outer hostPortFactory. The one-argument lookups pass straight through, while the
     * workspace-and-composite lookups first try the cross-domain table.
     */
    public class HostPortFactoryWithOverrides implements HostPortFactory
    {
        private CrossDomainRefs crossDomainRefs;

        public HostPortFactoryWithOverrides()
        {
            crossDomainRefs = new CrossDomainRefs(antContext);
        }

        public String getHost(String contextId) throws Exception
        {
            return hostPortFactory.getHost(contextId);
        }

        public String getPort(String contextId) throws Exception
        {
            return hostPortFactory.getPort(contextId);
        }

        public String getHost(final String workspaceName, final String compositeName) throws Exception
        {
            antContext.info("getHost for " + workspaceName + " " + compositeName);
            try
            {
                final String domain = crossDomainRefs.getTargetDomain(workspaceName, compositeName);
                antContext.info("use domain " + domain + " for " + workspaceName + "/" +
                                compositeName);
                // Example: target domain "soa2" yields the token name "soa2HostToken".
                return domain + "HostToken";
            }
            catch (Exception e)
            {
                // getTargetDomain throws for an unlisted composite. This fallback then uses the
                // workspace name as the context id for the plain lookup.
                return hostPortFactory.getHost(workspaceName);
            }
        }

        public String getPort(final String workspaceName,
                              final String compositeName) throws Exception
        {
            try
            {
                final String domain = crossDomainRefs.getTargetDomain(workspaceName, compositeName);
                // Works like getHost: "soa2" yields "soa2PortToken", with the same fallback when
                // the composite is not listed.
                return domain + "PortToken";
            }
            catch (Exception e)
            {
                return hostPortFactory.getPort(workspaceName);
            }
        }
    }
}
