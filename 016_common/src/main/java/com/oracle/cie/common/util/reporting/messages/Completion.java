package com.oracle.cie.common.util.reporting.messages;

/**
 * Equality and hashing use the status, message and action but not the id, so two completions with
 * different ids are equal.
 */
public class Completion extends ReportMessage {
    /**
     * Status of the completion.
     */
    public String  _status;
    
    /**
     * The completion message.
     */
    public Message _message;
    
    /**
     * The action that may be performed on completion.
     */
    public String  _action;

    public Completion() {
    }

    /**
     * Gets the status of the completion.
     *
     * @return String containing the status.
     */
    public String getStatus() {
        return _status;
    }

    /**
     * Sets the status of the completion.
     *
     * @param status The status.
     */
    public void setStatus(final String status) {
        _status = status;
    }

    /**
     * Gets the completion message.
     *
     * @return The Message.
     */
    public Message getMessage() {
        return _message;
    }

    /**
     * Sets the completion message.
     *
     * @param message The Message.
     */
    public void setMessage(final Message message) {
        _message = message;
    }

    /**
     * Gets the action to be performed on completion.
     *
     * @return String containing the action.
     */
    public String getAction() {
        return _action;
    }

    /**
     * Sets the action to be performed on completion.
     *
     * @param action The action.
     */
    public void setAction(final String action) {
        _action = action;
    }

    /**
     * ReportWrapper relies on this constant to choose CompletionWrapper and cast to Completion.
     */
    @Override
    public MessageType getType() {
        return MessageType.completion;
    }

    @Override
    public String toString() {
        return "Completion{" +
               "id='" + getId() + '\'' +
               ", status='" + getStatus() + '\'' +
               ", message=" + getMessage() +
               ", action='" + getAction() + '\'' +
               '}';
    }

    /**
     * The id is left out of the comparison; instanceof lets subclasses match too.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Completion)) {
            return false;
        }

        final Completion that = (Completion) o;

        if (_action != null ? !_action.equals(that._action) : that._action != null) {
            return false;
        }
        if (_message != null ? !_message.equals(that._message) : that._message != null) {
            return false;
        }
        if (_status != null ? !_status.equals(that._status) : that._status != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        int result = (_status != null ? _status.hashCode() : 0);
        result = 31 * result + (_message != null ? _message.hashCode() : 0);
        result = 31 * result + (_action != null ? _action.hashCode() : 0);
        return result;
    }
}
