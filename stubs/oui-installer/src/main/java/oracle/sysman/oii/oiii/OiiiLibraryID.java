// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiii;

import java.util.Vector;

/** Names an action library: its name, version, id list and minimum version. */
public class OiiiLibraryID {
    private final String m_name;
    private final OiiiVersion m_version;
    private final Vector m_ids;
    private final OiiiVersion m_minVersion;

    public OiiiLibraryID(String name, OiiiVersion version, Vector ids, OiiiVersion minVersion) {
        m_name = name;
        m_version = version;
        m_ids = ids;
        m_minVersion = minVersion;
    }

    public String getName() {
        return m_name;
    }

    public OiiiVersion getVersion() {
        return m_version;
    }

    public String toString() {
        return m_name + " " + m_version;
    }
}
