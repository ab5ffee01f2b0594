package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Represents a series of diagnostics messages for a change that is being
 * reviewed by value handlers.
 * <p>These instances are not immutable.
 *
 * @see ValueHandler
 * @see Diagnostic
 * @see Metadata#setFeatureData
 */
public class Diagnostics implements Serializable {

  /**
   * Normal serial.
   */
  static final long serialVersionUID = 9070743907601301237L;

  private Ref ref;
  private Set<Diagnostic> diagnostics;
  /**
   * This always holds the combination of the severities of all added diagnostics. It starts at
   * Valid, which is the result when there are none.
   */
  private Diagnostic.Severity severity;

  /**
   * Constructor.
   *
   * @param ref The ref the change is about and that these diagnostics
   * are about.
   */
  public Diagnostics(Ref ref) {
    this.ref = ref;
    // A linked set keeps insertion order, which getFirstError and toString depend on. Diagnostics
    // that are equal are stored only once.
    this.diagnostics = new LinkedHashSet<Diagnostic>();
    severity = Diagnostic.Severity.Valid;
  }

  /**
   * Constructor. Constructs a new <code>Diagnostics</code> containing
   * the specified diagnostics only. Initializes the severity based on the
   * severities of the diagnostic objects provided.
   *
   * @param ref The ref the change is about and that these diagnostics
   * are about.
   * @param diagnostics The diagnostic objects
   */
  public Diagnostics(Ref ref, Collection<Diagnostic> diagnostics) {
    this.ref = ref;
    // The input collection must be non-null. Null elements are not rejected here, so one would
    // fail in the loop below at getSeverity.
    this.diagnostics = new LinkedHashSet<Diagnostic>(diagnostics);
    severity = Diagnostic.Severity.Valid;
    for (Diagnostic d : diagnostics) {
      severity = Diagnostic.Severity.combine(severity, d.getSeverity());
    }
  }

  /**
   * Returns the severity.
   *
   * @return The severity.
   */
  public Diagnostic.Severity getSeverity() {
    return severity;
  }

  /**
   * Adds a diagnostic.
   *
   * <p>The diagnostic's severity is combined into the overall severity
   * returned by this object via <code>getSeverity</code>.
   *
   * @param d The diagnostic to add.
   */
  public void add(Diagnostic d) {
    if (d == null) throw new NullPointerException();
    diagnostics.add(d);
    severity = Diagnostic.Severity.combine(severity, d.getSeverity());
  }

  /**
   * Adds all the specified diagnostic objects to the diagnostics.
   *
   * @param dlist the diagnostic objects.
   */
  public void addAll(Collection<Diagnostic> dlist) {
    // Every element is checked before any is added, so a null element leaves this object
    // unchanged.
    for (Diagnostic d : dlist) {
      if (d == null) throw new NullPointerException();
    }
    diagnostics.addAll(dlist);
    // The severity is recomputed from the whole set instead of being combined incrementally.
    // Either way gives the same result, since combine is associative and ignores order.
    severity = Diagnostic.Severity.Valid;
    for (Diagnostic d : diagnostics) {
      severity = Diagnostic.Severity.combine(severity, d.getSeverity());
    }
  }

  /**
   * Returns diagnostic elements.
   *
   * @return Diagnostics that were previously added.
   */
  public Set<Diagnostic> getDiagnostics() {
    return Collections.unmodifiableSet(diagnostics);
  }

  /**
   * Returns the first error represented.
   *
   * @return a diagnostic or <code>null</code> if none.
   */
  public Diagnostic getFirstError() {
    for (Diagnostic diag : diagnostics) {
      // This returns the first diagnostic in insertion order whose severity is not Valid, whether
      // it is CannotCommit or CannotCreate.
      if (!diag.getSeverity().isValidSeverity()) {
        return diag;
      }
    }

    return null;
  }

  /**
   * Returns the ref the change and the diagnostics are about.
   * @return the ref
   */
  public Ref getRef() {
    return ref;
  }

  /**
   * Returns a human-readable description of the object.
   * @return a string representation of the object.
   */
  public String toString() {
    StringBuilder b = new StringBuilder("Diagnostics for " + ref + "\n");
    for (Diagnostic d : diagnostics) {
      String sev = null;
      if (d.getSeverity() == Diagnostic.Severity.Valid) {
        sev = "INFO: ";
      } else if (d.getSeverity() == Diagnostic.Severity.CannotCommit) {
        // The labels follow the machine severity, not the user severity, so a CannotCommit
        // diagnostic is shown as a warning here.
        sev = "WARNING: ";
      } else if (d.getSeverity() == Diagnostic.Severity.CannotCreate) {
        sev = "ERROR: ";
      }
      b.append("\n\t").append(sev).append("<").append(d.getCode()).
          append("> ").
          append(d.getMessage());
      if (d.getLocation() != null) {
        b.append(" ").append("Location: ").append(d.getLocation());
      }
    }
    return b.toString();
  }

  public int hashCode() {
    // The ref must be non-null here and in equals, or both methods throw NullPointerException.
    int result = ref.hashCode();
    result += 29*diagnostics.hashCode();
    result += 29*severity.hashCode();
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof Diagnostics)) return false;
    Diagnostics that = (Diagnostics)obj;
    return (ref.equals(that.ref) &&
            severity.equals(that.severity) &&
            diagnostics.equals(that.diagnostics));
  }
}
