// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.component.fragment;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

/** A region: a task flow shown inside a page, whose children belong to that task flow. */
public class UIXRegion extends UIXComponentBase {
    public static final String COMPONENT_FAMILY = "oracle.adf.Region";

    public String getFamily() {
        return COMPONENT_FAMILY;
    }
}
