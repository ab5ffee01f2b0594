// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** A query failed: an error id and its text. */
public class OiilQueryException extends Exception {
    private final String m_id;

    public OiilQueryException(String id, String text) {
        super(text);
        m_id = id;
    }

    /** The error id (for example "ServiceNotFoundException"). */
    public String getID() {
        return m_id;
    }
}
