// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

public class DumpExecutionException extends Exception {
    private static final long serialVersionUID = 1L;

    public DumpExecutionException() {
        super();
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
