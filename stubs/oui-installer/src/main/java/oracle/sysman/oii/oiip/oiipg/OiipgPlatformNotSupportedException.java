// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiip.oiipg;

/** The operation is not available on this platform. */
public class OiipgPlatformNotSupportedException extends Exception {
    public OiipgPlatformNotSupportedException(String message) {
        super(message);
    }
}
