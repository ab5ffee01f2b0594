/*
 * Deploys a single shared bundle to a SOA target through a SarDeployer built without a config
 * plan. It logs the target and user first, and turns a false deploy result into an
 * IllegalStateException.
 */
package oracle.soaops;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.soainfo.SOATarget;

public class DeploySharedRepositoryCommand
{
    private AntContext antContext;
    private File bundle;
    private SOATarget soaTarget;
    
    public DeploySharedRepositoryCommand(AntContext antContext, SOATarget soaTarget, File bundle)
    {
        this.antContext = antContext;
        this.soaTarget = soaTarget;
        this.bundle = bundle;
    }
    
    public void execute()
    {
        antContext.info("deploy soa_shared.mar to " + soaTarget.getServerUrl() + " as " + soaTarget.getUser());
        // This four-argument constructor takes no config plan, so none is applied to this bundle.
        final SarDeployer deployer = new SarDeployer(antContext, soaTarget.getServerUrl(),
                soaTarget.getUser(), soaTarget.getPassword());
        // The deployer's result is checked here, as in DeploySingleCompositeCommand.
        if (!deployer.executeDeployInAnt(bundle))
        {
            throw new IllegalStateException("deploy of " + bundle + " to " + soaTarget.getServerUrl() + " failed");
        }
    }
}
