package oracle.patchcore;

import oracle.namingpolicies.LangCode;

/**
 * Patch Customization adapters may provide language value(s) for patch generation using
 * an implementation of this interface.
 */
public interface LanguagePolicy {


    /**
     * Get the language code.
     *
     * @return the language code
     */
    LangCode getLangCode();

    /**
     * Whether artifacts and derived objects should be rebuilt at build time, or whether
     * artifacts should be "harvested", meaning copied into the scratchpad.
     *
     * @return Boolean.TRUE if artifacts should be rebuilt, Boolean.FALSE if artifacts
     *         should be copied into the scratchpad.
     */
    Boolean shouldRebuild();

    /**
     * Whether artifacts and derived objects affected by the patch should be included in
     * the Base Derived Object Set.
     *
     * @return Boolean.TRUE if baseline object nodes are to be packaged.
     */
    Boolean shouldPackageBaseDerivedObject();

}
