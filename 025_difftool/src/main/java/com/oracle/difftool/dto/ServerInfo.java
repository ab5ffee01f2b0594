package com.oracle.difftool.dto;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlType;

/**
 * A running server of the domain and the cluster it belongs to (null outside a cluster).
 */
@XmlType(propOrder = { "serverName", "clusterName" })
@JsonPropertyOrder({ "serverName", "clusterName" })
public class ServerInfo {
    // With no JsonProperty, the JSON keys are the property names and a null cluster is written
    // out, e.g. {"serverName":"AdminServer","clusterName":null}.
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
}
