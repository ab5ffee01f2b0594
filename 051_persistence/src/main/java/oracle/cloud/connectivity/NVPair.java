package oracle.cloud.connectivity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A named connection property: a string value or a map of further pairs. Two pairs are equal when
 * their names are, so a name-only pair finds (and removes) the property in a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NVPair {
    private String name;
    private String stringValue;
    /**
     * A pair is a map whenever this is non-null, whatever stringValue holds.
     */
    private MapValues mapValue;

    public NVPair() {
    }

    public NVPair(String name) {
        this.name = name;
    }

    public NVPair(String name, String value) {
        this.name = name;
        this.stringValue = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /** Same as {@link #getStringValue()}. */
    public String getValue() {
        return stringValue;
    }

    public MapValues getMapValue() {
        return mapValue;
    }

    public void setMapValue(MapValues mapValue) {
        this.mapValue = mapValue;
    }

    public boolean isMap() {
        return mapValue != null;
    }

    @Override
    public boolean equals(Object other) {
        // Only names are compared and values are ignored, so "a=1" equals "a=2" and a set keeps
        // just one of them. Two pairs with null names are equal.
        return other instanceof NVPair && java.util.Objects.equals(name, ((NVPair) other).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name alone to match equals; a null name hashes to 0.
        return java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name + "=" + (isMap() ? mapValue.getMapValues() : stringValue);
    }
}
