/*
 * Gathers graph nodes from a graph build, or takes them injected through the three-argument setup,
 * then walks every node and runs application impact analysis on each deployment target of builder
 * nodes. Super nodes are descended into, so nested builder nodes are reached too. The custom
 * adapter raises a SarEvent naming the SAR path for each SAR impact and ignores jar impacts. A
 * setup overload must fill nodes and antContext before testAllArtifacts runs.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

import oracle.ade.ADEContext;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.antcore.FileLoggingEvent;
import oracle.depgraph.BuildGraphCommand;
import oracle.depgraph.NodeMap;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuilderNode;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;
import oracle.deps.Node;
import oracle.deps.SuperNode;
import oracle.deps.Visitor;
import oracle.namingpolicies.ProductMapper;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.ProjectDerivedObject;

import org.apache.tools.ant.Project;
import org.junit.Test;

/**
 * Some ad hoc tests.
 */
public class PatchImpactTests extends TestCase {
    
    private NodeMap nodeMap;
    private List<Node> nodes;
    private AntContext antContext;
    
    public PatchImpactTests() {
        super();
    }
    
    public void setup() {
        // The anonymous subclass overrides postExecute so that calling execute leaves the graph's
        // node map and node list in this test's fields.
        UsesGraphTask owner = new UsesGraphTask() {
            @Override()
            protected void postExecute(BuildGraphCommand builder) {
               nodeMap = builder.getNodeMap();
               nodes = builder.getNodes();
            };
        };
        Project p = new Project();
        // dependent on build machine.
        p.setProperty("OS_ENV.ADE_VIEW_ROOT", java.lang.System.getenv("ADE_VIEW_ROOT"));
        owner.setProject(p);
        // graph.xml is resolved under the owner's build metadata directory.
        owner.setGraphFile(new File(owner.getBuildMetadata(), "graph.xml"));        
        owner.execute();
    }
    
    public void setup(AntContext antContext, NodeMap map, List<Node> nodes) {
        this.antContext = antContext;
        this.nodeMap = map;
        this.nodes = nodes;
    } 
    
    /////////////////////
    // TESTS
    /////////////////////
    
    @Test()
    public void testAllArtifacts() {
       final EarManifestReport report = EarManifestReportFactory.instance().create(antContext);
       final ADEContext adeContext = new PatchCoreAdeContext(antContext);
       for (final Node node : nodes) {
           node.accept(new Visitor() {
               // The no-op visits for plain, BI Publisher report and application nodes skip those
               // kinds, so only builder nodes are analysed.
               public void visit(Node n) { }

               public void visit(BipReportNode n) { }

               public void visit(ApplicationNode n) { }    

               // Reusing this visitor on each child lets nested super nodes recurse to any depth.
               public void visit(SuperNode n) {              
                 for (Node child : n.getChildNodes())
                   child.accept(this);
               }
               
               public void visit(BuilderNode n) {
                 // visit each deployment target.
                 for (File deploymentTarget : n.getDeploymentTargetFiles(antContext)) {
                    // run the impact analysis on each target.
                    try {
                        ProjectDerivedObject patchableArtifact = new ProjectDerivedObject(deploymentTarget, n, new ProductMapper(antContext));
                        patchableArtifact.runAppImpactAnalysis(new MyPatchCustomizationAdapter(), report, antContext, adeContext);
                    } catch (Throwable t) { 
                        antContext.warn("-----------");
                        n.report(antContext);
                        antContext.warn("-----------");
                    }
                 }
                 
               }
           });
       }
    }
    
    class MyPatchCustomizationAdapter extends AbstractPatchCustomizationAdapter {
        
        // note that we raise an event for any SAR that is hit.
        @Override()
        public void sarImpact(File sarInView, String family, String product, String adeLabel, File jprFile) {
          // Each SAR hit becomes one event carrying only its in-view path.
          antContext.raise(new SarEvent(sarInView.getPath()));
        } 
        
        @Override()
        public void jarImpact(File jarInView, Collection<ApplicationAndFamily> applications, String product, String adeLabel, File jprFile) { }

        
    }
    
    static class SarEvent extends FileLoggingEvent {
        
        /**
         * One static lock is shared by every SarEvent and handed out through getLock.
         */
        private static Object lock = new Object();
        
        public SarEvent(String name) {
          // The SAR path is stored as the event's message.
          message = name;
        }
      
      @Override()
      protected String getFileName() {
        return "SarEvent.txt";
      }

      @Override()
      protected Object getLock() {
        return lock;
      }
    
    }
    
}
