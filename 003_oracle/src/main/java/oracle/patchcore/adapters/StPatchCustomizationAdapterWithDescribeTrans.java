/*
 * Replaces the parent's single aggregate transaction with one DescribeTransCommand result for each
 * transaction id listed between the previous and current labels on the given branch. A failing
 * transaction is logged by id and skipped, so the loop always finishes but the change set may miss
 * entries. Started and ended trace events bracket the loop and reuse the parent's event name.
 */
package oracle.patchcore.adapters;

import java.io.IOException;

import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.ade.DescribeTransCommand;
import oracle.antcore.AntContext;
import oracle.antcore.ProfileTraceEvent;

public class StPatchCustomizationAdapterWithDescribeTrans extends StPatchCustomizationAdapter {

  protected final String branch;

  public StPatchCustomizationAdapterWithDescribeTrans(AntContext antContext,
                                                      String branch, String previousLabel,
                                                      String currentLabel) throws IOException {
    super(antContext, previousLabel, currentLabel);
    this.branch = branch;
  }

  @Override
  public void initializeLabelFileCollapser(ChangeSet aggregator,
                                           ChangeSetFactory factory) {
    // The ids are listed before the started event is raised, so the listing falls outside the
    // traced span.
    Iterable<String> txIterator = factory.getTxIterable(this.previousLabel, this.currentLabel);
    ProfileTraceEvent profileEvent = new ProfileTraceEvent("StPatchCustomizationAdapter.initializeLabelFileCollapser");
    antContext.raise(profileEvent.started());
    for(String tx : txIterator) {
      try {
        aggregator.addTransaction(new DescribeTransCommand(this.antContext, tx, this.branch).execute());
      } catch (Exception e) {
        // Only the transaction id is logged; the exception itself is discarded.
        antContext.error("problem aggregating transaction " + tx);
      }
    }
    antContext.raise(profileEvent.ended());
  }
}
