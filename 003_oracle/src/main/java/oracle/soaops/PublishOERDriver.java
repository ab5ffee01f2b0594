package oracle.soaops;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

/**
 * Publish OER driver encapsulates the code required to iterate over a set of  build Nodes and publish their related SOA
 * Service Bundle artifact into  the designated publish directory.  The structure of this directory matches the MDS
 * repository structure, prjs/Composites for BPEL projects, e.g.
 */
public class PublishOERDriver extends PublishDriver
{
    public PublishOERDriver(AntContext antContext, List<Node> nodes,
                            ServiceRepository serviceRepository, File publishRootDir)
    {
        super(antContext, nodes, serviceRepository, publishRootDir);
        antContext.info("PublishOERDriver process " + publishRootDir.getAbsolutePath());
    }

    @Override
    protected void filter(ServiceNode node, File publishedFile, ServiceNode.RelativePath doc)
    {
        // Passes the repository-relative path as well; it is the same string used as the jar entry
        // path.
        node.filterOER(publishedFile, doc.getType(),doc.getRepositoryPath() + doc.getRelativePath());
    }
}
