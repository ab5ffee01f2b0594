/*
 * Writes a single deployPlan.xml in the Ant base directory covering all collected service nodes.
 * It can also register tokens in a TokenRegistry, which is then written alongside the plan.
 */
package oracle.soaops;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.HostPortFactory;
import oracle.soainfo.PlanGenerator;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;
import oracle.soainfo.TokenRegistry;

public class GeneratePlanDriver extends Driver
{
    private File file;
    private HostPortFactory hostPortFactory;
    /**
     * Must be set through setUseTokenRegistry before execute. runCompositeCommand reads it once to
     * pick the initialize overload and again to decide whether to write the registry.
     */
    private Boolean        useTokenRegistry = false;

    public GeneratePlanDriver(AntContext antContext, List<Node> nodes,
                              ServiceRepository serviceRepository,
                              HostPortFactory hostPortFactory)
    {
        super(antContext, nodes, serviceRepository);
        this.file = new File(antContext.getBaseDir(), "deployPlan.xml");
        this.hostPortFactory = hostPortFactory;
    }

    public void setUseTokenRegistry(Boolean use)
    {
        this.useTokenRegistry = use;
    }

    @Override
    protected boolean runCompositeCommand()
    {
        PlanGenerator planGenerator = new PlanGenerator(file, antContext);
        // Stays null unless useTokenRegistry is true, and both uses below are guarded by that same
        // check.
        TokenRegistry tokenRegistry = null;
        if (useTokenRegistry)
        {
            tokenRegistry = new TokenRegistry(antContext);
            planGenerator.initialize(serviceRepository, hostPortFactory, tokenRegistry);
        }
        else
        {
            planGenerator.initialize(serviceRepository, hostPortFactory);
        }
        for (ServiceNode info : this.serviceNodes)
        {
            info.generatePlan(planGenerator);
        }
        try
        {
            if (useTokenRegistry)
            {
                // The registry is written before the plan. On an IOException, the RuntimeException
                // keeps only the exception's message.
                tokenRegistry.write();
            }
            planGenerator.write();
            return false;
        }
        catch (IOException e)
        {
            throw new RuntimeException("unable to write out deployPlan:  " + e.getMessage());
        }
    }
}
