package com.oracle.difftool.model;

import java.util.Objects;

/**
 * A deployment target of an application: its name and its type ("Server" or "Cluster").
 */
public class ServerTargetInfo {
    /**
     * Equality and hash use both public fields, so changing either while the object is a hash set
     * member or map key loses it there.
     */
    public String name;
    public String type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerTargetInfo)) {
            return false;
        }
        ServerTargetInfo other = (ServerTargetInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type);
    }

    @Override
    public String toString() {
        // E.g. Cluster:soa_cluster.
        return type + ":" + name;
    }
}
