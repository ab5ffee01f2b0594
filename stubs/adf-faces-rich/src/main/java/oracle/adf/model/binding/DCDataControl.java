// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
    private final Map<ViewObject, Set<Row>> committed = new IdentityHashMap<ViewObject, Set<Row>>();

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
        if (vo != null) {
            committed.computeIfAbsent(vo, DCDataControl::rowsOf);
        }
    }

    /** The rows the view object shows now, by identity. */
    private static Set<Row> rowsOf(ViewObject vo) {
        Set<Row> rows = Collections.newSetFromMap(new IdentityHashMap<Row, Boolean>());
        rows.addAll(Arrays.asList(vo.getAllRowsInRange()));
        return rows;
    }

    /**
     * Only takes a new snapshot of the rows here; unlike ADF, nothing is committed to the module's
     * transaction.
     */
    public void commitTransaction() {
        for (DCIteratorBinding iterator : iterators) {
            ViewObject vo = iterator.getViewObject();
            if (vo != null) {
                committed.put(vo, rowsOf(vo));
            }
        }
    }

    /**
     * Edited and removed rows are not restored in this stub, unlike an ADF rollback.
     */
    public void rollbackTransaction() {
        for (DCIteratorBinding iterator : iterators) {
            ViewObject vo = iterator.getViewObject();
            Set<Row> kept = vo == null ? null : committed.get(vo);
            if (kept == null) {
                continue;
            }
            for (Row row : vo.getAllRowsInRange()) {
                if (!kept.contains(row)) {
                    row.remove();
                }
            }
        }
    }
}
