/*
 * Ant condition that picks one of two inherited host checks according to its type attribute.
 */
package oracle.ade;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class HostCondition extends AntContextTask implements Condition {
  private enum Type {
    IS_64_BIT, IS_OEL_5
  }
    private Type type;
    
    public void setType(String type) {
      // valueOf needs an exact constant name such as "IS_64_BIT" and throws
      // IllegalArgumentException for anything else, including "is_64_bit".
      this.type=Type.valueOf(Type.class, type);
    }
    
    public boolean eval() throws BuildException {
      // A switch on a null enum throws NullPointerException, so type must be set before eval.
      switch (type) {
      case IS_64_BIT:
        return (isHost64Bit());
      case IS_OEL_5:
        return(isOEL5());
      default:
        warn("HostCondition evaluated for unknown Type");
        return(false);
      }
    }
}
