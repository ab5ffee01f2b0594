// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.List;

/** A named attribute of a directory entity, with its values. */
public class Attribute {
    private final String m_name;
    private final List<Object> m_values;

    public Attribute(String name, List<?> values) {
        m_name = name;
        m_values = new ArrayList<>(values);
    }

    public String getName() {
        return m_name;
    }

    /** @return the value at the index */
    public Object get(int index) {
        return m_values.get(index);
    }

    /** @return the values as text */
    public List<String> getStringValues() {
        List<String> values = new ArrayList<>();
        for (Object v : m_values) {
            values.add(String.valueOf(v));
        }
        return values;
    }
}
