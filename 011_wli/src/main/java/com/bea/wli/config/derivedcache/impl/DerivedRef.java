package com.bea.wli.config.derivedcache.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;

import java.util.Collections;
import java.util.Set;

/**
 * Reference to an derived resource.  Consists of the identifier and all
 * resources consulted while computing the value represented by that reference.
 */
final class DerivedRef {
  // The identifier of the derived resource
  private final Ref ref;
  // A collection of references consulted while computing this derived value
  private final Set<ResourceAccess.VersionedRef> dependencies;
  // Cached for speed
  private final int hashCode;

  /**
   * A null dependency set becomes an empty set; otherwise the dependencies are held in an
   * ImmutableArraySet.
   */
  public DerivedRef(Ref ref, Set<ResourceAccess.VersionedRef> dependencies) {
    if (ref == null) {throw new IllegalArgumentException("Null reference");}
    this.ref = ref;
    if (dependencies == null) {
      this.dependencies = Collections.emptySet();
    }
    else {
      this.dependencies = new ImmutableArraySet<ResourceAccess.VersionedRef>(dependencies);
    }
    // Precomputed once; this works only because both fields are final.
    this.hashCode = this.ref.hashCode() * 29 + this.dependencies.hashCode();
  }

  public Ref getRef() {return ref;}

  public Set<ResourceAccess.VersionedRef> getDependencies() {return dependencies;}

  
  /**
   * Two derivations of the same ref that read the same dependency versions are equal. This lets
   * addDerivedValueInfo detect a value already cached by another thread.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DerivedRef)) {
      return false;
    }
    final DerivedRef derivedRef = (DerivedRef) o;
    if (!ref.equals(derivedRef.ref)) {
      return false;
    }
    if (!dependencies.equals(derivedRef.dependencies)) {
      return false;
    }
    return true;
  }

  
  public int hashCode() {
    return hashCode;
  }

  
  /**
   * Format: "(DerivedRef <ref> [<dependency ref>:<version>] ...)".
   */
  public String toString() {
    StringBuilder b = new StringBuilder("(DerivedRef ");
    b.append(ref.toString());
    for (ResourceAccess.VersionedRef vref : dependencies) {
      b.append(" [").append(vref.getRef()).append(":").append(vref.getVersion()).append("]");
    }
    b.append(")");
    return b.toString();
  }
}
