/*
 * Sorts the files of each Buildable onto project (.jpr) and workspace (.jws) nodes of a dependency
 * graph, recording which nodes must be rebuilt and which changed files belong to each. Each file
 * passes through the change listener, an existence check and four filters. It is then attached to
 * the nearest enclosing project, or, when none exists, to a workspace-level map or its application
 * node. Files with no enclosing .jws end up in unprocessedFiles. After all addBuildable calls,
 * getDerivedObjects turns the collected nodes' deployment targets into derived objects and fills
 * jarMap.
 */
package oracle.patchcore.adechangeset;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ade.Buildable;
import oracle.ade.Transaction.TxFile;
import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.depgraph.NodeMap;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.namingpolicies.ProductMapper;
import oracle.patchcore.BIPFileFilter;
import oracle.patchcore.CFileFilter;
import oracle.patchcore.ChangeEventListener;
import oracle.patchcore.DBFileFilter;
import oracle.patchcore.DerivedObject;
import oracle.patchcore.ProjectDerivedObject;
import oracle.patchcore.WorkspaceDerivedObject;

class MWImpactAnalysisStrategy implements Iterable<Node> {

  /**
   * Every project or application node reached by any buildable, including those outside the
   * current change set; iteration walks this set.
   */
  Set<Node> nodes = new HashSet<Node>();
  /**
   * Project nodes reached from change-set buildables; together with the application set below,
   * these decide which nodes yield derived objects.
   */
  Set<BuilderNode> currentChangeSet = new HashSet<BuilderNode>();
  Set<ApplicationNode> currentApplicationNodeChangeSet =
    new HashSet<ApplicationNode>();
  /**
   * Filled only by getDerivedObjects, mapping each deployment target file to the node that
   * produces it, for rebuilt and non-rebuilt nodes alike.
   */
  Map<File, Node> jarMap = new HashMap<File, Node>();
  /**
   * Changed files per project node, copied as source files into that node's ProjectDerivedObject.
   */
  Map<Node, List<TxFile>> nodeToSrcMap = new HashMap<Node, List<TxFile>>();
  /**
   * One policy file per application; a later jazn-data.xml for the same application replaces the
   * earlier one.
   */
  Map<ApplicationNode, TxFile> jaznDataFiles =
    new HashMap<ApplicationNode, TxFile>();
  Map<ApplicationNode, List<TxFile>> jwsFiles =
    new HashMap<ApplicationNode, List<TxFile>>();
  /**
   * Files of change-set projects whose .jpr name matches the super web project of the
   * application's ear.
   */
  Map<ApplicationNode, List<TxFile>> superWebImpact =
    new HashMap<ApplicationNode, List<TxFile>>();
  /**
   * Files for which no .jws was found in any ancestor directory.
   */
  List<File> unprocessedFiles = new ArrayList<File>();


  final ChangeEventListener changeEventListener;

  private final AntContext antContext;
  private final NodeMap nodeMap;

  private final DBFileFilter dbfileFilter = new DBFileFilter();
  private final CFileFilter cfileFilter;
  private final BIPFileFilter bipFileFilter;
  private final ProductMapper productMapper;
  private final NoShipFilter noShipFileFilter; 

  MWImpactAnalysisStrategy(NodeMap nodeMap, AntContext antContext,
                           CFileFilter cfileFilter,
                           BIPFileFilter bipFileFilter, 
                           NoShipFilter noShipFilter, 
                           ProductMapper productMapper) {
    super();
    this.antContext = antContext;
    this.nodeMap = nodeMap;
    this.cfileFilter = cfileFilter;
    this.bipFileFilter = bipFileFilter;
    this.noShipFileFilter = noShipFilter;
    this.productMapper = productMapper;

    // The Ant project must hold a ChangeEventListener under "change.listener"; a missing or
    // wrongly typed reference becomes a RuntimeException, and prepare runs before any file is
    // offered to the listener.
    try {
      changeEventListener =
          (ChangeEventListener)antContext.getProject().getReference("change.listener");
      if (changeEventListener == null) {
        throw new RuntimeException("ChangeEventListener not defined");
      }
      changeEventListener.prepare();
    } catch (ClassCastException e) { 
      throw new RuntimeException("Object at change.listener is not a real ChangeEventListener"); 
    }
  }

