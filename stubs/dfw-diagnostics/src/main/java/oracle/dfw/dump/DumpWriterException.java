// Stand-in for the diagnostic framework (oracle.dfw.dump), so that 034_oracle runs here.
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
  public DumpWriterException() {
  }

  public DumpWriterException(String message) {
    super(message);
  }

  public DumpWriterException(String message, Throwable cause) {
    super(message, cause);
  }

  public DumpWriterException(Throwable cause) {
    super(cause);
  }
}
