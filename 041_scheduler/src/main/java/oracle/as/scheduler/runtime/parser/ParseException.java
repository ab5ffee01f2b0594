package oracle.as.scheduler.runtime.parser;

import oracle.as.scheduler.SchedulerRuntimeException;

/**
 * The parse exception is thrown by <CODE>RecurParser</CODE> when there is a
 * parsing error.
 */
public class ParseException extends SchedulerRuntimeException
{
    /**
     * Offset into the parsed string where parsing failed; 0 when the message-only constructor is
     * used, so 0 can mean either "unknown" or "first character".
     */
    int m_offset;

    /**
     * Construct the parse exception.
     *
     * @param msg  The message explaining why the parsing failed.
     */
    public ParseException(String msg)
    {
        super(msg);
        // No position is known here, so the offset defaults to the start of the input.
        m_offset = 0;
    }

    /**
     * Construct the parse exception.
     *
     * @param msg  The message explaining why the parsing failed.
     * @param offset The offset within the string where the parsing failed.
     */
    public ParseException(String msg, int offset)
    {
        super(msg);
        m_offset = offset;
    }

    /**
     * Retrieve the offset.
     *
     * @return int The offset within the string where the parsing failed.
     */
    public int getOffset()
    {
        return m_offset;
    }
}
