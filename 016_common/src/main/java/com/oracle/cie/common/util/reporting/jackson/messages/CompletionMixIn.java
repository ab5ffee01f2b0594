/*
 * Maps the completion status, message and action fields to JSON keys of the same names, beside the
 * id and type keys inherited from ReportMessageMixIn.
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.oracle.cie.common.util.reporting.messages.Message;

public abstract class CompletionMixIn extends ReportMessageMixIn {
    @JsonProperty("status")
    public String _status;

    @JsonProperty("message")
    public Message _message;

    @JsonProperty("action")
    public String _action;
}
