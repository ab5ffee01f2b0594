// Stand-in for the platform security's run-as support, so that 012_wli runs here.
package oracle.security.jps;

/** The security platform could not be used. */
public class JpsException extends Exception {

    private static final long serialVersionUID = 1L;

    public JpsException(String message) {
        super(message);
    }
}
