// Stand-in for the configuration framework's environment-value types (QualifiedEnvValue), so that 011_wli runs here.
package com.bea.wli.config.env;

import com.bea.wli.config.Ref;

/**
 * An environment value together with the resource that owns it.
 */
public class QualifiedEnvValue extends NonQualifiedEnvValue {
    private static final long serialVersionUID = 1L;

    private final Ref owner;

    public QualifiedEnvValue(Ref owner, NonQualifiedEnvValue envValue) {
        this(owner, envValue.getEnvValueType(), envValue.getLocation(), envValue.getValue());
    }

    public QualifiedEnvValue(Ref owner, String envValueType, String location, Object value) {
        super(envValueType, location, value);
        this.owner = owner;
    }

    public Ref getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && java.util.Objects.equals(owner, ((QualifiedEnvValue) o).owner);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + java.util.Objects.hashCode(owner);
    }

    @Override
    public String toString() {
        return owner + ":" + super.toString();
    }
}
