package oracle.anttasks.loop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.PatchCoreAdeContext;
import oracle.buildpolicies.BatchPolicy;
import oracle.depgraph.BuildGraphCommand;
import oracle.ojdeploy.ServerBatchingPolicy;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.Transaction;
import oracle.patchcore.adapters.IncrementalBuildAdapter;

import org.apache.tools.ant.BuildException;

/**
 * <p>IncrementalBuildTask restricts the projects being built based on specific
 * transactions, given either as {@link Transaction Transaction} elements or as a
 * comma-separated list of transaction names.</p>
 */
public class IncrementalBuildTask extends UsesGraphTask {
  private List<Transaction> transactions = new ArrayList<Transaction>();
  private BatchPolicy batchPolicy;
  private String commaSeparatedListOfTransactions;
  
  public IncrementalBuildTask() {
    super();
  }

  /**
   * <p>Use this setter to pass in, from the Ant level, a comma-separated list of transaction names.</p>
   * @param transactions a comma seperated list of transaction names.
   */
  public void setTransactions(String transactions) {
    this.commaSeparatedListOfTransactions = transactions;
  }
  
  /**
   * <p>Use this setter to add a transaction to the task programmatically from Java code.</p>
   * 
   * @param transaction the transaction to add
   */
  public void addTransaction(Transaction transaction) {
    transactions.add(transaction);
  }

  /**
   * <p>This method is used by Ant to provide access to the ServerBatchingPolicy instance
   * needed by the task.</p>
   * 
   * @return the newly created batching policy
   */
  public BatchPolicy createServerBatchingPolicy() {
    batchPolicy = new ServerBatchingPolicy();
    return batchPolicy;
  }
  
  /** 
   * Validates the transactions and the EAR reference before running the
   * inherited graph build.
   */
  public void execute() throws BuildException {
    // At least one source of transactions is needed, either nested elements or the transactions
    // attribute.
    if (transactions.isEmpty() && commaSeparatedListOfTransactions == null) {
      throw new BuildException("must reference at least one transaction");
    } 
    
    if (commaSeparatedListOfTransactions != null) {
      // The split does not trim, so "a, b" yields a transaction named " b"; each name is used for
      // both arguments of Transaction.
      String[] txs = commaSeparatedListOfTransactions.split(","); 
      for (String tx : txs) {
        transactions.add( new Transaction(tx, tx) );
      }
    }
    // This runs after the transactions are merged, so a missing EAR reference is only reported
    // once the transactions are valid.
    if (super.ears == null) {
      throw new BuildException("The patch task can no longer be run without a reference to the defined EAR types for this build context");
    }
      
    super.execute();
  }

  /**
   * <p>Do all the work needed by the task beyond what is inherited by {@link UsesGraphTask UsesGraphTask}.
   * See that class to learn about other work done to perform an incremental build of specific transactions.</p>
   * 
   * @param buildGraph the build graph returned by {@link UsesGraphTask UsesGraphTask}.
   */
  protected void postExecute(BuildGraphCommand buildGraph)  {
      try {
      PatchCoreAdeContext context = new PatchCoreAdeContext(this);
      String currentLabel = context.getCurrentLabel();
      String branch = null;
      // For example, FUSIONAPPS_X_Y_Z has the branch X; the lazy groups stop at the first two
      // underscores.
      Pattern seriesPattern = Pattern.compile("FUSIONAPPS_(.*?)_(.*?)_.*");
      Matcher matcher = seriesPattern.matcher(currentLabel);
      if ( matcher.matches() ) 
        branch = matcher.group(1);
      else 
        throw new BuildException("currentLabel does not conform to the standard pattern for a label name:  "
                                 + currentLabel);
      IncrementalBuildAdapter adapter = new IncrementalBuildAdapter(this, transactions, branch);
      // batchPolicy is null unless a serverBatchingPolicy element was declared.
      PatchBuildTemplate template = new PatchBuildTemplate(this, buildGraph.getNodeMap(), batchPolicy, adapter);
      template.execute();
      }
      catch ( Exception e ) {
          e.printStackTrace();
          // Only the message is passed on; the stack trace is printed just above.
          throw new BuildException(e.getMessage());
      }
  }
}
