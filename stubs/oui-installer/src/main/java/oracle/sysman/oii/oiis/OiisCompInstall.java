// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiis;

/** A component being installed, with its context. */
public class OiisCompInstall {
    private final OiisCompContext m_context;

    public OiisCompInstall(OiisCompContext context) {
        m_context = context;
    }

    public OiisCompContext getContext() {
        return m_context;
    }
}
