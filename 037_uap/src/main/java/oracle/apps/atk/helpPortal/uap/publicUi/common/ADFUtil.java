/*
 * Static helpers for JSF/ADF pages that reach the current request through
 * FacesContext.getCurrentInstance(), so every method must run on a thread serving a faces request.
 * Three methods build EL expressions from the application's ExpressionFactory and then evaluate,
 * assign or invoke them against the current ELContext. getDCIteratorBinding takes the same route
 * with the fixed expression #{bindings}. The remaining methods commit the session's current ADF
 * data control frame, read one message from a fixed resource bundle in the view locale, and
 * rebuild a help portal page address from the request's scheme, host and port.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.DataControlFrame;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;

public class ADFUtil {


    /**
     * Commits the current data control frame and begins a new transaction
     */
    public static void saveAndContinue()
    {
        // The entry message is built only when FINEST logging is on, so the string concatenation
        // costs nothing otherwise; each logging block in these helpers uses the same guard.
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(ADFUtil.class, "Entering Method:saveAndContinue:Parameters : ", AppsLogger.FINEST);
        }
        Map sessionMap = FacesContext.getCurrentInstance().getExternalContext().getSessionMap() ;
        // The ADF binding context is read from the session map under the key data; the cast
        // assumes that entry holds a BindingContext.
        BindingContext context = (BindingContext) sessionMap.get("data");
        String currentFrameName = context.getCurrentDataControlFrame();
        DataControlFrame dcFrame =
            context.findDataControlFrame(currentFrameName);
        // Commit runs before beginTransaction so pending changes are saved first, and later edits
        // on the same frame go into a fresh transaction rather than the committed one.
        dcFrame.commit();
        dcFrame.beginTransaction(null);
    }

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

        // The expression is created with expected type Object, so the value comes back as the EL
        // resolver produced it, with no coercion; the caller casts it.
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
        // Delegates with empty type and argument arrays, so el must name a method that takes no
        // parameters.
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

        // paramTypes fixes which method signature the expression binds to, and params passed to
        // invoke must match it in count and order, e.g. new Class[]{String.class} with new
        // Object[]{"x"}.
        MethodExpression exp =
            expressionFactory.createMethodExpression(elContext, el,
                                                     Object.class,
                                                     paramTypes);
        return exp.invoke(elContext, params);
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
        // setValue needs el to be an assignable expression such as a bean property; a read-only
        // expression fails here.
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
        // #{bindings} resolves to the binding container of the page being processed, so the
        // iterator is looked up only among that page's bindings.
        DCBindingContainer bc =
            (DCBindingContainer)exp.createValueExpression(fctx.getELContext(),
                                                          "#{bindings}",
                                                          DCBindingContainer.class).getValue(fctx.getELContext());
        return bc.findIteratorBinding(iteratorName);
    }

    /**
     * Method to get external Globalization Bundle 
     */
    public static String getBundleMessage(String msgId, String tokenName,
                                          String tokenValue) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // The message language follows the view root locale, not a locale passed in by the caller.
        Locale locale = facesContext.getViewRoot().getLocale();
        // Get custom bundle
        ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.atk.helpPortal.resource.AtkHelpPortalGenBundle",
                                    locale);
        
        String msg = null;
        if (bundle != null) {
            // ResourceBundle.getString throws MissingResourceException when msgId is absent, so an
            // unknown id raises an exception instead of returning null.
            msg = bundle.getString(msgId);
            // Only one named token is substituted; when tokenName is null the raw bundle text is
            // returned unchanged, placeholders included.
            if (tokenName != null && msg != null) {
                Map paramMap = new HashMap();
                paramMap.put(tokenName, tokenValue);
                msg = NamedMessageFormat.formatMsg(msg, paramMap);
            }
        }

        return msg;
    }
    
    public static String getHelpPortalContextRootURL()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(ADFUtil.class, "Entering Method:getHelpPortalContextRootURL:", AppsLogger.FINEST);
        }
        ExternalContext externalContext =
            FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request =
            (HttpServletRequest)externalContext.getRequest();
       
        URL reconstructedURL = null;
        try {
            reconstructedURL = new URL(request.getScheme(),
                                       request.getServerName(),
                                       request.getServerPort(),
                                       "/helpPortal/faces/AtkHelpPortalMain");
        } catch (MalformedURLException e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
            {
                AppsLogger.write(ADFUtil.class, e);
            }
        }
        return reconstructedURL.toString();
    }
}
