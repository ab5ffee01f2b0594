// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiii;

/** A dotted version string. */
public class OiiiVersion {
    private final String m_version;

    public OiiiVersion(String version) {
        m_version = version;
    }

    public String toString() {
        return m_version;
    }
}
