/*
 * Signals a lock failure during runtime store access; its four constructors forward an optional
 * message and cause to RuntimeStoreAccessException without adding fields.
 */
package oracle.as.scheduler;

/**
 * Runtime store access exception indicating a lock failure.
 */
public class RuntimeStoreLockException extends RuntimeStoreAccessException {

  public RuntimeStoreLockException() {
    super();
  }

  public RuntimeStoreLockException(String msg) {
    super(msg);
  }

  public RuntimeStoreLockException(Throwable t) {
    super(t);
  }

  public RuntimeStoreLockException(String msg, Throwable t) {
    super(msg, t);
  }
}
