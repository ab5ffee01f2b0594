package oracle.deploy;

import java.util.logging.Level;

/**
 * Log levels for text that was written to System.out and System.err.
 */
public class StdOutErrLevel extends Level {

    /**
     * Just above INFO (800): STDOUT is 853 and STDERR 854. Both pass wherever INFO passes and stay
     * below WARNING (900).
     */
    public static final Level STDOUT = new StdOutErrLevel("STDOUT", Level.INFO.intValue() + 53);
    public static final Level STDERR = new StdOutErrLevel("STDERR", Level.INFO.intValue() + 54);

    private StdOutErrLevel(String name, int value) {
        super(name, value);
    }
}
