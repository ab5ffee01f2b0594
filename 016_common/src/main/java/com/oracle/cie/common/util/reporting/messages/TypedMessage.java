/*
 * Common type for reports and report messages: each gives its MessageType and can escape and
 * unescape its text.
 */
package com.oracle.cie.common.util.reporting.messages;

import com.oracle.cie.common.util.reporting.ReportingException;

public interface TypedMessage {
    MessageType getType();

    void escape() throws ReportingException;
    void unescape() throws ReportingException;
}
