// Stand-in for the management console SDK, so that 073_intg runs here.
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

/** A folder of the console's target tree. */
public final class SFolder {
    public static final SFolder SF_MFT = new SFolder("Managed File Transfer");

    private final String m_label;

    private SFolder(String label) {
        m_label = label;
    }

    public String getLabel() {
        return m_label;
    }

    public String toString() {
        return m_label;
    }
}
