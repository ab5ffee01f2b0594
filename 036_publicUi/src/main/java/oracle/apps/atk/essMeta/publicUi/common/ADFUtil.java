package oracle.apps.atk.essMeta.publicUi.common;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.fnd.applcore.log.AppsLogger;

/**
 * Static helpers that work on the current FacesContext, so every method must run on a thread
 * serving a JSF request.
 */
public class ADFUtil {

    /**
     * Evaluate EL value
     * @param el
     * @return
     */
    public static Object evaluateEL(String el) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:evaluateEL:Parameters : el = " + el, AppsLogger.FINEST);
        }
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        ValueExpression exp =
            expressionFactory.createValueExpression(elContext, el,
                                                    Object.class);
        return exp.getValue(elContext);
    }

    /**
     * Invokes an EL Action/Method
     * @param el
     * @return
     */
    public static Object invokeEL(String el) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:invokeEL:Parameters : el = " + el, AppsLogger.FINEST);
        }
        return invokeEL(el, new Class[0], new Object[0]);
    }

    /**
     * Invokes an EL Action/Method
     * @param el
     * @return
     */
    public static Object invokeEL(String el, Class[] paramTypes,
                                  Object[] params) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:invokeEL:Parameters : el = " + el +" , paramTypes = " + paramTypes +" , params = " + params, AppsLogger.FINEST);
        }
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        MethodExpression exp =
            expressionFactory.createMethodExpression(elContext, el,
                                                     Object.class,
                                                     paramTypes);
        return exp.invoke(elContext, params);
    }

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
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        MethodExpression exp =
            facesContext.getApplication().getExpressionFactory().createMethodExpression(elContext, expr,
                                                                                        returnType,
                                                                                        new Class[] { argType });
        return exp.invoke(elContext, new Object[] { argument });
    }

    /**
     * Method to set the value in the specified EL Expression
     * @param el
     * @param val
     */
    public static void setEL(String el, Object val) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:setEL:Parameters : el = " + el +" , val = " + val, AppsLogger.FINEST);
        }
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        ValueExpression exp =
            expressionFactory.createValueExpression(elContext, el,
                                                    Object.class);
        exp.setValue(elContext, val);
    }

    /**
     * This method returns the DCIteratorBinding for the specified iterator name
     * @param iteratorName
     * @return
     */
    public static DCIteratorBinding getDCIteratorBinding(String iteratorName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ADFUtil.class, "Entering Method:getDCIteratorBinding:Parameters : iteratorName = " + iteratorName, AppsLogger.FINEST);
        }
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExpressionFactory exp = fctx.getApplication().getExpressionFactory();
        DCBindingContainer bc =
            (DCBindingContainer)exp.createValueExpression(fctx.getELContext(),
                                                          "#{bindings}",
                                                          DCBindingContainer.class).getValue(fctx.getELContext());
        return bc.findIteratorBinding(iteratorName);
    }
}
