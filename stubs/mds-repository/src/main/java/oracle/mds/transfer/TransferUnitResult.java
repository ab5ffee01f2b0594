// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.naming.DocumentName;

/** What became of a unit: the documents copied and those that could not be. */
public class TransferUnitResult {
    private final TransferUnit m_unit;
    private final List<DocumentName> m_succeeded = new ArrayList<>();
    private final List<DocumentName> m_failed = new ArrayList<>();

    TransferUnitResult(TransferUnit unit) {
        m_unit = unit;
    }

    public TransferUnit getTransferUnit() {
        return m_unit;
    }

    public List<DocumentName> getSucceededList() {
        return m_succeeded;
    }

    public List<DocumentName> getFailedList() {
        return m_failed;
    }

    @Override
    public String toString() {
        return m_unit.getDocumentName() + ": " + m_succeeded.size() + " copied, " + m_failed.size() + " failed";
    }
}
