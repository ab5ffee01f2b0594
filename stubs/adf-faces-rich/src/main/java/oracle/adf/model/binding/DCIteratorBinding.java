// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model.binding;

public class DCIteratorBinding {
    private final String name;

    public DCIteratorBinding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private DCDataControl dataControl;
    private String voInstanceName;

    /** An iterator over a view object instance of the data control's module. */
    public DCIteratorBinding(String name, DCDataControl dataControl, String voInstanceName) {
        this(name);
        this.dataControl = dataControl;
        this.voInstanceName = voInstanceName;
        dataControl.addIterator(this);
    }

    public DCDataControl getDataControl() {
        return dataControl;
    }

    public oracle.jbo.ViewObject getViewObject() {
        return dataControl == null ? null : dataControl.getApplicationModule().findViewObject(voInstanceName);
    }

    public oracle.jbo.Row getCurrentRow() {
        return getViewObject().getCurrentRow();
    }

    public void removeCurrentRow() {
        oracle.jbo.Row row = getCurrentRow();
        if (row != null) {
            row.remove();
        }
    }

    public oracle.jbo.Row[] getAllRowsInRange() {
        return getViewObject().getAllRowsInRange();
    }

    /** The current row's index among the rows of the range, -1 when there is none. */
    public int getCurrentRowIndexInRange() {
        oracle.jbo.Row current = getCurrentRow();
        oracle.jbo.Row[] rows = getAllRowsInRange();
        for (int i = 0; current != null && i < rows.length; i++) {
            if (rows[i] == current) {
                return i;
            }
        }
        return -1;
    }
}
