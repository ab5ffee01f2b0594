// Stand-in for the diagnostic framework (oracle.dfw.dump), so that 034_oracle runs here.
package oracle.dfw.dump;

public class DumpExecutionException extends Exception {
  public DumpExecutionException() {
  }

  public DumpExecutionException(String message) {
    super(message);
  }

  public DumpExecutionException(String message, Throwable cause) {
    super(message, cause);
  }

  public DumpExecutionException(Throwable cause) {
    super(cause);
  }
}
