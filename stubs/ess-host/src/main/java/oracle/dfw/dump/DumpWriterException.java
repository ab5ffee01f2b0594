// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
    private static final long serialVersionUID = 1L;

    public DumpWriterException() {
        super();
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
