/*
 * Collects dependency edges during parsing as unresolved halves and joins them in reduce.
 * Providers register an End (jar targets and projects are keyed by canonical path), and dependents
 * register a Start. reduce asks each Start to look up its End and, when one is found, adds a
 * dependency from the start's node to the end's node. Matching uses double dispatch: a Start
 * passes itself to End.connect, the overload for its own type runs, and End's default overloads
 * log "impossible". Unmatched jar clients are written to a file, and unmatched project
 * dependencies raise a validation event.
 */
package oracle.depgraph;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.FileCanonicalizer;
import oracle.antcore.JprValidationEvent;
import oracle.deps.BuilderNode;

public class RelationshipManager {
  private final AntContext antContext;
  private final NodeMap nodeMap;
  private List<Start> starts = new ArrayList<Start>();
  private List<End> ends = new ArrayList<End>();
  /**
   * A later provider for the same canonical path replaces the earlier one here, although both stay
   * in ends.
   */
  private Map<String, JarProviderEnd> jarProviderMap = new HashMap<String, JarProviderEnd>();
  private Map<String, JprProjectEnd> projectNodeMap  = new HashMap<String, JprProjectEnd>();
  /**
   * A set of bare jar names, so unmatched jars that share a name in different folders are listed
   * once.
   */
  private Set<String> unboundLibs = new HashSet<String>();
    
    public RelationshipManager(AntContext antContext, NodeMap nodeMap) {
        this.antContext = antContext;
        this.nodeMap = nodeMap;
    }

    /**
     * Must run after all starts and ends are registered, since each lookup sees only what the maps
     * hold at that moment.
     */
    public final void reduce() {
        for (Start start : starts) {
            start.connect();
        }

        try {
            // Written relative to the process working directory and overwritten on each call;
            // write errors are printed, not rethrown.
            FileWriter writer = new FileWriter("./unboundlibs.txt");
            for (String unbound : this.unboundLibs) {
                this.antContext.debug("unbound lib:  " + unbound);
                writer.write(unbound + "\n");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract class End {
        protected BuilderNode node;

        void connect(JarClientStart start) {
            antContext.error( "impossible");
        }

        void connect(CompositeReferenceStart start) {
            antContext.error( "impossible");
        }

        void connect(JprProjectStart start) {
            antContext.error( "impossible");
        }

        End(BuilderNode node) {
            this.node = node;
        }
      
    }

  class PortTypeProviderEnd extends End {   
      PortTypeProviderEnd(BuilderNode node) {
          super(node);
      }
      
    }
   
    public End createJarProvider(BuilderNode node, File target) {
        JarProviderEnd end = new JarProviderEnd(node);
        ends.add(end);
        jarProviderMap.put(  FileCanonicalizer.canonicalize( target), end);
        nodeMap.addJarProvider(target, node);
        return end;
    }

    public End createPortTypeProvider(BuilderNode node) {
        End end = new PortTypeProviderEnd(node);
        ends.add(end);
        return end;
    }
    
    public End createProjectEnd(BuilderNode node, File target) {
        JprProjectEnd end = new JprProjectEnd(node, target);
        ends.add(end);
        projectNodeMap.put(FileCanonicalizer.canonicalize(target), end);
        return end;
    }

    class JarProviderEnd extends End {
        JarProviderEnd(BuilderNode node) {
            super( node);
        }

        /**
         * Adds the edge from client to provider and marks the start as bound.
         */
        void connect(JarClientStart start) {
            antContext.debug("adding a dependency from " + start.node + " to provider " + node);
            start.node.addDep(node);
            start.unbound = false;
        }
    }

    class JprProjectEnd extends End {
        private File jprFile;
      
        JprProjectEnd(BuilderNode node, File file) {
            super(node);
            this.jprFile = file;
        }

        void connect(JprProjectStart start) {
            antContext.debug("adding a project dependency from " + start.node + " to " + node);
            start.node.addDep(node);
            start.unbound = false;
        }
    }

    public abstract class Start {
        protected BuilderNode node;
        protected boolean unbound = true;
        protected End end;

        Start(BuilderNode node) {
            this.node = node;
        }

        void connect() {
            End end = findEndInRegistry();
            if (end != null) {
                connect(end);
            } else {
                report();
            }
        }

        abstract void connect(End end);

        abstract End findEndInRegistry();

        abstract void report();
    }

    class JarClientStart extends Start {
        private File target;

        JarClientStart(BuilderNode node, File target) {
            super(node);
            this.target = target;
        }

        /**
         * Passing this with static type JarClientStart selects End.connect(JarClientStart), which
         * only JarProviderEnd overrides.
         */
        void connect(End end) {
            end.connect(this);
        }

        End findEndInRegistry() {
            return jarProviderMap.get( FileCanonicalizer.canonicalize(target));
        }

        void report() {
            unboundLibs.add( target.getName());
        }
    }

    class CompositeReferenceStart extends Start {
        CompositeReferenceStart(BuilderNode node) {
            super(node);
        }

        void connect(End end) {
            end.connect(this);
        }

        /**
         * Never finds an end, so these starts always go to report, which does nothing.
         */
        End findEndInRegistry() {
            return null;
        }

        void report() {
        }
    }

    public Start createJarClient(BuilderNode node, File target) {
        Start start = new JarClientStart(node, target);
        starts.add(start);
        return start;
    }

    public Start createCompositeReference(BuilderNode node) {
        Start start = new CompositeReferenceStart(node);
        starts.add(start);
        return start;
    }

    public Start createProjectDependency(BuilderNode node, File jpr) {
        Start start = new JprProjectStart(node, jpr);
        starts.add(start);
        return start;
    }

    class JprProjectStart extends Start {
        private File jpr;

        JprProjectStart(BuilderNode node, File jpr) {
            super(node);
            this.jpr = jpr;
        }

        void connect(End end) {
            end.connect(this);
        }

        End findEndInRegistry() {
            return projectNodeMap.get(FileCanonicalizer.canonicalize(jpr));
        }

        void report() {
            // Raised with the dependent project's jpr name and the path it referred to.
            antContext.raise( new JprValidationEvent( node.getJpr().getName(), jpr.getPath() ));
        }
    }
}
