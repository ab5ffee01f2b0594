/*
 * Adds only a "message" key, holding a nested Message object, to the inherited id and type keys.
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.oracle.cie.common.util.reporting.messages.Message;

public abstract class InitiationMixIn extends ReportMessageMixIn {
    @JsonProperty("message")
    public Message _message;
}
