/*
 * Loads three installer resource bundles as classes for the root locale and nine others, requiring
 * each to exist in exactly that locale and to hold a non-empty value for a known key. It then
 * checks the German welcome header and the raw shortcut folder name.
 */
package oracle.as.install.mft.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ResourcesTest {

    private static final Locale[] LOCALES = {Locale.ROOT, Locale.GERMAN, new Locale("es"), Locale.FRENCH, Locale.ITALIAN,
        Locale.JAPANESE, Locale.KOREAN, new Locale("pt", "BR"), Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

    @Test
    void everyBundleLoadsInEveryLocale() {
        String[][] bundles = {
            {"oracle.as.install.mft.resources.WelcomePage.ScreenRes", "WELCOME_PAGE_MAIN_HEADER_LABEL"},
            {"oracle.as.install.mft.resources.WelcomeWindow.ScreenRes", "WELCOME_WINDOW_TEXT2"},
            {"oracle.as.install.mft.resources.QuickStart.QuickStartResources", "QUICKSTART_RESOURCE1"}};
        for (String[] b : bundles) {
            for (Locale l : LOCALES) {
                // FORMAT_CLASS loads only class bundles, and the no-fallback control does not
                // switch to the default locale. The candidate list still ends at the root bundle,
                // so the next line compares getLocale with l to catch a locale served by its root.
                ResourceBundle bundle = ResourceBundle.getBundle(b[0], l, ResourceBundle.Control.getNoFallbackControl(
                    ResourceBundle.Control.FORMAT_CLASS));
                assertEquals(l, bundle.getLocale(), b[0]);
                assertTrue(!bundle.getString(b[1]).isEmpty(), b[0] + " " + l);
            }
        }
        assertEquals("Willkommen", ResourceBundle.getBundle("oracle.as.install.mft.resources.WelcomePage.ScreenRes",
                                                            Locale.GERMAN).getString("WELCOME_PAGE_MAIN_HEADER_LABEL"));
        // The {0} placeholder is expected unformatted, since getString returns the raw text.
        assertEquals("Oracle MFT 11g - Home{0}", ResourceBundle.getBundle(
            "oracle.as.install.mft.installaction.shortcut.MFTShortcutResources").getString("FolderName"));
    }
}
