// Stand-in for the application suite's core services, so that 036_publicUi runs here.
package oracle.apps.fnd.applcore.patterns.util;

import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/** Helpers of the suite's UI patterns. */
public class PatternsPublicUtil {
    /** Closes the popup of that client id in the browser: adds the script that hides it to the response. */
    public static void hidePopup(String popupClientId) {
        FacesContext context = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(context, ExtendedRenderKitService.class);
        service.addScript(context, "AdfPage.PAGE.findComponent('" + popupClientId + "').hide();");
    }
}
