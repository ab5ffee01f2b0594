// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

import java.util.Arrays;

/** Values of a row's key attributes, in the order of the view object's key attributes. */
public class Key {
    private final Object[] values;

    public Key(Object[] values) {
        this.values = values.clone();
    }

    public Object[] getKeyValues() {
        return values.clone();
    }

    public boolean equals(Object o) {
        return o instanceof Key && Arrays.equals(values, ((Key) o).values);
    }

    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
