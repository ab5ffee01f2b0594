package oracle.as.scheduler.runtime.parser;

import java.util.NoSuchElementException;

/**
 * Breaks a calendar recurrence expression up into tokens that are usable by the
 * recurrence parser.  Whitespace separates tokens, sequences of letters are
 * collected into a single token, and every other character (including each digit)
 * is returned as a token of its own.
 * The tokenizer uses no significant Java classes and is designed to be extremely light weight.
 * One side effect of this design is that this class does not support setting the locale or
 * character set to determine white space, alphabetic or numeric characters.
 */
public final class RecurTokenizer
{
    /**
     * Describes an undefined type, which is useful as an initial state.
     */
    static final int UNDEF = 0;

    /**
     * A type which describes a contiguous sequence of white space.
     */
    static final int WHITESPACE = 1;

    /**
     * A type which describes a sequence of alphabetic characters.
     */
    static final int CHARACTER = 2;

    /**
     * A type which describes a digit.
     */
    static final int DIGIT = 3;

    /**
     * A type which describes a single other character.
     */
    static final int OTHER = 4;

    /**
     * Stores the expression string.
     */
    String m_expression;

    /**
     * Track the offset within the original input so that we can tell what
     * part of the string we have parsed when we hit an error.
     */
    int m_offset;

    // The offset within the expression of the previously fetched token.
    int m_last;

    /**
     * Constructor for an empty RecurTokenizer.
     */
    protected RecurTokenizer()
    {
    }

    /**
     * Create a tokenizer for the given expression.  Extremely fast.
     * @param expression must be a string of non-null Java characters.
     */
    public RecurTokenizer(String expression)
    {
        // Java strings are immutable, so we can copy the reference.
        m_expression = expression;
        // Scanning starts at the beginning of the expression.
        m_offset = 0;
        // Before any token is fetched, getTokenOffset reports 1, which matches the one-based value
        // stored for the first real token.
        m_last = 1;
    }

    /**
     * Return true if there are more tokens available for fetch.  Extremely fast.
     */
    public boolean hasMoreTokens()
    {
        boolean result = false;

        // Leading whitespace is skipped first, so a string of only blanks reports no tokens and
        // m_offset moves past the blanks as a side effect.
        trim();

        if (m_expression != null    &&
            m_offset < m_expression.length()) result = true;

        return result;
    }

    /**
     * Trims white space from the left side of the expression.  Extremely fast.
     */
    void trim()
    {
        // Dereferences m_expression without a null check, so hasMoreTokens calls this before it
        // tests m_expression for null.
        while (m_offset < m_expression.length() &&
               Character.isWhitespace(m_expression.charAt(m_offset))) m_offset ++;
    }

    /**
     * Retrieve the next token.
     *
     * @return The next token.
     *
     * @throws NoSuchElementException if the end of the input has
     * been reached.
     */
    public String nextToken() throws NoSuchElementException
    {
        String result = null;

        if (hasMoreTokens())
        {
            int type = UNDEF;
            StringBuffer buf = new StringBuffer();

            // Reads one character at a time. Letters run on into one token, and every digit or
            // other character ends the token after one character, so "12" comes back as "1" and
            // then "2".
            while (m_offset < m_expression.length())
            {
                char c = m_expression.charAt(m_offset ++);

                if (classify(c) == WHITESPACE)
                {
                    // Whitespace before the first significant character is skipped. Whitespace
                    // after it ends the token and is consumed.
                    if (type != UNDEF)
                    {
                        result = buf.toString();
                        break;
                    }
                }
                else
                {
                    if (type == UNDEF)
                    {
                        type = classify(c);
                        // m_offset was already advanced past c, so the token offset is one-based.
                        // For "  FREQ" it is 3, not 2.
                        m_last = m_offset;
                    }

                    // A change of class ends the token, for example a digit directly after a run
                    // of letters.
                    if (type != classify(c))
                    {
                        // Back up so we can return the next token.
                        m_offset --;

                        result = buf.toString();
                        break;
                    }
                    else
                    {
                        buf.append(c);
                        result = buf.toString();
                        if (!isRepeating(type))
                        {
                            result = buf.toString();
                            break;
                        }
                    }
                }
            }
        }
        // Also reached for an empty expression, or one that is only whitespace.
        if (result == null) throw
                new NoSuchElementException("end of input");

        return result;
    }

    /**
     * Returns the offset into the owning expression which stores position
     * of the char we are about to return.
     */
    public int getOffset()
    {
        return m_offset;
    }

    /**
     * Returns the offset of the token we last returned.
     */
    public int getTokenOffset()
    {
        return m_last;
    }

    /**
     * Classifies a given character to one of the types
     * above.  The types are mutually exclusive: <CODE>WHITESPACE</CODE>,
     * <CODE>CHARACTER</CODE> for letters, <CODE>DIGIT</CODE> for digits
     * and <CODE>OTHER</CODE> for everything else.
     *
     * @param c  The character to categorize.
     * @return The character type.
     */
    private int classify(char c)
    {
        int type = OTHER;

        // Checked in this order, so a character counts as whitespace first, then as a letter, then
        // as a digit. Anything else is OTHER.
        if (Character.isWhitespace(c))
            type = WHITESPACE;
        else if (Character.isLetter(c))
            type = CHARACTER;
        else if (Character.isDigit(c))
            type = DIGIT;

        return type;
    }

    /**
     * Returns true if the given character type can be repeated.
     *
     * @param type  The character type.
     * @return <CODE>true</CODE> if the character can be repeated.
     */
    private boolean isRepeating(int type)
    {
        boolean result = false;

        // Only letters form multi-character tokens.
        if (type == CHARACTER)
        {
            result = true;
        }

        return result;
    }
}