  void addBuildable(Buildable buildable) throws Exception {
    for (TxFile file : buildable.getFiles()) {
      // A true result means the listener has taken the file, so it gets no further handling here.
      if (changeEventListener.change(file.getFile())) {
        continue;
      }

      if (!file.getFile().exists()) {
        antContext.warn(file + " **** does not exist ****");
        continue;
      }

      if (file.getFile().isDirectory()) {
        antContext.warn(file + " is a directory");
        continue;
      }

      try {
        // A file goes on only if every filter returns true; NoShipFilter returns false for a
        // jazn-data.xml with a .jpr above it, so project-level policy files stop here.
        if (dbfileFilter.isFiltered(file.getFile()) &&
            cfileFilter.isFiltered(file.getFile()) &&
            bipFileFilter.isFiltered(file.getFile(), buildable.isPartOfChangeSet())&& 
            noShipFileFilter.isFiltered(file.getFile())) {
          if (file.getFile().isDirectory()) {
            File parentJpr = getParent(file.getFile(), ".jpr");
            addBuildNode(parentJpr, buildable, file);
          } else {
            // A .jpr file is its own project; any other file starts the upward search at its
            // containing directory.
            if (file.getFile().getName().endsWith(".jpr")) {
              addBuildNode(file.getFile(), buildable, file);
            } else {
              File parentJpr = getParent(file.getFile().getParentFile(), ".jpr");
              addBuildNode(parentJpr, buildable, file);
            }
          }
        }
      } catch (JDevNodeNotFound jnf) {
        // no project found, assume its an application thing and process it
        try {
          // Outside any project, only change-set buildables count; this return also skips the
          // buildable's remaining files, not just this one.
          if (!buildable.isPartOfChangeSet()) {
            return;
          }

          // A jazn-data.xml that reaches this point has no .jpr above it, so it is treated as the
          // workspace's policy file.
          if (isPolicyFile(file.getFile())) {
            File parentJws = getParent(file.getFile().getParentFile(), ".jws");
            addProductJaznData(parentJws, file);
          } else if (isWorkspaceFile(file.getFile())) {
            if (file.getFile().isDirectory()) {
              File parentJws = getParent(file.getFile(), ".jws");
              addWorkspaceLevelFile(parentJws, file);
            } else {
              if (file.getFile().getName().endsWith(".jws")) {
                addWorkspaceLevelFile(file.getFile(),file);
              } else {
                File parentJws = getParent(file.getFile().getParentFile(), ".jws");
                addWorkspaceLevelFile(parentJws, file);
              }
            }
          } else {
            // Any other non-project file marks its whole application node for rebuilding.
            File parentJws = getParent(file.getFile().getParentFile(), ".jws");
            addApplicationNode(parentJws, buildable);
          }
        } catch (JDevNodeNotFound nnf) {
          // No .jws exists in any ancestor, so the file cannot be tied to a node.
          unprocessedFiles.add(file.getFile());
        }
      }
    }
  }

  private boolean isPolicyFile(File file) {
    if (file.getName().equals("jazn-data.xml")) {
      return true;
    }
    return false;
  }

  private boolean isWorkspaceFile(File file) {
    if (file.getName().endsWith(".jws")) {
      return true;
    }

    if (file.getName().equals("connections.xml")) {
      return true;
    }

    if (file.getName().equals("adf-config.xml")) {
      return true;
    }

    if (file.getName().equals("jps-config.xml")) {
      return true;
    }


    if (file.getName().equals("application.xml")) {
      return true;
    }

    if (file.getName().equals("weblogic-application.xml")) {
      return true;
    }

    return false;
  }

  Collection<DerivedObject> getDerivedObjects() {
    Collection<DerivedObject> derivedObjects = new ArrayList<DerivedObject>();
    // Deployment targets of nodes in either change set become derived objects; other nodes are
    // only logged and entered in jarMap.
    for (Node node : nodes) {
      // see if rebuilt
      if (currentChangeSet.contains(node)
          || currentApplicationNodeChangeSet.contains(node)) {
        for (File file : node.getDeploymentTargetFiles(antContext)) {
          derivedObjects.add(createDerivedObject(node, file));
          jarMap.put(file, node);
        }
      } else {
        antContext.info(node + " was built but not added to the Patch");
        for (File file : node.getDeploymentTargetFiles(antContext)) {
          jarMap.put(file, node);
        }
      }
    }
    return derivedObjects;
  }

  private void addProductJaznData(File parentJws, TxFile file) {
    ApplicationNode applicationNode =
      nodeMap.getApplicationForFile(parentJws);
    if (applicationNode == null) {
      antContext.warn("There is no ApplicationNode in the graph for " +
                      parentJws);
      return;
    }
    jaznDataFiles.put(applicationNode, file);
  }

  private void addWorkspaceLevelFile(File parentJws, TxFile file) {
    ApplicationNode applicationNode =
      nodeMap.getApplicationForFile(parentJws);
    if (applicationNode == null) {
      antContext.warn("There is no ApplicationNode in the graph for " +
                      parentJws);
      return;
    }
    if (!jwsFiles.containsKey(applicationNode)) {
      jwsFiles.put(applicationNode, new ArrayList<TxFile>());
    }
    jwsFiles.get(applicationNode).add(file);
  }

