package com.oracle.cie.common.util.reporting.messages;

/**
 * Sent when a reported task starts. Equality and hashing use the message but not the id.
 */
public class Initiation extends ReportMessage {
    /**
     * The initiation message.
     */
    public Message _message;

    public Initiation() {
    }

    public Message getMessage() {
        return _message;
    }

    public void setMessage(final Message message) {
        _message = message;
    }

    @Override
    public MessageType getType() {
        return MessageType.initiation;
    }

    @Override
    public String toString() {
        return "Initiation{id='" + getId() + "', message=" + getMessage() + '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Initiation)) {
            return false;
        }
        final Initiation that = (Initiation) o;
        // The id is left out, so initiations with the same message but different ids are equal.
        return (_message != null) ? _message.equals(that._message) : that._message == null;
    }

    @Override
    public int hashCode() {
        // This matches equals by hashing only the message. A null message hashes to 0.
        return (_message != null) ? _message.hashCode() : 0;
    }
}
