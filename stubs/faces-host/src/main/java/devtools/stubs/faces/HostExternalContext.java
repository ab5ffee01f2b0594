// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;

/** Request and session maps of one request, and the servlet request the host gives. */
public class HostExternalContext extends ExternalContext {
    /**
     * A map held by this object alone, unlike the request map of a servlet-hosted JSF, which is
     * backed by the servlet request's attributes, so a value put here is not seen through
     * getRequest() and the reverse.
     */
    private final Map<String, Object> requestMap = new HashMap<String, Object>();
    private final Map<String, Object> sessionMap;
    private final Object request;

    HostExternalContext(Map<String, Object> sessionMap, Object request) {
        this.sessionMap = sessionMap;
        this.request = request;
    }

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public Map<String, Object> getSessionMap() {
        return sessionMap;
    }

    public Object getRequest() {
        return request;
    }

    /** The preferred locale of the servlet request the host was given; none without one. */
    public java.util.Locale getRequestLocale() {
        return request instanceof javax.servlet.ServletRequest ? ((javax.servlet.ServletRequest) request).getLocale() : null;
    }

    // ---- not used by the code run here ----

    public void dispatch(java.lang.String path) throws java.io.IOException {
        // From here down each method throws UnsupportedOperationException where a servlet-hosted
        // JSF does the work: dispatch forwards to the path, getApplicationMap gives the
        // application scope, getSession returns the HttpSession, and log writes to the servlet
        // context log.
        throw new UnsupportedOperationException("dispatch");
    }

    public java.lang.String encodeActionURL(java.lang.String url) {
        throw new UnsupportedOperationException("encodeActionURL");
    }

    public java.lang.String encodeNamespace(java.lang.String name) {
        throw new UnsupportedOperationException("encodeNamespace");
    }

    public java.lang.String encodeResourceURL(java.lang.String url) {
        throw new UnsupportedOperationException("encodeResourceURL");
    }

    public java.lang.String encodeWebsocketURL(java.lang.String url) {
        throw new UnsupportedOperationException("encodeWebsocketURL");
    }

    public java.util.Map<java.lang.String, java.lang.Object> getApplicationMap() {
        throw new UnsupportedOperationException("getApplicationMap");
    }

    public java.lang.String getAuthType() {
        throw new UnsupportedOperationException("getAuthType");
    }

    public java.lang.Object getContext() {
        throw new UnsupportedOperationException("getContext");
    }

    public java.lang.String getInitParameter(java.lang.String name) {
        throw new UnsupportedOperationException("getInitParameter");
    }

    public java.util.Map<java.lang.String, java.lang.String> getInitParameterMap() {
        throw new UnsupportedOperationException("getInitParameterMap");
    }

    public java.lang.String getRemoteUser() {
        throw new UnsupportedOperationException("getRemoteUser");
    }

    public java.lang.String getRequestContextPath() {
        throw new UnsupportedOperationException("getRequestContextPath");
    }

    public java.util.Map<java.lang.String, java.lang.Object> getRequestCookieMap() {
        throw new UnsupportedOperationException("getRequestCookieMap");
    }

    public java.util.Map<java.lang.String, java.lang.String> getRequestHeaderMap() {
        throw new UnsupportedOperationException("getRequestHeaderMap");
    }

    public java.util.Map<java.lang.String, java.lang.String[]> getRequestHeaderValuesMap() {
        throw new UnsupportedOperationException("getRequestHeaderValuesMap");
    }

    public java.util.Iterator<java.util.Locale> getRequestLocales() {
        throw new UnsupportedOperationException("getRequestLocales");
    }

    public java.util.Map<java.lang.String, java.lang.String> getRequestParameterMap() {
        throw new UnsupportedOperationException("getRequestParameterMap");
    }

    public java.util.Iterator<java.lang.String> getRequestParameterNames() {
        throw new UnsupportedOperationException("getRequestParameterNames");
    }

    public java.util.Map<java.lang.String, java.lang.String[]> getRequestParameterValuesMap() {
        throw new UnsupportedOperationException("getRequestParameterValuesMap");
    }

    public java.lang.String getRequestPathInfo() {
        throw new UnsupportedOperationException("getRequestPathInfo");
    }

    public java.lang.String getRequestServletPath() {
        throw new UnsupportedOperationException("getRequestServletPath");
    }

    public java.net.URL getResource(java.lang.String path) throws java.net.MalformedURLException {
        throw new UnsupportedOperationException("getResource");
    }

    public java.io.InputStream getResourceAsStream(java.lang.String path) {
        throw new UnsupportedOperationException("getResourceAsStream");
    }

    public java.util.Set<java.lang.String> getResourcePaths(java.lang.String path) {
        throw new UnsupportedOperationException("getResourcePaths");
    }

    public java.lang.Object getResponse() {
        throw new UnsupportedOperationException("getResponse");
    }

    public java.lang.Object getSession(boolean create) {
        throw new UnsupportedOperationException("getSession");
    }

    public java.security.Principal getUserPrincipal() {
        throw new UnsupportedOperationException("getUserPrincipal");
    }

    public boolean isUserInRole(java.lang.String role) {
        throw new UnsupportedOperationException("isUserInRole");
    }

    public void log(java.lang.String message) {
        throw new UnsupportedOperationException("log");
    }

    public void log(java.lang.String message, java.lang.Throwable exception) {
        throw new UnsupportedOperationException("log");
    }

    public void redirect(java.lang.String url) throws java.io.IOException {
        throw new UnsupportedOperationException("redirect");
    }
}
