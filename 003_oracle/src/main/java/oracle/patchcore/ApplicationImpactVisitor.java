package oracle.patchcore;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.SuperNode;

/**
 * Collects the applications impacted by a change, by traversing the nodes that depend on it.
 */
public class ApplicationImpactVisitor extends AbstractVisitor
{
  public ApplicationImpactVisitor(AntContext antContext)
  {
    this.antContext = antContext;
  }


  /**
   * Captures the set of applications that need to be redeployed in order for an application to reflect the latest set
   * of changes to derived objects.  Excludes duplicates.
   */
  public void visit(ApplicationNode application)
  {
    try
    {
      // Matching assumes "/" separators. The greedy group takes everything up to the last
      // "/components/". For example, "/v/fusionapps/fin/components/a/components/b.jws" yields
      // "fin/components/a".
      Matcher matcher = pattern.matcher(application.getJws().getPath());
      
      ApplicationAndFamily appFamily = null;
      
      if (matcher.matches())
      {
        appFamily = new ApplicationAndFamily(application, antContext, matcher.group(1), "APP-INF/lib");
      }
      else
      {
        antContext.warn("could not extract family name from " + application.getJws().getPath());
        // When no family can be extracted, the literal family "family" is used so that the
        // application is still recorded.
        appFamily = new ApplicationAndFamily(application, antContext, "family", "APP-INF/lib");
      }
      
      // Entries are keyed on the node. A later entry for an already-recorded node is not added.
      applications.add(appFamily);
    }
    catch (Exception t)
    {
      // When no ear can be resolved, the application is logged and left out of the result.
      antContext.warn("No ear file from " + application.getJws().getName() + " is in the current set of ears visible to this build:  " + t.getMessage());
    }
  }

  
  /**
   * Performs recursive traversal over the {@link Node}s which depend on this (typically) {@link BuilderNode}, each time after
   * calling visit for this BuilderNode.
   */
  public void visit(BuilderNode node)
  {
    // Returns before visiting the application or the clients when hasVisited reports the node, so
    // a builder reached through several clients is expanded only once.
    if (hasVisited(node))
    {
      return;
    }
    
    super.visit(node);
    
    // The builder's own application is recorded before its dependents are traversed.
    node.getApplicationNode().accept(this);
    
    for (Node client : node.getClients())
    {
      client.accept(this);
    }
  }
  
  
  /**
   * Node impact traversal is not implemented; only a warning is logged.
   */
  public void visit(Node node)
  {
    antContext.warn("WARNING:  Node impact traversal not yet implemented");
  }
  
  
  /**
   * SuperNode impact traversal is not implemented; only a warning is logged.
   */
  public void visit(SuperNode node)
  {
    antContext.warn("WARNING:  SuperNode impact traversal not yet implemented");
  }
  
  
  public Collection<ApplicationAndFamily> getApplications()
  {
    // Returns the live set, so a later clear also empties any collection a caller still holds.
    return applications;
  }
  
  public void clear()
  {
    applications.clear();
  }
  
  private Set<ApplicationAndFamily> applications = new HashSet<ApplicationAndFamily>();
  
  
  private AntContext antContext;
  
  private Pattern pattern = Pattern.compile(".*/fusionapps/(.*)/components/.*");
}
