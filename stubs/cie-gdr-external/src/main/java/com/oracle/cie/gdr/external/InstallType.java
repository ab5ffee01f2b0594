// Stand-in for the installer platform's install-type descriptor, so that 040_mft runs here.
package com.oracle.cie.gdr.external;

/** An install type that a distribution offers (for example "Complete"), known by its name. */
public class InstallType {
    private final String m_name;

    public InstallType(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public String toString() {
        return m_name;
    }
}
