/*
 * Holds one running server's name and its cluster name as a mutable bean. Equality and hashing use
 * both fields, so the same server name under two different clusters counts as two distinct
 * entries.
 */
package com.oracle.difftool.model;

import java.util.Objects;

/**
 * A running server found in the domain, with its cluster (null outside a cluster).
 */
public class WLServerConnectionInfo {
    private String serverName;
    private String clusterName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WLServerConnectionInfo)) {
            return false;
        }
        WLServerConnectionInfo other = (WLServerConnectionInfo) o;
        // Objects.equals treats two null cluster names as equal, so two entries for a server
        // outside any cluster match on the server name alone.
        return Objects.equals(serverName, other.serverName) && Objects.equals(clusterName, other.clusterName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverName, clusterName);
    }
}
