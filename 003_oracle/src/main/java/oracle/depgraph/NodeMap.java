/*
 * Holds parse-time lookup tables that map canonicalized file paths to graph nodes. Later phases
 * use them to find the node that produces a jar, owns a jpr, jws or MAR target, or represents a
 * BIP folder. Jar providers are keyed in a special way: SCA archives by composite name, other jars
 * by canonical path, and each jar's bare file name is also kept for getViewFile. Each add
 * overwrites any earlier entry with the same key.
 */
package oracle.depgraph;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.antcore.FileCanonicalizer;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.NodeMapImpl;
import oracle.namingpolicies.SarNamingPolicy;

//
//  NodeMap:  Container for nodes parse-time lookup of nodes for:
//   - jars 
//   - projects
//   - applications
//   - bip reports
//
//  The attribute nodes is set later and is the list of allocated Node's.
//
public class NodeMap implements NodeMapImpl {
    private final AntContext antContext;
    private final SarNamingPolicy sarNamingPolicy;
    
    private Map<String, File> nameToDerivedObjectMap = new HashMap<String, File>();
    private Map<String, BuilderNode> map = new HashMap<String, BuilderNode>();
    private Map<String, ApplicationNode> appTargetMap = new HashMap<String, ApplicationNode>();
    private Map<String, BuilderNode> projectNodeMap = new HashMap<String, BuilderNode>();
    private Map<String, ApplicationNode> applicationNodeMap = new HashMap<String, ApplicationNode>();
    private Map<String, BipReportNode> bipNodeMap = new HashMap<String, BipReportNode>();
    
    private List<Node> nodes;

    public NodeMap( AntContext antContext){
        this.antContext = antContext;
        sarNamingPolicy = new SarNamingPolicy(this.antContext);
    }
    
    //
    //  Add to one of the maps
    //

    public void addJarProvider(File target, BuilderNode node)  {
        // Keyed by bare name, so if two jars in different directories share a file name, only the
        // later one is kept.
        nameToDerivedObjectMap.put( target.getName(), target);
        // An sca_ archive is keyed by composite name without revision; if that naming throws, the
        // builder-style composite name is used instead, which getProviderFor does not try.
        if ( target.getName().startsWith( "sca_")){
            try {
                map.put( sarNamingPolicy.getCompositeNameWithoutRevision( target), node);
            } catch( Exception e){
                map.put( sarNamingPolicy.getCompositeNameForSarBuilder( target), node);
            }
        } else {
            map.put(FileCanonicalizer.canonicalize(target), node);
        }
    }
    
    public void addApplicationLevelProvider(File target, ApplicationNode node) {
        appTargetMap.put(FileCanonicalizer.canonicalize(target), node);
    }
    
    public void addProject(File currentJpr, BuilderNode node) {
        projectNodeMap.put(FileCanonicalizer.canonicalize(currentJpr), node);
    }

    public void addApplication(File jws, ApplicationNode node) {
        applicationNodeMap.put(FileCanonicalizer.canonicalize(jws), node);
    }

    public void addBipNode(File folder, BipReportNode node) {
        bipNodeMap.put(FileCanonicalizer.canonicalize(folder), node);
    }

    //
    //  Getters
    //
    
    public BuilderNode getProviderFor(File jar) throws NoProviderRegisteredException {
        // The lookup must derive its key the same way addJarProvider did. A miss is logged with
        // both the file and the computed key before the exception is thrown.
        String canonicalName = null;
        if ( jar.getName().startsWith( "sca_")){
            canonicalName = sarNamingPolicy.getCompositeNameWithoutRevision( jar);
        } else {
            canonicalName = FileCanonicalizer.canonicalize(jar);
        }
        BuilderNode node = map.get( canonicalName);
        if (node != null) {
            return node;
        } else {
            antContext.warn("no provider registered for " + jar + "(" + canonicalName +")");
            throw new NoProviderRegisteredException();
        }
    }

    public BuilderNode getProjectForFile(File parentJpr ) {
        return projectNodeMap.get( FileCanonicalizer.canonicalize(parentJpr) );
    }
    
    public ApplicationNode getApplicationForFile(File jws) {
        return applicationNodeMap.get( FileCanonicalizer.canonicalize(jws) );
    }
    
    public ApplicationNode getApplicationProviderFor(File marFile) {
        return appTargetMap.get( FileCanonicalizer.canonicalize(marFile) );
    }

    public BipReportNode getBipNodeForFolder(File folder) {
        return bipNodeMap.get( FileCanonicalizer.canonicalize(folder) );
    }

    public File getViewFile( String name){
        return nameToDerivedObjectMap.get( name);
    }
    
    public class NoProviderRegisteredException extends Exception {
		private static final long serialVersionUID = 1L;
    }

    /**
     * Returns the live value view of the jar provider map, so a node registered for several jars
     * appears once per jar.
     */
    public Iterable<BuilderNode> getBuilderNodes(){
        return map.values();
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Filled in after the nodes are allocated; getNodes returns null until this is called.
     */
    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
    }
}
