/*
 * Builds the EarContents command from the single ear if one is set, otherwise from the filesets,
 * passing jarName only when it was given.
 */
package oracle.anttasks.loop;

import oracle.jarfilter.EarContents;
import oracle.jarfilter.EarFilterCommand;

import org.apache.tools.ant.BuildException;

public class EarContentsTask extends EarFilterTask {

  private String jarName;

  public void setJarName(String jarName) {
    this.jarName = jarName;
  }

  @Override
  protected EarFilterCommand getCommandObject() throws NothingToDoException {
    if (ear != null) {
      if (jarName == null) {
        return new EarContents(this,ear,excludes);
      } else {
        return new EarContents(this,ear,excludes,jarName);
      }
    } else if (fileSets.size() > 0) {
      if (jarName == null) {
        return new EarContents(this,getFiles());
      } else {
        return new EarContents(this,getFiles(), jarName);
      }
    } else {
      // Reached when neither an ear nor any fileset was supplied.
      throw new BuildException("EarJarReportTask must be run with either an ear file, a fileset(s) of ear files, or with a outputRules parameter");
    }
  }
}
