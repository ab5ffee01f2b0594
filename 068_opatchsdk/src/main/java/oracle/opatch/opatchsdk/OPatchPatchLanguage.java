package oracle.opatch.opatchsdk;

import java.util.Locale;

/**
 * Language codes of patches.
 */
public class OPatchPatchLanguage {
    /**
     * The language code of a patch's locale; "" for no locale.
     */
    public static String getLanguageCode(Locale locale) {
        // A null locale gives "" rather than a NullPointerException.
        return locale == null ? "" : locale.getLanguage();
    }
}
