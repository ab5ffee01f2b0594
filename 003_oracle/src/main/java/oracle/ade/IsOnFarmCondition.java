/*
 * Ant condition that returns the inherited isRunningOnFarm result, passing the message attribute,
 * which defaults to an empty string.
 */
package oracle.ade;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class IsOnFarmCondition extends AntContextTask implements Condition {

  private String message="";

  public void setMessage(String message) {
    this.message=message;
  }
  
  public boolean eval() throws BuildException {
    return(isRunningOnFarm(message));
  }
}
