package com.bea.wli.config.resource;

import com.bea.wli.config.component.WrappedThrowable;

import java.io.Serializable;

/**
 * Instances of objects of this class indicate error/warning/informational
 * messages that are issued after reviewing a change.
 *
 * <p>Instances of this class are immutable.
 *
 * @see Diagnostics
 * @see Metadata#setFeatureData
 */
public class Diagnostic implements Serializable {

  /**
   * Normal serial ID
   */
  static final long serialVersionUID = 7541158420836634711L;

  private final Severity severity;
  private final UserSeverity userSeverity;
  private final int code;
  private final Object location;
  private final String message;
  private final WrappedThrowable wt;

  /**
   * Represents the severity of a diagnostic.
   *
   * <p>The value represented here -- such as <code>Valid</code> --
   * indicates the allowed uses of the information.  Severities are
   * combined so that the most restrictive one wins.
   */
  public enum Severity {

    /**
     * The resource is valid per the change.
     */
    Valid,

    /**
     * The resource can be created; but cannot yet successfully be
     * committed.
     */
    CannotCommit,

    /**
     * The resource will not be created.
     */
    CannotCreate;

    /**
     * Returns the combination of two severities.
     *
     * <p>The most restrictive of the two values is returned.
     *
     * @param s1 Severity 1
     * @param s2 Severity 2
     *
     * @return s1 + s2; never <code>null</code>.
     */
    public static Severity combine(Severity s1, Severity s2) {
      // CannotCreate outranks CannotCommit, which outranks Valid. For example, combining Valid
      // with CannotCommit gives CannotCommit.
      if (s1 == CannotCreate || s2 == CannotCreate)
        return CannotCreate;
      if (s1 == CannotCommit || s2 == CannotCommit)
        return CannotCommit;
      return Valid;
    }

    /**
     * Returns whether the severity level indicates that a resource can be
     * used in validity terms.
     * @return <code>true</code> if valid; <code>false</code> if not.
     */
    public boolean isValidSeverity() {
      return (this == Valid);
    }

    /**
     * Returns the default {@link UserSeverity} that corresponds to this
     * severity.
     *
     * @return the user severity that makes sense for the severity;
     * never <code>null</code>.
     */
    public UserSeverity getDefaultUserSeverity() {
      // Both failing severities map to Error, because isCompatibleWith accepts Error only for
      // those two severities.
      switch (this) {
      case Valid:
        return UserSeverity.Info;
      case CannotCommit:
        return UserSeverity.Error;
      case CannotCreate:
        return UserSeverity.Error;
      default:
        throw new IllegalStateException();
      }
    }
  }

  /**
   * Returns a new valid-severity <code>Diagnostic</code> at the
   * userSeverity specified and the location, code, and message.
   *
   * @param userSeverity The user severity, which must be compatible
   * with the valid severity.
   * @param code The diagnostic error code.
   * @param location The location of the error; may be <code>null</code>.
   * @param message The diagnostic message.
   *
   * @return A new <code>Diagnostic</code>, never <code>null</code>.
   *
   * @throws IllegalStateException If <code>userSeverity</code> is not
   * compatible with the valid severity.
   */
  public static Diagnostic mkValid(UserSeverity userSeverity, int code,
      Object location, String message) {
    // This passes UserSeverity Error to Valid, which the constructor rejects with
    // IllegalStateException, since only Info, Upgrade and Warning are compatible with Valid.
    return
        new Diagnostic(Severity.Valid, userSeverity, code, location, message,
            null);
  }

  /**
   * Returns a new <code>CannotCommit</code> <code>Diagnostic</code>.
   *
   * @param code The diagnostic error code.
   * @param location The location of the error; may be <code>null</code>.
   * @param message The diagnostic message; may be <code>null</code> iff
   * <code>ex</code> is not <code>null</code>.
   * @param ex An exception that contains the message, never <code>
   * null</code> if <code>message</code> is <code>null</code>.
   *
   * @return A new <code>Diagnostic</code>, never <code>null</code>.
   */
  public static Diagnostic mkCannotCommit(int code, Object location,
 String message,
      Exception ex) {
    return
        new Diagnostic(Severity.CannotCommit, UserSeverity.Error, code,
            location, message, ex);
  }

  /**
   * Returns a new <code>CannotCreate</code> <code>Diagnostic</code>.
   *
   * @param code The diagnostic error code.
   * @param location The location of the error; may be <code>null</code>.
   * @param message The diagnostic message; may be <code>null</code> iff
   * <code>ex</code> is not <code>null</code>.
   * @param ex An exception that contains the message, never <code>
   * null</code> if <code>message</code> is <code>null</code>.
   *
   * @return A new <code>Diagnostic</code>, never <code>null</code>.
   */
  public static Diagnostic mkCannotCreate(int code, Object location,
 String message,
      Exception ex) {
    return
        new Diagnostic(Severity.CannotCreate, UserSeverity.Error, code,
            location, message, ex);
  }

