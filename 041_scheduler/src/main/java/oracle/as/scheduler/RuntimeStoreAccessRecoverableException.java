/*
 * Marks a runtime store access failure as recoverable; each constructor only passes its optional
 * message and cause on to RuntimeStoreAccessException and adds no state.
 */
package oracle.as.scheduler;

/**
 * Runtime store access exception for a recoverable failure.
 */
public class RuntimeStoreAccessRecoverableException extends RuntimeStoreAccessException {
  public RuntimeStoreAccessRecoverableException() {
    super();
  }

  public RuntimeStoreAccessRecoverableException(String msg) {
    super(msg);
  }

  public RuntimeStoreAccessRecoverableException(Throwable t) {
    super(t);
  }

  public RuntimeStoreAccessRecoverableException(String msg, Throwable t) {
    super(msg, t);
  }
}
