// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** An installer action failed. */
public class OiilActionException extends Exception {
    public OiilActionException(String message) {
        super(message);
    }
}
