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
        throw new UnsupportedOperationException("getMaximumSeverity");
    }

    public java.util.Iterator<javax.faces.application.FacesMessage> getMessages() {
        throw new UnsupportedOperationException("getMessages");
    }

    public java.util.Iterator<javax.faces.application.FacesMessage> getMessages(java.lang.String arg0) {
        throw new UnsupportedOperationException("getMessages");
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

    public void setResponseStream(javax.faces.context.ResponseStream arg0) {
        throw new UnsupportedOperationException("setResponseStream");
    }

    public javax.faces.context.ResponseWriter getResponseWriter() {
        throw new UnsupportedOperationException("getResponseWriter");
    }

    public void setResponseWriter(javax.faces.context.ResponseWriter arg0) {
        throw new UnsupportedOperationException("setResponseWriter");
    }

    public void addMessage(java.lang.String arg0, javax.faces.application.FacesMessage arg1) {
        throw new UnsupportedOperationException("addMessage");
    }

    public void renderResponse() {
        throw new UnsupportedOperationException("renderResponse");
    }

    public void responseComplete() {
        throw new UnsupportedOperationException("responseComplete");
    }
}
