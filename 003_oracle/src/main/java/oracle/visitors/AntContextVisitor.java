/*
 * Base for visitors that log through an AntContext and may be handed a ServiceRepository after
 * construction. Subclasses must implement report, and by default no build callback is offered.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuildCallback;
import oracle.soainfo.ServiceRepository;

public abstract class AntContextVisitor extends AbstractVisitor {
  protected AntContext ac = null;

  protected ServiceRepository repository = null;

  AntContextVisitor(AntContext ac) {
    this.ac = ac;
  }

  public abstract void report();

  public void setRepository(ServiceRepository serviceRepository) {
    repository = serviceRepository;
  }

  public Boolean hasBuildCallback() {
    return false;
  }

  public BuildCallback getBuildCallback() {
    return null;
  }

}
