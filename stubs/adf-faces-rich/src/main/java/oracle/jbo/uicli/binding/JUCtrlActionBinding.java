// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * An operation binding of a page definition: CreateInsert on an iterator (a new row inserted at
 * the current one and made current), Commit and Rollback on a data control.
 */
public class JUCtrlActionBinding {
    private final DCIteratorBinding iterator;
    private final DCDataControl dataControl;
    private final String operation;

    public JUCtrlActionBinding(DCIteratorBinding iterator, String operation) {
        this.iterator = iterator;
        this.dataControl = iterator.getDataControl();
        this.operation = operation;
    }

    public JUCtrlActionBinding(DCDataControl dataControl, String operation) {
        this.iterator = null;
        this.dataControl = dataControl;
        this.operation = operation;
    }

    public Object execute() {
        if ("CreateInsert".equals(operation) && iterator != null) {
            ViewObject vo = iterator.getViewObject();
            Row row = vo.createRow();
            vo.insertRow(row);
            return row;
        } else if ("Commit".equals(operation)) {
            dataControl.commitTransaction();
            return null;
        } else if ("Rollback".equals(operation)) {
            dataControl.rollbackTransaction();
            return null;
        }
        // Only CreateInsert, Commit and Rollback run here; ADF also runs Delete, Next and others.
        throw new UnsupportedOperationException("Operation " + operation);
    }
}
