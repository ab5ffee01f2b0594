// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts and ends requests on the current thread, as the web container and the faces servlet
 * would: begin makes the faces context (with the session's attributes and a page-flow scope that
 * last across requests of this host) and the request context.
 */
public class FacesHost {
    private final Map<String, Object> sessionMap = new HashMap<String, Object>();
    private final Map<String, Object> pageFlowScope = new HashMap<String, Object>();
    private HostFacesContext facesContext;
    private HostRequestContext requestContext;

    public HostFacesContext begin(Object servletRequest) {
        end();
        facesContext = new HostFacesContext(new HostExternalContext(sessionMap, servletRequest), new HostApplication());
        requestContext = new HostRequestContext(pageFlowScope);
        return facesContext;
    }

    public Map<String, Object> getPageFlowScope() {
        return pageFlowScope;
    }

    public HostRenderKit getRenderKit() {
        return (HostRenderKit) facesContext.getRenderKit();
    }

    public void end() {
        if (facesContext != null) {
            requestContext.release();
            facesContext.release();
            facesContext = null;
            requestContext = null;
        }
    }
}
