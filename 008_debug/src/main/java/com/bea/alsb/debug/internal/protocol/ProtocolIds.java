/*
 * Numeric identifiers for the debugger wire protocol. These are command set ids, command ids
 * within each set, event and trace types, step kinds, and the error codes carried in reply
 * packets. They occupy the command set, command and error code bytes of Packet, so any change must
 * match the other end of the connection.
 */
package com.bea.alsb.debug.internal.protocol;

public class ProtocolIds {
    public static final short CMD_SET_DEBUGGER = 0x1;
    public static final short CMD_SET_THREAD = 0xa;
    public static final short CMD_SET_STACKFRAME = 0xb;
    public static final short CMD_SET_VARIABLE = 0xc;
    public static final short CMD_SET_REQUESTS = 0x14;
    public static final short CMD_SET_EVENTS = 0x15;

    public static final short CMD_SET_TRACING = 0x1e;

    /**
     * Command ids are scoped to their command set, so 0x0 means a different command in each set. A
     * command is named by the set and command pair together.
     */
    public static final short CMD_DEBUGGER_DISCONNECT = 0x0;
    public static final short CMD_THREAD_RESUME = 0x0;
    public static final short CMD_THREAD_FRAMES = 0x1;
    public static final short CMD_STACKFRAME_VARIABLES = 0x0;
    public static final short CMD_VARIABLE_GET_VALUE = 0x0;
    public static final short CMD_VARIABLE_SET_VALUE = 0x1;
    public static final short CMD_REQUEST_SET = 0x0;
    public static final short CMD_REQUEST_CLEAR = 0x1;
    public static final short CMD_REQUEST_CLEAR_BREAKPOINTS = 0x2;
    public static final short CMD_REQUEST_CLEAR_EXBREAKPOINTS = 0x3;

    /**
     * Equals the number of event types declared after it, which are 0, 1 and 2.
     */
    public static final short EVENT_TYPE_COUNT = 0x3;
    public static final short EVENT_TYPE_BREAKPOINT = 0x0;
    public static final short EVENT_TYPE_EXBREAKPOINT = 0x1;
    public static final short EVENT_TYPE_STEP = 0x2;
    /**
     * Step kinds are plain ints, unlike the short ids around them.
     */
    public static final int STEP_INTO = 0;
    public static final int STEP = 1;
    public static final int STEP_OVER = 2;
    public static final int STEP_OUT = 3;

    public static final short CMD_TRACING_ENABLE = 0x0;
    public static final short CMD_TRACING_EVENT = 0x1;

    public static final short TRACE_TYPE_STEP = 0;
    public static final short TRACE_TYPE_STEPPED = 1;


    /**
     * Error codes sent in reply packets. ProtocolException maps each of these to a message, so a
     * new code needs an entry there too.
     */
    public static final short ERROR_UNKNOWN_COMMAND = 0x1;
    public static final short ERROR_UNEXPECTED = 0x2;

    public static final short ERROR_THREAD_UNKNOWN = 0xa;
    public static final short ERROR_THREAD_NOT_SUSPENDED = 0xb;
    public static final short ERROR_THREAD_UNKNOWN_FRAME = 0xc;

    public static final short ERROR_STACKFRAME_UNKNOWN_VARIABLE = 0x14;

    public static final short ERROR_VARIABLE_SERIALIZE_VALUE = 0x1e;
    public static final short ERROR_VARIABLE_PARSE_VALUE = 0x1f;
    public static final short ERROR_VARIABLE_SET_VALUE = 0x20;

}
