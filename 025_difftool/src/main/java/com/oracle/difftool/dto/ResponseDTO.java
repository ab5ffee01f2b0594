/*
 * Serves as the top-level body of the refconfig diff endpoint. It holds four sections written in a
 * fixed order: Common, Domain Level Settings (JVM parameters keyed by server name), Service Bus
 * and SOA. The refconfig controller fills each section only when it has content, and NON_EMPTY
 * then omits the sections left null.
 */
package com.oracle.difftool.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@JsonPropertyOrder({
        "configCommon",
    "mapJVMParams",
    "serviceBus",
    "soa"
})
@XmlType(propOrder = {"configCommon", "mapJVMParams", "serviceBus", "soa"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
@JsonRootName(value = "Config Diff")
public class ResponseDTO {

@XmlElement(name="Common")
@JsonProperty(value = "Common")
public ConfigCommon configCommon;

// Keyed by server name, with each value a ConfigParamsByHost entry, in the order the JVM service
// returned them.
@XmlElement(name="Domain Level Settings")
@JsonProperty(value = "Domain Level Settings")
public Map<String, Object> mapJVMParams;

// Holds plain maps parsed back from the Service Bus and SOA JSON strings, not typed DTOs.
@XmlElement(name="Service Bus")
@JsonProperty(value = "Service Bus")
public Map<String, Object> serviceBus;

@XmlElement(name="SOA")
@JsonProperty(value = "SOA")
public Map<String, Object> soa;

public Map<String, Object> getMapJVMParams() {
        return mapJVMParams;
        }

public void setMapJVMParams(Map<String, Object> mapJVMParams) {
        this.mapJVMParams = mapJVMParams;
        }

public Map<String, Object> getServiceBus() {
        return serviceBus;
        }

public void setServiceBus(Map<String, Object> serviceBus) {
        this.serviceBus = serviceBus;
        }

public Map<String, Object> getSoa() {
        return soa;
        }

public void setSoa(Map<String, Object> soa) {
        this.soa = soa;
        }

public ConfigCommon getConfigCommon() {
        return configCommon;
        }

// The controller sets this before filling ConfigCommon, so later changes to that object still show
// up in the response.
public void setConfigCommon(ConfigCommon configCommon) {
        this.configCommon = configCommon;
        }
}
