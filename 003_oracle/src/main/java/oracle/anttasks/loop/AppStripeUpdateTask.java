/*
 * LOOP task that needs a single ear and builds an AppStripeFilter over it from the task's excludes
 * and a MigrationPolicy, failing the build when no ear is set.
 */
package oracle.anttasks.loop;

import oracle.jarfilter.AppStripeFilter;
import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.MigrationPolicy;

import org.apache.tools.ant.BuildException;

public class AppStripeUpdateTask extends EarFilterTask
{
  private MigrationPolicy policy = new MigrationPolicy();

  @Override
  protected EarFilterCommand getCommandObject()
  {
    if(ear != null)
    {
      return new AppStripeFilter(this, ear, excludes, policy);
    }

    throw new BuildException("AppStripeUpdateTask requires a single ear to be specified");
  }

  /**
   * Ant calls this for a nested migrationPolicy element; it returns the same instance each time.
   */
  public MigrationPolicy createMigrationPolicy()
  {
    return policy;
  }
}
