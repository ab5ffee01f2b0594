// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The assistant's texts (bundle RCUResourceBundle); a key the bundle lacks is given back as it is. */
public final class RCUResource {
    private static final String BUNDLE = "oracle.sysman.assistants.rcu.util.RCUResourceBundle";

    private RCUResource() {
    }

    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getMessage(String key) {
        return getString(key);
    }

    public static String getMessage(String key, String arg) {
        return getMessage(key, new String[] {arg});
    }

    /** The text with {0}, {1} ... filled. */
    public static String getMessage(String key, String[] args) {
        return MessageFormat.format(getString(key), (Object[]) args);
    }
}
