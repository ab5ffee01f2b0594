// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** How the installer reacts when an action raises the named exception. */
public abstract class OiilExceptionHandler {
    private final String m_exceptionName;

    protected OiilExceptionHandler(String exceptionName) {
        m_exceptionName = exceptionName;
    }

    public String getExceptionName() {
        return m_exceptionName;
    }
}
