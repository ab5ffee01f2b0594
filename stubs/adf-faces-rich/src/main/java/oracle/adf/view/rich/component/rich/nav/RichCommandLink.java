// Stand-in for the rich-client UI framework, so that 055_ess runs here.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

/** A link that fires action events. */
public class RichCommandLink extends UIXCommand {
}
