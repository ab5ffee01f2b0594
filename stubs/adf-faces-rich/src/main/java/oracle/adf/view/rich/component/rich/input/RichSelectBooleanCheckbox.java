// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;

/** A check box. */
public class RichSelectBooleanCheckbox extends UIXSelectBoolean {
}
