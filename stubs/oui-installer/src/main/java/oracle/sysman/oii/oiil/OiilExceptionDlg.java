// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** Handler that shows the error in a dialog, offering retry and/or continue. */
public class OiilExceptionDlg extends OiilExceptionHandler {
    private final String m_message;
    private boolean m_retry;
    private boolean m_continue;

    public OiilExceptionDlg(String exceptionName, String message) {
        super(exceptionName);
        m_message = message;
    }

    public void setRetry(boolean retry) {
        m_retry = retry;
    }

    public void setContinue(boolean cont) {
        m_continue = cont;
    }

    public boolean isRetry() {
        return m_retry;
    }

    public boolean isContinue() {
        return m_continue;
    }
}
