/*
 * A list of targets that can also answer whether it implies a given target.
 */
package oracle.as.scheduler.security.internal.permission;

import java.util.List;

public interface TargetCollection extends List<Target> {
  
  public boolean implies(Target that);
}
