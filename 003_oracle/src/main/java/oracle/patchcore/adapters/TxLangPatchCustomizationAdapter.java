/*
 * Transaction-based patch adapter for one language. Its language policy returns the given language
 * code and asks for base derived objects to be packaged and rebuilt. Its listener list replaces
 * the parent's with the language-pack summarizer and the ARU integration simulation.
 */
package oracle.patchcore.adapters;

import java.io.IOException;
import java.util.Arrays;

import oracle.antcore.AntContext;
import oracle.namingpolicies.LangCode;
import oracle.patchcore.LanguagePolicy;

public class TxLangPatchCustomizationAdapter extends TxPatchCustomizationAdapter {

    private LangCode langCode;

    public TxLangPatchCustomizationAdapter(AntContext antContext, String branch, String txId, LangCode langCode)
      throws IOException {
        super(antContext, branch, txId);
        this.langCode = langCode;
    }

    /**
     * Returns a new anonymous policy on each call; it reads langCode from this adapter when asked.
     */
    public LanguagePolicy getLanguagePolicy() {
        return new LanguagePolicy() {

            @Override
            public LangCode getLangCode() {
                return TxLangPatchCustomizationAdapter.this.langCode;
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
     * Replaces the inherited listener list with a fixed pair instead of appending to it, so the
     * parent's listeners do not run for language patches.
     */
    public Iterable<String> getListenerClassNames() {
        return Arrays.asList("oracle.patchcore.adapters.SummarizeLangPack",
                             "oracle.patchcore.changelisteners.SimulateARUIntegrationPointListener");
    }
}
