package oracle.soaops;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.ApplicationInfo;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

/**
 * Driver class that extracts application level information from across all the ServiceNodes
 * in the current workspace.
 */
public class GenerateEnvironmentDriver extends Driver
{
    public GenerateEnvironmentDriver(AntContext antContext, List<Node> nodes,
                                     ServiceRepository serviceRepository)
    {
        super(antContext, nodes, serviceRepository);
    }

    /**
     * Iterate through all service nodes and create the AppInfo.xml in the current working directory
     * with the details of information required to setup the environment.
     */
    @Override
    protected boolean runCompositeCommand()
    {
        ApplicationInfo appInfo = new ApplicationInfo();
        for (ServiceNode node : this.serviceNodes)
        {
            node.extractAppEnvironmentRequirements(appInfo, serviceRepository);
        }

        try
        {
            // The file is relative to the JVM working directory, not to the Ant base dir.
            appInfo.write(new File("AppInfo.xml"));
            // Returns true on success, unlike most other drivers, which return false.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("unable to write AppInfo.xml:  " + e.getMessage());
        }

    }
}
