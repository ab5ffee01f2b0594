/*
 * Base for report entries that carry an id. Its escape and unescape swap between two marker
 * strings held in Reporting. Both reflect over the public fields of the runtime class and rewrite
 * each non-empty String field, including the inherited _id.
 */
package com.oracle.cie.common.util.reporting.messages;

import com.oracle.cie.common.util.reporting.Reporting;
import com.oracle.cie.common.util.reporting.ReportingException;

import java.lang.reflect.Field;

public abstract class ReportMessage implements TypedMessage {
    /**
     * The unique ID for the report entry.
     */
    public String _id;

    public ReportMessage() {
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public abstract MessageType getType();

    public void escape() throws ReportingException {
        replaceFields(Reporting.MESSAGE_INDICATOR_STRING, Reporting.MESSAGE_INDICATOR_ESCAPE);
    }

    public void unescape() throws ReportingException {
        replaceFields(Reporting.MESSAGE_INDICATOR_ESCAPE, Reporting.MESSAGE_INDICATOR_STRING);
    }

    private void replaceFields(String target, String replacement) throws ReportingException {
        // getFields returns only public fields, so a private String field is never escaped.
        Field[] escapeFields = getClass().getFields();

        if (escapeFields != null) {
            for (Field field : escapeFields) {
                // Only fields typed exactly as String are changed; Message-typed fields such as a
                // Completion's message are not visited.
                if (field.getType() == String.class) {
                    try {
                        String value = (String) field.get(this);

                        if ((value != null) && (value.length() > 0)) {
                            String escapedValue = value.replace(target, replacement);

                            // The write is skipped when the replacement changed nothing.
                            if (!value.equals(escapedValue)) {
                                field.set(this, escapedValue);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        // Reflection access failures are rethrown as ReportingException, naming
                        // the field.
                        throw new ReportingException("Failed to escape value of field " + field, e);
                    }
                }
            }
        }
    }
}
