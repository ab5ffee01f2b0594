/*
 * Names the debugger framework's localized texts as constants, each holding a key string and
 * sharing one Message source. Exceptions and channel code pick a constant and call get() or
 * toString with an argument array, as SocketConnectionFactory and DuplicateRequestException do.
 */
package com.bea.alsb.debug.internal;

import com.bea.alsb.common.i18n.BaseText;
import com.bea.alsb.common.i18n.Message;

public class Messages
    extends BaseText
{
    /**
     * Built once when the class loads and shared by every constant, so all keys point at the same
     * localizer name.
     */
    private static final Message MESSAGE = new Message("com.bea.alsb.debug.internal.messages.DebugFwkTextLocalizer");

    public Messages(String key)
    {
        super(key);
    }
    /**
     * Returns the same static Message for each instance, whatever its key.
     */
    protected Message getMessage()
    {
        return MESSAGE;
    }
    
    /**
     * Grouped as debugger session, channel transport and error texts; each field name equals its
     * key string.
     */
    public static final Messages
	    DEBUGGER_MESSAGE_FORMAT				= new Messages("DEBUGGER_MESSAGE_FORMAT"),
	    DEBUGGER_DISCONNECTED				= new Messages("DEBUGGER_DISCONNECTED"),
	    DEBUGGER_DUPLICATE_STEP_REQUEST		= new Messages("DEBUGGER_DUPLICATE_STEP_REQUEST"),
	    DEBUGGER_SERVER_STARTED 			= new Messages("DEBUGGER_SERVER_STARTED"),
	    DEBUGGER_SERVER_CONNECTED			= new Messages("DEBUGGER_SERVER_CONNECTED"),
	    DEBUGGER_SERVER_DISCONNECTED		= new Messages("DEBUGGER_SERVER_DISCONNECTED"),
	    
		CHANNEL_CLOSED_CONNECTION			= new Messages("CHANNEL_CLOSED_CONNECTION"),
		CHANNEL_PROTOCOL_EOF				= new Messages("CHANNEL_PROTOCOL_EOF"),
		CHANNEL_PROTOCOL_LENGTH_ERROR		= new Messages("CHANNEL_PROTOCOL_LENGTH_ERROR"),
		CHANNEL_ATTACH_TIMEOUT				= new Messages("CHANNEL_ATTACH_TIMEOUT"),
		CHANNEL_HANDSHAKE_TIMEOUT			= new Messages("CHANNEL_HANDSHAKE_TIMEOUT"),
		CHANNEL_HANDSHAKE_CLOSED			= new Messages("CHANNEL_HANDSHAKE_CLOSED"),
		CHANNEL_HANDSHAKE_UNKNOWN			= new Messages("CHANNEL_HANDSHAKE_UNKNOWN"),
	    
	    ERROR_UNKNOWN_COMMAND				= new Messages("ERROR_UNKNOWN_COMMAND"),
	    ERROR_UNEXPECTED					= new Messages("ERROR_UNEXPECTED"),
	    ERROR_THREAD_UNKNOWN				= new Messages("ERROR_THREAD_UNKNOWN"),
	    ERROR_THREAD_NOT_SUSPENDED			= new Messages("ERROR_THREAD_NOT_SUSPENDED"),
	    ERROR_THREAD_UNKNOWN_FRAME			= new Messages("ERROR_THREAD_UNKNOWN_FRAME"),
	    ERROR_STACKFRAME_UNKNOWN_VARIABLE	= new Messages("ERROR_STACKFRAME_UNKNOWN_VARIABLE"),
	    ERROR_VARIABLE_SERIALIZE_VALUE		= new Messages("ERROR_VARIABLE_SERIALIZE_VALUE"),
	    ERROR_VARIABLE_PARSE_VALUE			= new Messages("ERROR_VARIABLE_PARSE_VALUE"),
	    ERROR_VARIABLE_SET_VALUE			= new Messages("ERROR_VARIABLE_SET_VALUE");
}
