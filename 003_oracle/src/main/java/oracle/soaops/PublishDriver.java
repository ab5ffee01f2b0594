/*
 * Copies every document of each collected service node into the publish root, filters the
 * published copy through the node, and queues it for a per-family soa_shared.mar jar. Documents
 * under a prj directory also get a second copy under projects. After all nodes are copied, each
 * family's jar is built under <productTop>/<family>/deploy and then wrapped into soa_shared.zip in
 * the same directory. familyJarMap is the state that links the copy loop to the later jar builds.
 */
package oracle.soaops;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.NonLoggingCopyTask;
import oracle.deps.Node;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;

/**
 * Publish driver encapsulates the code required to iterate over a set of  build Nodes and publish their related SOA
 * Service Bundle artifact into  the designated publish directory.  The structure of this directory matches the MDS
 * repository structure, prjs/Composites for BPEL projects, e.g.
 */
public class PublishDriver extends Driver
{

    protected File publishRootDir;
    /**
     * Holds one lazily created Jar per family name. Each Jar is filled with filesets during the
     * loop and executed only after all nodes are processed.
     */
    private Map<String, Jar> familyJarMap = new HashMap<String, Jar>();

    public PublishDriver(AntContext antContext, List<Node> nodes,
                         ServiceRepository serviceRepository, File publishRootDir)
    {
        super(antContext, nodes, serviceRepository);
        this.publishRootDir = publishRootDir;

    }

    @Override
    protected boolean runCompositeCommand()
    {
        int counter = 0;
        for (ServiceNode node : this.serviceNodes)
        {
            Jar jar = getJar(node.getFamily());
            for (ServiceNode.RelativePath doc : node.docNameIterator())
            {
                File publishedFile =
                    new File(publishRootDir, doc.getRepositoryPath() + doc.getRelativePath());
                File sourceFile = new File(doc.getRoot(), doc.getRelativePath());
                publish(publishedFile, sourceFile);
                counter++;
                // The jars run only after the loop, so they package the filtered files.
                filter(node, publishedFile, doc);

                // Each document gets its own fileset rooted at publishRootDir, so its path inside
                // the jar is the repository path plus the relative path. The extra projects copy
                // is not included.
                FileSet fileset = new FileSet();
                fileset.setDir(publishRootDir);
                fileset.createInclude().setName(doc.getRepositoryPath() + doc.getRelativePath());
                jar.addFileset(fileset);
            }
        }
        for (Jar jar : familyJarMap.values())
        {
            try
            {
                jar.execute();
                zipJar(jar.getDestFile());
            }
            catch (BuildException e)
            {
                // A failed jar build is printed and skipped, and no zip is made for it; the other
                // families still build.
                e.printStackTrace();
            }
        }
        antContext.info("published " + counter + " files to " + publishRootDir);
        return false;
    }

    private void publish(File publishedFile, File sourceFile)
    {
        // files under a "prj" directory are also published under "projects"
        Pattern p =
            Pattern.compile(".*" + Pattern.quote(File.separator) + "prj" + Pattern.quote(File.separator) + ".*");
        // The pattern must match the whole path, so it detects a prj directory anywhere in it.
        // Example: <root>/x/prj/a.bpel is also copied to <root>/x/projects/a.bpel, and every prj
        // segment in the path is replaced.
        Matcher m = p.matcher(publishedFile.getPath());
        if (m.matches())
        {
            File newPublishedFile =
                new File(publishedFile.getPath().replace(File.separatorChar + "prj" +
                                                         File.separatorChar,
                                                         File.separatorChar + "projects" +
                                                         File.separatorChar));
            copyFile(sourceFile, newPublishedFile);
        }
        // The copy at the original path is always made, whether or not a projects copy was made.
        copyFile(sourceFile, publishedFile);
    }

    protected void zipJar(File jarFile)
    {
        // The zip is placed beside the jar and contains only that jar, stored under the jar file's
        // own name.
        File zipFile = new File(jarFile.getParentFile(), "soa_shared.zip");
        antContext.makePrivate(zipFile);
        Zip zip = new Zip();
        zip.bindToOwner(antContext.getTask());
        zip.setDestFile(zipFile);
        zip.setBasedir(jarFile.getParentFile());
        zip.createInclude().setName(jarFile.getName());
        try
        {
            zip.execute();
        }
        catch (BuildException e)
        {
            e.printStackTrace();
        }
    }

    protected void copyFile(File src, File target)
    {
        Copy cp = new NonLoggingCopyTask();
        cp.bindToOwner(antContext.getTask());
        // Copy writes into the target's parent directory under the source file's name, so the
        // target's own file name is not used. Overwrite replaces files published earlier.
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

    private Jar getJar(String family)
    {
        // On first use for a family, the .mar file is marked private and its deploy directory is
        // created before any file is added.
        if (!familyJarMap.containsKey(family))
        {
            Jar jar = new Jar();
            jar.bindToOwner(antContext.getTask());
            File sharedMarFile =
                new File(antContext.getProductTop(), family + File.separatorChar + "deploy" + File.separatorChar +
                         "soa_shared.mar");
            jar.setDestFile(sharedMarFile);
            antContext.makePrivate(sharedMarFile);
            antContext.mkdir(sharedMarFile.getParentFile());
            familyJarMap.put(family, jar);
        }
        return familyJarMap.get(family);
    }
}
