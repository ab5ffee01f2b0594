package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

import java.io.Serializable;

/**
 * Represents a simple difference between two versions of two
 * resources.
 * <p>These instances are immutable.
 */
public final class DiffEntry implements Serializable {

  /**
   * Value added to diff.
   */
  public final static int ADD = 0;

  /**
   * Value deleted from diff.
   */
  public final static int DELETE = 1;

  /**
   * Value changed since previous snapshot.
   */
  public final static int UPDATE = 2;

  /**
   * The resource has had its identity changed. The
   * {@link DiffEntry#getOriginalRef} method will return the
   * identity of the name in the base version of the resource that
   * was renamed to create the target. The Ref of the DiffEntry will
   * be the identity in the target version of the resource.
   */
  public final static int RENAME = 3;

  public final static long serialVersionUID = 1L;

  /**
   * This holds one of ADD, DELETE, UPDATE or RENAME, but the constructor does not check it.
   */
  private final int diffType;
  private final Ref ref;
  private final long originalVersion;
  private final long targetVersion;
  /**
   * For RENAME, this holds the identity in the base version, while ref holds the identity in the
   * target version.
   */
  private final Ref originalRef;
  private final long incarnation;

  /** Constructor. */
  public DiffEntry(Ref ref,
                   int diffType,
                   long originalVersion,
                   long targetVersion,
                   Ref originalRef,
                   long incarnation) {
    this.ref = ref;
    this.diffType = diffType;
    this.originalVersion = originalVersion;
    this.targetVersion = targetVersion;
    this.originalRef = originalRef;
    this.incarnation = incarnation;
  }

  /**
   * Returns one of {@link #ADD}, {@link #UPDATE}, {@link #DELETE}, or
   * {@link #RENAME}.
   *
   * @return The diff type.
   */
  public int getDiffType() { return diffType; }

  /**
   * Returns the identity of resource that has changed and is updated
   * to the next version in this diff entry.
   * <p>If the diff entry represents a rename, then the ref returned
   * is the identity in the target version of the change.
   *
   * @return The id.
   */
  public Ref getRef() { return ref; }

  /**
   * Same as {@link #getRef()}.
   *
   * @return The id.
   */
  public Ref about() { return getRef(); }

  /**
   * Returns the previous version of the resource.
   *
   * @return The previous version.
   */
  public long getOriginalVersion() { return originalVersion; }

  /**
   * Returns the previous Ref of the resource.
   * <p>See {@link #RENAME} for special-case semantics.
   *
   * @return The previous reference.
   */
  public Ref getOriginalRef() { return originalRef; }

  /**
   * Returns the next version of the resource.
   *
   * @return The next version.
   */
  public long getTargetVersion() { return targetVersion; }

  /**
   * Returns the incarnation of the resource.
   *
   * @return the incarnation number.
   */
  public long getIncarnation() { return incarnation; }

  public String toString() {
    StringBuilder b = new StringBuilder();
    // An unknown diffType gets no prefix, and the string starts directly with the ref.
    if (diffType == ADD) b.append("add ");
    else if (diffType == DELETE) b.append("delete ");
    else if (diffType == UPDATE) b.append("update ");
    else if (diffType == RENAME) b.append("rename ");
    b.append(ref.toString()).
      append("  (prevVersion:").append(originalVersion);
    b.append(", nextVersion:").append(targetVersion);
    b.append(", prevRef:").append(originalRef);
    b.append(", incarnation:").append(incarnation).append(")");
    return b.toString();
  }
}
