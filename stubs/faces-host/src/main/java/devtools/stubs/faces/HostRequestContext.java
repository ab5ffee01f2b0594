// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;

import java.util.Map;

import org.apache.myfaces.trinidad.context.RequestContext;

/** The page-flow scope of one request. */
public class HostRequestContext extends RequestContext {
    private final Map<String, Object> pageFlowScope;
    private final java.util.Set<javax.faces.component.UIComponent> partialTargets = new java.util.LinkedHashSet<javax.faces.component.UIComponent>();

    HostRequestContext(Map<String, Object> pageFlowScope) {
        this.pageFlowScope = pageFlowScope;
        attach();
    }

    public Map<String, Object> getPageFlowScope() {
        return pageFlowScope;
    }

    // ---- not used by the code run here ----

    public java.util.Map<java.lang.String, java.lang.Object> getViewMap() {
        throw new UnsupportedOperationException("getViewMap");
    }

    public java.util.Map<java.lang.String, java.lang.Object> getViewMap(boolean create) {
        throw new UnsupportedOperationException("getViewMap");
    }

    public void returnFromDialog(java.lang.Object returnValue, java.util.Map<java.lang.Object, java.lang.Object> returnParameters) {
        throw new UnsupportedOperationException("returnFromDialog");
    }

    public org.apache.myfaces.trinidad.context.DialogService getDialogService() {
        throw new UnsupportedOperationException("getDialogService");
    }

    public void launchDialog(javax.faces.component.UIViewRoot dialogRoot, java.util.Map<java.lang.String, java.lang.Object> dialogParameters, javax.faces.component.UIComponent source, boolean useWindow, java.util.Map<java.lang.String, java.lang.Object> windowProperties) {
        throw new UnsupportedOperationException("launchDialog");
    }

    public boolean isPostback() {
        // Trinidad answers whether this request is a postback; this stub throws
        // UnsupportedOperationException, as do the other members that take no part in the run.
        throw new UnsupportedOperationException("isPostback");
    }

    public boolean isPartialRequest(javax.faces.context.FacesContext context) {
        throw new UnsupportedOperationException("isPartialRequest");
    }

    public boolean isDebugOutput() {
        throw new UnsupportedOperationException("isDebugOutput");
    }

    public boolean isClientValidationDisabled() {
        throw new UnsupportedOperationException("isClientValidationDisabled");
    }

    public java.lang.String getOutputMode() {
        throw new UnsupportedOperationException("getOutputMode");
    }

    public java.lang.String getSkinFamily() {
        throw new UnsupportedOperationException("getSkinFamily");
    }

    public boolean isInternalViewRequest(javax.faces.context.FacesContext context) {
        throw new UnsupportedOperationException("isInternalViewRequest");
    }

    public org.apache.myfaces.trinidad.context.RequestContext.Accessibility getAccessibilityMode() {
        throw new UnsupportedOperationException("getAccessibilityMode");
    }

    public org.apache.myfaces.trinidad.context.AccessibilityProfile getAccessibilityProfile() {
        throw new UnsupportedOperationException("getAccessibilityProfile");
    }

    public org.apache.myfaces.trinidad.context.RequestContext.ClientValidation getClientValidation() {
        throw new UnsupportedOperationException("getClientValidation");
    }

    public boolean isAnimationEnabled() {
        throw new UnsupportedOperationException("isAnimationEnabled");
    }

    public boolean isRightToLeft() {
        throw new UnsupportedOperationException("isRightToLeft");
    }

    public java.util.Locale getFormattingLocale() {
        // Trinidad gives the configured formatting locale, and getTimeZone the configured time
        // zone; in this stub both throw, so code that formats through the request context fails
        // here.
        throw new UnsupportedOperationException("getFormattingLocale");
    }

    public char getNumberGroupingSeparator() {
        throw new UnsupportedOperationException("getNumberGroupingSeparator");
    }

    public char getDecimalSeparator() {
        throw new UnsupportedOperationException("getDecimalSeparator");
    }

    public java.lang.String getCurrencyCode() {
        throw new UnsupportedOperationException("getCurrencyCode");
    }

