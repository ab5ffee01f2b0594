// Stand-in for the configuration framework's environment-value types (NonQualifiedEnvValue), so that 011_wli runs here.
package com.bea.wli.config.env;

import java.io.Serializable;

/**
 * An environment value of a resource: its type, its location within the resource (null when
 * the type has a single value) and its value.
 */
public class NonQualifiedEnvValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String envValueType;
    private final String location;
    private final Object value;

    public NonQualifiedEnvValue(String envValueType, String location, Object value) {
        this.envValueType = envValueType;
        this.location = location;
        this.value = value;
    }

    public String getEnvValueType() {
        return envValueType;
    }

    public String getLocation() {
        return location;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        NonQualifiedEnvValue that = (NonQualifiedEnvValue) o;
        return java.util.Objects.equals(envValueType, that.envValueType)
            && java.util.Objects.equals(location, that.location)
            && java.util.Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(envValueType, location, value);
    }

    @Override
    public String toString() {
        return envValueType + "[" + location + "]=" + value;
    }
}
