/*
 * Runs a three-step SOA publish for a built dependency graph. It first invokes the Ant target
 * private_prepare_build_soa_repository. It then uses PublishDriver to publish the graph's nodes
 * and service repository into the configured repository directory. Finally it invokes
 * private_package_soa_mar, and internal_execute always runs these steps in that fixed order.
 */
package oracle.anttasks.loop;

import java.io.File;

import oracle.depgraph.BuildGraphCommand;
import oracle.soaops.PublishDriver;

import org.apache.tools.ant.taskdefs.CallTarget;

public class SoaSharedPublishPolicy extends AbstractPublishPolicy
{
    /**
     * Destination directory passed to PublishDriver; it stays null unless setRepository is called.
     */
    private File repository;

    protected void internal_execute(BuildGraphCommand buildGraph)
    {
        CallTarget ct = new CallTarget();
        ct.bindToOwner(this);
        ct.setTarget("private_prepare_build_soa_repository");
        ct.execute();
        
        PublishDriver pd =
            new PublishDriver(this, buildGraph.getNodes(),
                              buildGraph.getServiceRepository(),
                              repository);
        
        pd.execute();
        
        ct = new CallTarget();
        ct.bindToOwner(this);
        ct.setTarget("private_package_soa_mar");
        ct.execute();
    }
      
    public SoaSharedPublishPolicy()
    {
        super();
    }

    public void setRepository(File repository)
    {
        this.repository = repository;
    }
}
