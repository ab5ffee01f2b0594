// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model.binding;

import java.util.HashMap;
import java.util.Map;

/** A page's bindings: its iterator bindings by name; in EL, every binding by name. */
public class DCBindingContainer extends java.util.AbstractMap<String, Object> {
    private final Map<String, DCIteratorBinding> iterators = new HashMap<String, DCIteratorBinding>();

    public void addIteratorBinding(DCIteratorBinding iterator) {
        iterators.put(iterator.getName(), iterator);
    }

    public DCIteratorBinding findIteratorBinding(String name) {
        return iterators.get(name);
    }

    private final Map<String, Object> controls = new java.util.LinkedHashMap<String, Object>();
    private DCDataControl dataControl;

    public void setDataControl(DCDataControl dataControl) {
        this.dataControl = dataControl;
    }

    public DCDataControl getDataControl() {
        return dataControl;
    }

    /** An operation or value binding of the page definition. */
    public void addControlBinding(String name, Object binding) {
        controls.put(name, binding);
    }

    public Object get(Object name) {
        Object binding = iterators.get(name);
        return binding != null ? binding : controls.get(name);
    }

    public java.util.Set<Map.Entry<String, Object>> entrySet() {
        Map<String, Object> all = new java.util.LinkedHashMap<String, Object>(iterators);
        all.putAll(controls);
        return all.entrySet();
    }
}
