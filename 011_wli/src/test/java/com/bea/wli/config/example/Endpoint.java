/*
 * Immutable value of the example resource: both fields are final, and equality and hashing use
 * both of them. Objects.equals and Objects.hash let either field be null. It is Serializable,
 * which lets the default value representation store it.
 */
package com.bea.wli.config.example;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Objects;

/**
 * The value of the example resource type: an address (an environment value) and an optional
 * reference to another resource.
 */
public final class Endpoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uri;
    private final Ref target;

    public Endpoint(String uri, Ref target) {
        this.uri = uri;
        this.target = target;
    }

    public String getUri() {
        return uri;
    }

    public Ref getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Endpoint && Objects.equals(uri, ((Endpoint) o).uri)
            && Objects.equals(target, ((Endpoint) o).target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, target);
    }

    @Override
    public String toString() {
        return "Endpoint(" + uri + (target == null ? "" : " -> " + target) + ")";
    }
}
