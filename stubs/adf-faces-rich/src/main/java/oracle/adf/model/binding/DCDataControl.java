// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * The data control of an application module: its data provider is the module. Commit keeps the
 * rows of the view objects its iterators show; rollback drops the rows created since then.
 */
public class DCDataControl {
    private final ApplicationModule applicationModule;
    private final List<DCIteratorBinding> iterators = new ArrayList<DCIteratorBinding>();
    private final Map<ViewObject, List<Row>> committed = new IdentityHashMap<ViewObject, List<Row>>();

    public DCDataControl(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    public ApplicationModule getApplicationModule() {
        return applicationModule;
    }

    public Object getDataProvider() {
        return applicationModule;
    }

    /** An iterator bound to this data control; the rows its view object has now count as committed. */
    void addIterator(DCIteratorBinding iterator) {
        iterators.add(iterator);
        ViewObject vo = iterator.getViewObject();
        if (vo != null && !committed.containsKey(vo)) {
            committed.put(vo, new ArrayList<Row>(Arrays.asList(vo.getAllRowsInRange())));
        }
    }

    public void commitTransaction() {
        for (DCIteratorBinding iterator : iterators) {
            ViewObject vo = iterator.getViewObject();
            if (vo != null) {
                committed.put(vo, new ArrayList<Row>(Arrays.asList(vo.getAllRowsInRange())));
            }
        }
    }

    public void rollbackTransaction() {
        for (DCIteratorBinding iterator : iterators) {
            ViewObject vo = iterator.getViewObject();
            List<Row> kept = vo == null ? null : committed.get(vo);
            if (kept == null) {
                continue;
            }
            for (Row row : vo.getAllRowsInRange()) {
                boolean wasCommitted = false;
                for (Row k : kept) {
                    wasCommitted |= k == row;
                }
                if (!wasCommitted) {
                    row.remove();
                }
            }
        }
    }
}
