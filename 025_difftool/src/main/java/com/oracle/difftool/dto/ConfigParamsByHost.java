/*
 * Carries one server's name and its list of settings. The JAXB and Jackson annotations give both
 * output formats the same spaced names and the same field order. Neither setter copies or checks
 * its argument, so a list that was never set stays null.
 */
package com.oracle.difftool.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The compared settings of one server.
 */
@XmlType(propOrder = { "serverName", "configParamList" })
@JsonPropertyOrder({ "serverName", "configParamList" })
public class ConfigParamsByHost {
    // Written as "Server Name" in both formats instead of the field name.
    @XmlElement(name="Server Name")
    @JsonProperty("Server Name")
    private String serverName;

    // The list is stored as given, so later changes made by the caller show up in the output.
    @XmlElement(name="Config Parameters")
    @JsonProperty("Config Parameters")
    private List<ConfigParam> configParamList;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public List<ConfigParam> getConfigParamList() {
        return configParamList;
    }

    public void setConfigParamList(List<ConfigParam> configParamList) {
        this.configParamList = configParamList;
    }
}
