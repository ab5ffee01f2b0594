/*
 * Holds one adapter property as four strings, with the same spaced names and the same order in the
 * JAXB and Jackson mappings. The Jackson NON_EMPTY rule applies to all four fields, so a null or
 * empty name or value is also left out of JSON output. JAXB does not read this Jackson annotation.
 */
package com.oracle.difftool.dto.adapter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One recommended adapter property; an unset type or description is left out of the output.
 */
@XmlType(propOrder = { "propertyName", "propertyType", "propertyValue", "propertyDesc" })
@JsonPropertyOrder({ "propertyName", "propertyType", "propertyValue", "propertyDesc" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class AdapterParam {
    // Written as "Property Name" in both formats instead of the field name.
    @XmlElement(name="Property Name")
    @JsonProperty("Property Name")
    private String propertyName;

    @XmlElement(name="Property Type")
    @JsonProperty("Property Type")
    private String propertyType;

    // This value is dropped from JSON output when it is null or an empty string.
    @XmlElement(name="Property Value")
    @JsonProperty("Property Value")
    private String propertyValue;

    // The output name is "Description", not a form of the field name.
    @XmlElement(name="Description")
    @JsonProperty("Description")
    private String propertyDesc;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }
}
