/*
 * Runs impact analysis for a file tied to a whole workspace (an ApplicationNode). After the
 * superclass analysis, it reports a MAR impact for the workspace at location "/", with the family
 * mapped from the workspace's jws. Failures are logged to the Ant context and not rethrown.
 */
package oracle.patchcore;

import java.io.File;

import oracle.ade.ADEContext;
import oracle.antcore.AntContext;
import oracle.deps.ApplicationNode;
import oracle.deps.EarManifestReport;
import oracle.namingpolicies.ProductMapper;

import org.apache.tools.ant.BuildException;

public class WorkspaceDerivedObject extends DerivedObject
{
  protected ApplicationNode node;
  
  public WorkspaceDerivedObject(File file, ApplicationNode node, ProductMapper productMapper)
  {
    super(file, productMapper);
    this.node = node;
  }

  @Override
  public void runAppImpactAnalysis(ImpactEvents listener,
                                   EarManifestReport earManifest, AntContext antContext, ADEContext adeContext)
  {
    super.runAppImpactAnalysis(listener, earManifest, antContext, adeContext);
    
      try
      {
        if (isWorkspaceMarImpacted())
        {
         ApplicationAndFamily app = new ApplicationAndFamily(node ,  antContext, productMapper.getFamily(node.getJws()), "/");
         listener.marImpact(file, app, adeContext.getCurrentLabel());
        }
      } catch (BuildException e)
      {
        // A BuildException prints its stack trace and logs a generic message. Any other exception
        // logs the file and node instead.
        e.printStackTrace();
        antContext.error("error running workspace-level MAR");
      } catch (Exception e)
      {
        antContext.error("unable to raise change event for " + file + " of " + node);
      }
      
  }
  
  /**
   * Package-private and always true here, so every call reports a workspace MAR impact unless a
   * same-package subclass overrides it.
   */
  boolean isWorkspaceMarImpacted()
  {
    return true;
  }
  
  @Override
  protected void setFamily(AntContext ac)
  {
    // Unlike the project variant, the family comes from the node's own lookup, not from the
    // product mapper.
    family = node.getFamily(ac).name();
  }
}