  /**
   * Constructor.
   *
   * @param severity The machine severity.
   * @param userSeverity The severity from the user perspective.
   * @param code The diagnostic error code.
   * @param location The location of the error.  May be
   * <code>null</code>.
   * @param message The diagnostic message to give out to the user if
   * need be; may be <code>null</code> iff <code>exception</code> is
   * not <code>null</code>.
   * @param exception The exception that caused the diagnostic
   * message; may be <code>null</code>.  If <code>message</code> is
   * <code>null</code>, the exception's message (or its class name) is
   * used as the diagnostic message.
   *
   * @throws IllegalArgumentException If neither <code>message</code>
   * nor <code>exception</code> is provided.
   * @throws IllegalStateException If <code>userSeverity</code> is not
   * compatible with <code>severity</code>.
   */
  public Diagnostic(Severity severity, UserSeverity userSeverity,
      int code, Object location, String message, Exception exception) {

    // These are asserts only. With assertions disabled, a null severity or userSeverity fails as a
    // NullPointerException at assertCompatible instead.
    assert severity != null;
    assert userSeverity != null;
    assert (message != null) || (exception != null);

    this.severity = severity;
    this.userSeverity = userSeverity;
    // The check runs before the message fields are set, so an incompatible pair fails even when a
    // valid message is given.
    userSeverity.assertCompatible(severity);

    // check the message.  If null use the exception message, if given;
    // otherwise, it better be non-null
    if (message != null) {
      this.message = message;
    } else if ((exception != null) && (exception.getMessage() != null)) {
      this.message = exception.getMessage();
    } else if (exception != null) {
      this.message = exception.getClass().getName();
    } else {
      throw new IllegalArgumentException("Could not compute the message");
    }

    if (exception != null) {
      // The exception is kept only through WrappedThrowable. getException, equals and hashCode all
      // unwrap it.
      wt = new WrappedThrowable(exception);
    } else {
      wt = null;
    }

    this.code = code;
    this.location = location;
  }

  /**
   * Returns the error-code's severity.
   *
   * @return the severity
   */
  public Severity getSeverity() {
    return severity;
  }

  /**
   * Returns the user severity.
   *
   * @return The user severity.
   */
  public UserSeverity getUserSeverity() {
    return userSeverity;
  }

  /**
   * Returns the diagnostic code.
   *
   * @return the diagnostic code
   */
  public int getCode() {
    return code;
  }

  /**
   * Returns the location of error, if any; and if it was given.
   *
   * @return the location, or <code>null</code> if no location was
   * provided.
   */
  public Object getLocation() {
    return location;
  }

  /**
   * Returns the diagnostic message.
   *
   * <p>It is never <code>null</code>.
   *
   * @return The message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * Gets the exception that generated this diagnostic.
   * @return the exception, <code>null</code> if none was given.
   */
  public Throwable getException() {
    return (wt == null) ? null : wt.getThrowable();
  }

  /**
   * Severity level from the user's point of view.
   */
  public static enum UserSeverity {

    /**
     * Said to be safe to commit.
     */
    Info,

    /**
     * Represents an important message in resolving upgrade issues so a
     * commit can proceed.
     */
    Upgrade,

    /**
     * A warning; not an error but the user should take note.  The
     * resource can be committed.
     */
    Warning,

    /**
     * The resource is an error; it cannot be committed. It should be clear
     * from the message what needs to be done to remediate the issue.
     */
    Error;

    /**
     * Simple check for compatibility.  Compatibility is a function
     * the value of both severity values.  For example, a user
     * severity that indicates validity errors cannot be provided for
     * a resource that is not in error.
     *
     * @param s The severity.
     *
     * @return <code>true</code> if compatible; <code>false</code> if
     * not.
     */
    public boolean isCompatibleWith(Severity s) {
      assert s != null;

      // informational rules with valid severity or less
      if (((this == UserSeverity.Info) || (this == UserSeverity.Upgrade) ||
              (this == UserSeverity.Warning)) && (s == Severity.Valid))
        return true;

      // error is compatible with any error field
      if ((this == UserSeverity.Error) &&
          ((s == Severity.CannotCommit) || (s == Severity.CannotCreate))) {
        return true;
      }

      return false;
    }

    private void assertCompatible(Severity s) {
      if (!isCompatibleWith(s))
        throw new IllegalStateException(
            "UserSeverity level " + this + " is not compatible with " + s);
    }

  }

  /**
   * Compares code, location, message, severities and the exception
   * message.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Diagnostic)) return false;

    final Diagnostic diagnostic = (Diagnostic) o;

    if (code != diagnostic.code) return false;
    if (location != null ? !location.equals(diagnostic.location) :
            diagnostic.location != null) return false;
    // The message is never null after construction, so no null guard is needed.
    if (!message.equals(diagnostic.message)) return false;
    if (!severity.equals(diagnostic.severity)) return false;
    if (!userSeverity.equals(diagnostic.userSeverity)) return false;

    // equals for throwables is identity; we will use message instead
    String exceptionmsg1 = (wt == null) ? null : wt.getThrowable().getMessage();
    String exceptionmsg2 =
        (diagnostic.wt == null) ? null : diagnostic.wt.getThrowable().getMessage();

    if (exceptionmsg1 != null ? !exceptionmsg1.equals(exceptionmsg2) :
            exceptionmsg2 != null) return false;

    return true;
  }

  /**
   * This hashes the same fields that equals compares, including the exception message, so equal
   * diagnostics hash alike.
   */
  public int hashCode() {
    int result;
    result = severity.hashCode();
    result = 29 * result + userSeverity.hashCode();
    result = 29 * result + code;
    result = 29 * result + (location != null ? location.hashCode() : 0);
    result = 29 * result + message.hashCode();
    String exceptionmsg =
        (wt == null) ? null : wt.getThrowable().getMessage();
    result = 29 * result + (exceptionmsg != null ? exceptionmsg.hashCode() : 0);
    return result;
  }
}
