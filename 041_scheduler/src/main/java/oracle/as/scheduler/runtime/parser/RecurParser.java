package oracle.as.scheduler.runtime.parser;

import java.io.StringReader;

import oracle.as.scheduler.runtime.CompiledRecur;
import oracle.as.scheduler.runtime.parser.recur.RecurGrammar;
import oracle.as.scheduler.runtime.parser.recur.TokenMgrError;

/**
 * Compiles a recurrence expression into the {@link CompiledRecur} that computes its
 * occurrences. The parser is generated from src/main/javacc/RecurGrammar.jj.
 */
public class RecurParser
{
    private final boolean m_debug;

    public RecurParser()
    {
        this(false);
    }

    /** @param debug whether to trace the parse */
    public RecurParser(boolean debug)
    {
        m_debug = debug;
    }

    /**
     * @throws ParseException if the expression is not a valid recurrence, with the column of the
     *         fault as its offset
     */
    public CompiledRecur compile(String expression) throws ParseException
    {
        // A null expression is refused here as a parse fault with no offset, before a reader is
        // built over it.
        if (expression == null)
        {
            throw new ParseException("No recurrence expression");
        }
        RecurGrammar grammar = new RecurGrammar(new StringReader(expression));
        if (m_debug)
        {
            grammar.enable_tracing();
        }
        try
        {
            return grammar.recurrence();
        }
        catch (oracle.as.scheduler.runtime.parser.recur.ParseException e)
        {
            // The fault is the token after the last one read. Its 1-based column becomes a 0-based
            // offset, e.g. column 7 gives 6. With no token to point at, the offset is 0.
            int offset = e.currentToken != null && e.currentToken.next != null ? e.currentToken.next.beginColumn - 1 : 0;
            ParseException pe = new ParseException(e.getMessage(), Math.max(offset, 0));
            pe.initCause(e);
            throw pe;
        }
        catch (TokenMgrError e)
        {
            // A lexical error carries no token, so no offset is given.
            ParseException pe = new ParseException(e.getMessage());
            pe.initCause(e);
            throw pe;
        }
        catch (java.lang.IllegalArgumentException e)
        {
            // CompiledRecur refuses combinations of rules (e.g. BYDAY with BYMONTHDAY).
            ParseException pe = new ParseException(e.getMessage());
            pe.initCause(e);
            throw pe;
        }
    }
}
