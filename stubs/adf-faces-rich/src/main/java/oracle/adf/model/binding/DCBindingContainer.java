// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model.binding;

import java.util.HashMap;
import java.util.Map;

/** A page's bindings: its iterator bindings by name. */
public class DCBindingContainer {
    private final Map<String, DCIteratorBinding> iterators = new HashMap<String, DCIteratorBinding>();

    public void addIteratorBinding(DCIteratorBinding iterator) {
        iterators.put(iterator.getName(), iterator);
    }

    public DCIteratorBinding findIteratorBinding(String name) {
        return iterators.get(name);
    }
}
