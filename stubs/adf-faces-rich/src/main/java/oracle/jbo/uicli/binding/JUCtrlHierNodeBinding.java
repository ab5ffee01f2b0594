// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.jbo.uicli.binding;

import oracle.jbo.Row;

/** One row of a table's tree binding: the data of a table row. */
public class JUCtrlHierNodeBinding {
    private final Row row;

    public JUCtrlHierNodeBinding(Row row) {
        this.row = row;
    }

    public Row getRow() {
        return row;
    }
}
