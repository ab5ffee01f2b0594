// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

/**
 * The customization option: whether the customization documents of a matched document (those
 * under its package's "mdssys/cust/" folder) go with it. The third flag is not used here.
 */
public class CustOption implements TransferOption {
    private final TransferOption m_base;
    private final boolean m_includeCustomizations;

    public CustOption(TransferOption base, boolean includeCustomizations, boolean unused) {
        m_base = base;
        m_includeCustomizations = includeCustomizations;
    }

    public boolean isIncludeCustomizations() {
        return m_includeCustomizations;
    }

    @Override
    public String toString() {
        return "CustOption[" + m_base + ", customizations=" + m_includeCustomizations + "]";
    }
}
