/*
 * Builds a system-test patch from a dependency graph. execute derives the branch from the current
 * label and then hands over to the inherited graph run, which calls postExecute. postExecute picks
 * a customization adapter from the transaction id and language code, adds any grabbed
 * transactions, and runs PatchBuildTemplate over the graph's node map with the batching policy.
 */
package oracle.anttasks.loop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.PatchCoreAdeContext;
import oracle.buildpolicies.BatchPolicy;
import oracle.depgraph.BuildGraphCommand;
import oracle.namingpolicies.LangCode;
import oracle.ojdeploy.ServerBatchingPolicy;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.Transaction;
import oracle.patchcore.adapters.LangPackCustomizationAdapter;
import oracle.patchcore.adapters.StPatchCustomizationAdapter;
import oracle.patchcore.adapters.TxLangPatchCustomizationAdapter;
import oracle.patchcore.adapters.TxPatchCustomizationAdapter;

import org.apache.tools.ant.BuildException;

public class SystemTestPatchTask extends UsesGraphTask {
  private BatchPolicy batchPolicy;
  private String      branch;
  private String      previousLabel;
  private String      currentLabel;
  private String      txId;
  private LangCode    langCode = null;

  /**
   * Called for a nested server batching policy element; without it batchPolicy stays null and null
   * is what reaches PatchBuildTemplate.
   */
  public BatchPolicy createServerBatchingPolicy() {
    batchPolicy = new ServerBatchingPolicy();
    return batchPolicy;
  }

  public void setLang(String langCode) {
    // Any failure from valueOf, an unknown name or a null argument alike, becomes a BuildException
    // naming the bad code.
    try {
      this.langCode = LangCode.valueOf(langCode);
    } catch (Throwable t) {
      throw new BuildException(langCode + " is not a valid language code");
    }
  }

  public void setTxId(String id) {
    txId = id;
  }

  public void execute() throws BuildException {
    previousLabel = getProject().getProperty("label.previous");
    currentLabel = getProject().getProperty("label");
    // The label property wins; only when it is unset is the current label read from the ADE
    // context.
    if (currentLabel == null)
      currentLabel = new PatchCoreAdeContext(this).getCurrentLabel();
    // The lazy groups split at the first two underscores after the prefix, so FUSIONAPPS_A_B_C
    // gives branch A and second group B; a label that does not match aborts before any graph work.
    Pattern seriesPattern = Pattern.compile("FUSIONAPPS_(.*?)_(.*?)_.*");
    Matcher mSeries = seriesPattern.matcher(currentLabel);
    if (mSeries.matches()) {
      branch = mSeries.group(1);
      super.execute();
    } else
      throw new BuildException("currentLabel (from LABEL ENV variable) does not conform to the standard pattern for a label name:  " +
                               currentLabel);
  }

  protected void postExecute(BuildGraphCommand buildGraph) {
    try {
      StPatchCustomizationAdapter adapter = null;
      if (txId != null) {
        info("running SystemTestPatch Builder for transaction " + txId);

        // The literal id langPack selects the language-pack adapter with empty label arguments,
        // defaulting the language to LangCode.ko when none was set.
        if (txId.equals("langPack")) {
          if (langCode == null)
            adapter = new LangPackCustomizationAdapter(this, "", "", LangCode.ko);
          else
            adapter = new LangPackCustomizationAdapter(this, "", "", langCode);
        }

        else {
          if (langCode == null)
            adapter = new TxPatchCustomizationAdapter(this, branch, txId);
          else
            adapter = new TxLangPatchCustomizationAdapter(this, branch, txId, langCode);
        }
      } else {
        info("running SystemTestPatch Builder between " + previousLabel + " and " + currentLabel);
        adapter = new StPatchCustomizationAdapter(this, previousLabel, currentLabel);
      }
      // Each comma-separated entry of the grabbed property becomes an extra Transaction tagged
      // with the fixed string bugid, so a,b adds two.
      if (getProject().getProperty("grabbed") != null) {
        String[] t = getProject().getProperty("grabbed").split(",");
        for (String txs : t)
          adapter.addTransaction(new Transaction(txs, "bugid"));

      }
      PatchBuildTemplate patchCommand = new PatchBuildTemplate(this, buildGraph.getNodeMap(), batchPolicy, adapter);
      patchCommand.execute();
    }   
    catch (BuildException be){
      throw be;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BuildException(e.getMessage());
    }
  }
}
