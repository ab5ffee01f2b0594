/*
 * Turns a protocol error code from a reply packet into a debugger exception. The message text
 * comes from a static table that maps each error code in ProtocolIds to a Messages constant. The
 * code is kept so callers can branch on it.
 */
package com.bea.alsb.debug.internal.protocol;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.Messages;

import java.util.HashMap;
import java.util.Map;

public class ProtocolException extends ALSBDebuggerException {
    public ProtocolException(short errorCode) {
        // The message must be computed before super runs, which is why it comes from a static
        // helper rather than from the instance field.
        super(message(errorCode));
        _errorCode = errorCode;
    }

    public short errorCode() {
        return _errorCode;
    }

    /**
     * The initializer -1 is always overwritten by the constructor.
     */
    private short _errorCode = -1;

    private static String message(short errorCode) {
        // The code must be one of the keys registered in the static block below for get to return
        // a Messages value.
        return MESSAGES.get(errorCode).toString();
    }

    private static Map<Short, Messages> MESSAGES = new HashMap<Short, Messages>();
    static {
        MESSAGES.put(ProtocolIds.ERROR_UNKNOWN_COMMAND,
                Messages.ERROR_UNKNOWN_COMMAND);
        MESSAGES.put(ProtocolIds.ERROR_UNEXPECTED, Messages.ERROR_UNEXPECTED);

        MESSAGES.put(ProtocolIds.ERROR_THREAD_UNKNOWN,
                Messages.ERROR_THREAD_UNKNOWN);
        MESSAGES.put(ProtocolIds.ERROR_THREAD_NOT_SUSPENDED,
                Messages.ERROR_THREAD_NOT_SUSPENDED);
        MESSAGES.put(ProtocolIds.ERROR_THREAD_UNKNOWN_FRAME,
                Messages.ERROR_THREAD_UNKNOWN_FRAME);

        MESSAGES.put(ProtocolIds.ERROR_STACKFRAME_UNKNOWN_VARIABLE,
                Messages.ERROR_STACKFRAME_UNKNOWN_VARIABLE);

        MESSAGES.put(ProtocolIds.ERROR_VARIABLE_SERIALIZE_VALUE,
                Messages.ERROR_VARIABLE_SERIALIZE_VALUE);
        MESSAGES.put(ProtocolIds.ERROR_VARIABLE_PARSE_VALUE,
                Messages.ERROR_VARIABLE_PARSE_VALUE);
        MESSAGES.put(ProtocolIds.ERROR_VARIABLE_SET_VALUE,
                Messages.ERROR_VARIABLE_SET_VALUE);
    }
}
