// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** A native operating-system call failed; the exception string names the error. */
public class OiilNativeException extends Exception {
    private final String m_exceptionString;

    public OiilNativeException(String exceptionString) {
        super(exceptionString);
        m_exceptionString = exceptionString;
    }

    public String getExceptionString() {
        return m_exceptionString;
    }
}
