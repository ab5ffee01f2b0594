// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;

import java.beans.FeatureDescriptor;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.StandardELContext;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * The application: the EL expression factory, and EL contexts in which the top-level names are
 * pageFlowScope, requestScope, sessionScope, then any request or session attribute by name.
 */
public class HostApplication extends Application {
    private final ExpressionFactory expressionFactory = ExpressionFactory.newInstance();

    public ExpressionFactory getExpressionFactory() {
        return expressionFactory;
    }

    ELContext createELContext(final FacesContext facesContext) {
        StandardELContext el = new StandardELContext(expressionFactory);
        el.addELResolver(new ELResolver() {
            // Only request attributes, then session attributes, are searched here, besides the
            // three scope names. A JSF application also searches the application scope and creates
            // managed beans on first use, and it knows more implicit names, such as
            // applicationScope, param and facesContext.
            private Object scope(Object property) {
                Map<String, Object> req = facesContext.getExternalContext().getRequestMap();
                Map<String, Object> ses = facesContext.getExternalContext().getSessionMap();
                if ("pageFlowScope".equals(property)) {
                    return RequestContext.getCurrentInstance().getPageFlowScope();
                } else if ("requestScope".equals(property)) {
                    return req;
                } else if ("sessionScope".equals(property)) {
                    return ses;
                } else if (req.containsKey(property)) {
                    return req.get(property);
                }
                return ses.get(property);
            }

            public Object getValue(ELContext context, Object base, Object property) {
                if (base != null) {
                    return null;
                }
                Object value = scope(property);
                if (value != null) {
                    context.setPropertyResolved(true);
                }
                return value;
            }

            public Class<?> getType(ELContext context, Object base, Object property) {
                return null;
            }

            // Assignment is ignored here and every name reports read-only. In JSF, assigning to a
            // top-level name stores it as a scoped attribute, so isReadOnly gives false for such
            // names.
            public void setValue(ELContext context, Object base, Object property, Object value) {
            }

            public boolean isReadOnly(ELContext context, Object base, Object property) {
                return true;
            }

            public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
                return null;
            }

            public Class<?> getCommonPropertyType(ELContext context, Object base) {
                return base == null ? Object.class : null;
            }
        });
        return el;
    }

    // ---- not used by the code run here ----

    public javax.faces.event.ActionListener getActionListener() {
        // Every Application method from here on throws here. A JSF application instead returns or
        // stores its configured value; for example, getMessageBundle gives null where no bundle is
        // configured.
        throw new UnsupportedOperationException("getActionListener");
    }

    public void setActionListener(javax.faces.event.ActionListener listener) {
        throw new UnsupportedOperationException("setActionListener");
    }

    public java.util.Locale getDefaultLocale() {
        throw new UnsupportedOperationException("getDefaultLocale");
    }

    public void setDefaultLocale(java.util.Locale locale) {
        throw new UnsupportedOperationException("setDefaultLocale");
    }

    public java.lang.String getDefaultRenderKitId() {
        throw new UnsupportedOperationException("getDefaultRenderKitId");
    }

    public void setDefaultRenderKitId(java.lang.String renderKitId) {
        throw new UnsupportedOperationException("setDefaultRenderKitId");
    }

    public java.lang.String getMessageBundle() {
        throw new UnsupportedOperationException("getMessageBundle");
    }

    public void setMessageBundle(java.lang.String bundle) {
        throw new UnsupportedOperationException("setMessageBundle");
    }

    public javax.faces.application.NavigationHandler getNavigationHandler() {
        throw new UnsupportedOperationException("getNavigationHandler");
    }

    public void setNavigationHandler(javax.faces.application.NavigationHandler handler) {
        throw new UnsupportedOperationException("setNavigationHandler");
    }

    public javax.faces.el.PropertyResolver getPropertyResolver() {
        throw new UnsupportedOperationException("getPropertyResolver");
    }

    public void setPropertyResolver(javax.faces.el.PropertyResolver resolver) {
        throw new UnsupportedOperationException("setPropertyResolver");
    }

    public javax.faces.el.VariableResolver getVariableResolver() {
        throw new UnsupportedOperationException("getVariableResolver");
    }

    public void setVariableResolver(javax.faces.el.VariableResolver resolver) {
        throw new UnsupportedOperationException("setVariableResolver");
    }

    public javax.faces.application.ViewHandler getViewHandler() {
        throw new UnsupportedOperationException("getViewHandler");
    }

    public void setViewHandler(javax.faces.application.ViewHandler handler) {
        throw new UnsupportedOperationException("setViewHandler");
    }

    public javax.faces.application.StateManager getStateManager() {
        throw new UnsupportedOperationException("getStateManager");
    }

    public void setStateManager(javax.faces.application.StateManager manager) {
        throw new UnsupportedOperationException("setStateManager");
    }

    public void addComponent(java.lang.String componentType, java.lang.String componentClass) {
        throw new UnsupportedOperationException("addComponent");
    }

    public javax.faces.component.UIComponent createComponent(java.lang.String componentType) throws javax.faces.FacesException {
        throw new UnsupportedOperationException("createComponent");
    }

    public javax.faces.component.UIComponent createComponent(javax.faces.el.ValueBinding componentBinding, javax.faces.context.FacesContext context, java.lang.String componentType) throws javax.faces.FacesException {
        throw new UnsupportedOperationException("createComponent");
    }

    public java.util.Iterator<java.lang.String> getComponentTypes() {
        throw new UnsupportedOperationException("getComponentTypes");
    }

    public void addConverter(java.lang.String converterId, java.lang.String converterClass) {
        throw new UnsupportedOperationException("addConverter");
    }

    public void addConverter(java.lang.Class<?> targetClass, java.lang.String converterClass) {
        throw new UnsupportedOperationException("addConverter");
    }

    public javax.faces.convert.Converter createConverter(java.lang.String converterId) {
        throw new UnsupportedOperationException("createConverter");
    }

    public javax.faces.convert.Converter createConverter(java.lang.Class<?> targetClass) {
        throw new UnsupportedOperationException("createConverter");
    }

    public java.util.Iterator<java.lang.String> getConverterIds() {
        throw new UnsupportedOperationException("getConverterIds");
    }

    public java.util.Iterator<java.lang.Class<?>> getConverterTypes() {
        throw new UnsupportedOperationException("getConverterTypes");
    }

    public javax.faces.el.MethodBinding createMethodBinding(java.lang.String ref, java.lang.Class<?>[] params) throws javax.faces.el.ReferenceSyntaxException {
        throw new UnsupportedOperationException("createMethodBinding");
    }

    public java.util.Iterator<java.util.Locale> getSupportedLocales() {
        throw new UnsupportedOperationException("getSupportedLocales");
    }

    public void setSupportedLocales(java.util.Collection<java.util.Locale> locales) {
        throw new UnsupportedOperationException("setSupportedLocales");
    }

    public void addValidator(java.lang.String validatorId, java.lang.String validatorClass) {
        throw new UnsupportedOperationException("addValidator");
    }

    public javax.faces.validator.Validator createValidator(java.lang.String validatorId) throws javax.faces.FacesException {
        throw new UnsupportedOperationException("createValidator");
    }

    public java.util.Iterator<java.lang.String> getValidatorIds() {
        throw new UnsupportedOperationException("getValidatorIds");
    }

    public javax.faces.el.ValueBinding createValueBinding(java.lang.String ref) throws javax.faces.el.ReferenceSyntaxException {
        throw new UnsupportedOperationException("createValueBinding");
    }
}
