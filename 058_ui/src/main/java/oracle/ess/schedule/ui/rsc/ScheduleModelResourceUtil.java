/*
 * Looks up localized text from the bundle named after ScheduleModelMsg, optionally fills its
 * placeholders, and formats timestamps for a locale.
 */
package oracle.ess.schedule.ui.rsc;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

//Util class for resources
public class ScheduleModelResourceUtil {
        public static final String SCHEDULE_MODEL_RSC_BUNDLE_NAME = ScheduleModelMsg.class.getName();

        public ScheduleModelResourceUtil() {
            super();
        }

        public static String getScheduleModelMessage(String key, Locale locale) {
			// A missing bundle or key throws MissingResourceException.
			ResourceBundle bundle = ResourceBundle.getBundle(SCHEDULE_MODEL_RSC_BUNDLE_NAME, locale);
            return bundle.getString(key);
        }

        public static String getScheduleModelMessage(String key, Object[] parameters, Locale locale) {
            String message = getScheduleModelMessage(key, locale);
            // Only formatted text goes through MessageFormat, so single quotes there act as
            // escapes; null parameters return the raw text.
            if (parameters != null) {
                return MessageFormat.format(message, parameters);
            }
            return message;
        }

        public static String getLocalizedTimeStamp(Date date, Locale locale) {
			// Two-digit day and year, locale month abbreviation, 24-hour clock, default time-zone
			// name.
			SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yy HH:mm:ss z", locale);

            return sd.format(date);
        }
    }
