// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

/** Fired when the user runs a search; carries what to search with. */
public class QueryEvent extends FacesEvent {
    private final QueryDescriptor descriptor;

    public QueryEvent(UIComponent source, QueryDescriptor descriptor) {
        super(source);
        this.descriptor = descriptor;
    }

    public QueryDescriptor getDescriptor() {
        return descriptor;
    }

    public boolean isAppropriateListener(FacesListener listener) {
        // Reaches no listener in this stub; ADF hands it to query listeners.
        return false;
    }

    public void processListener(FacesListener listener) {
    }
}
