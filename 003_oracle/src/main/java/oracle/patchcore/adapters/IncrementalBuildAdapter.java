package oracle.patchcore.adapters;

import java.util.List;

import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.antcore.AntContext;
import oracle.anttasks.loop.IncrementalBuildTask;
import oracle.patchcore.AbstractPatchCustomizationAdapter;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.Transaction;
import oracle.patchcore.WillNotSummarize;

import org.apache.tools.ant.BuildException;

/**
 * Adapter that feeds a fixed list of transactions, resolved on one branch, into the change set,
 * and fails the build on any summarized error.
 */
public class IncrementalBuildAdapter extends AbstractPatchCustomizationAdapter {

  private List<Transaction> transactions;
  private String branch;

  /**
   * The task argument is accepted but not kept; only the transaction list and branch are stored.
   */
  public IncrementalBuildAdapter(IncrementalBuildTask incrementalBuildTask,
    List<Transaction> transactions,
    String branch) {
    this.transactions = transactions;
    this.branch = branch;
  }

  public void initializeLabelFileCollapser(ChangeSet aggregator,
                                           ChangeSetFactory factory) {
    try {
      // One failure in the loop ends it, so transactions after the failing one are never added;
      // the exception fails the build.
      for(Transaction transaction : this.transactions) {
        aggregator.addTransaction(factory.getTransaction(transaction.getId(),
                                                        this.branch));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BuildException("failed to collect transactions for the change set", e);
    }
  }

  /**
   * Logs all violations and errors, and fails the build if there are any errors.
   *
   * @throws WillNotSummarize
   */
  public void summarize(ErrorSummary errorSummary,
                        AntContext ac) throws WillNotSummarize {
    ac.info("-------- Violation/Error Summary ----------");
    for (String violation : errorSummary.violations()) {
      ac.warn(violation);
    }

    // Errors are logged at warn level like violations; the distinction only shows in the exception
    // thrown below.
    for (String error : errorSummary.errors()) {
      ac.warn(error);
    }

    // if there are errors, fail the build.
    if (!errorSummary.errors().isEmpty()) {
      throw new BuildException("errors were detected during build");
    }
  }

  @Override
  public boolean shouldBuildProfiles() {
    return true;
  }

  @Override
  public boolean shouldStopAfterBuildFailure() {
    // True here, unlike the EAR adapter, so a failed build step halts the run before summarizing
    // more.
    return true;
  }

  @Override
  public boolean shouldRunWorkspaceMarProfile() {
    return false;
  }
}
