/*
 * Holds one text message, with an id inherited from ReportMessage, and reports its type as
 * message.
 */
package com.oracle.cie.common.util.reporting.messages;

public class Message extends ReportMessage {
    /**
     * The message
     */
    public String _message;

    public Message() {
    }

    /**
     * Gets the message.
     *
     * @return A String containing the message.
     */
    public String getMessage() {
        return _message;
    }

    /**
     * Sets the message.
     *
     * @param message A String containing the message.
     */
    public void setMessage(final String message) {
        // The field is a public String, so ReportMessage's escape and unescape rewrite it through
        // reflection.
        _message = message;
    }

    @Override
    public MessageType getType() {
        return MessageType.message;
    }

    @Override
    public String toString() {
        return "Message{" +
               "id='" + getId() + '\'' +
               ", message='" + getMessage() + '\'' +
               '}';
    }

    /**
     * Equality and hash use only the text, so Messages with different ids but the same text are
     * equal. For example, ids a and b that both have the text Done compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }

        final Message message = (Message) o;

        // Two null texts count as equal.
        if (_message != null ? !_message.equals(message._message) : message._message != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (_message != null ? _message.hashCode() : 0);
    }
}
