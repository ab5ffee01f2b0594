/*
 * Deploys one composite archive to a SOA target with the given config plan through SarDeployer,
 * and throws a BuildException to fail the Ant build when the deployer returns false.
 */
package oracle.soaops;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.soainfo.SOATarget;

import org.apache.tools.ant.BuildException;

public class DeploySingleCompositeCommand
{

    public static void execute(AntContext antContext, File configPlan, SOATarget soaTarget,
                               File composite)
    {
        final SarDeployer deployer = new SarDeployer(antContext, soaTarget.getServerUrl(),
                soaTarget.getUser(), soaTarget.getPassword(), configPlan);
        if (!deployer.executeDeployInAnt(composite))
        {
            throw new BuildException("There was a problem deploying the Composite!");
        }
    }
}
