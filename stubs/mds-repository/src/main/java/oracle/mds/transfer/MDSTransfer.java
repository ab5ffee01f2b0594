// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MetadataStore;

import org.w3c.dom.Document;

/** Copies documents from its instance's store to another instance's store. */
public class MDSTransfer {
    private static final Map<MDSInstance, MDSTransfer> s_transfers = new HashMap<>();

    private final MDSInstance m_source;

    private MDSTransfer(MDSInstance source) {
        m_source = source;
    }

    public static MDSTransfer getInstance(MDSInstance source) {
        synchronized (s_transfers) {
            return s_transfers.computeIfAbsent(source, MDSTransfer::new);
        }
    }

    public static void release(MDSInstance instance) {
        synchronized (s_transfers) {
            s_transfers.remove(instance);
        }
    }

    /**
     * Copies every document of every unit to the target, one result per unit. A document that
     * cannot be read or written goes to the result's failed list, unless abortOnError, when the
     * transfer stops with that error.
     */
    public List<TransferUnitResult> transfer(MDSInstance target, TransferUnitList units, TransferType type,
                                             boolean abortOnError) throws MDSException {
        MetadataStore from = m_source.getMDSConfig().getPConfig().getMetadataStore();
        MetadataStore to = target.getMDSConfig().getPConfig().getMetadataStore();
        List<TransferUnitResult> results = new ArrayList<>();
        for (TransferUnit unit : units) {
            TransferUnitResult result = new TransferUnitResult(unit);
            for (String member : unit.getMembers()) {
                DocumentName name = DocumentName.create(member);
                try {
                    Document doc = from.read(member);
                    if (doc == null) {
                        throw new MDSException("No document " + member + " in " + m_source.getName());
                    }
                    to.write(member, doc);
                    result.getSucceededList().add(name);
                } catch (MDSException e) {
                    if (abortOnError) {
                        throw e;
                    }
                    result.getFailedList().add(name);
                }
            }
            results.add(result);
        }
        return results;
    }
}
