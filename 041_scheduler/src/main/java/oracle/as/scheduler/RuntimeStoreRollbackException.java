/*
 * Signals a rolled-back transaction during runtime store access; like its sibling exceptions, it
 * only forwards an optional message and cause to RuntimeStoreAccessException.
 */
package oracle.as.scheduler;

/**
 * Runtime store access exception indicating a transaction rollback.
 */
public class RuntimeStoreRollbackException extends RuntimeStoreAccessException {

  public RuntimeStoreRollbackException() {
    super();
  }

  public RuntimeStoreRollbackException(String msg) {
    super(msg);
  }

  public RuntimeStoreRollbackException(Throwable t) {
    super(t);
  }

  public RuntimeStoreRollbackException(String msg, Throwable t) {
    super(msg, t);
  }
}
