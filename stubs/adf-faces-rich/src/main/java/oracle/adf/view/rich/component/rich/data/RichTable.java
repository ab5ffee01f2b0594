// Stand-in for the rich-client UI framework, so that 055_ess runs here.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTable;

/** A table: the rows of its value, the selected row keys and the selection listeners. */
public class RichTable extends UIXTable {
}
