// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import oracle.jbo.Row;
import oracle.jbo.RowSet;

/** The default row set of a view object: its rows, through the view object. */
public class ViewRowSetImpl implements RowSet {
    private final ViewObjectImpl viewObject;

    public ViewRowSetImpl(ViewObjectImpl viewObject) {
        this.viewObject = viewObject;
    }

    public ViewObjectImpl getViewObject() {
        return viewObject;
    }

    /**
     * Every call goes to the view object, so this stub's row sets share one cursor, unlike the
     * framework, where each row set keeps its own.
     */
    public void executeQuery() {
        viewObject.executeQuery();
    }

    public Row first() {
        return viewObject.first();
    }

    public Row next() {
        return viewObject.next();
    }

    public boolean hasNext() {
        return viewObject.hasNext();
    }

    public void reset() {
        viewObject.reset();
    }

    public Row[] getAllRowsInRange() {
        return viewObject.getAllRowsInRange();
    }

    public Row createRow() {
        return viewObject.createRow();
    }

    public void insertRow(Row row) {
        viewObject.insertRow(row);
    }
}
