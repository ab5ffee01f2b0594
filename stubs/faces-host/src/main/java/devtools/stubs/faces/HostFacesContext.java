// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;


import javax.el.ELContext;
import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;

/** The faces context of one request on the current thread; made by FacesHost. */
public class HostFacesContext extends FacesContext {
    private final HostExternalContext externalContext;
    private final HostApplication application;
    private final HostRenderKit renderKit = new HostRenderKit();
    private final ELContext elContext;
    private UIViewRoot viewRoot;
    private final java.util.List<Object[]> messages = new java.util.ArrayList<Object[]>();

    HostFacesContext(HostExternalContext externalContext, HostApplication application) {
        this.externalContext = externalContext;
        this.application = application;
        this.elContext = application.createELContext(this);
        setCurrentInstance(this);
    }

    public ExternalContext getExternalContext() {
        return externalContext;
    }

    public Application getApplication() {
        return application;
    }

    public ELContext getELContext() {
        return elContext;
    }

    public RenderKit getRenderKit() {
        // This context's own HostRenderKit is always returned, even with no view root set, whereas
        // JSF looks the kit up by the view root's render kit id and returns null when there is no
        // view root.
        return renderKit;
    }

    public UIViewRoot getViewRoot() {
        return viewRoot;
    }

    public void setViewRoot(UIViewRoot viewRoot) {
        this.viewRoot = viewRoot;
    }

    public void release() {
        setCurrentInstance(null);
    }

    // ---- not used by the code run here ----

    public java.util.Iterator<java.lang.String> getClientIdsWithMessages() {
        throw new UnsupportedOperationException("getClientIdsWithMessages");
    }

    public javax.faces.application.FacesMessage.Severity getMaximumSeverity() {
        // JSF gives the highest severity among the queued messages, or null if there are none;
        // this stub throws, although addMessage does keep the messages.
        throw new UnsupportedOperationException("getMaximumSeverity");
    }

    /** The messages added in this request, in order. */
    public java.util.Iterator<javax.faces.application.FacesMessage> getMessages() {
        java.util.List<javax.faces.application.FacesMessage> all = new java.util.ArrayList<javax.faces.application.FacesMessage>();
        for (Object[] m : messages) {
            all.add((javax.faces.application.FacesMessage) m[1]);
        }
        return all.iterator();
    }

    /** The messages added for one client id (null: the global ones) in this request. */
    public java.util.Iterator<javax.faces.application.FacesMessage> getMessages(java.lang.String clientId) {
        java.util.List<javax.faces.application.FacesMessage> some = new java.util.ArrayList<javax.faces.application.FacesMessage>();
        for (Object[] m : messages) {
            if (clientId == null ? m[0] == null : clientId.equals(m[0])) {
                some.add((javax.faces.application.FacesMessage) m[1]);
            }
        }
        return some.iterator();
    }

    public boolean getRenderResponse() {
        throw new UnsupportedOperationException("getRenderResponse");
    }

    public boolean getResponseComplete() {
        throw new UnsupportedOperationException("getResponseComplete");
    }

    public javax.faces.context.ResponseStream getResponseStream() {
        throw new UnsupportedOperationException("getResponseStream");
    }

    public void setResponseStream(javax.faces.context.ResponseStream responseStream) {
        throw new UnsupportedOperationException("setResponseStream");
    }

    public javax.faces.context.ResponseWriter getResponseWriter() {
        throw new UnsupportedOperationException("getResponseWriter");
    }

    public void setResponseWriter(javax.faces.context.ResponseWriter responseWriter) {
        throw new UnsupportedOperationException("setResponseWriter");
    }

    /** Keeps the message for the page to show. */
    public void addMessage(java.lang.String clientId, javax.faces.application.FacesMessage message) {
        // JSF throws NullPointerException for a null message; this stub stores it.
        messages.add(new Object[] { clientId, message });
    }

    public void renderResponse() {
        throw new UnsupportedOperationException("renderResponse");
    }

    public void responseComplete() {
        throw new UnsupportedOperationException("responseComplete");
    }
}
