// Stand-in for the IDE platform's resource-bundle helpers, so that 037_uap runs here.
package oracle.javatools.resourcebundle;

import java.util.Locale;
import java.util.ResourceBundle;

public class BundleFactory {
    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale == null ? Locale.getDefault() : locale);
    }

    /** The bundle for the default locale. */
    public static ResourceBundle getBundle(String baseName) {
        return getBundle(baseName, null);
    }
}
