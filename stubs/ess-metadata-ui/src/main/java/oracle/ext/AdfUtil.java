// Stand-in for the rich-client UI framework's helpers, so that 055_ess runs here.
package oracle.ext;

import javax.el.PropertyNotFoundException;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/** Reaches the page's variables and sends scripts to the browser, for the current request. */
public class AdfUtil {
    /**
     * @param a_name an EL name such as {@code viewScope.bean} or {@code managerViewBean}
     * @return its value, or null where the page defines no such variable
     */
    public static Object resolveVariable(String a_name) {
        FacesContext fc = FacesContext.getCurrentInstance();
        try {
            return fc.getApplication().getExpressionFactory()
                     .createValueExpression(fc.getELContext(), "#{" + a_name + "}", Object.class)
                     .getValue(fc.getELContext());
        } catch (PropertyNotFoundException e) {
            return null;
        }
    }

    /** Adds a script for the browser to run when the response arrives. */
    public static void addScript(String a_script) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, a_script);
    }
}
