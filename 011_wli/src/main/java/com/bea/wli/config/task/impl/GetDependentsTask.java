/*
 * Finds the refs outside a root that refer to it or to anything beneath it. A resource root stands
 * for itself; other roots expand through the hierarchy to all their resources. Each resource's
 * dependents are taken from the reference map. Any dependent that is itself a descendant of the
 * root is discarded.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GetDependentsTask extends SessionedTask<Set<Ref>> {
  private final Ref root;

  public GetDependentsTask(Ref root) {
    super(true, "Get Dependents");
    assertNotNull("root", root);
    this.root = root;
  }

  public static Set<Ref> getDependents(ConfigService configService, Ref root) throws NotFoundException {
    return getDependents(configService, CallContext.getCurrentSession(), root);
  }

  /**
   * Defaults the sanitize argument to true. GetDependenciesQueryTask instead calls the
   * four-argument form with false.
   */
  public static Set<Ref> getDependents(ConfigService configService, String session, Ref root)
      throws NotFoundException {
    return getDependents(configService, session, root, true);
  }

  public static Set<Ref> getDependents(ConfigService configService, String session, Ref root, boolean sanitize)
      throws NotFoundException {
    try {
      return new GetDependentsTask(root).doExecute(configService, session, sanitize);
    }
    catch (NotFoundException e) { throw e; }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  protected Set<Ref> _execute() throws NotFoundException {
    // A missing root raises NotFoundException before any lookup.
    if (!getConfigContext().exists(root)) { throw new NotFoundException(root); }

    Set<Ref> resources =
        (root.isResourceRef()) ? Collections.singleton(root) : getConfigContext().getHierarchy().getResources(root, true);
    Set<Ref> result = new HashSet<Ref>();
    for (Ref resourceref : resources) {
      for (Ref externalref : getConfigContext().getReferenceMap().getDependents(resourceref)) {
        // References from inside the root do not count. For a folder whose resource a is used by
        // its sibling b and by an outside y, only y is returned.
        if (!externalref.isDescendantOf(root)) {
          result.add(externalref);
        }
      }
    }
    return result;

  }
}
