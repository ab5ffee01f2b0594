// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.common.model.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The UI's texts for a locale, from the manager and job set message bundles, with {0}-style
 * arguments filled in. A key the bundle lacks gives the key itself, as the page would show it.
 */
public class ResourceUtils {
    private static final String MANAGER_BUNDLE = "oracle.ess.common.model.util.ManagerMessages";
    private static final String JOBSET_BUNDLE = "oracle.ess.common.model.util.JobSetMessages";

    public static String getManagerMessage(String key, Locale locale) {
        return getMessage(MANAGER_BUNDLE, key, null, locale);
    }

    public static String getManagerMessage(String key, Object[] args, Locale locale) {
        return getMessage(MANAGER_BUNDLE, key, args, locale);
    }

    public static String getJobSetMessage(String key, Locale locale) {
        return getMessage(JOBSET_BUNDLE, key, null, locale);
    }

    public static String getJobSetMessage(String key, Object[] args, Locale locale) {
        return getMessage(JOBSET_BUNDLE, key, args, locale);
    }

    private static String getMessage(String bundle, String key, Object[] args, Locale locale) {
        String text;
        try {
            text = ResourceBundle.getBundle(bundle, locale == null ? Locale.getDefault() : locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return args == null ? text : new MessageFormat(text, locale == null ? Locale.getDefault() : locale).format(args);
    }
}
