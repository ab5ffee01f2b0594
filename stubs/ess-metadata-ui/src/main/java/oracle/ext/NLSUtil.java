// Stand-in for the rich-client UI framework's helpers, so that 055_ess runs here.
package oracle.ext;

import java.util.Locale;

import javax.faces.context.FacesContext;

/** The locale of the browser's user. */
public class NLSUtil {
    /**
     * @return the locale of the page being shown, else of the request, else the default locale
     *         (outside a request too)
     */
    public static Locale getClientLocale() {
        FacesContext fc = FacesContext.getCurrentInstance();
        Locale locale = null;
        if (fc != null) {
            if (fc.getViewRoot() != null) {
                locale = fc.getViewRoot().getLocale();
            }
            if (locale == null) {
                locale = fc.getExternalContext().getRequestLocale();
            }
        }
        return locale == null ? Locale.getDefault() : locale;
    }
}
