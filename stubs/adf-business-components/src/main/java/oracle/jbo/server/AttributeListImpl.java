// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.AttributeList;

/** Attribute names with values, in the order they were set. */
public class AttributeListImpl implements AttributeList {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setAttribute(String name, Object value) {
        values.put(name, value);
    }

    public Object getAttribute(String name) {
        return values.get(name);
    }

    public String[] getAttributeNames() {
        return values.keySet().toArray(new String[0]);
    }
}
