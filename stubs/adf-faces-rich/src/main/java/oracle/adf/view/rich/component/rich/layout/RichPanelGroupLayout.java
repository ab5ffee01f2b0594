// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

/** A panel laying out its children in a row or a column. */
public class RichPanelGroupLayout extends UIXPanel {
}
