/*
 * Collects the build graph nodes of the projects that own a set of files. For each file, the
 * search starts at its directory and climbs until it finds a directory with .jpr files. The first
 * of those that nodeMap knows becomes that file's node. Nodes go into a set, so several files in
 * one project yield one node, and iteration follows that set. All searching happens in the
 * constructor, and errors propagate from it.
 */
package oracle.jdev;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;
import oracle.deps.NodeMapImpl;

public class JprNodeIterator implements Iterable<BuilderNode>
{
  Set<BuilderNode> builderNodes = new HashSet<BuilderNode>();
  private AntContext antContext;

  NodeMapImpl nodeMap;
  

  public JprNodeIterator( Collection<File> symptomaticFiles, NodeMapImpl nodeMap, 
                          AntContext antContext )
      throws NoJprException, Exception
  {
    this.nodeMap = nodeMap;
    this.antContext = antContext;
    
    for (File file : symptomaticFiles)
    {
      // Starts at the file's parent, so each entry is treated as a file inside a project tree.
      searchDirectory(file.getParentFile());
    }
  }
  
  private void searchDirectory(File dir)
  throws Exception, NoJprException
  {
    List<File> parentJprs = getParentJpr(dir);
    
    if (parentJprs.size() > 1)
      antContext.warn("found more than one .jpr file (checking both):  " + parentJprs);

    BuilderNode rebuildNode = null;
    // Candidates are tried in directory listing order; the first one with a node wins and the rest
    // are not checked.
    for ( File parentJpr : parentJprs )
    {
      rebuildNode = nodeMap.getProjectForFile(parentJpr);
      if (rebuildNode != null)
      {
        antContext.warn("use " + parentJpr);
        break;
      }
      
      antContext.warn("skipping " + parentJpr);
    }
    
    // A file whose project has no node only produces a warning, not an error.
    if (rebuildNode == null)
    {
      antContext.warn("There is no build node in the graph for " + parentJprs);
    }
    else
    {
      builderNodes.add(rebuildNode);
    }
    
  }


  
  /**
   * For /w/p/src/a with no .jpr in src/a or src, the search climbs to /w/p and returns every .jpr
   * there. Reaching the root with none found throws NoJprException, and a non-directory argument
   * throws a plain Exception.
   */
  private List<File> getParentJpr( File file )
    throws Exception, NoJprException
  {
    List<File> jprs = new ArrayList<File>();
    
    if (!file.isDirectory())
      throw new Exception("BuildNodeIterator searching non-directory File:  " + file);
    
    for (File content : file.listFiles())
    {
      if (content.getName().endsWith(".jpr"))
        jprs.add(content);
    }
    
    if (!jprs.isEmpty())
      return jprs;
    
    if (file.getParentFile() == null)
      throw new NoJprException();
    else
      return getParentJpr(file.getParentFile());
  }

  /* (non-Javadoc)
   * @see java.lang.Iterable#iterator()
   */
  public Iterator<BuilderNode> iterator()
  {
    return builderNodes.iterator();
  }
  
  private static class NoJprException extends Exception 
  {
    private static final long serialVersionUID = 1L;
  }

}
