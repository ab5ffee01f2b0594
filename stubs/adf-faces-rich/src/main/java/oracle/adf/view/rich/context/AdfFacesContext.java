// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.context;

import java.util.Map;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

/** The rich-client context of the current request, over the request context the host made. */
public class AdfFacesContext {
    private static final AdfFacesContext INSTANCE = new AdfFacesContext();

    public static AdfFacesContext getCurrentInstance() {
        return RequestContext.getCurrentInstance() == null ? null : INSTANCE;
    }

    /** Marks the component to be rendered again in the partial response. */
    public void addPartialTarget(UIComponent component) {
        RequestContext.getCurrentInstance().addPartialTarget(component);
    }

    public Map<String, Object> getPageFlowScope() {
        return RequestContext.getCurrentInstance().getPageFlowScope();
    }
}