    public int getTwoDigitYearStart() {
        throw new UnsupportedOperationException("getTwoDigitYearStart");
    }

    public java.lang.String getOracleHelpServletUrl() {
        throw new UnsupportedOperationException("getOracleHelpServletUrl");
    }

    public java.util.Map<java.lang.String, java.lang.Object> getHelpTopic() {
        throw new UnsupportedOperationException("getHelpTopic");
    }

    public java.util.Map<java.lang.String, java.lang.Object> getHelpSystem() {
        throw new UnsupportedOperationException("getHelpSystem");
    }

    public java.util.TimeZone getTimeZone() {
        throw new UnsupportedOperationException("getTimeZone");
    }

    /** Component changes are not kept across requests here. */
    public org.apache.myfaces.trinidad.change.ChangeManager getChangeManager() {
        return new org.apache.myfaces.trinidad.change.NullChangeManager();
    }

    public org.apache.myfaces.trinidad.context.PageFlowScopeProvider getPageFlowScopeProvider() {
        throw new UnsupportedOperationException("getPageFlowScopeProvider");
    }

    public org.apache.myfaces.trinidad.context.PageResolver getPageResolver() {
        throw new UnsupportedOperationException("getPageResolver");
    }

    public org.apache.myfaces.trinidad.config.RegionManager getRegionManager() {
        throw new UnsupportedOperationException("getRegionManager");
    }

    /** Marks the component to be rendered again in this request's partial response. */
    public void addPartialTarget(javax.faces.component.UIComponent newTarget) {
        partialTargets.add(newTarget);
    }

    /** The components marked by addPartialTarget in this request, in order. */
    public java.util.Set<javax.faces.component.UIComponent> getPartialTargetsAdded() {
        return partialTargets;
    }

    public void addPartialTargets(javax.faces.component.UIComponent from, java.lang.String... targets) {
        // Trinidad looks up each id relative to from and adds those components as partial targets;
        // here the call throws, so only addPartialTarget records targets.
        throw new UnsupportedOperationException("addPartialTargets");
    }

    public java.util.Set<javax.faces.component.UIComponent> getPartialTargets(javax.faces.component.UIComponent from) {
        throw new UnsupportedOperationException("getPartialTargets");
    }

    public void addPartialTriggerListeners(javax.faces.component.UIComponent listener, java.lang.String[] trigger) {
        throw new UnsupportedOperationException("addPartialTriggerListeners");
    }

    /** A component changed: components listening to it by partial triggers are none here. */
    public void partialUpdateNotify(javax.faces.component.UIComponent updated) {
    }

    public org.apache.myfaces.trinidad.webapp.UploadedFileProcessor getUploadedFileProcessor() {
        throw new UnsupportedOperationException("getUploadedFileProcessor");
    }

    public java.lang.Long getUploadedFileMaxMemory() {
        throw new UnsupportedOperationException("getUploadedFileMaxMemory");
    }

    public java.lang.Long getUploadedFileMaxDiskSpace() {
        throw new UnsupportedOperationException("getUploadedFileMaxDiskSpace");
    }

    public java.lang.String getUploadedFileTempDir() {
        throw new UnsupportedOperationException("getUploadedFileTempDir");
    }

    public java.util.Map<java.lang.String, java.util.List<java.awt.Color>> getColorPalette() {
        throw new UnsupportedOperationException("getColorPalette");
    }

    public java.util.Map<java.lang.Object, java.util.Map<java.lang.Object, java.lang.String>> getFormatter() {
        throw new UnsupportedOperationException("getFormatter");
    }

    public org.apache.myfaces.trinidad.context.Agent getAgent() {
        throw new UnsupportedOperationException("getAgent");
    }

    public java.lang.Object saveComponent(javax.faces.component.UIComponent component) {
        throw new UnsupportedOperationException("saveComponent");
    }

    public javax.faces.component.UIComponent restoreComponent(java.lang.Object state) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException {
        throw new UnsupportedOperationException("restoreComponent");
    }
}
