/*
 * Patch adapter that fills the change set from one ADE transaction on a given branch and passes
 * null for the parent's two other constructor arguments. It keeps the parent's listeners and adds
 * the ARU integration simulation listener after them.
 */
package oracle.patchcore.adapters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.antcore.AntContext;

public class TxPatchCustomizationAdapter extends StPatchCustomizationAdapter {
    private final String branch;
    private final String txId;

    public TxPatchCustomizationAdapter(AntContext antContext, String branch, String txId) throws IOException {
        super(antContext, null, null);
        this.branch = branch;
        this.txId = txId;
    }

    @Override
    public void initializeLabelFileCollapser(ChangeSet aggregator, ChangeSetFactory factory) {
        try {
            // A failed lookup stops the build rather than leaving the change set empty.
            aggregator.addTransaction(factory.getTransaction(txId, branch));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read transaction " + txId + " on branch " + branch, e);
        }
    }

    /**
     * Copies the parent's names into a new list before appending, so the iterable returned by the
     * parent is not changed.
     */
    @Override
    public Iterable<String> getListenerClassNames() {
        List<String> names = new ArrayList<>();
        for (String s : super.getListenerClassNames()) {
            names.add(s);
        }
        names.add("oracle.patchcore.changelisteners.SimulateARUIntegrationPointListener");
        return names;
    }
}
