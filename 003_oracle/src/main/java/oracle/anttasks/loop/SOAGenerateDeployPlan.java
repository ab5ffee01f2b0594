/*
 * Generates deployment plans from the dependency graph. useGraph first settles the
 * HostPortFactory: a factory supplied through setHostPortFactory wins, otherwise the appInfo file
 * is read into an ApplicationInfo that serves as the factory. It then runs GeneratePlanDriver with
 * the token-registry flag, and after it GenerateCompositePlansDriver with the same graph,
 * repository and factory. Only failures up to and inside the first driver fail the build.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.ApplicationInfo;
import oracle.soainfo.HostPortFactory;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.GenerateCompositePlansDriver;
import oracle.soaops.GeneratePlanDriver;

import org.apache.tools.ant.BuildException;

public class SOAGenerateDeployPlan extends UsesGraphTask
  implements AntContext
{
   private File appInfo;

   private HostPortFactory hostPortFactory;

   /**
    * Defaults to FALSE, so the plan driver is told not to use the token registry unless
    * usesTokenRegistry is set.
    */
   private Boolean usesTokenRegistry = Boolean.FALSE;

  public SOAGenerateDeployPlan ()
  {
    super();
  }

  @Override
  protected void useGraph(List<Node> graph, ServiceRepository serviceRepository)
  {
   try
    {
      // Without a hostPortFactory from a nested element declaration,
      // the appInfo file is read and used as the hostPortFactory.

      if (hostPortFactory == null)
      {

        try
        {
          ApplicationInfo appInfoObject = new ApplicationInfo();

          appInfoObject.read(appInfo);

          this.hostPortFactory = appInfoObject;
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
           // The RuntimeException carries the appInfo path and is caught by the outer handler,
           // which wraps it in a BuildException.
           throw new RuntimeException("unable to read the appInfo file at " +
                                       appInfo + ":  " + ex.getMessage());
        }
      }

      // Perform the plan generation
      GeneratePlanDriver driver = new GeneratePlanDriver (this,
                                                          graph,
                                                          serviceRepository,
                                                          hostPortFactory);

      driver.setUseTokenRegistry(this.usesTokenRegistry);

      driver.execute();

      // Also generate any necessary plans for composite references

      try
      {
        GenerateCompositePlansDriver compositeDriver =
             new GenerateCompositePlansDriver (this,
                                               graph,
                                               serviceRepository,
                                               hostPortFactory);
        // Composite plan failures are only printed; the build does not fail because of them.
        compositeDriver.execute();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }

    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      throw new BuildException (throwable);
    }
  }

  public void setUsesTokenRegistry (Boolean usesRegistry)
  {
    this.usesTokenRegistry = usesRegistry;
  }

  public void setAppInfo (File appInfo)
  {
    this.appInfo = appInfo;
  }

  /**
   * A factory set here before useGraph runs means the appInfo file is never read.
   */
  public void setHostPortFactory (HostPortFactory factory)
  {
    this.hostPortFactory = factory;
  }


}
