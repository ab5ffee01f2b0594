package oracle.patchcore;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.deps.ApplicationNode;

/**
 * This class simply contains the name of an application together with the (FusionApps) family
 * that a given derived object belonged to.
 */
public class ApplicationAndFamily
{
  /**
   * Resolves the application name from the context's ears. This may throw, in which case no
   * instance is built.
   */
  public ApplicationAndFamily(ApplicationNode node, AntContext antContext, String family, String location) throws Exception
  {
    this.node = node;
    this.application = node.getEarFileName(antContext, antContext.getEars());
    this.family = family;
    this.location = location;
  }


  public ApplicationAndFamily(ApplicationNode node, String name, String family, String location)
  {
    this.node = node;
    this.application = name;
    this.family = family;
    this.location = location;
  }
  
  /**
   * @param obj
   * @return True only if the Objects are {@link oracle.patchcore.ApplicationAndFamily}s with equal application nodes (and are thus equal).
   */
  public boolean equals(Object obj)
  {
    // Equality and the hash code use only the node. Two instances for the same node but with
    // different names, families or locations count as one entry in a set.
    if (!(obj instanceof ApplicationAndFamily))
    {
      return false;
    }

    ApplicationAndFamily appFamily = (ApplicationAndFamily) obj;

    return node.equals(appFamily.node);
  }


  @Override
  public int hashCode()
  {
   return node.hashCode();
  }


  /**
   * These public fields can be changed freely, because none of them affects equality.
   */
  public String application;
  public String family;
  public String location;
  private ApplicationNode node;


  public String toString()
  {
    return application + "->" + location;
  }


  public File getJws()
  {
    return node.getJws();
  }
}
