/*
 * Supplies the JSON type handling for report messages. Writing adds a "type" key holding the
 * subtype's name, and reading uses that key to choose the class: for example, "type": "progress"
 * builds a Progress. Only the four names listed are registered, and the id field maps to "id".
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.MessageType;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value= Initiation.class, name = "initiation"),
        @JsonSubTypes.Type(value = Message.class, name = "message"),
        @JsonSubTypes.Type(value = Progress.class, name = "progress"),
        @JsonSubTypes.Type(value = Completion.class, name = "completion"),})
public abstract class ReportMessageMixIn extends ReportMessage {
    @JsonProperty("id")
    public String _id;

    // Ignored so that the getter adds no key of its own beside the "type" key written from the
    // subtype names.
    @Override
    @JsonIgnore
    public abstract MessageType getType();
}
