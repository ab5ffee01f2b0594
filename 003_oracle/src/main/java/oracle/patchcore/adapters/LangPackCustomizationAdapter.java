/*
 * Adapts the system-test patch adapter for language-pack builds by supplying a language-pack
 * change-set policy, a simple jar version policy, an ADE context whose file versions are a fixed
 * string, and a language policy tied to the language code given at construction. The patch
 * container, label range and impact handling are all inherited. The listener list names only the
 * SummarizeLangPack class.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import oracle.ade.ADEContext;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.namingpolicies.LangCode;
import oracle.namingpolicies.ProductMapper;
import oracle.patchcore.ChangeSetPolicy;
import oracle.patchcore.ErrorSummaryImpl;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.JarVersionPolicy;
import oracle.patchcore.LanguagePolicy;
import oracle.patchcore.SimpleJarVersionPolicy;
import oracle.patchcore.langpack.LangPackChangeSetPolicy;

public class LangPackCustomizationAdapter extends StPatchCustomizationAdapter {

  /**
   * Stays null when the three-argument constructor is used, and the language policy then returns
   * null from getLangCode.
   */
  private LangCode langCode;

  public LangPackCustomizationAdapter(AntContext antContext, String previousLabel,
                                      String currentLabel) throws IOException {
    super(antContext, previousLabel, currentLabel);
  }

  public LangPackCustomizationAdapter(AntContext task, String previousLabel,
                                      String currentLabel, LangCode langCode) throws IOException {
    this(task, previousLabel, currentLabel);
    this.langCode = langCode;
  }

  @Override
  public ChangeSetPolicy getChangeSetPolicy(AntContext ac, ImpactEvents proxy, NodeMap nodeMap, ProductMapper productMapper, ErrorSummaryImpl errorSummary) {
    // The policy is handed this adapter itself along with the impact proxy, node map, product
    // mapper and error summary.
    return new LangPackChangeSetPolicy(ac, this, proxy, nodeMap, productMapper, errorSummary);
  }

  @Override
  public JarVersionPolicy getJarVersionPolicy() {
    return new SimpleJarVersionPolicy();
  }

  @Override
  public ADEContext getADEContext(AntContext ac) {
    // Anonymous subclass whose getVersion returns the literal "version" for any file, without
    // reading the file.
    return new PatchCoreAdeContext(ac) {
      @Override
      public String getVersion(File file) throws Exception {
        return "version";
      }
    };
  }

  @Override
  public LanguagePolicy getLanguagePolicy() {
    // getLangCode reads the field each time it is called rather than copying it when the policy is
    // made, so it reflects the field's current value; both flags are always true.
    return new LanguagePolicy() {
      @Override
      public LangCode getLangCode() {
        return langCode;
      }
      @Override
      public Boolean shouldPackageBaseDerivedObject() {
        return true;
      }
      @Override
      public Boolean shouldRebuild() {
        return true;
      }
    };
  }

  /**
   * to get summarization functionality, return the "SummarizeLangPack" string
   */
  @Override
  public Iterable<String> getListenerClassNames() {
    // A single fully qualified class name, replacing the two listeners named by the parent.
    return Arrays.asList("oracle.patchcore.adapters.SummarizeLangPack");
  }

}
