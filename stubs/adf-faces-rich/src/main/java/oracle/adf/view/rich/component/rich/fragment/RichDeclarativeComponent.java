// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.view.rich.component.rich.fragment;

import java.util.HashMap;
import java.util.Map;

/** A declarative component: its attributes by name. */
public class RichDeclarativeComponent {
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
