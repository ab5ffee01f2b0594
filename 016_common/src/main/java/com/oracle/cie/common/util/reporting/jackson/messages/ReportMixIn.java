/*
 * Lets a report appear in JSON only through its "report_messages" field; both getters are ignored,
 * so neither adds a key of its own such as reportMessages or type.
 */
package com.oracle.cie.common.util.reporting.jackson.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.oracle.cie.common.util.reporting.messages.MessageType;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.util.Collection;

public abstract class ReportMixIn extends Report {
    @JsonProperty("report_messages")
    public Collection<ReportMessage> _reportMessages;

    @Override
    @JsonIgnore
    public abstract Collection<ReportMessage> getReportMessages();

    @Override
    @JsonIgnore
    public abstract MessageType getType();
}
