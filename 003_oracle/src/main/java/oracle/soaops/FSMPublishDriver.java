package oracle.soaops;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.NonLoggingCopyTask;
import oracle.deps.Node;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

import org.apache.tools.ant.taskdefs.Copy;

/**
 * Publish driver encapsulates the code required to iterate over a set of  build Nodes and publish their related SOA
 * Service Bundle artifact into  the designated publish directory.  The structure of this directory matches the MDS
 * repository structure, prjs/Composites for BPEL projects, e.g.
 */
public class FSMPublishDriver extends Driver
{
    protected File publishRootDir;

    public FSMPublishDriver(AntContext antContext, List<Node> nodes,
                            ServiceRepository serviceRepository, File publishRootDir)
    {
        super(antContext, nodes, serviceRepository);
        this.publishRootDir = publishRootDir;
    }

    /**
     * Copies every document of every service node into the publish root and filters each copy;
     * unlike PublishDriver, it builds no mar or zip and does no prj duplication.
     */
    @Override
    protected boolean runCompositeCommand()
    {
        int counter = 0;
        for (ServiceNode node : this.serviceNodes)
        {
            for (ServiceNode.RelativePath doc : node.docNameIterator())
            {
                File publishedFile =
                    new File(publishRootDir, doc.getRepositoryPath() + doc.getRelativePath());
                File sourceFile = new File(doc.getRoot(), doc.getRelativePath());
                publish(publishedFile, sourceFile);
                counter++;
                // Filtering runs after the copy because it works on the published file, not on the
                // source.
                filter(node, publishedFile, doc);
            }
        }
        antContext.info("published " + counter + " files to " + publishRootDir);
        // Always false, whatever was published.
        return false;
    }

    private void publish(File publishedFile, File sourceFile)
    {
        copyFile(sourceFile, publishedFile);
    }

    /**
     * The copy goes into the target's parent directory and keeps the source file name, so the name
     * in target itself is not used.
     */
    protected void copyFile(File src, File target)
    {
        Copy cp = new NonLoggingCopyTask();
        cp.bindToOwner(antContext.getTask());
        cp.setTodir(target.getParentFile());
        cp.setFile(src);
        cp.setOverwrite(true);
        cp.setVerbose(false);
        cp.execute();
    }

    protected void filter(ServiceNode node, File publishedFile, ServiceNode.RelativePath doc)
    {
        node.filter(publishedFile, doc.getType());
    }
}
