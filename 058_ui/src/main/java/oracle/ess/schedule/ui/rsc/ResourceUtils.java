/*
 * Looks up localized schedule UI strings in the bundle named after ScheduleViewMsg, and can fill
 * its {n} placeholders through MessageFormat.
 */
package oracle.ess.schedule.ui.rsc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceUtils
{
    public static final String  SCHEDULE_VIEW_RSC_BUNDLE_NAME = ScheduleViewMsg.class.getName();
    
    public static String getScheduleMessage(String key, Locale locale) 
    {
	    ResourceBundle bundle = ResourceBundle.getBundle(SCHEDULE_VIEW_RSC_BUNDLE_NAME, locale);
	    return bundle.getString(key);
    }

    public static String getScheduleMessage(String key, Object[] parameters, Locale locale) 
    {
        String message = getScheduleMessage(key, locale);
        // With null parameters the raw pattern comes back unformatted, so quotes and braces stay
        // exactly as written.
        if (parameters != null)
          message = MessageFormat.format(message, parameters);
        return message;
    }
    
}
