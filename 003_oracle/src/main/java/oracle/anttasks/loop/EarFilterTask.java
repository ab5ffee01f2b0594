/*
 * Base for tasks that run an EarFilterCommand over an ear file or filesets. execute checks that
 * the ear exists, merges nested exclude names into the excludes list, asks the subclass for its
 * command, applies the app stripe if set, and runs the command. A subclass throws
 * NothingToDoException from getCommandObject to end the task quietly.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ade.AntContextTask;
import oracle.jarfilter.EarFilterCommand;

import org.apache.tools.ant.BuildException;

public abstract class EarFilterTask extends AntContextTask {

  protected File ear = null;
  protected Collection<String> excludes = new ArrayList<String>();
  private String appStripe = null;
  private Collection<Exclude> excludeElements = new ArrayList<Exclude>();

  public void setEar(File ear) {
    this.ear = ear;
  }

  public void setExcludes(String excludes) {
    // The value is comma separated, so "a.jar,b.jar" adds two entries, and repeated calls append.
    for (String exclude : excludes.split(",")) {
      this.excludes.add(exclude);
    }
  }

  public Exclude createExclude() {
    Exclude exclude = new Exclude();
    this.excludeElements.add(exclude);
    return exclude;
  }

  public void setAppStripe(String appStripe) {
    this.appStripe = appStripe;
  }

  @Override
  public void execute() throws BuildException {

    if (ear != null && !ear.exists()) {
      throw new BuildException("Validation Error:  "+ear+" does not exist");
    }

    // Nested exclude elements are merged only here, once Ant has configured the task, so both
    // forms end up in the same list.
    for (Exclude exclude : excludeElements) {
      this.excludes.add(exclude.name);
    }

    try {
      EarFilterCommand command = null;
      try {
        command = getCommandObject();
      } catch (NothingToDoException e) {
        return;
      }
      if (appStripe != null) {
        command.setAppStripe(appStripe);
      }
      command.execute();
    } catch (Throwable t) {
      t.printStackTrace();
      String message = t.getMessage();
      // A failure whose message names either of two specific war files is reduced to a warning;
      // any other failure fails the build.
      if (message != null && (message.contains("HcmNotifyServiceErrorDetailsNtfsi.war") | message.contains("HcmNotifyErrorDetailsNtfsUi.war"))) {
        warn("HcmNotifyServiceErrorDetailsNtfsi.war or HcmNotifyErrorDetailsNtfsUi.war are known issues and will be fixed in main in Oct 29th merge.");
      } else {
        throw new BuildException(t);
      }
    }
  }

  protected abstract EarFilterCommand getCommandObject() throws NothingToDoException;

  /**
   * Thrown by getCommandObject when there is no command to run.
   */
  static class NothingToDoException extends Exception {

    private static final long serialVersionUID = 1L;
  }

  public class Exclude {

    private String name;

    public Exclude() {}

    public void setName(String name) {
      this.name = name;
    }
  }
}
