/*
 * Here "message" holds a plain string, unlike the nested Message object in InitiationMixIn.
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class MessageMixIn extends ReportMessageMixIn {
    @JsonProperty("message")
    public String _message;
}
