// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiif.oiifb;

/** The user cancelled the installation. */
public class OiifbCancelException extends Exception {
    public OiifbCancelException(String message) {
        super(message);
    }
}
