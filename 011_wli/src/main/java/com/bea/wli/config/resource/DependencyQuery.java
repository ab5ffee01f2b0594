package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A query for dependencies or dependents (depending on the state of the
 * <code>dependents</code> field).
 *
 */
public class DependencyQuery extends BaseQuery implements Serializable {
  /** Needed by Java. */
  public static final long serialVersionUID = 1L;

  private final Set<Ref> refs;
  private final boolean dependents;

  /**
   * Constructor.
   *
   * @param refs The dependencies that are requested.
   * @param dependents <code>true</code> if performing a "dependent
   * query"; or <code>false</code> if performing a "dependency query".
   */
  public DependencyQuery(Collection<Ref> refs, boolean dependents) {
    if (refs == null) {
      throw new IllegalArgumentException("Null reference list");
    }
    // The collection is copied into a set, so duplicates collapse and later changes to the
    // caller's collection have no effect. The result is read-only, which keeps the query immutable
    // as BaseQuery requires.
    this.refs = Collections.unmodifiableSet(new HashSet<Ref>(refs));
    this.dependents = dependents;
  }

  /**
   * Fetches the references provided during construction.
   *
   * @return references for which dependents are sought, never <code>
   * null</code>.
   */
  public Set<Ref> getRefs() {
    return refs;
  }

  /**
   * Returns if this query seeks dependents or dependencies.
   *
   * @return <code>true</code> if dependents are sought;
   * <code>false</code> if dependencies are sought.
   */
  public boolean isDependents() {
    return dependents;
  }
}
