/*
 * Deploys every collected service node to one SOA target. Each node hands the CompositeNodes it
 * yields to a shared SarDeployer that is configured with the target's URL, credentials and the
 * config plan. A failure in one node is logged; with failfast set it stops the run, otherwise it
 * is recorded and the loop goes on.
 */
package oracle.soaops;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.CompositeNode;
import oracle.soainfo.SOATarget;
import oracle.soainfo.SarDeployerCallback;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

public class DeployDriver extends Driver
{
    private File configPlan;
    private Boolean failfast;
    private SOATarget soaTarget;
    
    public DeployDriver(AntContext antContext, List<Node> nodes, ServiceRepository serviceRepository,
                        File configPlan, SOATarget soaTarget, Boolean failfast)
    {
        super(antContext, nodes, serviceRepository);
        this.configPlan = configPlan;
        this.soaTarget = soaTarget;
        this.failfast = failfast;
    }

    @Override
    protected boolean runCompositeCommand()
    {
        // Becomes false once any node's deploy throws and is never set back to true.
        Boolean returnValue = true;
        final SarDeployer deployer = new SarDeployer(antContext, soaTarget.getServerUrl(),
                soaTarget.getUser(), soaTarget.getPassword(), configPlan);
        for (ServiceNode node : this.serviceNodes)
        {
            try
            {
                node.deploy(new SarDeployerCallback()
                {
                    public void execute(CompositeNode node)
                    {
                        deployer.executeDeployInAnt(node);
                    }
                });
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                antContext.warn(t.toString());
                // With failfast set, the throwable is rethrown wrapped in a RuntimeException, so
                // the remaining nodes are not deployed.
                if (failfast)
                {
                    throw new RuntimeException(t);
                }
                returnValue = false;
            }
        }
        return returnValue;
    }
}
