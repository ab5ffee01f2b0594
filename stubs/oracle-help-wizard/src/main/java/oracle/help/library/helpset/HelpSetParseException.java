// Stand-in for the help viewer's help set error, so that 024_cie and 072_rcu run here.
package oracle.help.library.helpset;

/** A help set that can't be read. */
@SuppressWarnings("serial")
public class HelpSetParseException extends Exception {
    public HelpSetParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
