/*
 * Ant condition that is true when the label from the inherited getFmwToolsLabel equals the name
 * attribute. Any exception gives false with a warning.
 */
package oracle.ade;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class FmwtoolsCondition extends AntContextTask implements Condition {

  private String label;
  
  public void setName(String branch) {
    this.label=branch;
  }
  
  @Override
  public boolean eval() throws BuildException {
    try {
      // When name was never set, the comparison is with null and yields false.
      if (getFmwToolsLabel().equals(label)) {
        return(true);
      } else {
        return(false);
      }
    } catch (Exception e) {
      warn("unable to evaluate FmwTools dependency condition:  "+e);
      return false;
    }
  }
}
