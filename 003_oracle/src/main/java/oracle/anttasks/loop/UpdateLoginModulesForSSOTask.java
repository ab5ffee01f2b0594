/*
 * Supplies the ear-filter command that updates login modules for SSO, built from the inherited ear
 * and excludes; with no ear set it throws a BuildException instead.
 */
package oracle.anttasks.loop;

import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.UpdateLoginModulesForSSO;

import org.apache.tools.ant.BuildException;

public class UpdateLoginModulesForSSOTask extends EarFilterTask {
  protected EarFilterCommand getCommandObject() {
    if (ear != null)
      return new UpdateLoginModulesForSSO(this, ear, excludes);
    else
      throw new BuildException("SecureServiceWars requires a single ear to be specified");
  }
}
