// Stand-in for the rich-client UI framework, so that 058_ui runs here.
package oracle.adf.view.rich.component.rich.fragment;

import java.util.ArrayList;
import java.util.List;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

/**
 * A region: a task flow shown inside a page. Action events queued into it run in the phase they
 * were queued for; each action's result is the outcome the region's task flow navigates by.
 */
public class RichRegion extends oracle.adf.view.rich.component.fragment.UIXRegion {
    private final List<Object[]> queued = new ArrayList<Object[]>();

    public void queueActionEventInRegion(MethodExpression actionExpression, MethodExpression launchListenerMethodExpression,
                                         MethodExpression returnListenerMethodExpression, boolean useWindow,
                                         int windowWidth, int windowHeight, PhaseId phaseId) {
        // The listeners, useWindow and size are dropped here, whereas ADF uses them to launch a
        // dialog.
        queued.add(new Object[] { actionExpression, phaseId });
    }

    /** Runs, as the lifecycle does in that phase, the actions queued for it; gives their outcomes. */
    public List<Object> processQueuedEvents(FacesContext context, PhaseId phaseId) {
        List<Object> outcomes = new ArrayList<Object>();
        for (java.util.Iterator<Object[]> it = queued.iterator(); it.hasNext(); ) {
            Object[] event = it.next();
            if (event[1] == phaseId || event[1] == PhaseId.ANY_PHASE) {
                it.remove();
                outcomes.add(((MethodExpression) event[0]).invoke(context.getELContext(), new Object[0]));
            }
        }
        return outcomes;
    }
}
