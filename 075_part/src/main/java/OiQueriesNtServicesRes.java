import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the Windows service queries, from the bundle OiQueriesNtServicesText (default package,
 * like the queries). A key that the bundle lacks is returned as it is.
 */
public class OiQueriesNtServicesRes {
    private static final String BUNDLE = "OiQueriesNtServicesText";

    /**
     * A missing bundle and a missing key both throw MissingResourceException, so either case
     * returns the key unchanged.
     */
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
