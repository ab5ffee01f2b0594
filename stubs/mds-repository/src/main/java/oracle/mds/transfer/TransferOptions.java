// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

import java.util.Arrays;

/** The options of a transfer. */
public class TransferOptions {
    private final TransferOption[] m_options;

    public TransferOptions(TransferOption[] options) {
        m_options = options == null ? new TransferOption[0] : options.clone();
    }

    /** Whether a customization option asks for the customization documents. */
    boolean includesCustomizations() {
        for (TransferOption o : m_options) {
            if (o instanceof CustOption && ((CustOption) o).isIncludeCustomizations()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "TransferOptions" + Arrays.toString(m_options);
    }
}
