import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the cluster queries, from the bundle OiQueryClusterText (default package, like the
 * queries). A key that the bundle lacks is returned as it is.
 */
public class OiQueryClusterRes {
    private static final String BUNDLE = "OiQueryClusterText";

    public static String getString(String key) {
        try {
            // The bundle is looked up on every call. A missing bundle and a missing key both
            // return the key itself.
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
