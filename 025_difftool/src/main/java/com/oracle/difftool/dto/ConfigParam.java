/*
 * Describes a single configuration property in the diff report: its name, current value,
 * recommended value and an optional help link. Jackson and JAXB annotations map the fields to
 * display names such as "Property" and "Current Value" and fix their output order. toString gives
 * a readable one-line form of all four fields.
 */
package com.oracle.difftool.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The output order puts the current value before the recommended one, which differs from the order
 * the fields are declared in.
 */
@JsonPropertyOrder({
        "parameter",
        "currentValue",
        "recommendedValue",
    "helpURL"
})
@XmlType(propOrder = {"parameter", "currentValue","recommendedValue", "helpURL"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class ConfigParam {
    @XmlElement(name="Property")
    @JsonProperty(value = "Property")
    private String parameter;

    @XmlElement(name="Recommended Value")
    @JsonProperty(value = "Recommended Value")
    private String recommendedValue;

    // Defaults to "Not Set", so a property whose current value is never assigned still reports
    // that text rather than being omitted.
    @XmlElement(name="Current Value")
    @JsonProperty(value = "Current Value")
    private String currentValue = "Not Set";

    @XmlElement(name="Refer to")
    @JsonProperty(value = "Refer to")
    private String helpURL;

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getRecommendedValue() {
        return recommendedValue;
    }

    public void setRecommendedValue(String recommendedValue) {
        this.recommendedValue = recommendedValue;
    }


    public String getCurrentValue() {
        return currentValue;
    }

    // Passing null replaces the "Not Set" default, and NON_EMPTY then drops the field from the
    // JSON.
    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }


    public String getHelpURL() {
        return helpURL;
    }

    public void setHelpURL(String helpURL) {
        this.helpURL = helpURL;
    }

    @Override
    public String toString() {
        // Quotes each value so that null and empty strings can be told apart, for example
        // parameter='null' versus parameter=''.
        return "ConfigParam{" +
                "parameter='" + parameter + '\'' +
                ", recommendedValue='" + recommendedValue + '\'' +
                ", currentValue='" + currentValue + '\'' +
                ", helpURL='" + helpURL + '\'' +
                '}';
    }
}
