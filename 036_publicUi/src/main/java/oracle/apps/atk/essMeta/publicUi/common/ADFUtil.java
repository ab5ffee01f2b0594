package oracle.apps.atk.essMeta.publicUi.common;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;

/**
 * Static helpers that work on the current FacesContext, so every method must run on a thread
 * serving a JSF request. The EL and binding helpers are the help portal's (037).
 */
public class ADFUtil extends oracle.apps.atk.helpPortal.uap.publicUi.common.ADFUtil {

    /**
     * Invokes the method of a method expression that takes one argument
     * @param expr
     * @param returnType
     * @param argType
     * @param argument
     * @return
     */
    public static Object invokeMethodExpression(String expr, Class returnType, Class argType,
                                                Object argument) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:invokeMethodExpression:Parameters : expr = " + expr, AppsLogger.FINEST);
        }
        // FacesContext.getCurrentInstance() returns null outside a JSF request, so the next line
        // would throw NullPointerException there.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        // The expression is built with exactly one parameter type, so it must name a method taking
        // one argument of argType; the result is coerced to returnType.
        MethodExpression exp =
            facesContext.getApplication().getExpressionFactory().createMethodExpression(elContext, expr,
                                                                                        returnType,
                                                                                        new Class[] { argType });
        return exp.invoke(elContext, new Object[] { argument });
    }
}
