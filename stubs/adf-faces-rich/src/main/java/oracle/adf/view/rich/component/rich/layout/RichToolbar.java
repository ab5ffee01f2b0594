// Stand-in for the rich-client UI framework, so that 055_ess runs here.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

/** A toolbar: a panel holding buttons. */
public class RichToolbar extends UIXPanel {
}
