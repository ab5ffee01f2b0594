package oracle.ess.schedule.ui.common.util;

import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/*
 * SchedulerNLSUtil
 *
 * This helper class is used to get locale information and to form
 * accurate format masks for Application Scheduler. Format masks are used to parse/format
 * timestamps entered by the user.
 *
 */
public class ScheduleNLSUtil
{
  //Query used to get timezone information
    private static final String m_timezoneAllRegionsSQL =
      "SELECT TO_CHAR(SYSTIMESTAMP,'TZR') FROM DUAL " +
      "UNION " +
      "SELECT DISTINCT tzname FROM v$timezone_names";
  
    public final static int LOCALE_LANGUAGE = 1;
    public final static int LOCALE_GENERIC_FORMAT = 2;
    public final static Locale DEFAULT_LOCALE = Locale.US;
    public final static int DEFAULT_MAX_PRECISION = 3;
    public final static int DEFAULT_MIN_PRECISION = 0;
  /*
     * Tt holds the default timezone of the user set through its preferences.
     * If this is null, timezonpe preference is not set, hence default server
     * timezone should be considered.
     */
    private static String s_defaultTimeZone = null;

  
  public ScheduleNLSUtil()
  {
  }
  /*
     * Returns the end user's locale
     *
     * Returns the locale of the current Faces request, falling back to the
     * default locale of the JVM.
     * 
     * @return -the <code>client locale</code>
     */
    public final static Locale getClientLocale()
    {

      // Only valid inside a Faces request, since servletRequest() reads FacesContext.
      return getClientLocale((HttpServletRequest)ScheduleAdfUtil.servletRequest());
    }

    /** 
     *  Returns the client locale taken from the given request, or from the current Faces request.
     *  @param-<code>request</code>-current servlet request
     *  @return -the <code>client locale</code>, this is never be localized
     */
    public final static Locale getClientLocale(HttpServletRequest request) 
    {
      // The locale comes from the request when one is given, else from the current FacesContext.
      return getClientLocale(request, false);
    }
        
    /**  Returns the locale of the given request (else of the current Faces request), or the default
     *  locale if the request has none.
     *  @param-<code>request</code>-current servlet request
     *  @param-<code>useMapper</code>-not used
     *  @return -the <code>client locale</code>, this is never be localized
     */
    private final static Locale getClientLocale(HttpServletRequest request, boolean useMapper)
    {      
      // get current request locale
      Locale locale = null;
      FacesContext context = null;

      if (request != null) {
      locale = request.getLocale();
      } else {
      context = FacesContext.getCurrentInstance();
      // FacesContext.getCurrentInstance() is null outside a Faces request, which makes this line
      // throw NullPointerException.
      locale = context.getExternalContext().getRequestLocale(); 
      }
      if (locale==null) {
      // Falls back to the JVM default locale, not DEFAULT_LOCALE, so the result can differ between
      // servers.
      locale = Locale.getDefault(); // Punting
      }
      return locale;
    }

}
