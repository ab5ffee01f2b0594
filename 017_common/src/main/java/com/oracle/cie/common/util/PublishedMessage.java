package com.oracle.cie.common.util;

import java.text.MessageFormat;

/**
 * A numbered message read from a namespace's bundles (see
 * ResourceBundleManager.getPublishedMessage): id, type, text, cause and action.
 */
public class PublishedMessage
{
    /** How grave a message is. */
    public enum Type
    {
        TRACE, NOTIFICATION, WARNING, ERROR, FAULT
    }

    private final String _prefix;
    private final String _id;
    private final Type _type;
    private final String _text;
    private final String _cause;
    private final String _action;
    private final Object[] _params;

    public PublishedMessage(String prefix, String id, Type type, String text, String cause, String action,
                            Object... params)
    {
        _prefix = prefix;
        _id = id;
        // A null type is ERROR, like an unset or unknown type in ResourceBundleManager.
        _type = type == null ? Type.ERROR : type;
        _text = text;
        _cause = cause;
        _action = action;
        // The array is kept as passed, so later changes to it show in the formatted texts.
        _params = params;
    }

    /**
     * @return the id with the namespace's prefix, e.g. "WIZ-64040", or the bare id
     */
    public String getMessageId()
    {
        return _prefix == null ? _id : _prefix + "-" + _id;
    }

    public Type getType()
    {
        return _type;
    }

    /**
     * @return the text with the parameters filled in; the id itself when the bundles hold no text
     */
    public String getMessageText()
    {
        // The bare id, without the prefix.
        return _text == null ? _id : format(_text);
    }

    /**
     * @return the cause with the parameters filled in, or "" when there is none
     */
    public String getSubstitutedCause()
    {
        return _cause == null ? "" : format(_cause);
    }

    /**
     * @return the action, or "" when there is none
     */
    public String getAction()
    {
        // The parameters fill {n} in the action as well.
        return _action == null ? "" : format(_action);
    }

    /**
     * @return "id: text cause action" with the parts that are set
     */
    public String getFullMessage()
    {
        // E.g. "WIZ-64040: text cause action".
        StringBuilder sb = new StringBuilder(getMessageId()).append(": ").append(getMessageText());
        if (!getSubstitutedCause().isEmpty())
        {
            sb.append(' ').append(getSubstitutedCause());
        }
        if (!getAction().isEmpty())
        {
            sb.append(' ').append(getAction());
        }
        return sb.toString();
    }

    /**
     * @param pattern a MessageFormat pattern: {0} id, {1} text, {2} cause, {3} action; null gives
     *            getFullMessage()
     */
    public String getFullMessage(String pattern)
    {
        if (pattern == null)
        {
            return getFullMessage();
        }
        // The pattern itself follows MessageFormat quoting, but the parts filled in are not parsed
        // again.
        return MessageFormat.format(pattern, getMessageId(), getMessageText(), getSubstitutedCause(), getAction());
    }

    private String format(String text)
    {
        // Without parameters the text is returned as written. With them, MessageFormat quoting
        // applies: "Can''t open {0}" with "x" gives "Can't open x", but stays "Can''t open {0}"
        // without parameters.
        return (_params == null || _params.length == 0) ? text : MessageFormat.format(text, _params);
    }

    @Override
    public String toString()
    {
        return getFullMessage();
    }
}
