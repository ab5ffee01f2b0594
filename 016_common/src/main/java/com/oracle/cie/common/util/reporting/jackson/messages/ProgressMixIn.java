/*
 * Names six progress fields for JSON in snake case, such as _totalUnits as "total_units"; unit
 * counts and times are carried as strings, while message is a nested Message object.
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.oracle.cie.common.util.reporting.messages.Message;

/**
 * The getters are ignored so that only the annotated fields
 * appear in the JSON representation.
 */
public abstract class ProgressMixIn extends ReportMessageMixIn {
    @JsonProperty("unit_type")
    public String _unitType;

    @JsonProperty("units")
    public String _units;

    @JsonProperty("total_units")
    public String _totalUnits;

    @JsonProperty("elapsed_time")
    public String _elapsedTime;

    @JsonProperty("expected_time")
    public String _expectedTime;

    @JsonProperty("message")
    public Message _message;

    /**
     * Without this, Jackson would also derive a separate "unitType" property from the getter,
     * since the field's own implied name is _unitType.
     */
    @JsonIgnore
    public String getUnitType() {
        return _unitType;
    }

    @JsonIgnore
    public String getTotalUnits() {
        return _totalUnits;
    }

    @JsonIgnore
    public String getElapsedTime() {
        return _elapsedTime;
    }

    @JsonIgnore
    public String getExpectedTime() {
        return _expectedTime;
    }
}
