/*
 * Checks that iterating a ChangeSet yields its buildables ordered by label name, whatever order
 * the transactions were added in. Already-patched transactions are mixed in with the others by
 * their label.
 */
package oracle.ade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContextConsoleAdapter;

import org.junit.jupiter.api.Test;

class ChangeSetTest {

    /** Already-patched transactions (label suffixed "_alreadypatched") sort by their label among the others. */
    @Test
    void buildablesAreIteratedEarliestLabelFirst() {
        ChangeSet changeSet = new ChangeSet(new AntContextConsoleAdapter());
        changeSet.addTransaction(transaction("FUSIONAPPS_PT.SHOP_LINUX_11.3"));
        changeSet.addAlreadyPatchedTransaction(transaction("FUSIONAPPS_PT.SHOP_LINUX_11.1"));
        changeSet.addTransaction(transaction("FUSIONAPPS_PT.SHOP_LINUX_11.2"));

        List<String> labels = new ArrayList<String>();
        // Labels 11.3, 11.1 and 11.2 are added in that order, and iteration must give 11.1
        // (already patched), then 11.2, then 11.3.
        for (Buildable buildable : changeSet) {
            labels.add(buildable.getLabelName());
        }
        assertEquals(List.of("FUSIONAPPS_PT.SHOP_LINUX_11.1_alreadypatched", "FUSIONAPPS_PT.SHOP_LINUX_11.2",
                             "FUSIONAPPS_PT.SHOP_LINUX_11.3"), labels);
    }

    private static Transaction transaction(String appearsIn) {
        // The transaction name is built from the label, so each of the three transactions is
        // distinct.
        Transaction transaction = new Transaction("tx_" + appearsIn);
        transaction.setAppearsInLabel(appearsIn);
        return transaction;
    }
}
