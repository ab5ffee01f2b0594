// Stand-in for the JSF web host, so that 037_uap runs here.
package devtools.stubs.faces;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;

/** Keeps the scripts added for the browser, in order; getScripts reads them. */
public class HostRenderKit extends RenderKit implements ExtendedRenderKitService {
    private final List<String> scripts = new ArrayList<String>();

    public void addScript(FacesContext context, String script) {
        scripts.add(script);
    }

    public List<String> getScripts() {
        return scripts;
    }

    // ---- not used by the code run here ----

    public void addRenderer(java.lang.String family, java.lang.String rendererType, javax.faces.render.Renderer renderer) {
        throw new UnsupportedOperationException("addRenderer");
    }

    /** No renderers are registered here: components render nothing. */
    public javax.faces.render.Renderer getRenderer(java.lang.String family, java.lang.String rendererType) {
        // Every family and renderer type gives null here, whereas a JSF HTML kit has a renderer
        // registered for each standard family.
        return null;
    }

    public javax.faces.render.ResponseStateManager getResponseStateManager() {
        throw new UnsupportedOperationException("getResponseStateManager");
    }

    public javax.faces.context.ResponseWriter createResponseWriter(java.io.Writer writer, java.lang.String contentTypeList, java.lang.String characterEncoding) {
        throw new UnsupportedOperationException("createResponseWriter");
    }

    public javax.faces.context.ResponseStream createResponseStream(java.io.OutputStream out) {
        throw new UnsupportedOperationException("createResponseStream");
    }
    public void encodeScripts(javax.faces.context.FacesContext context) throws java.io.IOException {
        // Trinidad's render kit writes the added scripts out here; this stub throws, so the
        // scripts reach no response and can be read only through getScripts.
        throw new UnsupportedOperationException("encodeScripts");
    }

    public boolean shortCircuitRenderView(javax.faces.context.FacesContext context) throws java.io.IOException {
        throw new UnsupportedOperationException("shortCircuitRenderView");
    }

    public boolean isStateless(javax.faces.context.FacesContext context) {
        throw new UnsupportedOperationException("isStateless");
    }

    public void encodeBegin(javax.faces.context.FacesContext context) throws java.io.IOException {
        throw new UnsupportedOperationException("encodeBegin");
    }

    public void encodeEnd(javax.faces.context.FacesContext context) throws java.io.IOException {
        throw new UnsupportedOperationException("encodeEnd");
    }

    public void encodeFinally(javax.faces.context.FacesContext context) {
        throw new UnsupportedOperationException("encodeFinally");
    }
}
