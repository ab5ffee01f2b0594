package oracle.ess.csm.model.util;

import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * NLS support, contains the localization related constants and routines. 
 */
public class NLSUtil {

    // SQL to get all the timezone regions.
    /** String constant m_timezoneAllRegionsSQL. */
    private static final String m_timezoneAllRegionsSQL = "SELECT TO_CHAR(SYSTIMESTAMP,'TZR') FROM DUAL UNION SELECT DISTINCT tzname FROM v$timezone_names";

    /** Convert locale to language. */
    public static final int LOCALE_LANGUAGE = 1;

    /** Convert locale to generic empty format.  */
    public static final int LOCALE_GENERIC_FORMAT = 2;

    /** Name of the messages resource bundle. */

    private static final String BUNDLE_NAME =
        "oracle.sysman.emSDK.eml.SDKUIMsg";

    /** The default locale. */
    public static final Locale DEFAULT_LOCALE = Locale.UK;

    public static final int DEFAULT_MAX_PRECISION = 3;
    public static final int DEFAULT_MIN_PRECISION = 0;

    private static String s_defaultTimeZone = null;

    /**
     * Gets the client locale. (The Request Locale).
     *
     * @return the client locale
     */
    public static final Locale getClientLocale() {
        Locale locale = null;
        // Needs a current JSF request; outside one, FacesContext is null and this throws.
        FacesContext context = FacesContext.getCurrentInstance();
        locale = context.getExternalContext().getRequestLocale();
        // A missing request locale falls back to the JVM default, not to DEFAULT_LOCALE.
        if (locale == null) {
            CSMESSLogger.getLogger().info("The locale is NULL. Using the default...");
            locale = Locale.getDefault();
        }

        CSMESSLogger.getLogger().info("The locale = " + locale.toString());
        return locale;
    }

    /**
     * Gets the client locale. (The Request Locale)
     *
     * @param request the request
     * @return the client locale
     */


    public static final Locale getClientLocale(HttpServletRequest request) {
	    // The locale is read from the request when one is given, otherwise from the current FacesContext.
	    return getClientLocale(request, false);
    }

    /**
     * Gets the client locale. (The Request Locale)
     *
     * @param request the request, or null to use the current FacesContext
     * @param useMapper not used
     * @return the client locale
     */
    private static final Locale getClientLocale(HttpServletRequest request,
                                               boolean useMapper) {

        Locale locale = null;

        // The locale is read from the request when one is given, otherwise from the current
        // FacesContext; useMapper has no effect.
        if (request != null) {
            locale = request.getLocale();
        } else {
            FacesContext context = FacesContext.getCurrentInstance();
            locale = context.getExternalContext().getRequestLocale();
        }
        if (locale == null) {
            CSMESSLogger.getLogger().info("The locale is NULL. Using the default...");
            locale = Locale.getDefault();
        }

        CSMESSLogger.getLogger().info("The locale = " + locale.toString());
        return locale;

    }

}