  private void addApplicationNode(File parentJws, Buildable buildable) {
    ApplicationNode applicationNode =
      nodeMap.getApplicationForFile(parentJws);
    if (applicationNode == null) {
      antContext.warn("There is no ApplicationNode in the graph for " +
                      parentJws);
      return;
    }

    nodes.add(applicationNode);
    if (buildable.isPartOfChangeSet()) {
      currentApplicationNodeChangeSet.add(applicationNode);
    }
  }

  private void addBuildNode(File jpr, Buildable buildable, TxFile file) {
    BuilderNode rebuildNode = nodeMap.getProjectForFile(jpr);
    if (rebuildNode == null) {
      antContext.warn("There is no build node in the graph for " + jpr);
      return;
    }
    nodes.add(rebuildNode);
    // add buildnode to map
    if (!nodeToSrcMap.containsKey(rebuildNode)) {
      nodeToSrcMap.put(rebuildNode, new ArrayList<TxFile>());
    }

    nodeToSrcMap.get(rebuildNode).add(file);
    
    if (buildable.isPartOfChangeSet()) {
      currentChangeSet.add(rebuildNode);
      // A changed project also marks its application as rebuilt, so the workspace's own targets
      // are produced too.
      currentApplicationNodeChangeSet.add(rebuildNode.getApplicationNode());
      nodes.add(rebuildNode.getApplicationNode());
      checkForSuperWebImpact(rebuildNode, file);
    }
  }

  private void checkForSuperWebImpact(BuilderNode node, TxFile file) {
    try {
      // Any exception from fetching the ear or its super web is swallowed, and the file is then
      // simply not recorded as a super web impact.
      Ear ear = node.getApplicationNode().getEar(antContext);

      if (node.getJpr().getName().equals(ear.getSuperWeb().getJpr())) {
        if (!superWebImpact.containsKey(node.getApplicationNode())) {
          superWebImpact.put(node.getApplicationNode(), new ArrayList<TxFile>());
        }
        superWebImpact.get(node.getApplicationNode()).add(file);
      }
    } catch (Exception e) { }
  }

  /**
   * Walks upward and returns the first entry, in listFiles order, whose name ends with the
   * discriminator. Example: for /ws/app/proj/src/A.java it starts at src, finds nothing there,
   * then returns /ws/app/proj/proj.jpr if that file exists. Reaching the root throws
   * JDevNodeNotFound, but starting on a non-directory throws a plain Exception that escapes
   * addBuildable.
   */
  private File getParent(File file, String discriminator) 
      throws Exception, JDevNodeNotFound {
    if (file.isDirectory()) {
      for (File content : file.listFiles()) {
        if (content.getName().endsWith(discriminator)) {
          return content;
        }
      }
    } else {
      throw new Exception("BuildNodeIterator searching non-directory File:  " +
                          file);
    }
    if (file.getParentFile() == null) {
      throw new JDevNodeNotFound();
    }
    return getParent(file.getParentFile(), discriminator);
  }

  //
  // Creates a DerivedObject for the given output file of the node.
  // Project nodes also get their changed source files attached.
  //
  private DerivedObject createDerivedObject(Node node, final File file) {
    // The anonymous visitor cannot assign a local variable, so it stores its result in this
    // holder.
    final Reference reference = new Reference();
    node.accept(new AbstractVisitor() {
        // Project outputs carry the project's changed files so the derived object knows its
        // sources.
        public void visit(BuilderNode node) {
          ProjectDerivedObject derivedObject = new ProjectDerivedObject(file, node, productMapper);
          if (nodeToSrcMap.containsKey(node)) {
            for (TxFile txFile : nodeToSrcMap.get(node)) {
              derivedObject.addSrcFile(txFile.getFile());
            }
          }
          reference.setValue(derivedObject);
        }

        public void visit(ApplicationNode node) {
          reference.setValue(new WorkspaceDerivedObject(file, node, productMapper));
        }
      }
    );
    return reference.getValue();
  }

  ChangeEventListener getChangeEventListener() {
    return changeEventListener;
  }

  public Iterator<Node> iterator() {
    return nodes.iterator();
  }

  /**
   * Mutable holder that carries one value out of the visitor callbacks.
   */
  private static class Reference {
    DerivedObject derivedObject;

    DerivedObject getValue() {
      return derivedObject;
    }

    void setValue(DerivedObject derivedObject) {
      this.derivedObject = derivedObject;
    }
  }

  /**
   * Thrown by getParent when no ancestor directory contains an entry with the wanted suffix.
   */
  private static class JDevNodeNotFound extends Exception {
    private static final long serialVersionUID = 1L;
  }
}
