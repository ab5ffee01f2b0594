/*
 * Holds the domain-wide part of the diff report, placed under "Common" in the response. It holds
 * WebLogic console differences per host, the adapter map built by the refconfig controller, and a
 * "Refer to" help link. Jackson and JAXB annotations set the external names.
 */
package com.oracle.difftool.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only wlsConsoleSettings is given an explicit position, so it is written first and the other
 * properties follow it.
 */
@JsonPropertyOrder(
        {"wlsConsoleSettings"}
)
@XmlType(propOrder = {"wlsConsoleSettings"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class ConfigCommon {
@XmlElement(name="WebLogic Settings")
@JsonProperty(value = "WebLogic Settings")
public List<ConfigParamsByHost> wlsConsoleSettings;

@XmlElement(name="Adapters")
@JsonProperty(value = "Adapters")
public Map<String, Object> adapterJSON;

// Private, unlike the other two fields, so Jackson reaches it through the annotation and the
// accessors.
@XmlElement(name="Refer to")
@JsonProperty(value = "Refer to")
private String helpURL;

public List<ConfigParamsByHost> getWlsConsoleSettings() {
        return wlsConsoleSettings;
        }

public void setWlsConsoleSettings(List<ConfigParamsByHost> wlsConsoleSettings) {
        this.wlsConsoleSettings = wlsConsoleSettings;
        }

public Map<String, Object> getAdapterJSON() {
return adapterJSON;
        }

public void setAdapterJSON(Map<String, Object> adapterJSON) {
        this.adapterJSON = adapterJSON;
        }

public String getHelpURL() {
        return helpURL;
        }

public void setHelpURL(String helpURL) {
        this.helpURL = helpURL;
        }
}
