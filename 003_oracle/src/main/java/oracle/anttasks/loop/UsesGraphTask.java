/*
 * Base for Ant tasks that need the build dependency graph. execute either reads a serialized graph
 * from graphFile or builds one by mapping each file matched by the task's file sets. It then calls
 * the hooks preExecute, postExecute and useGraph in that order so subclasses can act on the graph.
 * The protected helpers run visitors over the nodes, fire dependency-violation events or write an
 * ear manifest, and report their failures as SummaryVisibleEvents instead of throwing.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ade.AntContextTask;
import oracle.antcore.SummaryVisibleEvent;
import oracle.depgraph.BuildGraphCommand;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;
import oracle.deps.GraphPersistManager;
import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;
import oracle.visitors.AntContextVisitor;
import oracle.visitors.BIPNodeVisitor;
import oracle.visitors.CompositeVisitor;
import oracle.visitors.ConnectionsVisitor;
import oracle.visitors.FAClassVisitor;
import oracle.visitors.SdoJarVisitor;
import oracle.visitors.TargetDependencyVisitor;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;

abstract public class UsesGraphTask extends AntContextTask {
  private File                                          graphFile;
  /**
   * Cache keyed by graph file and shared by every subclass instance; the check and the put happen
   * under the UsesGraphTask class lock, so with caching on a given file is read only once.
   */
  private static Map<File, BuildGraphCommand> graphMap = new HashMap<File, BuildGraphCommand>();

  public void setGraphFile(File file) {
    graphFile = file;
  }

  public void execute() throws BuildException {
    try {
      BuildGraphCommand graphBuilder = null;
      if (graphFile != null) {
        synchronized (UsesGraphTask.class) {
          // The file is read again on each call unless the extractDependentLibs.cacheGraph
          // property is set, since only then is the result stored.
          if (!graphMap.containsKey(graphFile)) {
            info("---------- read graph from " + graphFile + " ---------");
            graphBuilder = readBuildGraphFromFile();
            if (getProject().getProperty("extractDependentLibs.cacheGraph") != null)
              graphMap.put(graphFile, graphBuilder);
          } else {
            info("---------- graph for " + graphFile + " already read ---------");
            graphBuilder = graphMap.get(graphFile);
          }
        }
        // A graph loaded from file is never executed; only the hooks see it.
        preExecute(graphBuilder);
      } else {
        info("---------- start graph building phase ---------");
        graphBuilder = new BuildGraphCommand(this);
        // Each included file, resolved against its file set's base directory, is mapped as a
        // workspace; preExecute runs after mapping but before execute, so it can adjust the
        // command first.
        for (FileSet fileSet : fileSets) {
          String[] files = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
          File root = fileSet.getDirectoryScanner().getBasedir();
          for (String file : files) {
            graphBuilder.mapJws(new File(root, file));
          }
        }
        preExecute(graphBuilder);
        try {
          graphBuilder.execute();
        } catch (Exception e) {
          // Subclasses may override this hook; the default prints and rethrows, and the outer
          // catch then wraps that exception again.
          handleCheckedException(e);
        }
      }
      postExecute(graphBuilder);
      useGraph(graphBuilder.getNodes(), graphBuilder.getServiceRepository());
    } catch (Throwable t) {
      t.printStackTrace();
      throw new BuildException(t);
    }
  }

  /**
   * Called last, after postExecute, with the graph's nodes and service repository; empty by
   * default.
   */
  protected void useGraph(List<Node> nodes, ServiceRepository sr) {
  }

  /**
   * Called before a freshly mapped graph is executed, or straight after a graph is read from file.
   */
  protected void preExecute(BuildGraphCommand buildGraph) {
  }

  protected void postExecute(BuildGraphCommand buildGraph) {
  }

  protected void handleCheckedException(Exception e) {
    e.printStackTrace();
    throw new BuildException(e);
  }

  private BuildGraphCommand readBuildGraphFromFile() {
    List<Node> nodes;
    ClassLoader loader = null;
    try {
      loader = Thread.currentThread().getContextClassLoader();
      // Unserializing runs with this class's loader as context loader, and the caller's loader is
      // restored in finally even on failure.
      Thread.currentThread().setContextClassLoader(UsesGraphTask.class.getClassLoader());
      nodes = new GraphPersistManager(this).unserialize(graphFile);
    } catch (Throwable e) {
      // On failure the cause and regeneration hints are logged before the exception is wrapped and
      // thrown.
      error(e.toString());
      error("This task requires fusionapps/build_metadata/graph.xml to be present in the view.");
      error("Run \"ant -f family/build-whatever.xml writeGraph\" to regenerate for your module.");
      error("Running \"ant writeGraph\" on the MAIN build.xml file takes 20-25 minutes.");
      throw new BuildException(e);
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
    return new BuildGraphCommand(this, nodes);
  }

  protected void fireGraphViolationEvents(BuildGraphCommand buildGraph) {
    // One visitor collects across all nodes and fires its events only after the full traversal;
    // any failure becomes a SummaryVisibleEvent, so the build continues.
    TargetDependencyVisitor visitor = new TargetDependencyVisitor(this);
    try {
      for (Node node : buildGraph.getNodes())
        node.accept(visitor);
      visitor.fireEvents();
    } catch (Throwable t) {
      raise(new SummaryVisibleEvent("ERROR while generating Graph ViolationEvents during postbuild event processing", t));
    }
  }

  protected void runOwsmVisitors(BuildGraphCommand buildGraph) {
    try {
      // executeVisitor catches its own failures, so one failing visitor does not stop the ones
      // after it; the outer catch is reached only when a visitor's constructor throws.
      executeVisitor(new FAClassVisitor(this), buildGraph);
      executeVisitor(new CompositeVisitor(this), buildGraph);
      executeVisitor(new ConnectionsVisitor(this), buildGraph);
      executeVisitor(new SdoJarVisitor(this), buildGraph);
      executeVisitor(new BIPNodeVisitor(this), buildGraph);
    } catch (Throwable t) {
      t.printStackTrace();
      raise(new SummaryVisibleEvent("ERROR while executing the graph visitors", t));
    }
  }

  private void executeVisitor(AntContextVisitor visitor, BuildGraphCommand buildGraph) {
    String name = visitor.getClass().getName();
    try {
      info("traverse graph for:  " + visitor);
      for (Node node : buildGraph.getNodes())
        node.accept(visitor);
      info("report on:  " + visitor);
      visitor.report();
    } catch (Throwable t) {
      t.printStackTrace();
      raise(new SummaryVisibleEvent("ERROR while executing the graph visitor:  " + name, t));
    }
  }

  protected void generateBuildManifest(BuildGraphCommand buildGraph) {
    try {
      final EarManifestReport report = EarManifestReportFactory.instance().create(this);

      // Everything reported below goes into the single ear entry opened here and closed by endEar;
      // if the traversal throws, endEar is skipped and the error is raised as an event.
      report.startEar("oracle.apps.common.resource.ear", "com");

      for (Node node : buildGraph.getNodes()) {
        node.accept(new AbstractVisitor() {
          public void visit(ApplicationNode node) {
            try {
              report.reportSuperWebWar(node.getEarFileName(UsesGraphTask.this, getEars()), node.getSuperWebWarFileName());
            } catch (Exception e) {
              info("no SuperWebWar profile in:  " + node);
            }
          }

          public void visit(BuilderNode node) {
            for (File file : node.getAdfLibTargetFiles()) {
              report.reportAdfLib(file.getName(), node);
              if (file.getName().equals("AdfResourcesPublicResource.jar"))
                report.reportAdfLibLocation(file.getName(),
                                            report.locationInstance("oracle.apps.common.resource.ear", "/APP-INF/lib",
                                                                    EarManifestReport.ModuleType.EAR));
              // On branch PT.ST3B16, each ADF library not matching the UI jar patterns is also
              // placed in FndSetup.ear under /APP-INF/lib.
              if ("PT.ST3B16".equals(getBranch()) && !getUiJarPatterns().matchAny(file.getName(), UsesGraphTask.this))
                report.reportAdfLibLocation(file.getName(),
                                            report.locationInstance("FndSetup.ear", "/APP-INF/lib", EarManifestReport.ModuleType.EAR));
            }
            for (File file : node.getSvcCommonJarFiles())
              report.reportSvcCommonJar(file.getName(), node);

            for (File file : node.getArchiveAdfLibs()) {
              report.reportAdfLib(file.getName(), node);
              // Two named archive libraries get fixed locations; other archive ADF libraries are
              // reported without one.
              if (file.getName().equals("AdfEgoAdvancedItemsEffCustomizersUi.jar"))
                report.reportAdfLibLocation(file.getName(), report.locationInstance("fnd", "/lib", EarManifestReport.ModuleType.EAR));
              else if (file.getName().equals("AdfFinServiceUtilPublicPojoCurrency.jar"))
                report.reportAdfLibLocation(file.getName(), report.locationInstance("fin", "/", EarManifestReport.ModuleType.EAR));
            }
            for (File file : node.getArchiveExtJars()) {
              report.reportAdfLib(file.getName(), node);
              report.reportAdfLibLocation(file.getName(),
                                          report.locationInstance("extensions", "/", EarManifestReport.ModuleType.EAR));
            }
            for (File file : node.getSdoJars())
              report.reportAdfLib(file.getName(), node);
          }

        });
      }
      report.endEar();
    } catch (Throwable t) {
      t.printStackTrace();
      raise(new SummaryVisibleEvent("ERROR while generating initial BuildManifest during postBuild event processing", t));
    }
  }
}
