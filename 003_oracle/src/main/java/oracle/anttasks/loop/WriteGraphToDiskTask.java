/*
 * Serializes the dependency graph to disk after it is built. postExecute writes either to the file
 * given through setFile or to graph.xml in the build metadata directory. The static writeGraph
 * methods are package-visible so they can be reused with any AntContext.
 */
package oracle.anttasks.loop;

import java.io.File;

import oracle.ade.AdeMakePrivate;
import oracle.antcore.AntContext;
import oracle.depgraph.BuildGraphCommand;
import oracle.deps.GraphPersistManager;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Mkdir;

public class WriteGraphToDiskTask extends UsesGraphTask
{
    public void setFile(File file)
    {
        this.file = file;
    }

    public void execute() throws BuildException
    {
        super.execute();
    }

    protected void postExecute(BuildGraphCommand buildGraph)
    {
        if (file == null)
            writeGraph(this, buildGraph);
        else
            writeGraph(this, buildGraph, file);            
    }

    private File file;

    static void writeGraph(AntContext ac, BuildGraphCommand buildGraph)
                            throws BuildException
    {
        // The default path creates the metadata directory and makes graph.xml private, then writes
        // the graph, then validates the service repository; validation happens only on this path.
        File buildMetadata = ac.getBuildMetadata();
        File serializedGraph = new File(buildMetadata, "graph.xml");
        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(ac.getTask());
        mkdir.setDir(buildMetadata);
        mkdir.execute();
        AdeMakePrivate mkPrivate = new AdeMakePrivate();
        mkPrivate.bindToOwner(ac.getTask());
        mkPrivate.setFile(serializedGraph.getPath());
        mkPrivate.execute();
        writeGraph(ac, buildGraph, serializedGraph);
        buildGraph.getServiceRepository().validate(ac);
    }

    static void writeGraph(AntContext ac, BuildGraphCommand buildGraph, File file)
                            throws BuildException
    {
        ClassLoader cl = null;
        try {
            cl = Thread.currentThread().getContextClassLoader();
            // Serializes with this class's loader as context loader and restores the caller's
            // loader in finally; any failure is printed and rethrown naming the target file.
            Thread.currentThread().setContextClassLoader(WriteGraphToDiskTask.class.getClassLoader());
            GraphPersistManager graph = new GraphPersistManager(ac, buildGraph.getNodes());
            ac.info("serialize graph to " + file);
            graph.serialize(file);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new BuildException("unable to serialize graph to " + file, t);
        } finally {
            Thread.currentThread().setContextClassLoader(cl);
        }
    }
}
